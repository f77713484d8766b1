/*
 * Application class that, when the process starts, may log in with stored credentials and sets up
 * GalleryFinal with a Glide-backed image loader. It also builds shared crop and compression
 * presets for thumbnail and detail photos. ImageYs shrinks and turns upright a large photo before
 * upload. UserLogin posts the credentials with OkGo and, on success, fills the shared login info
 * and request headers, then reports the outcome through an OperationResult. The static presets
 * stay null until onCreate has run.
 */
package com.calrario;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.calrario.auxiliary.OperationResult;
import com.calrario.entity.UserLoginInfo;
import com.calrario.frame.function;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.core.CompressKit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class AppContext extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Auto-login needs both the "memory" and "automatic" flags set in the "userinfo"
        // preferences. The request is asynchronous, so GalleryFinal setup below does not wait for
        // it.
        SharedPreferences sp = getSharedPreferences("userinfo", MODE_PRIVATE);

        if (sp.getBoolean("memory", false)) {
            String UserName = sp.getString("uname", null);// 存入的用户名
            String Password = sp.getString("upswd", null);// 存入的密码
            if (sp.getBoolean("automatic", false)) {
                //进行自动登录
                UserLogin(UserName, Password);
            }
        }

        // 初始化GalleryFinal开始
        ThemeConfig theme = new ThemeConfig.Builder().setTitleBarBgColor(Color.parseColor("#ff0000"))//标题栏背景
                .setTitleBarTextColor(Color.WHITE).setTitleBarIconColor(Color.WHITE)//标题字体
                .setCheckSelectedColor(Color.parseColor("#639ddb"))//选中颜色
                .setFabNornalColor(Color.parseColor("#639ddb"))
                .setFabPressedColor(Color.parseColor("#639ddb"))
                .build();
        // Default picker behaviour given to GalleryFinal.init: camera and preview on, editing,
        // cropping and rotating off.
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableEdit(false)
                .setEnableCrop(false)
                .setEnableRotate(false)
                .setEnableCamera(true)
                .setEnablePreview(true)
                .build();
        ImageLoader imageLoader = new GlideImageLoader();
        // The edit cache and camera output both go to a folder named after the package on external
        // storage, the same folder ImageYs writes to.
        CoreConfig coreConfig = new CoreConfig.Builder(getApplicationContext(), imageLoader, theme)
                .setFunctionConfig(functionConfig).setEditPhotoCacheFolder(new File(Environment.getExternalStorageDirectory().getPath() + File.separator + getPackageName()))
                .setTakePhotoFolder(new File(Environment.getExternalStorageDirectory().getPath() + File.separator + getPackageName()))
                .setNoAnimcation(true).build();
        GalleryFinal.init(coreConfig);

        // Thumbnail preset: one image, with a forced square 360x360 crop. Rotated and cropped
        // results go to new files and leave the source untouched.
        ThumbConfig = new FunctionConfig.Builder().setMutiSelectMaxSize(1).setEnableEdit(true).setEnableCrop(true)
                .setEnableRotate(true)
                .setCropWidth(360).setCropHeight(360).setCropSquare(true)
                .setRotateReplaceSource(false).setCropReplaceSource(false).setForceCrop(true).setForceCropEdit(true).setEnablePreview(false).build();
        // Detail preset: up to 10 images, each force-cropped to 825x550, not square.
        DetailsConfig = new FunctionConfig.Builder().setMutiSelectMaxSize(10).setEnableEdit(true).setEnableCrop(true)
                .setEnableRotate(true)
                .setCropWidth(825).setCropHeight(550).setCropSquare(false)
                .setRotateReplaceSource(false).setCropReplaceSource(false).setForceCrop(true).setForceCropEdit(true).setEnablePreview(false).build();

        // Tiny compression targets that match the two crop presets: 360x360 for thumbnails and
        // 720x480 for details.
        ThumbOptions = new Tiny.FileCompressOptions();
        ThumbOptions.width = 360;
        ThumbOptions.height = 360;
        ThumbOptions.config = CompressKit.DEFAULT_CONFIG;

        DetailsOptions = new Tiny.FileCompressOptions();
        DetailsOptions.width = 720;
        DetailsOptions.height = 480;
        DetailsOptions.config = CompressKit.DEFAULT_CONFIG;

        // 初始化GalleryFinal结束
    }

    /**
     * Inner (non-static) class, so each loader holds a reference to its AppContext.
     */
    public class GlideImageLoader implements ImageLoader {

        @Override
        public void displayImage(Activity activity, String path, final GFImageView imageView, Drawable defaultDrawable, int width, int height) {
            // The target stores its Glide request on the view under R.id.adapter_item_tag_key
            // rather than the plain tag. This lets Glide find and replace an earlier request when
            // the view is reused, and it leaves the plain tag free.
            ImageViewTarget<GlideDrawable> target = new ImageViewTarget<GlideDrawable>(imageView) {
                @Override
                protected void setResource(GlideDrawable resource) {
                    imageView.setImageDrawable(resource);
                }

                @Override
                public void setRequest(Request request) {
                    imageView.setTag(R.id.adapter_item_tag_key, request);
                }

                @Override
                public Request getRequest() {
                    return (Request) imageView.getTag(R.id.adapter_item_tag_key);
                }
            };

            Glide
                    .with(activity)
                    .load("file://" + path)
                    .override(width, height)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(target);
        }

        /**
         * Empty because the loads above cache nothing.
         */
        @Override
        public void clearMemoryCache() {
        }

    }

    /**
     * Request codes passed to GalleryFinal open calls and handed back to its result callback.
     */
    public static final int REQUEST_CODE_EDIT=1006;
    public static final int REQUEST_CODE_CROP=1007;
    public static final int REQUEST_CODE_CAMERA=1008;
    public static final int REQUEST_CODE_GALLERY=1009;
    public static FunctionConfig ThumbConfig=null;                 //缩略图配置数据
    public static FunctionConfig DetailsConfig=null;               //详情图配置数据
    public void GalleryFinalDemo() {
        // Single selection with editing, camera and preview off. The crop width and height are
        // both the screen width in pixels.
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setMutiSelectMaxSize(1)
                .setEnableEdit(false)
                .setEnableCrop(false)
                .setCropWidth(getResources().getDisplayMetrics().widthPixels)
                .setCropHeight(getResources().getDisplayMetrics().widthPixels) // cropHeigth大于0时，将不可以自定义裁剪宽高比例
                .setEnableRotate(false)
                .setEnableCamera(false)
                .setEnablePreview(false)
                .setCropSquare(false)//裁剪成方形
                .setForceCrop(false)
                .setForceCropEdit(false).build();
        GalleryFinal.openGalleryMuti(REQUEST_CODE_EDIT, functionConfig, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {

            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {

            }
        });
    }

    public static Tiny.FileCompressOptions ThumbOptions=null;      //缩略图压缩数据
    public static Tiny.FileCompressOptions DetailsOptions=null;    //详情图压缩数据

    /**
     * 旋转要上传的图片为竖向
     *
     * @param PhotoPath
     * @return the path of the smaller copy, turned upright; PhotoPath itself when it is small or no copy was saved
     */
    public String ImageYs(String PhotoPath) {
        File file = new File(PhotoPath);
        // Files of 200 KB (204800 bytes) or less are returned untouched.
        if (file.length() > 200 * 1024) { //判断照片大小,如果大于200K进行压缩
            BitmapFactory.Options option = new BitmapFactory.Options();   //获取图片尺寸
            // The first decode reads only the dimensions, without allocating pixels.
            option.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(PhotoPath, option);
            int height = option.outHeight;
            int width = option.outWidth;
            int ratio = 1;
            // For a 3000x4000 photo, heightRatio = round(4000/1280) = 3 and widthRatio =
            // round(3000/720) = 4, so the larger value, 4, is used. Small images can round both
            // ratios to 0, which BitmapFactory treats as 1.
            if (height > 1280 || width > 300) {
                int heightRatio = Math.round(height / 1280f);
                int widthRatio = Math.round(width / 720f);
                ratio = heightRatio > widthRatio ? heightRatio : widthRatio;
            }
            // BitmapFactory rounds the sample size down to a power of two, so a ratio of 3 decodes
            // at half size.
            option.inSampleSize = ratio;
            option.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(PhotoPath, option);
            // Only the three plain rotation tags set an angle. Normal, flipped or unreadable EXIF
            // leaves 0, and the bitmap is then copied unrotated.
            int degree = 0;
            try {
                ExifInterface exifInterface = new ExifInterface(new File(PhotoPath).getAbsolutePath());
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            int sourceWidth = bitmap.getWidth();
            int sourceHeight = bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // The matrix turns the bitmap by the EXIF angle with filtering. For 90 or 270 degrees,
            // width and height swap in the result.
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, sourceWidth, sourceHeight, matrix, true);

            // A random UUID name keeps repeated calls from overwriting earlier outputs.
            File resultFile = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + getPackageName(), UUID.randomUUID() + ".png");
            resultFile.getParentFile().mkdirs();

            try {
                FileOutputStream fos = new FileOutputStream(resultFile);
                // Written as JPEG at quality 90.
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.close();
                // The returned path is replaced only after the write succeeds. On an IOException
                // the original path comes back.
                PhotoPath = resultFile.getPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Logs the size of the written file for debugging.
            Log.d("TAG0", resultFile.length() + "");
        }
        return PhotoPath;
    }

    /**
     * 用户登录程序
     *
     * @param UserName 用户名
     * @param Password 用户密码
     */
    public void UserLogin(String UserName, String Password) {
        // Convenience overload used by auto-login: it shows a success or failure toast instead of
        // handing the result to a caller.
        UserLogin(UserName, Password, new OperationResult() {
            @Override
            public void OutBoolean(boolean mes) {
                if (mes) {
                    Toast.makeText(getApplicationContext(), "登陆成功！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "登陆失败！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 用户登录程序
     *
     * @param UserName 用户名
     * @param Password 用户密码
     */
    public void UserLogin(String UserName, String Password, final OperationResult OutResult) {
        String url = "https://login-service.example/api/login.ashx";
        // OkGo is initialised again with this application on every login call.
        OkGo.init(this);
        PostRequest postRequest = OkGo.post(url);
        // Tagging with the application lets pending login requests be cancelled together by tag.
        postRequest.tag(this);    // 请求的 tag, 主要用于取消对应的请求
        //发送请求
        postRequest.params("username", UserName);
        postRequest.params("password", Password);
        // Only the URL is logged, because username and password go in the POST body.
        String Src = postRequest.getUrl();
        Log.d("ApiSend", Src);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The shared login info is created before parsing, so it exists even when the
                // login then fails.
                if (function.MyLoginInfo() == null) {
                    function.MyLoginInfo(new UserLoginInfo());
                }
                // Success needs code 0, an "obj" payload that parses as JSON, and SetUserLoginInfo
                // returning true. An empty body, another code, a missing key or any exception
                // falls through to report false.
                if (!s.isEmpty()) {
                    try {
                        JSONObject JsonObj = new JSONObject(s);
                        if (JsonObj != null) {
                            int ERRORCODE = JsonObj.getInt("code");
                            // The message is read but not used. A missing "message" key still
                            // throws and ends in false.
                            JsonObj.getString("message");
                            if (ERRORCODE == 0) {
                                String DataSrc = JsonObj.getString("obj");
                                JSONObject obj = new JSONObject(DataSrc);
                                if (obj != null) {
                                    if (function.MyLoginInfo().SetUserLoginInfo(obj)) {
                                        //初始化OkGo服务器标头参数
                                        function.OkGoInit(function.MyLoginInfo().IdAndToken());
                                        OutResult.OutBoolean(true);
                                        // Returning here keeps the false report below from also
                                        // firing after a success.
                                        return;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                OutResult.OutBoolean(false);

            }
        });
    }

}
