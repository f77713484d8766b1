// Stand-in for GalleryFinal (cn.finalteam.galleryfinal) written for this project: only the members the app calls.
package cn.finalteam.galleryfinal;

/**
 * What a pick may do. The selection size and the crop shape are used here; edit, rotate,
 * preview and force-crop have no screen of their own in this stand-in and are only kept.
 */
public class FunctionConfig {

    final int mutiSelectMaxSize;
    final int cropWidth;
    final int cropHeight;
    final boolean cropSquare;
    private final boolean enableEdit;
    private final boolean enableCrop;
    private final boolean enableRotate;
    private final boolean enableCamera;
    private final boolean enablePreview;
    private final boolean rotateReplaceSource;
    private final boolean cropReplaceSource;
    private final boolean forceCrop;
    private final boolean forceCropEdit;

    private FunctionConfig(Builder builder) {
        mutiSelectMaxSize = builder.mutiSelectMaxSize;
        cropWidth = builder.cropWidth;
        cropHeight = builder.cropHeight;
        cropSquare = builder.cropSquare;
        enableEdit = builder.enableEdit;
        enableCrop = builder.enableCrop;
        enableRotate = builder.enableRotate;
        enableCamera = builder.enableCamera;
        enablePreview = builder.enablePreview;
        rotateReplaceSource = builder.rotateReplaceSource;
        cropReplaceSource = builder.cropReplaceSource;
        forceCrop = builder.forceCrop;
        forceCropEdit = builder.forceCropEdit;
    }

    public static class Builder {
        private int mutiSelectMaxSize = 9;
        private int cropWidth;
        private int cropHeight;
        private boolean cropSquare;
        private boolean enableEdit;
        private boolean enableCrop;
        private boolean enableRotate;
        private boolean enableCamera;
        private boolean enablePreview;
        private boolean rotateReplaceSource;
        private boolean cropReplaceSource;
        private boolean forceCrop;
        private boolean forceCropEdit;

        public Builder setMutiSelectMaxSize(int size) {
            mutiSelectMaxSize = size;
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            enableEdit = enable;
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            enableCrop = enable;
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            enableRotate = enable;
            return this;
        }

        public Builder setEnableCamera(boolean enable) {
            enableCamera = enable;
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            enablePreview = enable;
            return this;
        }

        public Builder setCropWidth(int width) {
            cropWidth = width;
            return this;
        }

        public Builder setCropHeight(int height) {
            cropHeight = height;
            return this;
        }

        public Builder setCropSquare(boolean square) {
            cropSquare = square;
            return this;
        }

        public Builder setRotateReplaceSource(boolean replace) {
            rotateReplaceSource = replace;
            return this;
        }

        public Builder setCropReplaceSource(boolean replace) {
            cropReplaceSource = replace;
            return this;
        }

        public Builder setForceCrop(boolean force) {
            forceCrop = force;
            return this;
        }

        public Builder setForceCropEdit(boolean force) {
            forceCropEdit = force;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
