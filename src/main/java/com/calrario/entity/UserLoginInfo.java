/*
 * Holds one session's login result. SetUserLoginInfo fills it from the login reply; after that,
 * IdAndToken supplies the user id and token as request parameters and getMyLoginedInfo describes
 * the state.
 */
package com.calrario.entity;

import com.lzy.okgo.model.HttpParams;

import java.io.Serializable;

import org.json.JSONObject;

public final  class  UserLoginInfo implements Serializable{
    protected static final String ImgIP="http://shop.example";
    protected static final String ImgID="http://shop.example/api/imageview.aspx?imgid=";


    public  boolean IsLogined=false;
    public  int UserId;
    public  String UserToken;
    public  String avatar;
    public  String nickname;
    public  int usertype;
    public  String gradeid;
    public String Avatar_Url(){
        return "http://shop.example"+avatar;
    } //获得头像URL地址
    public String getMyLoginedInfo()
    {
        // The logged-in text puts the raw token after the nickname.
        if(!IsLogined) {
            return "尚未登陆。。。";
        }else {
            return nickname+"\n  登陆成功。。。\n"+
                    UserToken;
        }
    }
    /**
     * 设置用户登录信息
     * @param Obj 通过，可以收集到此信息Json格式（登陆）
     * {
     * 	"code": 200,
     * 	"token": "<token>",
     * 	"id": 1,
     * 	"avatar": "/appfiles/thumb/other/sample.jpg",
     * 	"nickname": "示例用户",
     * 	"usertype": 0,
     * 	"gradeid": "0"
     * 	}
     * @return
     */
    public boolean SetUserLoginInfo(JSONObject Obj)
    {
        // A missing key returns false, but keys read before it are already stored and IsLogined
        // keeps its earlier value. A failed refresh after a good login therefore stays marked as
        // logged in, with mixed fields.
        try {
            UserId=Obj.getInt("id");
            UserToken=Obj.getString("token");
            avatar=Obj.getString("avatar");
            gradeid=Obj.getString("gradeid");
            usertype=Obj.getInt("usertype");
            nickname=Obj.getString("nickname");
           IsLogined =true;
        } catch (Exception e) {
            e.printStackTrace();
            return  false;
        }
        return  true;
    }

    /**
     *
     * @return 返回用户id与token的普遍访问格式
     */
    public final HttpParams IdAndToken(){
        // Returns null while not logged in; otherwise it holds login_userid as text and
        // login_token, e.g. id 1 gives login_userid=1.
        if(!IsLogined) {return null;}
        HttpParams HP=new HttpParams();
        HP.put("login_userid",UserId+"");
        HP.put("login_token",UserToken);
        return  HP;
    }
    public  void SetUserPassword(String NewPassword)
    {
    }
}
