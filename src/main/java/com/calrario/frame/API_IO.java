/*
 * Static helpers that let an activity start network requests, pick, crop and compress images, and
 * open edit dialogs. Most public entry points first call SetAndActivityInterfaceAssociation. It
 * initialises OkGo with the application and stores the activity and page in static fields reached
 * through the superclass function. The inherited request methods then report through those fields,
 * so the page bound most recently receives the output. Image flows begin in GalleryFinal callbacks
 * built by GetSingleFunction or GetMutiFunction and pass through compressImageByPixel, which
 * overwrites the picked file in place. They end in an ApiInParameter handler that usually uploads
 * the file.
 */
package com.calrario.frame;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.calrario.AppContext;
import com.calrario.R;
import com.calrario.auxiliary.ApiInParameter;
import com.calrario.auxiliary.ApiOutUi;
import com.calrario.auxiliary.ApiPage;
import com.calrario.auxiliary.ApiTransfer;
import com.calrario.auxiliary.GetImage;
import com.calrario.auxiliary.OperationResult;
import com.calrario.entity.GoodsInfo;
import com.calrario.entity.GoodsParams;
import com.calrario.entity.UserInfo;
import com.calrario.entity.UserLoginInfo;
import com.calrario.entity.UserParams;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class API_IO extends function {
    /**
     * Must run before any inherited call that reports to a page or shows a toast, because
     * MesToActivity reads APP. It overwrites whatever an earlier caller stored, so two pages share
     * one slot.
     */
    public static void SetAndActivityInterfaceAssociation(ApiPage Act, Activity App){
        OkGo.init(App.getApplication());
        APP=App;
        SendMsg_=Act;
    }
    /**
     * Binds the page, then passes Name and Params to the editor that ParamsInfo_Edit returns for
     * TYPE.
     */
    public static void Edit_Params_(ApiPage Act, Activity App,String Name , HttpParams Params, API_Type TYPE){
        SetAndActivityInterfaceAssociation(Act,App);
        ParamsInfo_Edit(TYPE).OutParamsEditInfo(Name,Params);
    }
    /**
     * Works like SetAndActivityInterfaceAssociation but stores an ApiOutUi in SendCallInfo.
     * SendMsg_ keeps its previous value.
     */
    private static void SetAndActivityInterfaceAssociation_Temp(ApiOutUi Act, Activity App){
        OkGo.init(App.getApplication());
        APP=App;
        SendCallInfo=Act;
    }
    /**
     * This wrapper and the ones below it, through Get_GoodsList, bind the page first. Each then
     * calls the inherited overload of the same name without the page arguments.
     */
    public static void GetNewGoodsInfo(ApiPage Act, Activity App,int ID){
        SetAndActivityInterfaceAssociation(Act,App);
        GetNewGoodsInfo(ID);
    }
    public static void GetMyUserInfo(ApiPage Act, Activity App){
        SetAndActivityInterfaceAssociation(Act,App);
        GetMyUserInfo();
    }
    public static void GetMyUserLoginInfo(ApiPage Act, Activity App){
        SetAndActivityInterfaceAssociation(Act,App);
        GetMyUserLoginInfo();
    }
    public static void GetGoodsImageList(ApiPage Act, Activity App){
        SetAndActivityInterfaceAssociation(Act,App);
        GetGoodsImageList();
    }
    public static void GetGoodsImageList(ApiPage Act, Activity App,int Id){
        SetAndActivityInterfaceAssociation(Act,App);
        // The image-list sink comes from the shared NewGoodsInfo object, not from the caller, so
        // the result lands wherever that object currently points.
        GetGoodsImageList(Id, NewGoodsInfo.SrcToImageList());
    }
    public static void GetGoodsImageList(ApiPage Act, Activity App,GoodsInfo msg){
        SetAndActivityInterfaceAssociation(Act,App);
        GetGoodsImageList(msg.id, msg.SrcToImageList());
    }
    public static void GetGoodsImageList(ApiPage Act, Activity App,int Id,ApiTransfer SrcToImageList){
        SetAndActivityInterfaceAssociation(Act,App);
        GetGoodsImageList(Id, SrcToImageList);
    }
    public static void Get_UserList(ApiPage Act, Activity App,HttpParams Params){
        SetAndActivityInterfaceAssociation(Act,App);
        Get_UserList(Params);
    }
    public static void Get_GoodsList(ApiPage Act, Activity App,HttpParams Params){
        SetAndActivityInterfaceAssociation(Act,App);
        Get_GoodsList(Params);
    }
    /**
     * The upload steps are nested inside one another. Java evaluates UploadImageToGoodsDetails
     * first, its return value goes into the thumbnail upload, and that result goes to
     * GoodsInfo_Add.
     */
    public static void Goods_Add(ApiPage Act, Activity App,HttpParams goodsParams,File ThumbnailFile,ArrayList<File> DescribeImageFiles){
        SetAndActivityInterfaceAssociation(Act,App);
        GoodsInfo_Add(goodsParams,UploadImageToGoodsThumbnail(ThumbnailFile,UploadImageToGoodsDetails(DescribeImageFiles)));
    }
    /**
     * Same chain without detail images: null takes the place of the details step.
     */
    public static void Goods_Add(ApiPage Act, Activity App,HttpParams goodsParams,File ThumbnailFile){
        SetAndActivityInterfaceAssociation(Act,App);
        GoodsInfo_Add(goodsParams,UploadImageToGoodsThumbnail(ThumbnailFile,null));
    }
    private static void Goods_Add(HttpParams goodsParams,File ThumbnailFile){
        GoodsInfo_Add(goodsParams,UploadImageToGoodsThumbnail(ThumbnailFile,null));
    }
    public static void GoodsAddThumbnail(ApiPage Act, Activity App,int GoodsID,File ImageFile){
        SetAndActivityInterfaceAssociation(Act,App);
        UploadImageToGoodsAvatar(GoodsID,ImageFile);
    }
    public static void GoodsAddVideo(ApiPage Act, Activity App,int GoodsID,File ImageFile){
        SetAndActivityInterfaceAssociation(Act,App);
        UploadVideoToGoodsUrl(GoodsID,ImageFile);
    }
    public static void GoodsAddDetails(ApiPage Act, Activity App,int GoodsID,File ImageFile){
        SetAndActivityInterfaceAssociation(Act,App);
        UploadImageToGoodsDetails(GoodsID,ImageFile);
    }
    /**
     * Binding happens when the handler is built, not when it fires, so a page bound in between
     * receives the output. An empty pick does nothing. Otherwise the whole list is uploaded and
     * ToNewID(GoodsID) is called on the object the upload step returns.
     */
    private static ApiInParameter GetListFileToDetails (ApiPage Act, Activity App,int GoodsID){
        SetAndActivityInterfaceAssociation(Act,App);
        return new ApiInParameter() {
            @Override
            public void ImagesChoiceHandle(ArrayList<File> result) {
                if(result.size()>0){
                    UploadImageToGoodsDetails(result).ToNewID(GoodsID);
                }
            }
        };
    }
    /**
     * Passing true turns on cropping, so ContinuityCut crops each picked image in turn before the
     * list reaches the handler.
     */
    public static GalleryFinal.OnHanlderResultCallback GetListFileToDetails_(ApiPage Act, Activity App, int GoodsID) {
        return GetMutiFunction(true,GetListFileToDetails(Act,App,GoodsID));
    }
    /**
     * Nothing is bound here. The binding happens later inside GoodsAddThumbnail, when the chosen
     * file arrives.
     */
    public static ApiInParameter GetImageFileToAddGoodsThumb (ApiPage Act, Activity App,int GoodsID){
        return new ApiInParameter() {
            @Override
            public void ImagesChoiceHandle(File result) {
                GoodsAddThumbnail(Act,App,GoodsID,result);
            }
        };
    }
    public static GalleryFinal.OnHanlderResultCallback GetImageFileToAddGoodsThumb_ (ApiPage Act, Activity App,int GoodsID)  {
        return GetSingleFunction(GetImageFileToAddGoodsThumb(Act,App,GoodsID));
    }
    /**
     * A login runs when no login info is stored or IsLogined is false. Both branches make the same
     * call. If a user is already online, only a message naming that nickname is shown, and ee is
     * never used.
     */
    public static void UserLogin(ApiPage Act, Activity App,OperationResult ee,String UserName ,String Password){
        SetAndActivityInterfaceAssociation(Act,App);
        UserLoginInfo ULI = MyLoginInfo();
        if(ULI==null){
            Login(Act.ShowMes(),ee).Login(UserName,Password);
        }else if(ULI.IsLogined==false){
            Login(Act.ShowMes(),ee).Login(UserName,Password);
        }else{
            Act.ShowMes("当前用户："+ULI.nickname+" 在线。。。");
        }
    }
    /**
     * Auto-login needs both the "memory" and "automatic" flags set in the "userinfo" preferences.
     * Missing name or password keys come back as null and are passed on unchanged.
     */
    public static void APIInit(ApiPage Msg, Activity app,OperationResult LoginEvent){
        SharedPreferences sp = app.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        if(sp.getBoolean("memory",false)){
            String UserName = sp.getString("uname",null);
            String Password =sp.getString("upswd",null);
            if(sp.getBoolean("automatic",false)){
                UserLogin(Msg,app,LoginEvent,UserName,Password);
            }
        }
    }
    /**
     * The overloads that take a UserID upload for that id. The overloads without one read
     * UserInfo.id inside the handler, so they use the value current when the image arrives, not
     * when the handler was made.
     */
    public static ApiInParameter ToUser_Idcard_front (ApiPage Act, Activity App,int UserID){
        SetAndActivityInterfaceAssociation(Act,App);
        return new ApiInParameter() {
            @Override
            public void ImagesChoiceHandle(File result) {
                UploadImageToUserIdcard_front(UserID,result);
            }
        };
    }
    public static ApiInParameter ToUser_Idcard_front (ApiPage Act, Activity App) {
        SetAndActivityInterfaceAssociation(Act,App);
        return new ApiInParameter() {
            @Override
            public void ImagesChoiceHandle(File result) {
                UploadImageToUserIdcard_front(UserInfo.id,result);
            }
        };
    }
    /**
     * Wraps the handler for a single-image pick: the first photo is compressed on a new thread and
     * then uploaded.
     */
    public static GalleryFinal.OnHanlderResultCallback ToUser_Idcard_front_(ApiPage Act, Activity App) {
        return GetSingleFunction(ToUser_Idcard_front(Act,App));
    }
    public static ApiInParameter ToUser_Idcard_back (ApiPage Act, Activity App,int UserID){
        SetAndActivityInterfaceAssociation(Act,App);
        return new ApiInParameter() {
            @Override
            public void ImagesChoiceHandle(File result) {
                UploadImageToUserIdcard_back(UserID,result);
            }
        };
    }
    public static ApiInParameter ToUser_Idcard_back (ApiPage Act, Activity App)  {
        SetAndActivityInterfaceAssociation(Act,App);
        return new ApiInParameter() {
            @Override
            public void ImagesChoiceHandle(File result) {
                UploadImageToUserIdcard_back(UserInfo.id,result);
            }
        };
    }
    public static GalleryFinal.OnHanlderResultCallback ToUser_Idcard_back_(ApiPage Act, Activity App) {
        return GetSingleFunction(ToUser_Idcard_back(Act,App));
    }
    public static ApiInParameter ToUser_avatar (ApiPage Act, Activity App,int UserID){
        SetAndActivityInterfaceAssociation(Act,App);
        return new ApiInParameter() {
            @Override
            public void ImagesChoiceHandle(File result) {
                UploadImageToUserAvatar(UserID,result);
            }
        };
    }
    public static ApiInParameter ToUser_avatar (ApiPage Act, Activity App) {
        SetAndActivityInterfaceAssociation(Act,App);
        return new ApiInParameter() {
            @Override
            public void ImagesChoiceHandle(File result) {
                UploadImageToUserAvatar(UserInfo.id,result);
            }
        };
    }
    public static GalleryFinal.OnHanlderResultCallback ToUser_avatar_(ApiPage Act, Activity App)  {
        return GetSingleFunction(ToUser_avatar(Act,App));
    }
    /**
     * The dialog is shown first so that its own layout is already installed. The content view set
     * afterwards then replaces it. Setting it before show would be overwritten when the dialog
     * builds itself.
     */
    private static Window NewDialogShow(Context context,int layoutId){
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.dialog).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(layoutId);
        window.setWindowAnimations(R.style.mystyle);
        return window;
    }
    /**
     * Builds edit parameters from the given goods and opens the shared edit UI on App.
     */
    public static void EditGoodsInfoParams(ApiPage Act, Activity App,GoodsInfo goodsInfo){
        SetAndActivityInterfaceAssociation(Act,App);
        API_UI_Interface.NewInfoUserEdit(App, GoodsParams.NewEditNewGoods(goodsInfo));
    }
    /**
     * This overload does not bind before fetching, so the fetch reports to the page bound earlier.
     * The GI passed to SrcToGoodsInfo is the same instance the RunNext callback hands to the bound
     * overload.
     */
    public static void EditGoodsInfoParams(ApiPage Act, Activity App,int GoodsID){
        final GoodsInfo GI = new GoodsInfo();
        ApiOutUi NewEdit = new ApiOutUi() {
            @Override
            public void RunNext() {
                EditGoodsInfoParams(Act,App,GI);
            }
        };
        GetNewGoodsInfo(GoodsID,GI.SrcToGoodsInfo(NewEdit));
    }
    /**
     * Builds user edit parameters from userInfo and opens the shared edit UI.
     */
    public static void EditUserInfoParams(ApiPage Act, Activity App,UserInfo userInfo){
        SetAndActivityInterfaceAssociation(Act,App);
        API_UI_Interface.NewInfoUserEdit(App, UserParams.NewEditMyUser(userInfo));
    }
    /**
     * Fetches the user first; RunNext then opens the editor with UI through the bound overload.
     */
    public static void EditUserInfoParams(ApiPage Act, Activity App,int UserID){
        final UserInfo UI = new UserInfo();
        ApiOutUi NewEdit = new ApiOutUi() {
            @Override
            public void RunNext() {
                EditUserInfoParams(Act,App,UI);
            }
        };
        GetNewUserInfo(UserID, UserInfo.SrcToUserInfo(NewEdit));
    }
    /**
     * Digit-only input dialog. Pressing OK sends an update only when the entry has more than five
     * characters. For example, "123456" is sent and "12345" is silently dropped. The update
     * carries the logged-in UserId as "id" and the new value under ParamsName, and goes through
     * the "user" edit of EditUserInfo.
     */
    private static void InNUMBERDialog(Context context, final String ParamsName){
        EditText Intxt = new EditText(context);
        Intxt.setInputType(InputType.TYPE_CLASS_NUMBER);
        DialogInterface.OnClickListener ClickOK=new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String NewValue = Intxt.getText().toString();
                if(NewValue.length()>5){
                    HttpParams Params = new HttpParams();
                    Params.put("id", MyLoginInfo.UserId+"");
                    Params.put(ParamsName, NewValue);
                    ParamsInfo_Edit(API_Type.EditUserInfo).OutParamsEditInfo("user",Params);
                }
            }
        };
        // The title text depends on ParamsName: one text for "password", the other for anything
        // else. The callers in this class pass literals.
        String BTTXT = ParamsName=="password" ? "登陆密码。。。":"备用密码。。。";
        AlertDialog Dialog = new AlertDialog.Builder(context,R.style.dialog).setTitle("请输入新的 "+BTTXT).setIcon(android.R.drawable.ic_dialog_info).setView(Intxt).setPositiveButton("确定", ClickOK)
                .setNegativeButton("取消", null).show();
        // The animation is applied to the window of the dialog that show() already returned.
        Dialog.getWindow().setWindowAnimations(R.style.mystyle);
    }
    public static void EditUserPassword(ApiPage Act, Activity App){
        SetAndActivityInterfaceAssociation(Act,App);
        InNUMBERDialog(App,"password");
    }
    public static void EditUserPassword_sec(ApiPage Act, Activity App){
        SetAndActivityInterfaceAssociation(Act,App);
        InNUMBERDialog(App,"password_sec");
    }
    /**
     * These three wrappers and Get_MyAllChildUser bind the page, then call the inherited list
     * request of matching name.
     */
    public static void Get_MyFirstUserList(ApiPage Act, Activity App){
        SetAndActivityInterfaceAssociation(Act,App);
        Get_MyFirstUserList_();
    }
    public static void Get_MySecondUserList(ApiPage Act, Activity App){
        SetAndActivityInterfaceAssociation(Act,App);
        Get_MySecondUserList_();
    }
    public static void Get_MyThirdUserList(ApiPage Act, Activity App){
        SetAndActivityInterfaceAssociation(Act,App);
        Get_MyThirdUserList_();
    }
    public static void Get_MyAllChildUser(ApiPage Act, Activity App){
        SetAndActivityInterfaceAssociation(Act,App);
        Get_MyAllChildUser_();
    }
    /**
     * The dialog is prefilled from whatever MyUserInfo() returns at the time of the call.
     */
    public static void ShowAddUserInfoDialog(ApiPage Act, Activity App){
        SetAndActivityInterfaceAssociation(Act,App);
        API_UI_Interface.AddUserInfoDialog(App, UserParams.NewUserGet(MyUserInfo()));
    }
    /**
     * This is a two-step pick. First a single thumbnail is chosen, then several detail images
     * without cropping. AddNewGoodsInfo runs only if at least one detail image was chosen. It is
     * posted with runOnUiThread because the detail list arrives from the background thread started
     * in isImageFile.
     */
    public static void GetThumbAndDetailsNewGoods(final ApiPage Act, final Activity App , final API_UI_Interface APIUIIO){
        GalleryFinal.openGallerySingle(AppContext.REQUEST_CODE_GALLERY, AppContext.ThumbConfig,GetSingleFunction(new ApiInParameter() {
            @Override
            public void ImagesChoiceHandle(final File result) {
                GalleryFinal.openGalleryMuti(AppContext.REQUEST_CODE_GALLERY, AppContext.DetailsConfig, GetMutiFunction(false, new ApiInParameter() {
                    @Override
                    public void ImagesChoiceHandle(ArrayList<File> ImageList) {
                        if(ImageList.size()>0){
                            App.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    APIUIIO.AddNewGoodsInfo(Act,App,result,ImageList);
                                }
                            });
                        }
                    }
                }));
            }
        }));

    }
    /**
     * With isCut true, the photos go through the ContinuityCut crop chain. With isCut false, they
     * are compressed on a new thread. An empty result list shows the failure toast.
     */
    private static GalleryFinal.OnHanlderResultCallback GetMutiFunction (final boolean isCut, final ApiInParameter ToFunction){
        return new GalleryFinal.OnHanlderResultCallback() {

            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                if(isCut){
                    ContinuityCut(resultList,new ArrayList<File>(),ToFunction);
                }else if(!isImageFile(resultList,ToFunction)){
                    MesToActivity("GalleryFinal/操作失败：\n"+"压缩失败。。。");
                }

            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                MesToActivity("GalleryFinal/操作失败：\n"+errorMsg);
            }
        };
    }
    /**
     * Every path is compressed before any File is collected, so the handler receives the
     * compressed files under their original paths. The method returns true once the thread has
     * started. So true only means the list was not empty; the compression may not have finished
     * yet.
     */
    public static boolean isImageFile(final List<PhotoInfo> resultList, final ApiInParameter OutFile){
        final ArrayList<File> FileList = new ArrayList<File>();
        if(resultList.size()>0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (PhotoInfo PI: resultList) {
                        compressImageByPixel(PI.getPhotoPath(),600,100);
                    }
                    for (PhotoInfo PI: resultList) {
                        FileList.add(new File(PI.getPhotoPath()));
                    }
                    if(OutFile!=null){
                        OutFile.ImagesChoiceHandle(FileList);
                    }
                }
            }).start();
            return true;
        }else{
            return false;
        }
    }
    /**
     * Only the first picked photo is used.
     */
    public static GalleryFinal.OnHanlderResultCallback GetSingleFunction (final ApiInParameter OutFile){
        return new GalleryFinal.OnHanlderResultCallback() {

            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                if(!isImageFile(resultList.get(0).getPhotoPath(),OutFile)){
                    MesToActivity("GalleryFinal/操作失败：\n"+"压缩失败。。。");
                }
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                MesToActivity("GalleryFinal/操作失败：\n"+errorMsg);
            }
        };
    }
    /**
     * Returns false at once if the path does not exist. Otherwise the handler receives the file on
     * the background thread, after compression.
     */
    public static boolean isImageFile(final String ImagePath, final ApiInParameter OutFile) {
        final File file = new File(ImagePath);
        if (file.exists()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    compressImageByPixel(ImagePath,600,100);
                    if(OutFile!=null){
                        OutFile.ImagesChoiceHandle(file);
                    }
                }
            }).start();
            return true;
        } else {
            return false;
        }
    }
    /**
     * The file is appended to AddFiles later, from the background thread. A caller that reads the
     * list right after this callback may not see it yet.
     */
    public static GalleryFinal.OnHanlderResultCallback GetMutiAddList (final ArrayList<File> AddFiles){
        return new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                if(!isImageFile(resultList.get(0).getPhotoPath(),AddFiles)){
                    MesToActivity("GalleryFinal/操作失败：\n"+"压缩失败。。。");
                }
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                MesToActivity("GalleryFinal/操作失败：\n"+errorMsg);
            }
        };
    }
    /**
     * Same existence check and compression as the handler variant, but the result is appended to
     * the list instead of passed to a handler.
     */
    public static boolean isImageFile(final String ImagePath, final ArrayList<File> AddFiles) {
        final File file = new File(ImagePath);
        if (file.exists()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    compressImageByPixel(ImagePath,600,100);
                    if(AddFiles!=null){
                        AddFiles.add(file);
                    }
                }
            }).start();
            return true;
        } else {
            return false;
        }
    }
    /**
     * Crops the head of InResultList, appends the result, removes the head (this changes the
     * caller's list) and recurses until the list is empty. Only then is the full list passed on.
     * For example, three picks give three crop screens in order and one handler call with three
     * files. A failure stops the chain and the handler is never called.
     */
    public static void ContinuityCut(final List<PhotoInfo> InResultList , final ArrayList<File> FileList, final ApiInParameter ToFunction ){
        GalleryFinal.openCrop(AppContext.REQUEST_CODE_CROP, InResultList.get(0).getPhotoPath(), new GalleryFinal.OnHanlderResultCallback() {
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> CutOutResult) {
                // compressed here, not on a thread, so the list is complete when it is handed on
                compressImageByPixel(CutOutResult.get(0).getPhotoPath(),600,100);
                FileList.add(new File(CutOutResult.get(0).getPhotoPath()));
                InResultList.remove(0);
                if(InResultList.size()>0){
                    ContinuityCut(InResultList,FileList,ToFunction);
                }else{
                    if(ToFunction!=null){
                        ToFunction.ImagesChoiceHandle(FileList);
                    }
                }
            }
            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                MesToActivity("GalleryFinal/操作失败：\n"+errorMsg);
            }
        });
    }
    /**
     * Needs APP to have been set by a binding call first.
     */
    static void MesToActivity(String Mes){
        Toast.makeText(APP, Mes, Toast.LENGTH_SHORT).show();
    }
    /**
     * Quality starts at 100 and drops by 10 while the size, in whole KB, is over maxSizeKb. For
     * example, 300 KB at quality 100, then 180 KB at 90, then 95 KB at 80 stops at 80 for a limit
     * of 100. The steps reach 0 exactly, and the loop breaks there even if the output is still too
     * large. The bytes then overwrite imgPath; write errors are printed, not thrown.
     */
    public static void compressImageByQuality(Bitmap bitmap,String imgPath,int maxSizeKb ) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        while (baos.toByteArray().length / 1024 > maxSizeKb) {
            baos.reset();
            options -= 10;
            if (options < 0){
                options = 0;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            if (options == 0){
                break;
            }
        }
        try {
            FileOutputStream fos = new FileOutputStream(new File(imgPath));
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * The first decode only fills in the width and height; no pixels are loaded. The sample size
     * is the long side divided by maxSize, truncated, plus one. For example, 4000x3000 with
     * maxSize 600 gives 6+1 = 7, which the decoder may round down to a power of two. An image
     * whose long side is at most maxSize gets 2, so 500x400 is halved. Square images take the
     * width branch.
     */
    public static void compressImageByPixel(String imgPath,float maxSize,int maxSizeKb) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;//只读边,不读内容
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int width = newOpts.outWidth;
        int height = newOpts.outHeight;
        if (width >= height && width > maxSize) {
            int be = (int) (newOpts.outWidth / maxSize);
            be++;
            newOpts.inSampleSize = be;//设置采样率

        } else if (width < height && height > maxSize) {
            int be = (int) (newOpts.outHeight / maxSize);
            be++;
            newOpts.inSampleSize = be;//设置采样率
        }else{
            newOpts.inSampleSize = 2;
        }
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        newOpts.inPurgeable = true;// 同时设置才会有效
        newOpts.inInputShareable = true;// 当系统内存不够时候图片自动被回收
        // Second decode with the sample size applied. The result is re-encoded as JPEG over the
        // same path, so the original file is replaced.
        bitmap = BitmapFactory.decodeFile(imgPath, newOpts);
        if (bitmap != null) compressImageByQuality(bitmap,imgPath,maxSizeKb);   // a file that is no image stays as it is
    }
    public static void 从相机获取照片(int CJ_W , int CJ_H,int YS_W , int YS_H, final GetImage OUT ){
        GalleryFinal.openCamera(AppContext.REQUEST_CODE_CAMERA, AppContext.DetailsConfig, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {

            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {

            }
        });
    }
    /**
     * The crop always goes to the same cache file name, so each crop overwrites the previous one.
     * UCrop starts its own activity from APP and returns its result to that activity.
     */
    public static void 裁剪图片(Activity APP , String path){
        Uri destinationUri = Uri.fromFile(new File(APP.getCacheDir(), "SampleCropImage.jpg"));
        UCrop uCrop = UCrop.of(Uri.parse(path), destinationUri);
        //设置裁剪的图片宽高比例
        uCrop.withAspectRatio(3, 2);
        //设置裁剪图片最大宽高
        uCrop.withMaxResultSize(1080, 1920);
        UCrop.Options options = new UCrop.Options();
        // Allows scaling, rotation or all gestures on the crop screen; the colours below follow
        // the app's primary colour.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setToolbarColor(ActivityCompat.getColor(APP, R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(APP, R.color.colorPrimary));
        //           设置是否可以随意改变裁剪框的大小
        options.setFreeStyleCropEnabled(true);
        //设置压缩后的图片格式
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
//            设置压缩质量
        options.setCompressionQuality(80);
//            设置裁剪区域内的网格线是否显示
        options.setShowCropGrid(true);
//            设置是否隐藏裁剪区域下方的操作按钮（旋转角度、放大、缩小）
        options.setHideBottomControls(true);
//            设置是否显示裁剪区域外的边框
        options.setShowCropFrame(true);
//            设置裁剪图片最大可放大的倍数
        options.setMaxScaleMultiplier(5);
//            设置图片回到裁剪区域的动画时长
        options.setImageToCropBoundsAnimDuration(666);
//            设置裁剪区域网格线的宽度
        options.setCropGridStrokeWidth(20);
//            设置裁剪区域网格线的颜色
        options.setCropGridColor(Color.GREEN);
//            设置裁剪区域中间的网格列数
        options.setCropGridColumnCount(2);
//            设置裁剪区域中间的网格行数
        options.setCropGridRowCount(1);
        uCrop.withOptions(options);
        uCrop.start(APP);
    }
}
