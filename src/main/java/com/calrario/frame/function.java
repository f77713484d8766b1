/*
 * Client-side bridge between Android pages and a JSON server API, built from static methods and
 * static caches. Builder methods return anonymous ApiInParameter or ApiTransfer objects whose
 * overridden hook sends an OkGo POST. Every reply then goes through a StringCallback from
 * ToJSONOSrc, which checks "code", hands the payload to an ApiTransfer parser, and has ShowRunMes
 * or ShowNullMes deliver the cached result to a one-shot SendCallInfo listener or else to the
 * SendMsg_ page. Uploads chain two requests: the upload reply's new id and url go to a second
 * ApiTransfer, which binds them to a record. MyUserInfo(ApiPage, Activity) or
 * NewGoodsInfo(ApiPage, Activity) must run first to initialise OkGo and set SendMsg_; image
 * picking and cropping via Album and uCrop fill PhotoPath and PhotoCrop.
 */
package com.calrario.frame;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.calrario.R;
import com.calrario.auxiliary.ApiInParameter;
import com.calrario.auxiliary.ApiOutUi;
import com.calrario.auxiliary.ApiPage;
import com.calrario.auxiliary.ApiTransfer;
import com.calrario.auxiliary.ExecutionNotice;
import com.calrario.auxiliary.OperationResult;
import com.calrario.entity.GoodsInfo;
import com.calrario.entity.GoodsSimpleInfo;
import com.calrario.entity.ImageInfo;
import com.calrario.entity.UserInfo;
import com.calrario.entity.UserLoginInfo;
import com.calrario.entity.UserSimpleInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static, so the caches, counters and listeners here are shared by all pages for
 * the life of the process, and whichever page set SendMsg_ last receives the deliveries.
 */
public class function {
    /**
     * Holds the path chosen by GetGoodsImage; PhotoCrop holds the crop output path returned by
     * startUCrop, and the image-upload reply branch deletes the file at PhotoCrop once an upload
     * with a file succeeds.
     */
    public static String PhotoPath = null;
    public static String PhotoCrop = null;
    public static String VideoPath = null;
    /**
     * Set by UploadVideoTo right after the upload is queued, and deleted from disk and reset to
     * null by the NewFileID branch of ToJSONOSrc when the reply arrives.
     */
    public static File CurrentVideoFile = null;
    /**
     * Set by UploadImageTo after queuing an upload and reset to null by the NewImageID branch once
     * the reply for a request that carried a file is handled.
     */
    public static File CurrentImageFile = null;

    /**
     * Fixed option lists for the goods form; each getter returns the array itself rather than a
     * copy, so writing into a returned array changes it for every later caller.
     */
    private static String[] mValsKuanXing = {"颈饰","手饰","腰饰","摆件","车挂","原籽","镶嵌"};
    public static String[] mValsKuanXing() { return mValsKuanXing;}

    private static String[] mValsLiao = {"细腻","光滑","漂亮","好看","好玩"};
    public static String[] mValsLiao() { return mValsLiao;}

    private static String[] mValsGong = {"精工","机工","原石","刻字","缅甸"};
    public static String[] mValsGong() { return mValsGong;}

    private static String[] mValsXing = {"椭圆形","鸭蛋形","水滴形","方形牌子","长方形牌子"};
    public static String[] mValsXing() { return mValsXing;}

    private static String[] mValsSe = {"绿色","灰色","鸭蛋青","粉红色","墨绿色"};
    public static String[] mValsSe() { return mValsSe;}

    private static String[] mValsCanDi = {"新疆料","俄罗斯","青海料","昆仑料","翡翠A","独山料","缅甸料"};
    public static String[] mValsCanDi() { return mValsCanDi;}

    private static String[] mValsDengJi = {"稀缺收藏","精品小件","高性价比","金银镶嵌","活动特价","回馈赠品","强烈推荐"};
    public static String[] mValsDengJi() { return mValsDengJi;}

    private static String[] mValsLeiXing = {"儿童男款","儿童女款","时尚靓女","时尚帅哥","适合贵妇","气质款爷","尊贵太奶","严肃大爷"};
    public static String[] mValsLeiXing() { return mValsLeiXing;}

    private static String[] mValsBiaoTi = {"金玉满堂","年年有余","花开富贵","节节高升","岁岁平安","福如东海","鸿运当头"};
    public static String[] mValsBiaoTi() { return mValsBiaoTi;}

    private static String[] mValsSouHou = {"7 天包退，15 天包换，","14 天包退，30 天包换，","30 天包换，不予退货 ","360 天可退货，补30%的差价","终身换货 ， 退货扣除45%损失"};
    public static String[] mValsSouHou() { return mValsSouHou;}


    /**
     * Tells the page which table the last add or edit targeted; ToJSONOSrc passes it to
     * OutNewInfoID and OutEditInfo, and "no" is chosen only when NewImageBindingToTableInfo gets
     * an empty table name.
     */
    public enum TableType {
        User,Goods,GoodsImage,Attachment,Comment,no
    }
    /**
     * Written when a request is built and read when its reply is handled, so it holds whatever was
     * set last; two overlapping requests for different tables both report the later value.
     */
    public static TableType AddType = TableType.Goods;
    public enum UserListType {
        First,Second,Third,Whole,Other
    }
    /**
     * Written by SrcToUserList as each user-list reply is parsed and read by ShowRunMes right
     * after, to choose which tier list to deliver.
     */
    public static UserListType UL_T = UserListType.Other;

    /**
     * Each key is used twice in ToJSONOSrc: as the switch label that picks the reply branch and as
     * the JSON field name that branch reads.
     */
    public class Data_Type {
        public static final String GetJsonObj = "obj";       // 获取信息
        public static final String GetJsonList = "list";     // 获取列表
        public static final String NewFileID = "fileid";     // 新增视频
        public static final String NewInfoID = "newid";      // 新建数据，即返回 id
        public static final String NewImageID = "imageid";   // 新增图片
        public static final String NewUrl = "url";           // 新增返回链接
        public static final String NewNums = "nums";         // 设置信息
    }

    /**
     * Tags each request so ShowRunMes and ShowNullMes know what to deliver; a type that neither
     * switch names, such as the edit and bind types, produces no delivery at all.
     */
    public enum API_Type {
        AddUserInfo,GetUserInfo,EditUserInfo,GetUserList,
        UserLogin,BindUserAvatar,BindUserSFZZM,BindUserSFZBM,
        AddGoodsInfo,GetGoodsInfo,EditGoodsInfo,DeleteGoodsInfo,GetGoodsList,
        AddGoodsImageInfo,GetGoodsImageInfo,DeleteGoodsImageInfo,GetGoodsImageList,
        BindGoodsVideo,UploadGoodsVideo,BindGoodsAvatar,BindGoodsDetails,UploadPictures,
        API_Other,

    }

    /**
     * Base of most endpoint URLs here; ImgID adds the image-view path, and a thumb id is appended
     * directly after it, with optional size parameters.
     */
    protected static final String ImgIP = "http://shop.example";
    protected static final String ImgID = ImgIP+"/api/imageview.aspx?imgid=";

    /**
     * Overwritten by the interceptor installed in OkGoInit with the string form of every response,
     * so it only ever reflects the most recent response.
     */
    protected static String ResponseSrc = "";

