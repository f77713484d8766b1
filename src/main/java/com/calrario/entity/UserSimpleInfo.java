/*
 * Holds a compact user summary, filled either field by field or from a JSON object whose sex,
 * gradeid and status arrive as strings and are converted with PublicClass.StringToInt.
 */
package com.calrario.entity;

import com.calrario.frame.PublicClass;

import java.io.Serializable;

import org.json.JSONObject;

public class UserSimpleInfo implements Serializable{
    /**
     * Defaults of -1 and empty text remain for any field the JSON constructor does not reach.
     */
    public int id = -1;
    public String accountName = "";
    public String nickname = "";
    public String avatarid = "";
    public int sex = -1;
    public int gradeid = -1;
    public String usertype = "";
    public int status = -1;
    public String mobile = "";

    public UserSimpleInfo(){

    }
    public UserSimpleInfo(JSONObject UserNobj) {
        // Keys are read in declaration order, and any exception is printed and swallowed. A
        // missing "avatarid" key therefore leaves id, accountName and nickname filled and the
        // remaining fields at their defaults.
        try {
            String Src="";
            id = UserNobj.getInt("id");
            accountName = UserNobj.getString("accountName");
            nickname = UserNobj.getString("nickname");
            avatarid = UserNobj.getString("avatarid");
            Src = UserNobj.getString("sex");
            sex = PublicClass.StringToInt(Src);
            Src = UserNobj.getString("gradeid");
            gradeid = PublicClass.StringToInt(Src);
            usertype = UserNobj.getString("usertype");
            Src = UserNobj.getString("status");
            status = PublicClass.StringToInt(Src);
            mobile = UserNobj.getString("mobile");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
