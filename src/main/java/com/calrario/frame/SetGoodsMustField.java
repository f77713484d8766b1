/*
 * Drives a step-by-step goods entry form, asking each row of a fixed attribute table in turn
 * through either a numeric input dialog or a single-choice list. The answers are folded into HTTP
 * parameters plus a composed title and detail text. The static ID is the cursor into the table:
 * each answered dialog advances it and opens the next one, so the chain runs through dialog
 * callbacks. Once the last row is answered, the parameters are stored and passed to the
 * GoodsPacking callback. NewTempGoodsInfo then submits everything along with the chosen image.
 */
package com.calrario.frame;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.calrario.R;
import com.calrario.auxiliary.ApiPage;
import com.calrario.auxiliary.SendImagePath;
import com.calrario.entity.GoodsParams;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class SetGoodsMustField {
    private Activity activity;
    private GoodsPacking goodsPacking;

    /**
     * Static, so every instance shares this table cursor; the constructor and init both reset it
     * to 0.
     */
    private static int ID = 0;
    /**
     * Stays null until the whole table has been answered, and RunGuide checks it to decide whether
     * to start the dialogs.
     */
    private HttpParams HttpData = null;
    private File ImageFile = null;

    public String Title = "";
    public String Detail = "";

    public File getImageFile() {
        return ImageFile;
    }

    /**
     * Sends the composed title and detail, the collected attribute parameters and the user id,
     * together with the image file, to Goods_Add. It does nothing unless all four fields have been
     * set.
     */
    public void NewTempGoodsInfo(ApiPage Act, Activity activity, int UserID) {
        if (Title != "" && Detail != "" && HttpData != null && ImageFile != null) {
            final HttpParams NewParams = new HttpParams();
            NewParams.put("title", Title);
            NewParams.put("detail", Detail);
            NewParams.put(HttpData);
            NewParams.put("userid", UserID + "");

            API_IO.Goods_Add(Act, activity, NewParams, ImageFile);

        }
    }

    /**
     * Clears the cursor and all collected state, so the next RunGuide starts from the first table
     * row.
     */
    public void init() {
        ID = 0;

        Title = "";
        Detail = "";
        HttpData = null;
        ImageFile = null;
    }

    /**
     * Stores the picked file and then calls RunGuide, so the attribute dialogs open right after a
     * thumbnail is chosen unless they are already complete.
     */
    public SendImagePath SetThumbImage() {
        return new SendImagePath() {
            @Override
            public void ToPath(String Path) {
                ImageFile = new File(Path);
                RunGuide();
            }
        };
    }


    public SetGoodsMustField(Activity app, GoodsPacking out) {
        activity = app;
        goodsPacking = out;
        ID = 0;
    }

    /**
     * Returns true if the parameters were already collected. Otherwise it starts the dialog chain
     * at the current ID with a fresh parameter set and returns false at once, before anything is
     * answered.
     */
    public boolean RunGuide() {
        if (HttpData == null) {
            HttpParams HP = new HttpParams();
            RunSetGoodsField(activity, HP, goodsPacking);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Each row holds the request key, prompt label, input kind and combine code. "int" rows use
     * the numeric dialog, "xx" rows a list from GoodsParams.KeywordToOption, and the code tells
     * DZDEJCL how to store the answer. Row order matters because some texts are built across
     * consecutive rows.
     */
    private static final String[][] 属性选项 = {
            {"price", "出售价格", "int", "Y"},
            {"stock", "库存量", "int", "Y"},
            {"weight", " 尺寸", "int", "c"},
            {"weight", " 重量", "int", "C"},
            {"title1", "标题头", "xx", "bT"},
            {"title2", "寓意", "xx", "bZ"},
            {"title", "标题尾", "xx", "bW"},
            {"detailA", " 玉料", "xx", "L"},
            {"detailB", " 雕工", "xx", "G"},
            {"detailC", " 形状", "xx", "X"},
            {"detail", " 颜色", "xx", "S"},
            {"customservice", "售后信息", "xx", "Y"},
            {"placeid", "料子产地ID", "xx", "n"},
            {"priceid", "价格分类ID", "xx", "n"},
            {"typeid", "类型分类ID", "xx", "n"},
            {"gradeid", "等级分类ID", "xx", "n"},
            {"modelid", "款型分类ID", "xx", "n"}
    };
    /**
     * Holds a partly built text between consecutive dialogs and is emptied after each composed
     * value is written.
     */
    private String TempSrc = "";

    /**
     * "bT" starts, "bZ" extends and "bW" finishes Title. "L", "G", "X" and "S" build Detail as
     * labelled lines. "c" then "C" join size and weight into one value under the key, so size 12
     * then weight 30 gives "尺寸：12 mm，重量：30 g" under "weight". "n" and "Y" store the answer
     * directly.
     */
    private void DZDEJCL(String GJZ, String Keyword, String result, HttpParams HP) {
        switch (GJZ) {
            case "L":
                TempSrc = "玉料：" + result + "，\n";
                break;
            case "G":
                TempSrc += "雕工：" + result + "，\n";
                break;
            case "X":
                TempSrc += "形状：" + result + "，\n";
                break;
            case "S":
                TempSrc += "颜色：" + result + "。";
                Detail = TempSrc;
                TempSrc = "";
                break;
            case "c":
                TempSrc = "尺寸：" + result + " mm，";
                break;
            case "C":
                TempSrc += "重量：" + result + " g";
                HP.put(Keyword, TempSrc);
                TempSrc = "";
                break;
            case "n":
            case "Y":
                HP.put(Keyword, result);
                break;
            case "bW":
                TempSrc += result;
                Title = TempSrc;
                TempSrc = "";
                break;
            case "bZ":
                TempSrc += result;
                break;
            case "bT":
                TempSrc = result;
                break;
            default:

                break;
        }
    }

    private void InNUMBERDialog(final Activity context, String BTTXT, final InSrc OutSrc) {
        final EditText Intxt = new EditText(context);
        Intxt.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The buttons get null listeners here and their real handlers after show, because handlers
        // set through getButton leave the dialog open when the input is empty.
        final AlertDialog Dialog = new AlertDialog.Builder(context).setCancelable(false).
                setTitle("请输入:" + BTTXT).setIcon(android.R.drawable.ic_dialog_info).
                setView(Intxt).setPositiveButton("确定", null).setNegativeButton("取消", null).show();

        View.OnClickListener ClickOK = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String NewValue = Intxt.getText().toString().trim();
                if (!NewValue.isEmpty()) {
                    OutSrc.ToText(true, NewValue);
                    Dialog.dismiss();
                } else
                    Toast.makeText(context, "此项参数不能为空。。。", Toast.LENGTH_SHORT).show();
            }
        };

        View.OnClickListener ClickClr = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reporting false makes the caller clear the parameters; ID is left unchanged.
                OutSrc.ToText(false, "");
                Toast.makeText(context, "您已暂时放弃递交产品表单。。。", Toast.LENGTH_SHORT).show();
                Dialog.dismiss();
            }
        };

        Dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(ClickOK);
        Dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(ClickClr);
        Dialog.getWindow().setWindowAnimations(R.style.mystyle);

        Intxt.setFocusable(true);//设置输入框可聚集
        Intxt.setFocusableInTouchMode(true);//设置触摸聚焦
        Intxt.requestFocus();//请求焦点

        // Asks for the keyboard about a second later, once the dialog is on screen; the timer
        // cancels itself after its single run.
        Timer OP = new Timer();
        OP.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) Intxt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(Intxt, 0);
                OP.cancel();
            }
        }, 998);
    }

    private interface InSrc {
        void ToText(boolean ok, String value);
    }

    public interface GoodsPacking {
        void OutParams(String title, String detail, HttpParams params);
    }

    private void RunSetGoodsField(final Activity app, final HttpParams HP,
                                  final GoodsPacking out) {
        final String Keyword = 属性选项[ID][0].toString();
        final String Message = 属性选项[ID][1].toString();
        String ParByte = 属性选项[ID][2].toString();
        final String ComByte = 属性选项[ID][3].toString();
        if (ParByte == "xx") {
            final String[] Option = GoodsParams.KeywordToOption(Keyword);
            AlertDialog.Builder builder = new AlertDialog.Builder(app);
            builder.setTitle("请选择属于：" + Message);
            builder.setSingleChoiceItems(Option, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    String str = "";
                    // For "n" rows the value is the choice's 1-based position, so picking the
                    // third option sends "3"; other rows send the option text.
                    if (ComByte == "n") str = (which + 1) + "";
                    else str = Option[which];
                    DZDEJCL(ComByte, Keyword, str, HP);
                    ID++;

                    // Keeping the parameters in HttpData makes later RunGuide calls return true,
                    // and the result goes to the GoodsPacking callback.
                    if (ID >= 属性选项.length) {
                        HttpData = HP;
                        out.OutParams(Title, Detail, HP);

                    } else {
                        RunSetGoodsField(app, HP, out);
                    }
                }
            });

            builder.create().show();
        } else if (ParByte == "int") {
            InNUMBERDialog(app, Message, new InSrc() {
                @Override
                public void ToText(boolean Jg, String result) {
                    if (Jg) {
                        DZDEJCL(ComByte, Keyword, result, HP);
                        ID++;
                        // Goes to the next row with no end check; the table's last row is a choice
                        // row.
                        RunSetGoodsField(app, HP, out);
                    } else HP.clear();
                }
            });
        }
    }

}