    protected static Activity APP = null;
    /**
     * Filled by AnalysisLoginInfo on a successful login; GetMyUserInfo and the first-tier user
     * query read UserId from it and assume it is not null.
     */
    protected static UserLoginInfo MyLoginInfo = null;
    public static UserLoginInfo MyLoginInfo() {return MyLoginInfo;}
    public static void MyLoginInfo(UserLoginInfo ULI) { MyLoginInfo = ULI;}
    protected static UserInfo MyUserInfo = null;
    /**
     * Initialises OkGo with the application context and registers the calling page as the message
     * target before returning the cached user; the NewInfoID, NewNums, NewFileID and NewImageID
     * branches of ToJSONOSrc call SendMsg_ with no null check, so without this call those branches
     * throw, the exception is caught and printed, and the remaining steps of the branch are
     * skipped.
     */
    public static UserInfo MyUserInfo(ApiPage Act, Activity App) {
        OkGo.init(App.getApplication());
        APP = App;
        SendMsg_ = Act;
        return MyUserInfo;
    }
    public static UserInfo MyUserInfo() { return MyUserInfo;}

    /**
     * Starts as an empty GoodsInfo rather than null, so the getters, GetGoodsImageList and
     * ShowRunMes dereference it without a check.
     */
    protected static GoodsInfo NewGoodsInfo = new GoodsInfo();
    /**
     * Same initialisation as MyUserInfo(ApiPage, Activity), but returns the cached goods record
     * instead.
     */
    public static GoodsInfo NewGoodsInfo(ApiPage Act, Activity App) {
        OkGo.init(App.getApplication());
        APP = App;
        SendMsg_ = Act;
        return NewGoodsInfo;
    }
    public static GoodsInfo NewGoodsInfo() { return NewGoodsInfo;}

    protected static UserInfo NewUserInfo = null;
    public static UserInfo NewUserInfo() { return NewUserInfo;}

    protected static ImageInfo NewGoodsImageInfo = null;
    public static ImageInfo NewGoodsImageInfo() { return NewGoodsImageInfo;}

    /**
     * Delivery targets: SendCallInfo is a one-shot listener that takes precedence and is cleared
     * after one delivery, and SendMsg_ is the page that receives everything else plus a summary
     * message.
     */
    protected static  ApiPage           SendMsg_ = null;
    protected static  ApiOutUi      SendCallInfo = null;
    protected static  ExecutionNotice    CallPerson = null;
    /**
     * Stays null until the first goods list reply is parsed, and GetNewGoodsListImages reads its
     * size without a check, so a list must have been fetched first.
     */
    protected static ArrayList<GoodsSimpleInfo>  NewGoodsList = null;
    /**
     * Builds one view URL per goods item whose thumbid is above -1, adding the size; thumbid 12
     * with 200 by 100 gives ImgID+"12&w=200&h=100". Items 4, -1 and 9 give two URLs; an empty list
     * returns null, not an empty array.
     */
    public static String[] GetNewGoodsListImages(int Width, int Height) {
        String[] Images = null;
        List<String> IMG = new ArrayList<>();
        if (NewGoodsList.size() > 0) {
            for (GoodsSimpleInfo GSI : NewGoodsList)
                if (GSI.thumbid > -1)
                    IMG.add(ImgID+GSI.thumbid+"&w="+Width+"&h="+Height);
            Images = IMG.toArray(new String[IMG.size()]);
        }
        return Images;
    }
    /**
     * Same filtering as the sized overload but without size parameters; it returns null for an
     * empty list and an empty array when no item has a thumbnail.
     */
    public static String[] GetNewGoodsListImages() {
        String[] Images = null;
        List<String> IMG = new ArrayList<>();
        if (NewGoodsList.size() > 0) {
            for (GoodsSimpleInfo GSI : NewGoodsList)
                if (GSI.thumbid > -1)
                    IMG.add(ImgID+GSI.thumbid);
            Images = IMG.toArray(new String[IMG.size()]);
        }
        return Images;
    }
    /**
     * NewUserList holds only the most recently parsed reply, because SrcToUserList clears it each
     * time; the three tier lists instead accumulate across all replies of their tier.
     */
    public static ArrayList<UserSimpleInfo> NewUserList = null;
    public static ArrayList<UserSimpleInfo> MyFirstUsers = new ArrayList<>();
    public static ArrayList<UserSimpleInfo> MySecondUsers = new ArrayList<>();
    public static ArrayList<UserSimpleInfo> MyThirdUsers = new ArrayList<>();
    /**
     * A waiting SendCallInfo gets the list and is cleared, so the next delivery falls through to
     * the page; when both targets are null the list is dropped.
     */
    protected static void SendUserList(ArrayList<UserSimpleInfo> UserList) {
        if (SendCallInfo != null) {
            SendCallInfo.OutUserList(UserList);
            SendCallInfo = null;
        } else if (SendMsg_ != null) {
            SendMsg_.ShowMes().OutUserList(UserList);
            SendMsg_.ShowMes("共获取到用户："+UserList.size()+" 项信息。。。");
        }
    }
    /**
     * Hands over the cached list without any request; the value is null until a user list reply
     * has been parsed.
     */
    public static void GetUserList(ApiOutUi GetUserList) {
        if (GetUserList != null) GetUserList.OutUserList(NewUserList);
    }
    protected static void SendGoodsList(ArrayList<GoodsSimpleInfo> GoodsList) {
        if (SendCallInfo != null) {
            SendCallInfo.OutGoodsList(GoodsList);
            SendCallInfo = null;
        } else if (SendMsg_ != null) {
            SendMsg_.ShowMes().OutGoodsList(GoodsList);
            SendMsg_.ShowMes("共获取到商品："+GoodsList.size()+" 项信息。。。");
        }
    }
    public static void GetGoodsList(ApiOutUi GetGoodsList) {
        if (GetGoodsList != null) GetGoodsList.OutGoodsList(NewGoodsList);
    }
    protected static void SendGoodsImageList(ArrayList<ImageInfo> goodsImageList) {
        if (SendCallInfo != null) {
            SendCallInfo.OutGoodsImageList(goodsImageList);
            SendCallInfo = null;
        } else if (SendMsg_ != null) {
            SendMsg_.ShowMes().OutGoodsImageList(goodsImageList);
            SendMsg_.ShowMes("商品图片："+goodsImageList.size()+" 项信息。。。");
        }
    }
    /**
     * Unlike the other Send methods, this one ignores SendCallInfo and only reaches the page.
     */
    protected static void SendGoodsImageInfo(ImageInfo NewImageInfo) {
        if (SendMsg_ != null) {
            SendMsg_.ShowMes().OutGoodsImageInfo(NewImageInfo);
            SendMsg_.ShowMes("商品图片："+NewImageInfo.toString());
        }
    }
    public static void GetGoodsImageList(ApiOutUi GetGoodsList) {
        if (GetGoodsList != null)
            GetGoodsList.OutGoodsImageList(NewGoodsInfo.GoodsImageList);
    }
    /**
     * Requests the image list of the given goods id and parses it with the parser that
     * NewGoodsInfo supplies, so the result lands in NewGoodsInfo.GoodsImageList.
     */
    protected static void GetGoodsImageList_(int GoodsID){
        GetGoodsImageList(GoodsID,NewGoodsInfo.SrcToImageList());
    }
    protected static void SendGoodsCompleteInfo(GoodsInfo goodsInfo) {
        if (SendCallInfo != null) {
            SendCallInfo.OutGoodsInfo(goodsInfo);
            SendCallInfo = null;
        } else if (SendMsg_ != null) {
            SendMsg_.ShowMes().OutGoodsInfo(goodsInfo);
            SendMsg_.ShowMes("获取商品："+goodsInfo.title+" 信息成功。。。");
        }
    }
    public static void GetGoodsCompleteInfo(ApiOutUi GetGoodsInfo_) {
        if (GetGoodsInfo_ != null) GetGoodsInfo_.OutGoodsInfo(NewGoodsInfo);
    }
    protected static void SendUserCompleteInfo(UserInfo userInfo) {
        if (SendCallInfo != null) {
            SendCallInfo.OutUserInfo(userInfo);
            SendCallInfo = null;
        } else if (SendMsg_ != null) {
            SendMsg_.ShowMes().OutUserInfo(userInfo);
            SendMsg_.ShowMes("获取用户："+userInfo.accountName+" 信息成功。。。");
        }
    }
    public static void GetUserCompleteInfo(ApiOutUi GetUserInfo) {
        if (GetUserInfo != null) GetUserInfo.OutUserInfo(MyUserInfo);
    }
    protected static void SendUserLoginInfo(UserLoginInfo userInfo) {
        if (SendCallInfo != null) {
            SendCallInfo.OutUserLoginInfo(userInfo);
            SendCallInfo = null;
        } else if (SendMsg_ != null) {
            SendMsg_.ShowMes().OutUserLoginInfo(userInfo);
            SendMsg_.ShowMes("获取用户："+userInfo.nickname+" 登陆成功。。。");
        }
    }
    public static void GetUserLoginInfo(ApiOutUi GetUserInfo) {
        if (GetUserInfo != null) GetUserInfo.OutUserLoginInfo(MyLoginInfo);
    }

