/*
 * Holds one goods record for list-style display, filled by field assignment or from a JSONObject,
 * and builds image-view URLs from its thumbid.
 */
package com.calrario.entity;

import com.calrario.frame.PublicClass;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Goods的简单信息，使用在表现形式需求颇多的操作中
 */
public final class GoodsSimpleInfo implements Serializable {
    /**
     * Stays -1 when the record was not built from JSON or its "id" key could not be read.
     */
    public int id = -1;
    public String title="";                            //标题
    public String weight="";                           //尺寸重量
    public String detail="";                           //描述说明
    public Double price=0.0;                           //金额
    public String customservice="";                    //售后说明
    public String taobaolink="";
    public String thumb="";
    public int thumbid=0;
    public int views=0;
    public String video="";

    public String toString()
    {
        return "id:"+id+" title:"+title+" price:"+price.toString()+" weight:"+weight+
                "\n";
    }
    public GoodsSimpleInfo(){}
    /**
     * Reads keys in declaration order; price, thumbid and views are read as text and converted
     * through PublicClass. A missing key throws inside the try, so earlier fields keep parsed
     * values and later ones keep defaults: if "thumb" is absent, id through taobaolink are filled
     * while thumb stays "" and thumbid 0.
     */
    public GoodsSimpleInfo(JSONObject GoodsNobj)
    {
        try {
            String SRC="";
            id=GoodsNobj.getInt("id");
            title=GoodsNobj.getString("title");
            weight=GoodsNobj.getString("weight");
            detail=GoodsNobj.getString("detail");
            SRC=GoodsNobj.getString("price");
            price=PublicClass.StringToDouble(SRC);
            customservice=GoodsNobj.getString("customservice");
            taobaolink=GoodsNobj.getString("taobaolink");
            thumb=GoodsNobj.getString("thumb");
            SRC=GoodsNobj.getString("thumbid");
            thumbid=PublicClass.StringToInt(SRC);
            SRC=GoodsNobj.getString("views");
            views=PublicClass.StringToInt(SRC);
            video=GoodsNobj.getString("video");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final String ImgID="http://shop.example/api/imageview.aspx?imgid=";
    /**
     * Appends thumbid and the size as query parameters, e.g. thumbid 12 at 200x150 gives the base
     * followed by "12&w=200&h=150".
     */
    public String GetImageUrl(int Width,int Height)
    {
        return  ImgID+thumbid+"&w="+Width+"&h="+Height;
    }

    public String GetImageUrl()
    {
        return  ImgID+thumbid;
    }

}
