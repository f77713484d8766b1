/*
 * Holds the logged-in user's profile in static fields, so one profile is shared by the whole
 * process and by every instance. SrcToUserInfo wraps an API response handler that parses the JSON,
 * fills the fields through SetUserInfo and then runs a callback. ToParams turns the filled fields
 * into request parameters. The SetUpdate_ and password setters each build a single-field parameter
 * set through SetParamsUpdate, and the image setters hand a local file to the upload functions
 * together with id, which stays -1 until a profile is loaded.
 */
package com.calrario.entity;

import com.calrario.auxiliary.ApiOutUi;
import com.calrario.auxiliary.ApiTransfer;
import com.calrario.frame.PublicClass;
import com.calrario.frame.function;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.Serializable;

import org.json.JSONObject;

/**
 * 登录后才可以使用的登录信息,动态变化
 * 注意：使用时函数的NewValue 参数最好不要传入""，不会更新
 */
public class UserInfo implements Serializable{
    /**
     * -1 until SetUserInfo reads an "id"; while it is -1, ToParams returns null and
     * SetParamsUpdate returns at once.
     */
    public static  int id=-1;                                           /*用户ID*/
    public static  String accountName="";                             /*用户名*/
    /**
     * Each SetUpdate_ method takes text, even for numeric fields such as age and sex, and leaves
     * the local static field as it was; SetParamsUpdate decides whether anything is built.
     */
    public static void SetUpdate_AccountName(String NewValue){SetParamsUpdate("accountName",NewValue);}
    public static  String nick_name="";                                  /*昵称*/
    public static void SetUpdate_Nick_name(String NewValue){ SetParamsUpdate("nick_name",NewValue); }
    /**
     * Read neither by SetUserInfo nor by ToParams, so it stays -1 unless assigned directly.
     */
    public static  int age=-1;                                           /*年龄*/
    public static void SetUpdate_Age(String NewValue){
        SetParamsUpdate("age",NewValue);
    }
    public static  int sex=-1;                                           /*性别*/
    public static void SetUpdate_Sex(String NewValue){
        SetParamsUpdate("sex",NewValue);
    }
    public static  int gradeId=-1;                                       /*身份*/
    /**
     * Read as raw text by SetUserInfo, unlike gradeId and status, which are converted to int.
     */
    public static  String user_type="";                                  /*未知*/
    public static  int status=-1;                                        /*状态*/
    public static  String nation="";                                 /*地区编号*/
    public static final void SetUpdate_Nation(String NewValue){
        SetParamsUpdate("nation",NewValue);
    }
    public static  String qq="";                                     /*QQ*/
    public static void SetUpdate_QQ(String NewValue){ SetParamsUpdate("qq",NewValue);}
    public static  String weixin="";                               /*微信*/
    public static void SetUpdate_Weixin(String NewValue){ SetParamsUpdate("weixin",NewValue);}

