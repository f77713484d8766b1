// Stand-in for GalleryFinal (cn.finalteam.galleryfinal) written for this project: only the members the app calls.
package cn.finalteam.galleryfinal;

/**
 * What a pick may do. The selection size and the crop shape are used here; edit, rotate,
 * preview and force-crop have no screen of their own in this stand-in and are not used.
 */
public class FunctionConfig {

    final int mutiSelectMaxSize;
    final int cropWidth;
    final int cropHeight;
    final boolean cropSquare;

    private FunctionConfig(Builder builder) {
        mutiSelectMaxSize = builder.mutiSelectMaxSize;
        cropWidth = builder.cropWidth;
        cropHeight = builder.cropHeight;
        cropSquare = builder.cropSquare;
    }

    public static class Builder {
        private int mutiSelectMaxSize = 9;
        private int cropWidth;
        private int cropHeight;
        private boolean cropSquare;

        public Builder setMutiSelectMaxSize(int size) {
            mutiSelectMaxSize = size;
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            return this;
        }

        public Builder setEnableCamera(boolean enable) {
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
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
            return this;
        }

        public Builder setCropReplaceSource(boolean replace) {
            return this;
        }

        public Builder setForceCrop(boolean force) {
            return this;
        }

        public Builder setForceCropEdit(boolean force) {
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
