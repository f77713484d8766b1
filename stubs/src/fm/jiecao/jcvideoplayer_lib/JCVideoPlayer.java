// Stand-in for JCVideoPlayer (fm.jiecao.jcvideoplayer_lib) written for this project: only the members the app calls.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A video player view; one plays at a time.
 */
public abstract class JCVideoPlayer extends FrameLayout {

    static JCVideoPlayer playing;

    public JCVideoPlayer(Context context) {
        super(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** There is no full-screen mode to leave, so back is never handled here. */
    public static boolean backPress() {
        return false;
    }

    public static void releaseAllVideos() {
        if (playing != null) {
            playing.release();
            playing = null;
        }
    }

    abstract void release();
}