    public static  String email="";                                /*邮箱*/
    public static void SetUpdate_Email(String NewValue){ SetParamsUpdate("email",NewValue);}
    public static  String mobile="";                                 /*手机*/
    public static void SetUpdate_Mobile(String NewValue){ SetParamsUpdate("mobile",NewValue);}
    public static  String mobile_relative="";                      /*亲属电话*/
    public static void SetUpdate_Mobile_relative(String NewValue){ SetParamsUpdate("mobile_relative",NewValue);}
    public static  String interest="";                             /*爱好*/
    public static void SetUpdate_Interest(String NewValue){ SetParamsUpdate("interest",NewValue);}
    public static  String income="";                                 /*收入情况*/
    public static void SetUpdate_Income(String NewValue){ SetParamsUpdate("income",NewValue);}
    public static  int marriageid=-1;                              /*婚配情况*/
    public static  String industry="";                             /*行业*/
    public static void SetUpdate_Industry(String NewValue){ SetParamsUpdate("industry",NewValue);}
    public static  String address="";                               /*地址*/
    public static void SetUpdate_Address(String NewValue){ SetParamsUpdate("address",NewValue);}
    public static  String address_anc="";
    public static void SetUpdate_Address_anc(String NewValue){ SetParamsUpdate("address_anc",NewValue);}
    public static  String alipay="";                               /*支付宝账号*/
    public static void SetUpdate_Alipay(String NewValue){ SetParamsUpdate("alipay",NewValue);}
    public static  String createDate="";                           /*创建时间*/
    public static  String lastLoginDate="";                      /*上次登录时间*/
    public static  int loginTimes=-1;                            /*总计登录次数*/
    public static  int recommender=-1;                         /*推荐人*/
    public static  int creater=-1;                             /*载入人*/
    public static  String BalanceMoney="";                        /*余额*/
    public static  String realname="";                                /*姓名*/
    public static void SetUpdate_Realname(String NewValue){ SetParamsUpdate("realname",NewValue);}
    public static  String rate_money="";                           /*冻结*/
    public static  String coin="";                                /*乐豆*/
    public static  String cons_self_money="";                   /*自己消费*/
    public static  String cons_child_money="";                /*儿子消费*/
    public static  String is_checked="";                       /*是否被确认过*/
    public static  int max_seller_count=-1;                    /*最大卖数量*/
    public static  int max_buyer_count=-1;                     /*最大买数量*/
    public static  String used_seller_count="";              /*已用卖点数*/
    public static  int used_buyer_count=-1;                /*已用买点数*/
    /**
     * Rebuilt by SetUserInfo only when avatarid is above -1 and avatar is non-empty; otherwise it
     * keeps whatever it held before, which may be a previous user's image or null.
     */
    public static ImageInfo avatarImageInfo;
    public static  String avatar="";                          /*头像路径*/
    /**
     * Joins the site host and the relative avatar path; an empty avatar yields the bare host.
     */
    public static   String avatar(){
        return "http://shop.example"+avatar;
    } //获得头像URL地址

    public static  int avatarid=-1;                           /*头像ID*/
    /**
     * A path that does not exist does nothing; otherwise the File and the current id go to the
     * avatar upload function.
     */
    public static void SetAvatar(String ImagePath){
        File file= new File(ImagePath);
        if(file.exists()) {
            function.UploadImageToUserAvatar(id,file);
        }
    }
    public static  String idcard_front="";                          /*身份证正面*/
    public static   String idcard_front(){
        return "http://shop.example"+idcard_front;
    } //获得身份证正面URL地址
    public static  int idcard_front_id=-1;                        /*身份证正面ID*/
    /**
     * Same pattern as SetAvatar, but for the front ID-card image.
     */
    public static void SetIdcard_front(String ImagePath)
    {
        File file= new File(ImagePath);
        if(file.exists()) {
            function.UploadImageToUserIdcard_front(id,file);
        }
    }
    public static  String idcard_back="";                        /*身份证反面*/
    public static   String idcard_back(){
        return "http://shop.example"+idcard_back;
    } //获得身份证反面URL地址
    public static  int idcard_back_id=-1;                      /*身份证反面ID*/
    /**
     * Same pattern as SetAvatar, but for the back ID-card image.
     */
    public static void SetIdcard_back(String ImagePath)
    {
        File file= new File(ImagePath);
        if(file.exists()) {
            function.UploadImageToUserIdcard_back(id,file);
        }
    }

