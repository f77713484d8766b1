// Stand-in for GalleryFinal (cn.finalteam.galleryfinal) written for this project: only the members the app calls.
package cn.finalteam.galleryfinal;

import android.content.Context;

import java.io.File;

/**
 * The context the picker starts from, the folders it writes to and the default FunctionConfig.
 */
public class CoreConfig {

    final Context context;
    final FunctionConfig functionConfig;
    final File editPhotoCacheFolder;
    final File takePhotoFolder;

    private CoreConfig(Builder builder) {
        context = builder.context;
        functionConfig = builder.functionConfig;
        editPhotoCacheFolder = builder.editPhotoCacheFolder != null ? builder.editPhotoCacheFolder : context.getCacheDir();
        takePhotoFolder = builder.takePhotoFolder != null ? builder.takePhotoFolder : context.getCacheDir();
    }

    public static class Builder {
        private final Context context;
        private FunctionConfig functionConfig;
        private File editPhotoCacheFolder;
        private File takePhotoFolder;

        /**
         * The loader and theme are dropped in this stub, unlike GalleryFinal, which keeps both for
         * its screens.
         */
        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            this.context = context;
        }

        public Builder setFunctionConfig(FunctionConfig config) {
            functionConfig = config;
            return this;
        }

        public Builder setEditPhotoCacheFolder(File folder) {
            editPhotoCacheFolder = folder;
            return this;
        }

        public Builder setTakePhotoFolder(File folder) {
            takePhotoFolder = folder;
            return this;
        }

        /**
         * The flag is ignored here, unlike GalleryFinal, which stores it.
         */
        public Builder setNoAnimcation(boolean noAnimcation) {
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
