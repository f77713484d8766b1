/*
 * Constant names of the user, goods, attachment and goods-image data tables.
 */
package com.calrario.entity;

/**
 * 数据表名
 */
public class TableName {

    public static final String 用户= "user";
    public static final String 产品= "goods";
    public static final String 附件= "attachment" ;
    public static final String 产品图片="goodsImage";

}