    /**
     * Returns null while no user is loaded. Otherwise id is always included, each text field only
     * when non-empty, and sex or marriageid only when above -1, so a sex of 0 is sent but the -1
     * default is not. Fields such as age, status and the money fields are never put.
     */
    public static HttpParams ToParams(){

        if(id==-1)
        {
            return  null;
        }
        HttpParams Params=new HttpParams();
        Params.put("id",id+"");
        if(!accountName.isEmpty()) Params.put("accountName",accountName);
        if(!nick_name.isEmpty()) Params.put("nick_name",nick_name);
        if(!qq.isEmpty()) Params.put("qq",qq);
        if(!email.isEmpty()) Params.put("email",email);
        if(!mobile.isEmpty())Params.put("mobile",mobile);
        if(!address_anc.isEmpty())Params.put("address_anc",address_anc);
        if(marriageid>-1)Params.put("marriageid",marriageid+"");
        if(!industry.isEmpty())Params.put("industry",industry);
        if(!address.isEmpty())Params.put("address",address);
        if(!alipay.isEmpty())Params.put("alipay",alipay);
        if(sex>-1)Params.put("sex",sex+"");
        if(!nation.isEmpty())Params.put("nation",nation);
        if(!weixin.isEmpty())Params.put("weixin",weixin);
        if(!mobile_relative.isEmpty())Params.put("mobile_relative",mobile_relative);
        if(!interest.isEmpty())Params.put("interest",interest);
        if(!income.isEmpty())Params.put("income",income);
        if(!realname.isEmpty())Params.put("realname",realname);
        return  Params;
    }

    /**
     * 生成单项更新参数
     * @param ParamsName  参数名
     * @param NewValue  值
     */
    private static void  SetParamsUpdate(String ParamsName,String NewValue){
        // Guards in order: no loaded user, then an exactly empty value. A null NewValue passes the
        // second check, since "".equals(null) is false, and whitespace-only text is not treated as
        // empty.
        if(id==-1)
        {
            return;
        }
        if("".equals(NewValue))
        {
            return;
        }

        // The set holds two entries, id as text and the named field, e.g. SetUpdate_QQ("123") with
        // id 5 gives id=5 and qq=123.
        HttpParams Params=new HttpParams();
        Params.put("id",id+"");
        Params.put(ParamsName,NewValue);
    }
    /**
     * Both passwords go through the same single-field builder and are subject to the same id and
     * empty-value guards.
     */
    public static void SetUpdatePassword(String NewValue){ SetParamsUpdate("password",NewValue); }
    public static void SetUpdatePassword_sec(String NewValue){ SetParamsUpdate("password_sec",NewValue);}


    /**
     * 推送信息类到指定函数
     * @param RunNext  传入的函数对象
     * @return
     */
    public static ApiTransfer SrcToUserInfo(final ApiOutUi RunNext) {
        // Each call returns a new handler bound to RunNext; the handler writes into the shared
        // static fields rather than into a new object.
        return new ApiTransfer() {
            @Override
            public boolean OutJSONOSrc(String JSONSrc) throws Exception {
                super.OutJSONOSrc(JSONSrc);
                // The literal "null" is a no-profile reply and returns false without parsing.
                // Malformed JSON throws out of OutJSONOSrc, and RunNext runs only when SetUserInfo
                // succeeds.
                if("null".equals(JSONSrc)){return  false;}
	                    JSONObject obj = new JSONObject(JSONSrc);
	                    if (obj != null) {
	                       if(SetUserInfo(obj))
	                       {
	                           if(RunNext!=null)
	                           {
	                               RunNext.RunNext();
	                           }
	                           return  true;
	                       }
	                    }
                return  false;
            }
        };
    }

    /**
     * 将源数据变成登录信息进行添加
     * @param JSONSrc
     */
    public static  boolean SetUserInfo(String JSONSrc) throws Exception {
        // A parse failure throws JSONException to the caller instead of returning false; only the
        // JSONObject overload reports bad content as false.
        JSONObject obj = new JSONObject(JSONSrc);
        if (obj != null) {
            return SetUserInfo(obj);
        }
        return false;
    }