    /**
     * Uses tier Other, so the reply fills only NewUserList and ShowRunMes delivers it through its
     * default branch.
     */
    protected static void Get_UserList(HttpParams Params) {
        Get_List(SrcToUserList(UserListType.Other), API_Type.GetUserList).OutParamsEditInfo("user",Params);
    }
    /**
     * One request filtered by the logged-in user's id as both creater and recommender; UL_T is
     * then First and ShowRunMes sends MyFirstUsers as soon as this single reply is parsed.
     */
    private static void Get_MyFirstUserList(){
        MyFirstUsers.clear();
        HttpParams Params = new HttpParams();
        Params.put("creater", MyLoginInfo.UserId+"");
        Params.put("recommender", MyLoginInfo.UserId+"");
        Get_List(SrcToUserList(UserListType.First), API_Type.GetUserList).OutParamsEditInfo("user",Params);
    }
    /**
     * Sends one request per first-tier user and sets GetUserListNumber to their count; each reply
     * decrements it, and ShowRunMes delivers MySecondUsers only once it falls below 1. For
     * example, 3 first-tier users give a counter of 3, and delivery happens after the third reply,
     * with all users merged. With no first-tier users nothing is requested or delivered.
     */
    private static void Get_MySecondUserList(){
        if (MyFirstUsers.size() > 0) {
            MySecondUsers.clear();
            GetUserListNumber = MyFirstUsers.size();
            for (int i = 0; i < MyFirstUsers.size(); i++) {
                HttpParams Params = new HttpParams();
                Params.put("creater", MyFirstUsers.get(i).id+"");
                Params.put("recommender", MyFirstUsers.get(i).id+"");
                Get_List(SrcToUserList(UserListType.Second), API_Type.GetUserList).OutParamsEditInfo("user", Params);
            }
        }
    }
    /**
     * Same fan-out one level deeper: one request per second-tier user, with delivery of
     * MyThirdUsers waiting until every one of them has replied.
     */
    private static void Get_MyThirdUserList(){
        if (MySecondUsers.size() > 0) {
            MyThirdUsers.clear();
            GetUserListNumber = MySecondUsers.size();
            for (int i = 0; i < MySecondUsers.size(); i++) {
                HttpParams Params = new HttpParams();
                Params.put("creater", MySecondUsers.get(i).id+"");
                Params.put("recommender", MySecondUsers.get(i).id+"");
                Get_List(SrcToUserList(UserListType.Third), API_Type.GetUserList).OutParamsEditInfo("user", Params);
            }
        }
    }
    /**
     * Count of tier requests still waiting for a reply; it is set before the fan-out starts and
     * decremented in SrcToUserList.
     */
    protected static int GetUserListNumber = 0;
    /**
     * A tier that already holds entries is served from memory with no request, while an empty tier
     * is fetched again on every call; the second and third tiers can only be fetched once the tier
     * above is filled.
     */
    protected static void Get_MyFirstUserList_() {
        if (MyFirstUsers.size()<1) Get_MyFirstUserList();
        else SendUserList(MyFirstUsers);
    }
    protected static void Get_MySecondUserList_() {
        if (MySecondUsers.size()<1) Get_MySecondUserList();
        else SendUserList(MySecondUsers);
    }
    protected static void Get_MyThirdUserList_() {
        if (MyThirdUsers.size()<1) Get_MyThirdUserList();
        else SendUserList(MyThirdUsers);
    }
    /**
     * Merges whatever the three tiers hold, in first, second, third order, and sends it without
     * any request, so tiers not yet fetched simply contribute nothing.
     */
    protected static void Get_MyAllChildUser_() {
        ArrayList<UserSimpleInfo> MyAllUsersList = new ArrayList<>();
        if (MyFirstUsers.size()>0) MyAllUsersList.addAll(MyFirstUsers);
        if (MySecondUsers.size()>0) MyAllUsersList.addAll(MySecondUsers);
        if (MyThirdUsers.size()>0) MyAllUsersList.addAll(MyThirdUsers);
        SendUserList(MyAllUsersList);
    }
    /**
     * Logs the target URL and the URL parameter map of a request to the debug log before it is
     * sent.
     */
    private static void OutputHttpParams(PostRequest PR) {
        String Src = PR.getUrl()+"\r\n";
        Src += PR.getParams().urlParamsMap.toString();
        Log.d("HttpParams",Src);
    }
    private static void OutputHttpParams(String JSON) {
        Log.d("JSON",JSON);
    }

