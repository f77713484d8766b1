/*
 * Base activity that connects its subclasses to a shared static API layer. onCreate stores the
 * current instance in the static ThisActivity, and InitApi must run after it to set up API_IO and
 * build UI_IO. Most public run_ and Show methods pass ThisActivity and the static ThisPage on to
 * API_IO, to a GalleryFinal picker or camera, or start an image or goods-list activity with its
 * data in intent extras. Because these fields are static, every instance shares them, and they
 * point at whichever instance was created last. InitApiPage requests one user level after another
 * until the goods list is loaded and shown.
 */
package com.calrario;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import cn.finalteam.galleryfinal.GalleryFinal;

import com.calrario.ImageView.PhotoShowActivity;
import com.calrario.ImageView.Zoom_Image_Activity;
import com.calrario.ImageView.banner_image_view;
import com.calrario.auxiliary.ApiInParameter;
import com.calrario.auxiliary.ApiOutUi;
import com.calrario.auxiliary.ApiPage;
import com.calrario.auxiliary.GetVideo;
import com.calrario.auxiliary.GoodsAttribute;
import com.calrario.auxiliary.OperationResult;
import com.calrario.entity.GoodsInfo;
import com.calrario.entity.GoodsSimpleInfo;
import com.calrario.entity.ImageInfo;
import com.calrario.entity.UserInfo;
import com.calrario.entity.UserLoginInfo;
import com.calrario.entity.UserSimpleInfo;
import com.calrario.frame.API_IO;
import com.calrario.frame.API_UI_Interface;
import com.calrario.frame.PublicClass;
import com.calrario.frame.function;
import com.calrario.goodslist.StaggeredGridActivity;
import com.calrario.test_api.testActivity;
import com.lzy.okgo.model.HttpParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BaseTakePhotoActivity extends AppCompatActivity{
    private static final String TAG = BaseTakePhotoActivity.class.getName();

    /**
     * Static, and restored from the bundle key "temp" in onCreate after onSaveInstanceState wrote
     * it, so it survives the activity being recreated.
     */
    protected static String temp = "";

    /**
     * Set in onCreate, so it is the most recently created instance; every helper below starts
     * activities and API calls from it rather than from this.
     */
    protected static Activity ThisActivity = null;

    /**
     * Built by InitApi. MyUserLoginThis does nothing while it is null, and
     * run_EstablishAddNewGoodsInfo dereferences it, so InitApi has to run first.
     */
    protected static API_UI_Interface UI_IO = null;

    protected static ApiPage ThisPage = null;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ThisActivity = this;
        // The bundle is null on a first launch, so temp then keeps its current static value; it is
        // restored before super.onCreate runs.
        if (savedInstanceState != null) {
            temp = savedInstanceState.getString("temp");
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * API_IO.APIInit receives ThisPage and the given LoginEvent, while apiPage goes only to the
     * new API_UI_Interface; ThisActivity must already be set by onCreate.
     */
    public void InitApi(ApiPage apiPage,OperationResult LoginEvent){
        API_IO.APIInit(ThisPage,ThisActivity,LoginEvent);
        UI_IO = new API_UI_Interface(apiPage,ThisActivity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Gains one line per ShowMes message from InitApiPage and is not cleared here; the whole text
     * is shown in a toast when the goods list arrives.
     */
    protected String MyInitInfo = "";

    // Collects init messages and chains the user list requests (first, second, third) before loading the goods list
    protected ApiPage InitApiPage = new ApiPage() {
        @Override
        public void ShowMes(String msg) {
            MyInitInfo += msg + "\n";
        }

        @Override
        public ApiOutUi ShowMes() {
            return new ApiOutUi() {
                @Override
                public void OutUserLoginInfo(UserLoginInfo msg) {
                }

                @Override 
                public void OutLoginIsLogined(boolean IsLogined) {
                }

                @Override
                public void OutUserInfo(UserInfo msg) {
                    // Receiving user info starts the chain at the first user level.
                    API_IO.Get_MyFirstUserList(InitApiPage,ThisActivity);
                }

                @Override
                public void OutGoodsInfo(GoodsInfo InfoMsg) {

                }

                @Override
                public void OutGoodsImageList(ArrayList<ImageInfo> msg) {
                }

                @Override 
                public void OutGoodsList(ArrayList<GoodsSimpleInfo> msg) {
                    // Opens the goods grid first, then toasts every init message gathered so far.
                    ShowGoodsList(msg);
                    Toast.makeText(ThisActivity, MyInitInfo, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void OutUserList(ArrayList<UserSimpleInfo> msg) {
                    // UL_T tells which level just arrived. For example, First leads to the
                    // second-level request and Second to the third; Third requests the goods list
                    // with null params. Any other value ends the chain without a request.
                    switch (API_IO.UL_T){
                        case First:
                            API_IO.Get_MySecondUserList(InitApiPage,ThisActivity);
                            break;
                        case Second:
                            API_IO.Get_MyThirdUserList(InitApiPage,ThisActivity);
                            break;
                        case Third:
                            API_IO.Get_GoodsList(InitApiPage,ThisActivity,null);
                            break;
                    }
                }
            };
        }
    };

    private String NewFileName(String TypeName){
        SimpleDateFormat timesdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String FileTime = timesdf.format(new Date()).toString();
        String filename = FileTime.replace(":", "");
        return filename+TypeName;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved under the same key that onCreate reads back.
        outState.putString("temp", temp);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For back, super.onKeyDown is skipped and the decision is left to exit().
        if(keyCode== KeyEvent.KEYCODE_BACK){
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handler() binds to the looper of the thread that builds the activity, so the delayed reset
     * message arrives on that thread.
     */
    private Handler mHandler = NewExitHandler();

    // Back must be pressed twice within two seconds to quit
    private void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // After 2000 ms the handler clears isExit, so a second press after that starts over.
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
            // Ends the whole process, not only this activity.
            System.exit(0);
        }
    }

    private Handler NewExitHandler(){
        return new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                isExit = false;
            }
        };
    }

    /**
     * Static, so a first press in one instance counts toward a second press in another.
     */
    private static boolean isExit = false;

    public void MyUserLoginThis(OperationResult OCL){
        if (UI_IO!=null){
            // When UI_IO is null the login dialog is not shown and OCL is never called.
            API_UI_Interface.UserLoginDialog(OCL, ThisPage, ThisActivity);
        }
    }

    public void run_EditUserInfoParams(){
        API_IO.EditUserInfoParams(ThisPage,ThisActivity, function.MyUserInfo(ThisPage,ThisActivity));
    }

    public void run_UserInfo_Add_Avatar(){
        // Opens a single-image gallery pick; the callback from API_IO gets the chosen file. The
        // avatar uses ThumbConfig and the ID card sides use DetailsConfig.
        GalleryFinal.openGallerySingle(AppContext.REQUEST_CODE_GALLERY, AppContext.ThumbConfig, API_IO.ToUser_avatar_(ThisPage,ThisActivity));
    }

    public void run_UserInfo_Add_Idcard_front(){
        GalleryFinal.openGallerySingle(AppContext.REQUEST_CODE_GALLERY, AppContext.DetailsConfig, API_IO.ToUser_Idcard_front_(ThisPage,ThisActivity));
    }

    public void run_UserInfo_Add_Idcard_back(){
        GalleryFinal.openGallerySingle(AppContext.REQUEST_CODE_GALLERY, AppContext.DetailsConfig, API_IO.ToUser_Idcard_back_(ThisPage,ThisActivity));
    }

    public void run_EditUserPassword(){
        API_IO.EditUserPassword(ThisPage,ThisActivity);
    }

    public void run_EditUserPassword_sec(){
        API_IO.EditUserPassword_sec(ThisPage,ThisActivity);
    }

    public void run_Add_Dynasties(){
        API_IO.ShowAddUserInfoDialog(ThisPage,ThisActivity);
    }

    public void run_GetMyFirstUserList(){
        API_IO.Get_MyFirstUserList(ThisPage,ThisActivity);
    }

    public void run_GetMySecondUserList(){
        API_IO.Get_MySecondUserList(ThisPage,ThisActivity);
    }

    public void run_GetMyThirdUserList(){
        API_IO.Get_MyThirdUserList(ThisPage,ThisActivity);
    }

    /**
     * Only the first level that is still empty is requested on each call, so the caller has to call
     * again after every list arrives. Operation receives the combined list only once all three
     * levels are loaded, and a null Operation gets nothing.
     */
    public void run_GetMyAllDynasties(ApiOutUi Operation){
        if (function.MyFirstUsers.isEmpty()){
            API_IO.Get_MyFirstUserList(ThisPage,ThisActivity);
        }else if (function.MySecondUsers.isEmpty()){
            API_IO.Get_MySecondUserList(ThisPage,ThisActivity);
        }else if (function.MyThirdUsers.isEmpty()){
            API_IO.Get_MyThirdUserList(ThisPage,ThisActivity);
        }else if(Operation != null){
            Operation.OutAllSubUserList(PublicClass.GetAllUserSimpleInfoList());
        }
    }

    public void ShowImagesPhoto(int thumbid){
        // Puts the id into the imgid query parameter of the viewer URL.
        String Url = "http://app-server.example/api/imageview.aspx?imgid=" + thumbid;
        ShowImageActivity(Url);
    }

    public void ShowImagesPhoto(int thumbid,int Width,int Height){
        // Adds w and h after imgid; for example, 5, 200 and 100 give imgid=5&w=200&h=100.
        String Url = "http://app-server.example/api/imageview.aspx?imgid=" + thumbid + "&w=" + Width + "&h=" + Height;
        ShowImageActivity(Url);
    }

    public void ShowImagesPhoto(String url){
        // No separator is added, so url needs to begin with a slash.
        String Url = "http://app-server.example" + url;
        ShowImageActivity(Url);
    }

    public void ShowImageActivity(String Url){
        Intent intent = new Intent(ThisActivity, Zoom_Image_Activity.class);
        // The viewer reads the address from the "url" extra.
        intent.putExtra("url",Url);

        ThisActivity.startActivity(intent);
    }

    public void ShowImagesPhoto(int position,ArrayList<String> mImages){
        Intent intent = new Intent(ThisActivity, PhotoShowActivity.class);
        //传递位置信息和加载的图片资源数组
        intent.putExtra("position", position);
        intent.putExtra("mImages", mImages);

        ThisActivity.startActivity(intent);
    }

    public void ShowImagesPhoto(ArrayList<ImageInfo> bmps){
        ArrayList<String> mImages = new ArrayList<String>();
        // Collects each image's URL in list order and opens the viewer at position 0; an empty
        // list still starts the activity.
        for (ImageInfo ii:bmps) mImages.add(ii.GetImageUrl());
        ShowImagesPhoto( 0 , mImages);
    }

    public void ShowImagesBanner(String[] IMAGES){

        Intent intent = new Intent(ThisActivity, banner_image_view.class);
        intent.putExtra("IMAGES", IMAGES);
        ThisActivity.startActivity(intent);
    }

    public void ShowImagesBanner(ArrayList<ImageInfo> bmps){
        // The array size matches the list, so index i keeps the URL of the i-th image.
        String[] mImages = new String[bmps.size()];
        for (int i = 0;i < bmps.size();i++) {
            ImageInfo ii = bmps.get(i);
            mImages[i] = ii.GetImageUrl();
        }
        ShowImagesBanner( mImages);
    }

    public String CreateImageFromBitmap(Bitmap bitmap) {
        String fileName = "myImage";//no .png or .jpg needed
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // JPEG at quality 100 is written to memory first, then to the private internal file
            // "myImage", which each call overwrites.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            FileOutputStream fo = openFileOutput(fileName, Context.MODE_PRIVATE);
            fo.write(bytes.toByteArray());
            // remember close file output
            fo.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a null bitmap, makes the method return null; the log then
            // prints "null".
            fileName = null;
        }
        Log.i("fileName",fileName+"");
        return fileName;
    }

    public void run_EstablishAddNewGoodsInfo(){
        // Needs UI_IO from InitApi; when it is null this throws before the gallery opens.
        GalleryFinal.openGallerySingle(AppContext.REQUEST_CODE_GALLERY, AppContext.ThumbConfig, UI_IO.GetImageFileToCreateNewGoods_UI(ThisPage,ThisActivity));
    }

    public GetVideo VideoToGoods(final int GoodsID){
        return new GetVideo() {
            @Override
            public void VideoAndBitmap(String url, Bitmap bmp) {

                // The frame is saved to the gallery and uploaded as the thumbnail, then the video
                // file at url is uploaded; each step runs only if its file exists. Both calls
                // report to InitApiPage.
                File ImageFile = PublicClass.saveImageToGallery(ThisActivity,bmp);
                if (ImageFile.exists()) API_IO.GoodsAddThumbnail(InitApiPage,ThisActivity,GoodsID,ImageFile);
                File VideoFile = new File(url);
                if (VideoFile.exists()) API_IO.GoodsAddVideo(InitApiPage,ThisActivity,GoodsID,VideoFile);
            }
        };
    }

    public void run_EstablishAddCompleteNewGoodsInfo(){
        API_IO.GetThumbAndDetailsNewGoods(ThisPage,ThisActivity,UI_IO);
    }

    public void run_EditCurrentGoodsInfo(){
        API_IO.EditGoodsInfoParams(ThisPage,ThisActivity,function.NewGoodsInfo());
    }

    public void run_EditAppointGoodsInfo(int GoodsID){
        API_IO.EditGoodsInfoParams(ThisPage,ThisActivity,GoodsID);
    }

    public void run_GetGoodsInfo(int GoodsID){
        API_IO.GetNewGoodsInfo(ThisPage,ThisActivity,GoodsID);
    }

    public void run_AddImagesToGoodsDetails(){
        // The multi-pick allows at most 10 images, added to the details of the current goods from
        // function.NewGoodsInfo().
        GalleryFinal.openGalleryMuti(AppContext.REQUEST_CODE_GALLERY, 10 , API_IO.GetListFileToDetails_(ThisPage,ThisActivity,function.NewGoodsInfo().id));
    }

    public void run_AddImagesToGoodsDetails(int GoodsID){
        GalleryFinal.openGalleryMuti(AppContext.REQUEST_CODE_GALLERY, 10 , API_IO.GetListFileToDetails_(ThisPage,ThisActivity,GoodsID));
    }

    public void run_AddImagesToGoodsThumb(){
        GalleryFinal.openGallerySingle(AppContext.REQUEST_CODE_GALLERY, AppContext.ThumbConfig, API_IO.GetImageFileToAddGoodsThumb_(ThisPage,ThisActivity,function.NewGoodsInfo().id));
    }

    public void run_AddImagesToGoodsThumb(int GoodsID){
        GalleryFinal.openGallerySingle(AppContext.REQUEST_CODE_GALLERY, AppContext.ThumbConfig, API_IO.GetImageFileToAddGoodsThumb_(ThisPage,ThisActivity,GoodsID));
    }

    public void DirectionalRetrievalGoodsList(){
        // The chosen search conditions arrive as HttpParams and are sent unchanged as the
        // goods-list request.
        API_UI_Interface.ShowGoodsRetrievalCondition(ThisActivity, new GoodsAttribute() {
            @Override
            public void OutOption(HttpParams msg) {
                API_IO.Get_GoodsList(ThisPage,ThisActivity,msg);
            }
        });
    }

    public void ClearanceProcessingGoodsList(){}

    public void SpecialOfferGoodsList(){
    }

    public void TodayNewTheGoodsList(){
    }

    public void OfficialRecommendGoodsList(){
    }

    public void RandomExtractGoodsList(){
        // Sends an empty HttpParams, unlike InitApiPage, which passes null.
        HttpParams HP = new HttpParams();
        API_IO.Get_GoodsList(ThisPage,ThisActivity,HP);
    }

    public void Official_RecommendGoodsList(){
    }

    public void TimeLimitPanicBuyingGoodsList(){
    }

    public void RealTimeAuctionGoodsList(){
    }

    public void GetUserConditionGoodsList(HttpParams HP){
        API_IO.Get_GoodsList(ThisPage,ThisActivity,HP);
    }

    public void GoodsAddtoFavoritesList(int GoodsID){
    }

    public void GetMyFavoritesAllGoodsList(int UserID){
    }

    public void GoodsAddtoShoppingCartList(int GoodsID){
    }

    public void GetMyShoppingCartAllGoodsList(int UserID){
    }

    public void GoodsAddtoFollowList(int GoodsID){
    }

    public void GetFollowAllGoodsList(int GoodsID){
    }

    public void runTest(){
        Intent intent = new Intent(this, testActivity.class);
        startActivity(intent);
    }

    public void ShowGoodsList(ArrayList<GoodsSimpleInfo> msg){
        Intent intent = new Intent(ThisActivity, StaggeredGridActivity.class);
        Bundle bundle = new Bundle();  //实例化一个Bundle
        // putSerializable needs each GoodsSimpleInfo to be serializable; StaggeredGridActivity
        // reads the list back under "mGoodsList".
        bundle.putSerializable("mGoodsList", msg); //存放GoodsInfoList信息到bundle
        intent.putExtras(bundle);   //存放bundle信息到intent
        ThisActivity.startActivity(intent);
    }

    protected View.OnClickListener ReturnToGoodsInfoView() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                // Both branches act on the id of the current goods from function.NewGoodsInfo():
                // the details button opens a multi-pick capped at 10, and goodsImage opens a
                // single thumbnail pick.
                if (id == R.id.AddImagesToGoodsDetails_button) {
                    GalleryFinal.openGalleryMuti(AppContext.REQUEST_CODE_GALLERY, 10 , API_IO.GetListFileToDetails_(ThisPage,ThisActivity,function.NewGoodsInfo().id));
                } else if (id == R.id.goodsImage) {
                    GalleryFinal.openGallerySingle(AppContext.REQUEST_CODE_GALLERY, AppContext.ThumbConfig, API_IO.GetImageFileToAddGoodsThumb_(ThisPage,ThisActivity,function.NewGoodsInfo().id));
                } else if (id == R.id.Return_button) {
                }
            }
        };
    }

    protected View.OnClickListener GoodsFunctionClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.goods_follow_View || id == R.id.goods_Purchase_View
                        || id == R.id.goods_Collection_View || id == R.id.goods_Return_View
                        || id == R.id.goods_Edit_View) {
                }
            }
        };
    }

    public void CameraToGoodsDetails(final int GoodsID){
        // GetSingleFunction wraps the ApiInParameter, so the captured file is added to the details
        // of GoodsID; GoodsID is final so the anonymous class can capture it.
        GalleryFinal.openCamera(AppContext.REQUEST_CODE_CAMERA, AppContext.ThumbConfig, API_IO.GetSingleFunction(new ApiInParameter() {
            @Override
            public void ImagesChoiceHandle(File result) {
                API_IO.GoodsAddDetails(ThisPage,ThisActivity,GoodsID,result);
            }
        }));

    }

    public void CameraToGoodsThumbnail(final int GoodsID){
        // Same capture flow, but the photo is uploaded as the thumbnail of GoodsID.
        GalleryFinal.openCamera(AppContext.REQUEST_CODE_CAMERA, AppContext.ThumbConfig, API_IO.GetSingleFunction(new ApiInParameter() {
            @Override
            public void ImagesChoiceHandle(File result) {
                API_IO.GoodsAddThumbnail(ThisPage,ThisActivity,GoodsID,result);
            }
        }));
    }

}
