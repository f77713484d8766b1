/*
 * ImageView that remembers the GoodsSimpleInfo it was last given and shows that item's image via
 * Glide, with the launcher icon on error; GetInfo returns null until SetGoodsInfo has been called.
 */
package com.calrario.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calrario.R;
import com.calrario.entity.GoodsSimpleInfo;
import com.bumptech.glide.Glide;

/**
 * 商品图片控件：记住所显示的商品，并加载其缩略图
 */
public class MyImageView extends ImageView {

    private GoodsSimpleInfo mInfo = null;

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 设置商品并加载图片
    public void SetGoodsInfo(GoodsSimpleInfo info) {
        mInfo = info;
        Glide.with(getContext())
                .load(info.GetImageUrl())
                .error(R.mipmap.ic_launcher)
                .into(this);
    }

    public GoodsSimpleInfo GetInfo() {
        return mInfo;
    }
}