    /**
     * 将已经得到的登录信息进行添加
     */
    public static  boolean SetUserInfo(JSONObject GetObject){

        // A null object returns false without touching any field.
        if(GetObject!=null)
        {
            try {
                String Src="";
                // Keys are read in this order into static fields, so a key missing partway through
                // leaves a mix. For example, if "qq" is absent, id through nation hold the new
                // user's values while qq onward keep the previous user's. Numeric values other
                // than id are read as text and converted by PublicClass.StringToInt.
                id=GetObject.getInt("id");
                accountName=GetObject.getString("accountName");
                nick_name=GetObject.getString("nick_name");
                Src=GetObject.getString("avatarid");
                avatarid=PublicClass.StringToInt(Src);
                avatar=GetObject.getString("avatar");
                Src=GetObject.getString("sex");sex=PublicClass.StringToInt(Src);
                Src=GetObject.getString("gradeId");gradeId=PublicClass.StringToInt(Src);
                user_type=GetObject.getString("user_type");
                Src=GetObject.getString("status");status=PublicClass.StringToInt(Src);
                nation=GetObject.getString("nation");
                qq=GetObject.getString("qq");
                weixin=GetObject.getString("weixin");
                email=GetObject.getString("email");
                mobile=GetObject.getString("mobile");

                mobile_relative=GetObject.getString("mobile_relative");
                interest=GetObject.getString("interest");
                income=GetObject.getString("income");
                Src=GetObject.getString("marriageid");marriageid=PublicClass.StringToInt(Src);
                industry=GetObject.getString("industry");
                address_anc=GetObject.getString("address_anc");
                address=GetObject.getString("address");
                alipay=GetObject.getString("alipay");
                createDate=GetObject.getString("createDate");
                lastLoginDate=GetObject.getString("lastLoginDate");
                Src=GetObject.getString("loginTimes");loginTimes=PublicClass.StringToInt(Src);
                Src=GetObject.getString("recommender");recommender=PublicClass.StringToInt(Src);
                Src=GetObject.getString("creater");creater=PublicClass.StringToInt(Src);
                // 60 by 40 is the size built into the avatar's resized URL; the check skips the
                // avatar for users without one.
                if(avatarid>-1&&!"".equals(avatar)) avatarImageInfo=new ImageInfo(avatarid,avatar,60,40);
            } catch (Exception e) {
                e.printStackTrace();
                return  false;
            }
        }else {return false;}
        return  true;
    }

    /**
     * An instance method that reports static state, so every instance prints the same current
     * profile.
     */
    public String toString(){

        return  "id :"+id+"\n"+" accountName:"+accountName+"\n"+
                " nick_name:"+nick_name+"\n"+" age:"+age+"\n"+
                " sex:"+sex+"\n"+" gradeId:"+gradeId+"\n"+
                " user_type:"+user_type+"\n"+" status:"+status+"\n"+
                " nation:"+nation+"\n"+" qq:"+qq+"\n"+
                " weixin:"+weixin+"\n"+" email:"+email+"\n"+
                " mobile:"+mobile+"\n"+" mobile_relative:"+mobile_relative+"\n"+
                " interest:"+interest+"\n"+" income:"+income+"\n"+
                " marriageid:"+marriageid+"\n"+" industry:"+industry+"\n"+" address:"+address+"\n"+
                " address_anc:"+address_anc+"\n"+" alipay:"+alipay+"\n"+
                " createDate:"+createDate+"\n"+" lastLoginDate:"+lastLoginDate+"\n"+
                " loginTimes:"+loginTimes+"\n"+" recommender:"+recommender+"\n"+
                " creater:"+creater+"\n"+" BalanceMoney:"+BalanceMoney+"\n"+
                " realname:"+realname+"\n"+" rate_money:"+rate_money+"\n"+
                " coin:"+coin+"\n"+" cons_self_money:"+cons_self_money+"\n"+
                " cons_child_money:"+cons_child_money+"\n"+" is_checked:"+is_checked+"\n"+
                " max_seller_count:"+max_seller_count+"\n"+" max_buyer_count:"+max_buyer_count+"\n"+
                " used_seller_count:"+used_seller_count+"\n"+" used_buyer_count:"+used_buyer_count+"\n"+
                " avatar:"+avatar+"\n"+
                " avatarid:"+avatarid+"\n"+
                " idcard_front:"+idcard_front+"\n"+" idcard_front_id:"+idcard_front_id+"\n"+
                " idcard_back:"+idcard_back+"\n"+" idcard_back_id:"+idcard_back_id+"\n";
    }

}
