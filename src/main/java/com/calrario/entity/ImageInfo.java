/*
 * Describes one remote image and derives two URLs for it: a resized view addressed by ImageID on
 * the image-view endpoint, and an original addressed by the relative url under the site host.
 * Instances come from the empty constructor, from an id and path, or from JSON through
 * NewImageInfo. SrcToImageInfo uses NewImageInfo to refill an existing instance from an API
 * response string and then runs a follow-up callback.
 */
package com.calrario.entity;

import com.calrario.auxiliary.ApiOutUi;
import com.calrario.auxiliary.ApiTransfer;
import com.calrario.frame.PublicClass;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 图片信息类 保存图片在远程端的存储路径，以及本地使用路径
 */
public class ImageInfo implements Serializable {
    private static final String ImgIP="http://shop.example";
    private static final String ImgID="http://shop.example/api/imageview.aspx?imgid=";
    public int ImageID;                         /*API端图片的ID*/
    public String ImageIDurl;                   /*API端图片的Url 压缩 */
    public String ImageYsUrl;                   /*远端图片原始图的URL*/

    public int id;
    public String url;   //路径
    public String name;           //名称
    public String createTime;     //创建时间
    public String title;          //标题
    public String description;    //文件信息描述

    /**
     * 返回主Url
     *
     * @return
     */
    public String GetImageUrl() {
        return ImgIP + url;
    }

    /**
     * 返回压缩后 FID 得到的图
     * @param  Width  宽  Height 长
     * @return
     */
    public String GetImageUrl(int Width,int Height) {
        // Computed on each call from the current ImageID, unlike the stored ImageIDurl, e.g. 7 at
        // 120x120 ends in "7&w=120&h=120".
        return  ImgID+ ImageID+"&w="+Width+"&h="+Height; 
    }

    /**
     * 初始化
     */
    public ImageInfo()
    {
    }


    /**
     * 初始化信息
     * @param id
     * @param StrUrl
     * @param  Width  宽  Height 长
     */
    public ImageInfo(int id,String StrUrl,int Width,int Height)
    {
        // Fills only ImageID, ImageIDurl and ImageYsUrl; id, url and the text fields keep their
        // defaults.
        ImageID=id;
        ImageIDurl=ImgID+ ImageID+"&w="+Width+"&h="+Height;
        ImageYsUrl=ImgIP+StrUrl;
    }


    /**
     * 初始化
     * @param ImageObj JSON对象
     * @param  Width  宽  Height 长
     */
    public ImageInfo(JSONObject ImageObj,int Width,int Height)
    {
        // The boolean result is ignored, so a failed parse leaves a partly filled instance.
        NewImageInfo(ImageObj,Width,Height);
    }

    /**
     * Returns false if any key is missing or cannot be read; fields assigned before that key keep
     * their new values. ImageIDurl is built with the given size once, so it does not follow later
     * changes to ImageID.
     */
    public boolean NewImageInfo(JSONObject ImageObj,int Width,int Height)
    {

        try {
            String Src = "";
            Src=ImageObj.getString("userid");
            ImageID= PublicClass.StringToInt(Src);
            ImageIDurl=ImgID+ ImageID+"&w="+Width+"&h="+Height;

            url=ImageObj.getString("url");
            ImageYsUrl=ImgIP+url;

            Src=ImageObj.getString("id");
            id=  PublicClass.StringToInt(Src);
            name=ImageObj.getString("name");
            createTime=ImageObj.getString("createTime");
            title=ImageObj.getString("title");
            description=ImageObj.getString("description");
        } catch (Exception e) {
            e.printStackTrace();
            return  false;
        }
        return  true;
    }
    public ApiTransfer SrcToImageInfo(final ApiOutUi RunNext) {
        return new ApiTransfer() {
            @Override
            public boolean OutJSONOSrc(String JSONSrc) throws Exception {
                super.OutJSONOSrc(JSONSrc);
                // The literal text "null" means no image and is handled before parsing; other
                // malformed text makes the JSONObject constructor throw out of this method.
                if("null".equals(JSONSrc)){return  false;}
                    JSONObject obj = new JSONObject(JSONSrc);
                    if (obj != null) {
                        // Refills this same instance with a fixed 120x120 resized URL; RunNext
                        // runs only after a successful parse.
                        if (NewImageInfo(obj,120,120)) {
                            if (RunNext != null) {
                                RunNext.RunNext();
                            }
                            return  true;
                        }

                    }
                return  false;
            }
        };
    }

    public String toString()
    {

        return "ImageID: "+ImageID+"  url:"+url+"\r\n";
    }
}
