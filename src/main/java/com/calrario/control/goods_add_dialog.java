/*
 * Builds and at once shows a dialog for entering a new goods item: it inflates the layout, wires
 * five text fields, loads an optional thumbnail and routes the two buttons to an externally set
 * callback. Each text field gets a watcher that switches its background color once its text grows
 * past a per-field length. On confirm, the five fields are read into HttpParams under fixed keys
 * and handed to the callback together with the dialog. The dialog is already shown by the time the
 * constructor returns, but a listener set afterwards still gets clicks, because the buttons look
 * it up only when pressed.
 */
package com.calrario.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrario.R;
import com.bumptech.glide.Glide;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.ArrayList;

public class goods_add_dialog extends AlertDialog.Builder {
    public goods_add_dialog(Activity mContext, File thumbFile) {
        super(mContext);
        //初始化
        ViewInit(mContext, thumbFile);
    }

    public goods_add_dialog(Activity mContext, File thumbFile, ArrayList<File> ImageList) {
        super(mContext);
        //初始化
        ViewInit(mContext, thumbFile);
    }

    /**
     * 视图层面的初始化
     *
     * @param mContext 主Activity
     * @param thumb    商品入店时的缩略图
     */
    private void ViewInit(Activity mContext, File thumb) {
        // context and App both hold the same Activity; context drives inflation and App scopes the
        // Glide request.
        context = mContext;
        App = mContext;
        thumbFile = thumb;
        //加载xml文件，初始化入力Text、一个图片及两个按钮
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_goods_add, null);
        setView(view);
        thumb_Image = (ImageView) view.findViewById(R.id.goodsImage);
        title_dialog = (EditText) view.findViewById(R.id.title_dialog);
        // The second argument is the length the text must exceed before the field is highlighted:
        // 12 for title, 2 for price, 16 for weight, 18 for customer service and 20 for detail.
        title_dialog.addTextChangedListener(isTextWatcher(title_dialog, 12));
        price_dialog = (EditText) view.findViewById(R.id.price_dialog);
        price_dialog.addTextChangedListener(isTextWatcher(price_dialog, 2));
        weight_dialog = (EditText) view.findViewById(R.id.weight_dialog);
        weight_dialog.addTextChangedListener(isTextWatcher(weight_dialog, 16));
        customservice_dialog = (EditText) view.findViewById(R.id.customservice_dialog);
        customservice_dialog.addTextChangedListener(isTextWatcher(customservice_dialog, 18));
        detail_dialog = (EditText) view.findViewById(R.id.detail_dialog);
        detail_dialog.addTextChangedListener(isTextWatcher(detail_dialog, 20));
        OK_Button = (Button) view.findViewById(R.id.OK_Button);
        goodsImagegroup = (LinearLayout) view.findViewById(R.id.goodsImagegroup);
        NO_Button = (Button) view.findViewById(R.id.No_Button);
        //监听器
        OK_Button.setOnClickListener(new clickListener());
        NO_Button.setOnClickListener(new clickListener());
        OK_Button.setTextColor(Color.BLUE);
        NO_Button.setTextColor(Color.BLACK);
        //立即加载缩略图
        if (thumbFile != null) {
            Glide
                    .with(App)
                    .load(thumbFile)
                    .error(R.mipmap.ic_launcher)
                    .into(thumb_Image);
        }
        // show() creates the AlertDialog from this builder and displays it during construction;
        // the returned dialog is kept so the callbacks receive it, and the window animation is
        // applied to the live window afterwards.
        Dialog = show();
        Dialog.getWindow().setWindowAnimations(R.style.mystyle);
    }

    /**
     * Edittext控件文字变化监听
     *
     * @param ET EditText控件
     * @return TextWatcher监听对象
     */
    private TextWatcher isTextWatcher(final EditText ET, final int least) {
        return new TextWatcher() {
            // Holds the text from the latest onTextChanged, which Android calls before
            // afterTextChanged for the same edit, so temp is set by the time it is read.
            private CharSequence temp;
            private EditText mEditText = ET;
            private int Least = least;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With least 2 for price, typing "12" keeps the plain background, a third
                // character switches to the highlight, and deleting back to two characters
                // restores the plain one.
                if (temp.length() > Least) {
                    mEditText.setBackgroundColor(Color.parseColor("#9902ff35"));
                } else {
                    mEditText.setBackgroundColor(Color.parseColor("#ffffffff"));
                }
            }
        };
    }

    private boolean title_complete = false;
    private boolean price_complete = false;
    private boolean weight_complete = false;
    private boolean customservice_complete = false;
    private boolean detail_complete = false;

    /**
     * 输入框完成标记的汇总
     *
     * @return 任一标记为true时返回true，否则返回false
     */
    private boolean isAllTextIn() {
        return title_complete | price_complete | weight_complete | customservice_complete | detail_complete;
    }

    /**
     * 取出所有信息
     *
     * @return HttpParams http请求所需参数集合
     */
    public final HttpParams EncapsulationRetrievalRule() {
        // A new HttpParams is built on each call from the raw field text, with no trimming, so
        // empty fields are sent as empty strings.
        HttpParams goodsParams = new HttpParams();//临时变量
        goodsParams.put("title", title_dialog.getText().toString());
        goodsParams.put("price", price_dialog.getText().toString());
        goodsParams.put("weight", weight_dialog.getText().toString());
        goodsParams.put("customservice", customservice_dialog.getText().toString());
        goodsParams.put("detail", detail_dialog.getText().toString());
        return goodsParams;
    }

    //AlertDialog需要用到的成员变量的定义
    private AlertDialog Dialog = null;
    //上下文
    private Context context;
    //所属的Activity
    private Activity App;
    //这里是缩略图
    private File thumbFile = null;
    //缩略图控件、各输入框控件和两个按钮
    private ImageView thumb_Image;
    private EditText title_dialog;
    private EditText price_dialog;
    private EditText weight_dialog;
    private EditText customservice_dialog;
    private EditText detail_dialog;
    private Button OK_Button;
    private LinearLayout goodsImagegroup;
    private Button NO_Button;

    /**
     * 内部Click监听器
     */
    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only the two button ids from the inflated layout are acted on; any other id does
            // nothing.
            int id = v.getId();
            if (id == R.id.OK_Button) {
                // Without a listener the buttons do nothing at all, not even dismiss the dialog;
                // closing it is left to the callback.
                if (clickListenerInterface != null) {
                    // Fields are read at click time, so the params hold what is typed when OK is
                    // pressed.
                    clickListenerInterface.doConfirm(Dialog, EncapsulationRetrievalRule());
                }
            } else if (id == R.id.No_Button) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.doCancel(Dialog);
                }
            }
        }
    }

    //外部用Click监听器
    private ClickListenerInterface clickListenerInterface = null;

    /**
     * 允许外部定义按钮点击监听器
     *
     * @param clickListenerInterface ClickListenerInterface监听器对象
     */
    public void setClicklistener(goods_add_dialog.ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * 回调函数接口
     */
    public interface ClickListenerInterface {
        /**
         * Receives the shown dialog and the five field values keyed title, price, weight,
         * customservice and detail.
         */
        void doConfirm(AlertDialog Dialog, HttpParams params);

        void doCancel(AlertDialog Dialog);
    }
}