    /**
     * Configures the global OkGo client: 60 s connect, read and write timeouts, no caching, 3
     * retries, persistent cookies, an interceptor that records each response, and common
     * parameters added to every later request. AnalysisLoginInfo calls it after login with
     * IdAndToken(), so all later requests carry the login identity.
     */
    public static void OkGoInit(HttpParams PublicParams) {
        try {
            OkGo.getInstance().debug("OkGo", Level.INFO, true)                          //是否打开调试
                    .setConnectTimeout(60000L)                                 //全局的连接超时时间
                    .setReadTimeOut(60000L)                                    //全局的读取超时时间
                    .setWriteTimeOut(60000L)                                   //全局的写入超时时间
                    .setCacheMode(CacheMode.NO_CACHE)                          //不使用缓存
                    .setCacheTime(-1)                                          //设置缓存超时时间
                    .setRetryCount(3)                                          //设置重连次数
                    .setCookieStore(new PersistentCookieStore())
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // Passes the request on unchanged and only records the response's
                            // string form before returning it.
                            Response R = chain.proceed(chain.request());
                            ResponseSrc = R.toString();
                            return R;
                        }
                    })
                    .addCommonParams(PublicParams);                                        //设置全局公共参数
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private static void ShowMessageBox(String mes) {
        if (SendMsg_ != null) SendMsg_.ShowMes(mes);
    }
    /**
     * Maps known server error codes to page messages with the server text appended; any other
     * code, such as 500, goes to the default branch, which also appends the numeric code.
     */
    private static void ShowErrorMes_(int ErrorCode, String msg) {
        switch (ErrorCode) {
            case 101: ShowMessageBox("权限不足。\r\n"+msg);break;
            case 102: ShowMessageBox("登录用户信息验证失败。\r\n"+msg);break;
            case 10000: ShowMessageBox("密码验证不正确。\r\n"+msg);break;
            case 10001: ShowMessageBox("账户已经删除。\r\n"+msg);break;
            case 10002: ShowMessageBox("被禁止登录。\r\n"+msg);break;
            case 10003: ShowMessageBox("账户不存在。\r\n"+msg);break;
            case 10004: ShowMessageBox("账户名或者密码为空。\r\n"+msg);break;
            case 10100: ShowMessageBox("必填属性没有填写完整。\r\n"+msg);break;
            case 10101: ShowMessageBox("Accountname已经存在。\r\n"+msg);break;
            case 10102: ShowMessageBox("推荐人账户不存在。\r\n"+msg);break;
            case 10200: ShowMessageBox("参数id无效。\r\n"+msg);break;
            default : ShowMessageBox("未知错误。\r\n"+msg+"\r\nErrorCode"+ErrorCode); break;
        }
    }
    /**
     * Wraps the caller's parser in a transfer whose ToNewID posts goodsid to the goods image list
     * endpoint; the reply's "list" field then goes to OUT, and on success ShowRunMes delivers
     * NewGoodsInfo.GoodsImageList.
     */
    private static ApiTransfer GetGoodsImageList(final ApiTransfer OUT){
        return new ApiTransfer(){
            @Override
            public void ToNewID(int GoodsID) {
                super.ToNewID(GoodsID);
                PostRequest postRequest = OkGo.post(ImgIP+"/api/goodsimage/list.ashx");
                postRequest.tag(this);
                postRequest.params("goodsid",GoodsID);
                OutputHttpParams(postRequest);
                postRequest.execute(ToJSONOSrc(OUT, Data_Type.GetJsonList, API_Type.GetGoodsImageList));
            }
        };
    }

    /**
     * Clears the cached images first so the reply's parser starts from an empty list, then
     * requests the list for GoodsID.
     */
    protected static void GetGoodsImageList(int GoodsID, ApiTransfer SrcToImageList) {
        if (NewGoodsInfo.GoodsImageList != null && NewGoodsInfo.GoodsImageList.size()>0)
            NewGoodsInfo.GoodsImageList.clear();
        GetGoodsImageList(SrcToImageList).ToNewID(GoodsID);
    }
    /**
     * Three cases: a non-null cached list is sent only when it has entries, so an empty non-null
     * list sends nothing and requests nothing; a null list with an id of 0 or more is fetched;
     * otherwise the page is told that no goods has been loaded.
     */
    protected static void GetGoodsImageList() {
        if (NewGoodsInfo.GoodsImageList != null) {
            if (NewGoodsInfo.GoodsImageList.size()>0) SendGoodsImageList(NewGoodsInfo.GoodsImageList);
        } else if (NewGoodsInfo.id > -1) {
            GetGoodsImageList(NewGoodsInfo.SrcToImageList()).ToNewID(NewGoodsInfo.id);
        } else if (SendMsg_ != null) SendMsg_.ShowMes("尚未获取产品信息 Goods ID："+NewGoodsInfo.id);
    }

    /**
     * Posts the given parameters to the add endpoint of the Keyword table, for example "goods";
     * the reply is read as NewInfoID, so the new id goes first to the page via OutNewInfoID and
     * then to AddThumbnail.ToNewID, which is where follow-up uploads are chained.
     */
    private static ApiInParameter AddInfo(final ApiTransfer AddThumbnail, final API_Type APITYPE) {
        return new ApiInParameter() {
            @Override
            public void OutParamsEditInfo(String Keyword, HttpParams msg) {
                super.OutParamsEditInfo(Keyword,msg);
                String UrlPathFile = ImgIP+"/api/"+Keyword+"/add.ashx";
                PostRequest postRequest = OkGo.post(UrlPathFile);
                postRequest.tag(this);                                       // 请求的 tag, 主要用于取消对应的请求
                postRequest.params(msg);
                OutputHttpParams(postRequest);
                postRequest.execute(ToJSONOSrc(AddThumbnail,Data_Type.NewInfoID,APITYPE));    // 请求 网络请求的范型 可以是 String,File,bitmap,byte[],需要解析泛型就传入 JsonCallBack
            }
        };
    }
    /**
     * AddType is set before the request so the reply's OutNewInfoID reports the user table.
     */
    protected static void UserInfo_Add(HttpParams NewUserInfo, ApiTransfer GetNewID) {
        AddType = TableType.User;
        AddInfo(GetNewID, API_Type.AddUserInfo).OutParamsEditInfo("user",NewUserInfo);
    }
    /**
     * AddThumbnail can be built with UploadImageToGoodsThumbnail, so a single call creates the
     * goods record and then uploads its thumbnail and detail images against the new id.
     */
    protected static void GoodsInfo_Add(HttpParams NewGoodsInfo, ApiTransfer AddThumbnail) {
        AddType = TableType.Goods;
        AddInfo(AddThumbnail, API_Type.AddGoodsInfo).OutParamsEditInfo("goods",NewGoodsInfo);
    }

    /**
     * Posts the id to the get endpoint of the Keyword table; the reply's "obj" text goes to
     * OUT.OutJSONOSrc, and its boolean result picks ShowRunMes or ShowNullMes for CommandType.
     */
    private static ApiInParameter GetInfo(final ApiTransfer OUT, final API_Type CommandType) {
        return new ApiInParameter() {
            @Override
            public void GetInfo(String Keyword, int ID) {
                super.GetInfo(Keyword,ID);
                String UrlPathFile = ImgIP+"/api/"+Keyword+"/get.ashx";
                PostRequest postRequest = OkGo.post(UrlPathFile);
                postRequest.tag(this);                                       // 请求的 tag, 主要用于取消对应的请求
                postRequest.params("id",ID+"");
                OutputHttpParams(postRequest);
                postRequest.execute(ToJSONOSrc(OUT,Data_Type.GetJsonObj,CommandType));    // 请求 网络请求的范型 可以是 String,File,bitmap,byte[],需要解析泛型就传入 JsonCallBack
            }
        };
    }
    /**
     * Fetches only when the cached user's id differs from the logged-in id; the reply is parsed by
     * MyUserInfo's own parser and ShowRunMes then delivers MyUserInfo. When the ids match, the
     * cached record is delivered without any request.
     */
    protected static void GetMyUserInfo() {
        if (MyUserInfo.id!=MyLoginInfo.UserId)
            GetInfo(MyUserInfo.SrcToUserInfo(null), API_Type.GetUserInfo).GetInfo("user",MyLoginInfo.UserId);
        else SendUserCompleteInfo(MyUserInfo);
    }
    /**
     * IDs below 0 are rejected with a page message and no request, while 0 is accepted and sent.
     */
    protected static void GetNewUserInfo(int ID, ApiTransfer SrcToUserInfo) {
        if (ID>-1) GetInfo(SrcToUserInfo, API_Type.GetUserInfo).GetInfo("user",ID);
        else if (SendMsg_ != null) SendMsg_.ShowMes("请求 ID 不合法: 【 "+ID+" 】。。。");
    }
    /**
     * Overload for replies with no local file to clean up; only the image-upload branch uses the
     * file argument.
     */
    protected static StringCallback ToJSONOSrc(final ApiTransfer OUTJSONObject_, final String JsonName, final API_Type CommandType) {
        return ToJSONOSrc(OUTJSONObject_, JsonName, CommandType, null);
    }
    /**
     * Shared reply handler: an empty body is ignored, a missing "code" or "message" throws inside
     * the try and is only printed, code 0 runs the branch chosen by JsonName, and any other code
     * is shown through ShowErrorMes_.
     */
    protected static StringCallback ToJSONOSrc(final ApiTransfer OUTJSONObject_, final String JsonName, final API_Type CommandType, final File ImageFile) {
        return new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (!s.isEmpty()){
                    try {
                        JSONObject JsonObj = new JSONObject(s);
                        if (JsonObj != null) {
                            OutputHttpParams(JsonObj.toString());
                            int ERRORCODE = JsonObj.getInt("code");
                            String ERRORMESSAGE = JsonObj.getString("message");
                            if (ERRORCODE == 0) {
                                switch (JsonName) {
                                    case (Data_Type.GetJsonObj):
                                    case (Data_Type.GetJsonList):
                                        // JSONObject.getString returns the JSON text of an object
                                        // or array value, and the text "null" for a JSON null,
                                        // which the parsers test for.
                                        String DataSrc = JsonObj.getString(JsonName);
                                        if (!DataSrc.isEmpty() && OUTJSONObject_ != null) {
                                            // A true return from the parser delivers the cached
                                            // result through ShowRunMes, while false delivers
                                            // empty objects through ShowNullMes, so listeners
                                            // still hear back.
                                            if (OUTJSONObject_.OutJSONOSrc(DataSrc)) ShowRunMes(CommandType);
                                            else ShowNullMes(CommandType);
                                        } break;
                                    // The page is told of the new id before OUT.ToNewID runs, so
                                    // any follow-up requests start after that notice.
                                    case (Data_Type.NewInfoID):
                                        int NEWID = JsonObj.getInt(JsonName);
                                        SendMsg_.ShowMes("创建信息： NewID："+NEWID);
                                        SendMsg_.ShowMes().OutNewInfoID(AddType,NEWID);
                                        if (OUTJSONObject_ != null) OUTJSONObject_.ToNewID(NEWID);
                                        break;
                                    // A NUMS value above 0 is reported as a successful edit; OUT
                                    // is not used in this branch.
                                    case (Data_Type.NewNums):
                                        int NUMS = JsonObj.getInt(Data_Type.NewNums);
                                        SendMsg_.ShowMes("设置信息： NUMS："+NUMS);
                                        SendMsg_.ShowMes().OutEditInfo(AddType,NUMS > 0);
                                        break;
                                    // Passes the new file id and url on, then deletes the local
                                    // video recorded when the upload was queued.
                                    case (Data_Type.NewFileID):
                                        int VideoID = JsonObj.getInt(Data_Type.NewFileID);
                                        String VideoURL = JsonObj.getString(Data_Type.NewUrl);
                                        if (OUTJSONObject_ != null)
                                            OUTJSONObject_.OutNewIdAndUrl(VideoID, VideoURL);
                                        if (CurrentVideoFile != null) {
                                            if (CurrentVideoFile.exists())
                                                CurrentVideoFile.delete();
                                            CurrentVideoFile = null;
                                        }
                                        SendMsg_.ShowMes("上传视频： VideoID："+VideoID+" VideoUrl："+VideoURL);
                                        break;
                                    case (Data_Type.NewImageID):
                                        // This local ImgID shadows the static URL prefix of the
                                        // same name for the rest of this case.
                                        int ImgID = JsonObj.getInt(Data_Type.NewImageID);
                                        String URL = JsonObj.getString(Data_Type.NewUrl);
                                        if (OUTJSONObject_ != null)
                                            OUTJSONObject_.OutNewIdAndUrl(ImgID, URL);
                                        // Cleanup runs only when the four-argument overload
                                        // supplied the file, as UploadImageTo does; it deletes
                                        // both the uploaded file and the crop output at PhotoCrop.
                                        if (ImageFile != null) {
                                            if (ImageFile.exists())
                                                ImageFile.delete();
                                            CurrentImageFile = null;
                                            File FilePhotoCrop = PhotoCrop == null ? null : new File(PhotoCrop);
                                            if (FilePhotoCrop != null && FilePhotoCrop.exists())
                                                FilePhotoCrop.delete();
                                        }
                                        SendMsg_.ShowMes("上传图片： ImageID："+ImgID+" ImageUrl："+URL);
                                        break;
                                    default: break;
                                }
                            } else ShowErrorMes_(ERRORCODE,ERRORMESSAGE);
                        }
                    } catch (Exception e) { e.printStackTrace();}
                }
            }
        };
    }
    /**
     * Parses the reply into NewGoodsInfo itself; on success ShowRunMes delivers the goods and then
     * requests its image list, so one call leads to two deliveries.
     */
    protected static void GetNewGoodsInfo(int ID) {
        if (ID>-1) GetInfo(NewGoodsInfo.SrcToGoodsInfo(null), API_Type.GetGoodsInfo).GetInfo("goods",ID);
        else if (SendMsg_ != null) SendMsg_.ShowMes("请求 ID 不合法:  【 "+ID+" 】。。。");
    }
    /**
     * Public variant that lets the caller supply the parser; with the same IDs it behaves like the
     * one-argument version.
     */
    public static void GetNewGoodsInfo(int ID, ApiTransfer SrcToGoodsInfo) {
        if (ID>-1) GetInfo(SrcToGoodsInfo, API_Type.GetGoodsInfo).GetInfo("goods",ID);
        else if (SendMsg_ != null) SendMsg_.ShowMes("请求 ID 不合法: 【 "+ID+" 】。。。");
    }
    /**
     * Parses the login reply into MyLoginInfo, creating it on first use; when SetUserLoginInfo
     * accepts it, OkGo is reconfigured with the id and token as common parameters and both
     * listeners get true. Any other outcome, including a parse exception, notifies both with
     * false.
     */
    protected static ApiTransfer AnalysisLoginInfo(final ApiOutUi O, final OperationResult E) {
        return new ApiTransfer(){
            @Override
            public boolean OutJSONOSrc(String JSONSrc) throws Exception {
                super.OutJSONOSrc(JSONSrc);
                if (JSONSrc=="null") return false;
                try {
                    JSONObject obj = new JSONObject(JSONSrc);
                    if (obj != null) {
                        if (MyLoginInfo == null) MyLoginInfo = new UserLoginInfo();
                        if (MyLoginInfo.SetUserLoginInfo(obj)) {
                            OkGoInit(MyLoginInfo.IdAndToken());
                            if (O != null) O.OutLoginIsLogined(true);
                            if (E != null) E.OutBoolean(true);
                            return true;
                        }
                    }
                } catch (Exception e) {e.printStackTrace();}
                if (O != null) O.OutLoginIsLogined(false);
                if (E != null) E.OutBoolean(false);
                return false;
            }
        };
    }
    /**
     * The reply goes through AnalysisLoginInfo, and on success ShowRunMes delivers the login
     * record and then loads the user's full record through GetMyUserInfo.
     */
    protected static ApiInParameter Login(final ApiOutUi login, final OperationResult E) {
        return new ApiInParameter(){
            @Override
            public void Login(String UserName, String Password) {
                super.Login(UserName,Password);
                String http = "https://login-service.example/api/login.ashx";   // the password goes over https only
                PostRequest postRequest = OkGo.post(http);
                postRequest.tag(this);
                postRequest.params("username",UserName);
                postRequest.params("password",Password);
                // the request parameters hold the password, so they are not logged here
                postRequest.execute(ToJSONOSrc(AnalysisLoginInfo(login,E), Data_Type.GetJsonObj, API_Type.UserLogin));    // 请求 网络请求的范型 可以是 String,File,bitmap,byte[],需要解析泛型就传入 JsonCallBack
            }
        };
    }
    /**
     * Delivers only when a login has been recorded and flagged as logged in; otherwise nothing
     * happens.
     */
    protected static void GetMyUserLoginInfo() {
        if (MyLoginInfo != null && MyLoginInfo.IsLogined)
            SendUserLoginInfo(MyLoginInfo);
    }
    /**
     * AddType comes from the keyword: "user" maps to User and any other keyword, for example
     * "goodsImage", maps to Goods. The reply is read as NewNums, so the page receives OutEditInfo
     * with the count above 0 as the result.
     */
    protected static ApiInParameter ParamsInfo_Edit(final API_Type APITYPE) {
        return new ApiInParameter() {
            @Override
            public void OutParamsEditInfo(String Keyword, HttpParams Params) {
                super.OutParamsEditInfo(Keyword,Params);
                AddType = Keyword.equals("user") ? TableType.User : TableType.Goods;
                String UrlPathFile = ImgIP+"/api/"+Keyword+"/edit.ashx";
                PostRequest postRequest = OkGo.post(UrlPathFile);
                postRequest.tag(this);                                       // 请求的 tag, 主要用于取消对应的请求
                postRequest.params(Params);
                OutputHttpParams(postRequest);
                postRequest.execute(ToJSONOSrc(null, Data_Type.NewNums, APITYPE));    // 请求 网络请求的范型 可以是 String,File,bitmap,byte[],需要解析泛型就传入 JsonCallBack
            }
        };
    }
    public static void Edit_Params(String Name, HttpParams Params, API_Type TYPE) {
        ParamsInfo_Edit(TYPE).OutParamsEditInfo(Name,Params);
    }
    /**
     * Posts optional filters to the list endpoint of the Keyword table; a null Params sends none.
     * The reply's "list" text goes to OUT, and APITYPE selects what ShowRunMes delivers.
     */
    protected static ApiInParameter Get_List(final ApiTransfer OUT, final API_Type APITYPE) {
        return new ApiInParameter() {
            @Override
            public void OutParamsEditInfo(String Keyword, HttpParams Params) {
                super.OutParamsEditInfo(Keyword, Params);
                String UrlPathFile = ImgIP + "/api/" + Keyword + "/list.ashx";
                PostRequest postRequest = OkGo.post(UrlPathFile);
                postRequest.tag(this);                                       // 请求的 tag, 主要用于取消对应的请求
                if (Params != null) postRequest.params(Params);
                OutputHttpParams(postRequest);
                postRequest.execute(ToJSONOSrc(OUT, Data_Type.GetJsonList, APITYPE));    // 请求 网络请求的范型 可以是 String,File,bitmap,byte[],需要解析泛型就传入 JsonCallBack
            }
        };
    }
    /**
     * Returns a parser bound to one tier, so replies from several concurrent tier requests each
     * add their users to the right list.
     */
    protected static ApiTransfer SrcToUserList(final UserListType DynastiesName) {
        return new ApiTransfer(){
            @Override
            public boolean OutJSONOSrc(String JSONSrc) throws Exception {
                super.OutJSONOSrc(JSONSrc);
                UL_T = DynastiesName;   // the tier of this reply, read again when it is handed on
                if (JSONSrc=="null") JSONSrc = "[]";   // no users: this request of the tier has still answered
                // The counter drops before parsing, so a reply that then fails to parse still
                // counts as answered.
                GetUserListNumber--;
                try {
                    JSONArray GetArray = new JSONArray(JSONSrc);
                    if (GetArray == null) return false;
                    // Cleared on every reply, so with several requests in one tier NewUserList
                    // ends up holding only the last reply's users.
                    if (NewUserList == null) NewUserList = new ArrayList<>();
                    else NewUserList.clear();
                    for (int i = 0; i < GetArray.length(); i++) {
                        JSONObject UserNobj = GetArray.getJSONObject(i);
                        if (UserNobj != null) {
                            UserSimpleInfo User = new UserSimpleInfo(UserNobj);
                            NewUserList.add(User);
                            // Whole and Other add nothing to the tier lists; such users are kept
                            // only in NewUserList.
                            switch (UL_T) {
                                case First: MyFirstUsers.add(User);break;
                                case Second: MySecondUsers.add(User);break;
                                case Third: MyThirdUsers.add(User);break;

                                case Whole: default: break;
                            }
                        }
                    }
                    return true;
                } catch (Exception e) {e.printStackTrace();}
                return false;
            }
        };
    }
    /**
     * Replaces NewGoodsList with the parsed reply, creating it on first use; GetNewGoodsListImages
     * and ShowRunMes read the result.
     */
    protected static ApiTransfer SrcToGoodsList() {
        return new ApiTransfer(){
            @Override
            public boolean OutJSONOSrc(String JSONSrc) throws Exception {
                super.OutJSONOSrc(JSONSrc);
                if (JSONSrc=="null") return false;
                try {
                    JSONArray GetArray = new JSONArray(JSONSrc);
                    if (GetArray == null) return false;
                    if (NewGoodsList == null) NewGoodsList = new ArrayList<>();
                    else NewGoodsList.clear();
                    for (int i = 0; i < GetArray.length(); i++) {
                        JSONObject GoodsNobj = GetArray.getJSONObject(i);
                        if (GoodsNobj != null)
                            NewGoodsList.add(new GoodsSimpleInfo(GoodsNobj));
                    }
                    return true;
                } catch (Exception e) {e.printStackTrace();}
                return false;
            }
        };
    }
    protected static void Get_GoodsList(HttpParams Params) {
        Get_List(SrcToGoodsList(), API_Type.GetGoodsList).OutParamsEditInfo("goods",Params);
    }
    /**
     * AddType is set when the transfer is built, not when the reply arrives. Once the image upload
     * returns its id and url, this posts a goods image record for GoodsID with fixed title,
     * description, name and createTime values; the reply is read as NewInfoID, so the page gets
     * OutNewInfoID for each image.
     */
    protected static ApiTransfer NewImageAddGoodsDetails(final int GoodsID) {
        AddType = TableType.GoodsImage;
        return new ApiTransfer() {
            @Override
            public void OutNewIdAndUrl(int ImageId, String ImageUrl) throws Exception {
                super.OutNewIdAndUrl(ImageId,ImageUrl);
                String UrlPathFile = "http://www.shop.example/api/goodsimage/add.ashx";
                PostRequest postRequest = OkGo.post(UrlPathFile);
                postRequest.tag(this);                                       // 请求的 tag, 主要用于取消对应的请求
                postRequest.params("goodsid",GoodsID+"");
                postRequest.params("url",ImageUrl);
                postRequest.params("userid",ImageId+"");
                postRequest.params("title","细节图片1");
                postRequest.params("description","自然光拍摄，产品的正面，疤痕处很清晰");
                postRequest.params("name", "jpg.jpg");
                postRequest.params("createTime", "2017-05-06 00:00:00");
                OutputHttpParams(postRequest);
                postRequest.execute(ToJSONOSrc(null, Data_Type.NewInfoID, API_Type.AddGoodsImageInfo));    // 请求 网络请求的范型 可以是 String,File,bitmap,byte[],需要解析泛型就传入 JsonCallBack
                SendMsg_.ShowMes("递交一次。。。");
            }
        };
    }
    /**
     * Sends the file as a multipart POST; the reply's image id and url go to OUT.OutNewIdAndUrl,
     * which binds them, and the file is passed along so the reply branch can delete it.
     */
    protected static ApiInParameter UploadImageTo(final ApiTransfer OUT, final API_Type APITYPE) {
        return new ApiInParameter() {
            @Override
            public void UploadImage(File file) {
                super.UploadImage(file);
                String UrlPathFile = "http://www.shop.example/api/common/uploadimage.ashx";
                PostRequest postRequest = OkGo.post(UrlPathFile);
                postRequest.tag(this);                                           // 请求的 tag, 主要用于取消对应的请求
                postRequest.params("file",file);       // 添加文件参数
                OutputHttpParams(postRequest);
                postRequest.execute(function.ToJSONOSrc(OUT, Data_Type.NewImageID,APITYPE,file));    // 请求 网络请求的范型 可以是 String,File,bitmap,byte[],需要解析泛型就传入 JsonCallBack
                // Recorded only after the request has been queued; the reply branch resets it to
                // null.
                CurrentImageFile = file;
            }
        };
    }
    /**
     * After a video upload returns its url, edits goods SetID to set its video field; the edit
     * reply is read as NewNums and reported through OutEditInfo.
     */
    protected static ApiTransfer NewVideoSetToGoodsInfo(final int SetID, final API_Type APITYPE){
        AddType = TableType.Goods;
        return new ApiTransfer() {
            @Override
            public void OutNewIdAndUrl(int VideoId, String VideoUrl) throws Exception {
                super.OutNewIdAndUrl(VideoId,VideoUrl);
                String UrlPathFile = "http://www.shop.example/api/goods/edit.ashx";
                PostRequest postRequest = OkGo.post(UrlPathFile);
                postRequest.tag(this);                                           // 请求的 tag, 主要用于取消对应的请求
                postRequest.params("id",SetID+"");
                postRequest.params("video",VideoUrl);
                OutputHttpParams(postRequest);
                postRequest.execute(ToJSONOSrc(null,Data_Type.NewNums,APITYPE));    // 请求 网络请求的范型 可以是 String,File,bitmap,byte[],需要解析泛型就传入 JsonCallBack
            }
        };
    }
    /**
     * Reuses the UploadImage hook for video files but posts to the generic file endpoint and reads
     * the reply as NewFileID; cleanup goes through CurrentVideoFile, because no file is passed to
     * ToJSONOSrc.
     */
    protected static ApiInParameter UploadVideoTo(final ApiTransfer OUT, final API_Type APITYPE) {
        AddType = TableType.Goods;
        return new ApiInParameter() {
            @Override
            public void UploadImage(File file) {
                super.UploadImage(file);
                String UrlPathFile = "http://www.shop.example/api/common/uploadfile.ashx";
                PostRequest postRequest = OkGo.post(UrlPathFile);
                postRequest.tag(this);                                           // 请求的 tag, 主要用于取消对应的请求
                postRequest.params("file",file);       // 添加文件参数
                OutputHttpParams(postRequest);
                postRequest.execute(function.ToJSONOSrc(OUT, Data_Type.NewFileID,APITYPE));    // 请求 网络请求的范型 可以是 String,File,bitmap,byte[],需要解析泛型就传入 JsonCallBack
                CurrentVideoFile = file;
            }
        };
    }
    /**
     * Two-step chain: upload the video, then write its url into the goods record.
     */
    protected static void UploadVideoToGoodsUrl(int goodsid,File Videofile) {
        UploadVideoTo(NewVideoSetToGoodsInfo(goodsid,API_Type.BindGoodsVideo),API_Type.UploadGoodsVideo).UploadImage(Videofile);
    }
    /**
     * Two-step chain: upload the image, then add it as a detail image record of goodsid.
     */
    protected static void UploadImageToGoodsDetails(int goodsid, File ImageFile) {
        UploadImageTo(NewImageAddGoodsDetails(goodsid), API_Type.BindGoodsDetails).UploadImage(ImageFile);
    }
    /**
     * Table names other than "goods", "user" and "" leave AddType unchanged. After upload, edits
     * record SetID, putting the url under URLName and the image id under IDName;
     * UploadImageToUserAvatar(7, f) posts id=7, avatar=url and avatarid=imageId to the user edit
     * endpoint.
     */
    protected static ApiTransfer NewImageBindingToTableInfo(String Table, final int SetID, final String IDName, final String URLName, final API_Type APITYPE) {
        switch (Table) {
            case "goods": AddType = TableType.Goods; break;
            case "user": AddType = TableType.User; break;
            case "": AddType = TableType.no; break;
            default: break;
        }
        final String TableName = Table;
        return new ApiTransfer() {
            @Override
            public void OutNewIdAndUrl(int ImageId, String ImageUrl) throws Exception {
                super.OutNewIdAndUrl(ImageId,ImageUrl);
                String UrlPathFile = "http://www.shop.example/api/"+TableName+"/edit.ashx";
                PostRequest postRequest = OkGo.post(UrlPathFile);
                postRequest.tag(this);                                           // 请求的 tag, 主要用于取消对应的请求
                postRequest.params("id",SetID+"");
                postRequest.params(URLName,ImageUrl);
                postRequest.params(IDName,ImageId+"");
                OutputHttpParams(postRequest);
                postRequest.execute(ToJSONOSrc(null,Data_Type.NewNums,APITYPE));    // 请求 网络请求的范型 可以是 String,File,bitmap,byte[],需要解析泛型就传入 JsonCallBack
            }
        };
    }
    protected static void UploadImageToGoodsAvatar(int goodsid,File Imagefile) {
        UploadImageTo(NewImageBindingToTableInfo("goods",goodsid,"thumbid","thumb",API_Type.BindGoodsAvatar),API_Type.UploadPictures).UploadImage(Imagefile);
    }
    /**
     * Meant to be passed as the AddThumbnail of GoodsInfo_Add: when the new goods id arrives, it
     * uploads the thumbnail and binds it, then hands the same id to AddDetailsImageList, which may
     * be null.
     */
    protected static ApiTransfer UploadImageToGoodsThumbnail(final File ImageFile, final ApiTransfer AddDetailsImageList) {
        return new ApiTransfer() {
            @Override
            public void ToNewID(int NewID) {
                super.ToNewID(NewID);
                UploadImageTo(NewImageBindingToTableInfo("goods", NewID, "thumbid", "thumb", API_Type.BindGoodsAvatar), API_Type.UploadPictures).UploadImage(ImageFile);
                if (AddDetailsImageList != null) AddDetailsImageList.ToNewID(NewID);
            }
        };
    }
    /**
     * Each file gets its own upload and its own image-record request, so 3 files produce 3
     * uploads, 3 add requests and 3 OutNewInfoID notices.
     */
    protected static ApiTransfer UploadImageToGoodsDetails(final ArrayList<File> DescribeImageFiles) {
        return new ApiTransfer() {
            @Override
            public void ToNewID(int NewID) {
                super.ToNewID(NewID);
                for (int i = 0; i < DescribeImageFiles.size(); i++)
                    UploadImageTo(NewImageAddGoodsDetails(NewID), API_Type.BindGoodsDetails).UploadImage(DescribeImageFiles.get(i));
            }
        };
    }
    /**
     * The three user image methods differ only in the field pair they write and in their API_Type.
     */
    public static void UploadImageToUserAvatar(int userid,File Imagefile) {
        UploadImageTo(NewImageBindingToTableInfo("user",userid,"avatarid","avatar",API_Type.BindUserAvatar),API_Type.UploadPictures).UploadImage(Imagefile);
    }
    public static void UploadImageToUserIdcard_front(int userid,File ImageFile) {
        UploadImageTo(NewImageBindingToTableInfo("user",userid,"idcard_front_id","idcard_front",API_Type.BindUserSFZZM),API_Type.UploadPictures).UploadImage(ImageFile);
    }
    public static void UploadImageToUserIdcard_back(int userid,File ImageFile) {
        UploadImageTo(NewImageBindingToTableInfo("user",userid,"idcard_back_id","idcard_back",API_Type.BindUserSFZBM),API_Type.UploadPictures).UploadImage(ImageFile);
    }
    /**
     * Delivers an empty record or list when a parser rejects the payload; types not listed,
     * including GetGoodsImageInfo, deliver nothing.
     */
    private static void ShowNullMes(API_Type Type_) {
        switch (Type_) {
            case UserLogin:     SendUserLoginInfo(new UserLoginInfo());      break;
            case GetUserInfo:   SendUserCompleteInfo(new UserInfo());          break;
            case GetGoodsInfo:  SendGoodsCompleteInfo(new GoodsInfo());          break;
            case GetUserList:   SendUserList(new ArrayList<UserSimpleInfo>());   break;
            case GetGoodsList:  SendGoodsList(new ArrayList<GoodsSimpleInfo>()); break;
            case GetGoodsImageList: SendGoodsImageList(new ArrayList<ImageInfo>());break;
            default: break;
        }
    }
    /**
     * Delivers the cache that the matching parser has just filled.
     */
    private static void ShowRunMes(API_Type Type_) {
        switch (Type_) {
            case UserLogin:
                // Only a login with a UserId of 0 or more is delivered, and it also starts loading
                // the full user record.
                if (MyLoginInfo.UserId>-1) {
                    SendUserLoginInfo(MyLoginInfo);
                    GetMyUserInfo();
                }  break;
            case GetUserInfo:   SendUserCompleteInfo(MyUserInfo); break;
            case GetGoodsInfo:
                // After the goods record is delivered, its image list is requested, which later
                // leads to a GetGoodsImageList delivery.
                if(NewGoodsInfo.id>-1) {
                    SendGoodsCompleteInfo(NewGoodsInfo);
                    GetGoodsImageList(NewGoodsInfo.id, NewGoodsInfo.SrcToImageList());
                } break;
            case GetUserList:
                switch (UL_T) {
                    case First: SendUserList(MyFirstUsers);break;
                    case Second:
                        // only once every pending request of this tier has answered
                        if (GetUserListNumber < 1) SendUserList(MySecondUsers);
                        break;
                    case Third:
                        if (GetUserListNumber < 1) SendUserList(MyThirdUsers);
                        break;
                    default: SendUserList(NewUserList);break;
                }   break;
            case GetGoodsList:  SendGoodsList(NewGoodsList);       break;
            case GetGoodsImageList: SendGoodsImageList(NewGoodsInfo.GoodsImageList);break;
            case GetGoodsImageInfo: SendGoodsImageInfo(NewGoodsImageInfo);          break;
            default: break;
        }
    }
    protected static void UpdateLandingPermit() {

    }
    /**
     * DrawingPattern true opens the camera and saves to a timestamped file under a "goods" folder
     * on external storage; false opens a gallery limited to one pick. Either result is stored in
     * PhotoPath and cropped with request code 69, and the crop result returns to the activity's
     * onActivityResult.
     */
    public static void GetGoodsImage(boolean DrawingPattern, final Activity activity, final float aspectRatioX, final float aspectRatioY) {

        final Action<String> Cancel = new Action<String>() {
            @Override
            public void onAction(int requestCode, @NonNull String result) {
            }
        };
        if (DrawingPattern) {
            final Action<String> Result = new Action<String>() {
                @Override
                public void onAction(int requestCode, @NonNull String result) {
                    PhotoPath = result;
                    PhotoCrop = startUCrop(activity,PhotoPath,69,aspectRatioX,aspectRatioY);
                }
            };
            String mFilepath=Environment.getExternalStorageDirectory().toString()+"/goods";//保存的路径及保存的文件名：目录+图片名
            File file=new File(mFilepath,System.currentTimeMillis()+".jpg");
            Album.camera(activity)
                    .image() // Image capture.
                    .filePath(file.getPath()) // Custom storage path for camera. Optional.
                    .requestCode(2)
                    .onResult(Result)
                    .onCancel(Cancel)
                    .start();
        } else {
            final Action<ArrayList<AlbumFile>> Result = new Action<ArrayList<AlbumFile>>(){
                @Override
                public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
                    // The gallery's selectCount(1) limits the pick to one item, and this handler
                    // reads the first item of the result.
                    PhotoPath = result.get(0).getPath();
                    PhotoCrop = startUCrop(activity,PhotoPath,69,aspectRatioX,aspectRatioY);
                }
            };
            Album.image(activity)
                    .multipleChoice()
                    .requestCode(3)
                    .camera(true)
                    .columnCount(4)// Number of columns in the grid.
                    .selectCount(1) // Limit the maximum number of allow users to select.
                    .onResult(Result)
                    .onCancel(Cancel)
                    .start();
        }
    }
    /**
     * Creates the output file in the public Pictures folder, named by the current time in
     * milliseconds, and returns its path at once; the file only exists after the user finishes
     * cropping.
     */
    public static String startUCrop(Activity activity,String sourceFilePath, int requestCode, float aspectRatioX, float aspectRatioY) {
        Uri sourceUri = Uri.fromFile(new File(sourceFilePath));
        File outDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!outDir.exists()) {
            outDir.mkdirs();
        }
        File outFile = new File(outDir,System.currentTimeMillis()+".jpg");
        String cameraScalePath = outFile.getAbsolutePath();
        Uri destinationUri = Uri.fromFile(outFile);
        UCrop uCrop = UCrop.of(sourceUri, destinationUri);
        UCrop.Options options = new UCrop.Options();
        // The three gesture settings apply to uCrop's three tabs in order: scale, rotate, and all.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setHideBottomControls(false);
        options.setToolbarColor(ActivityCompat.getColor(activity, R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(activity, R.color.colorPrimary));
        options.setFreeStyleCropEnabled(true);
        uCrop.withOptions(options);
        uCrop.withAspectRatio(aspectRatioX, aspectRatioY);
        uCrop.useSourceImageAspectRatio();
        uCrop.start(activity, requestCode);
        return cameraScalePath;
    }
    /**
     * Uses its own callback instead of ToJSONOSrc: Out receives true only for code 0, error
     * messages are not shown, and an empty body never calls Out.
     */
    public static ApiInParameter DeleteInfo(final OperationResult Out) {
        return new ApiInParameter() {
            @Override
            public void OutParamsEditInfo(String Keyword, HttpParams msg) {
                super.OutParamsEditInfo(Keyword,msg);
                String UrlPathFile = ImgIP + "/api/"+Keyword+"/delete.ashx";
                PostRequest postRequest = OkGo.post(UrlPathFile);
                postRequest.tag(this);                                       // 请求的 tag, 主要用于取消对应的请求
                postRequest.params(msg);
                OutputHttpParams(postRequest);
                postRequest.execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!s.isEmpty()){
                            try {
                                JSONObject JsonObj = new JSONObject(s);
                                if (JsonObj != null) {
                                    OutputHttpParams(JsonObj.toString());
                                    int CODE = JsonObj.getInt("code");
                                    JsonObj.getString("message");
                                    if (Out != null) Out.OutBoolean((CODE==0));
                                }
                            } catch (Exception e) { e.printStackTrace(); }
                        }
                    }
                });    // 请求 网络请求的范型 可以是 String,File,bitmap,byte[],需要解析泛型就传入 JsonCallBack
            }
        };
    }
    /**
     * Deletes by id through the "goodsImage" table's delete endpoint, reporting only success or
     * failure to Out.
     */
    public static void DeleteGoodsImage(OperationResult Out, int id) {
        HttpParams HP = new HttpParams();
        HP.put("id", id+"");
        DeleteInfo(Out).OutParamsEditInfo("goodsImage",HP);
    }
    public static void DeleteGoodsInfo(OperationResult Out, int id) {
        HttpParams HP = new HttpParams();
        HP.put("id", id + "");
        DeleteInfo(Out).OutParamsEditInfo("goods", HP);
    }
}
