/*
 * Attaches tap handlers to goods-form TextViews that fill the field with ready-made text. The
 * title, description and after-sales Set_ methods go through the dialog overload of SetDialog,
 * which shows a single-choice list, and Set_weight goes through the template overload. Either
 * handler removes itself from the view once it has filled it, so a field fills at most once until
 * its Set_ method is called again.
 */
package com.calrario.entity;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

/**
 * 商品信息中的可选填写项
 */
public class GoodsPropertyOptions {

    static  private final String[] GoodsTitleClass ={"圆条手镯","挂件观音","喜出望外",
                                             "年年有余","万事如意","福如东海",
                                             "步步高升","花开富贵","掌上明珠"};
    static private final String[] GoodsDetailClass={"完美无瑕，","有一点小裂口，但影响佩戴","真皮真色",
                                               "非常好啊，就是价格高了点。。。","绝版植物","物美价廉",
                                               "厂家销售"};
    static  private final String[] GoodsCustomserviceClass ={"终身退货，卖家包邮，","三天内可退货，往返运费买家出",
                                                      "一周内可退货，买家付返回运费","不包退，不包邮，送绳子和配珠，包装盒"};
    /**
     * Size and weight template in which each [] pair is a blank for the user to type length, width
     * and height in mm and weight in g.
     */
    static private final String 尺寸重量模板="长[]宽[]高[]mm，重[]g";

    /**
     * Returns a listener that, on tap, opens an AlertDialog titled BT on app listing Option;
     * picking entry `which` copies Option[which] into textView.
     */
    private static View.OnClickListener SetDialog( final String BT, final String[] Option, final TextView textView, final Activity app){

         return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder=new AlertDialog.Builder(app);
                builder.setTitle(BT);
                DialogInterface.OnClickListener listener=new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        textView.setText(Option[which]);
                        // Detaching after a choice stops later taps from reopening the list;
                        // backing out of the dialog without choosing leaves the listener in place.
                        textView.setOnClickListener(null);
                        dialog.dismiss();
                    }
                };
                // Checked item 1 pre-marks the second entry; each array passed here has at least
                // four entries, so index 1 exists.
                builder.setSingleChoiceItems(Option,1,listener).show();
            }
        };
    }

    /**
     * Returns a listener that writes Modem only when the trimmed text is empty, e.g. "  " is
     * replaced but typed text is kept; the listener is removed after the first tap either way.
     */
    private static View.OnClickListener SetDialog(final TextView textView,final String Modem, Activity app){

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String txt = textView.getText().toString().trim();
                if (txt.isEmpty()) {
                    textView.setText(Modem);
                }
                textView.setOnClickListener(null);
            }
        };
    }

    /**
     *  商品标题选择
     * @param app   外部Activity
     */
    public static  void Set_title(TextView textView,Activity app){


        textView.setOnClickListener(SetDialog("请选择类似标题",GoodsTitleClass,textView,app));
    }

    /**
     *  商品描述选择
     * @param app   外部Activity
     */
    public static  void Set_detail(TextView textView,Activity app){


        textView.setOnClickListener(SetDialog("请选择类似描述",GoodsDetailClass,textView,app));
    }

    /**
     *  商品售后选择
     * @param app   外部Activity
     */
    public static  void Set_customservice(TextView textView, Activity app){


        textView.setOnClickListener(SetDialog("请选择类似售后",GoodsCustomserviceClass,textView,app));
    }

    /**
     *  商品尺寸及重量选择
     * @param app   外部Activity
     */
    public static  void Set_weight(TextView textView,Activity app){


        textView.setOnClickListener(SetDialog(textView,尺寸重量模板,app));
    }
}
