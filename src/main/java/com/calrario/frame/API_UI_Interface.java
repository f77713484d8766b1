/*
 * Builds and wires the app's dialogs: inline text and single-choice editors for goods fields, the
 * add-goods flow, login and registration forms, a parameter editor, a goods search filter, and
 * image viewers and strips. Most methods inflate or build an AlertDialog, find its views, attach
 * listeners, and hand the collected values to API_IO or a caller-supplied callback, which decide
 * what happens next. The constructor stores a page and activity in static fields, so later static
 * calls such as ShowDialogImage(String) use whichever instance was built last. The goods dialogs
 * set API_IO.CallPerson just before calling API_IO, so results go to that callback.
 */
package com.calrario.frame;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.GalleryFinal;

import com.calrario.R;
import com.calrario.auxiliary.ApiInParameter;
import com.calrario.auxiliary.ApiOutUi;
import com.calrario.auxiliary.ApiPage;
import com.calrario.auxiliary.ApiTransfer;
import com.calrario.auxiliary.ExecutionNotice;
import com.calrario.auxiliary.GoodsAttribute;
import com.calrario.auxiliary.OperationResult;
import com.calrario.control.ComboBox;
import com.calrario.control.goods_add_dialog;
import com.calrario.entity.GoodsParams;
import com.calrario.entity.ImageInfo;
import com.calrario.entity.SearchCriteria;
import com.calrario.entity.UserParams;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.lzy.okgo.model.HttpParams;
import com.szysky.customize.siv.SImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Mixes instance helpers, which read the shared ID field, with static helpers that need only the
 * arguments passed in or the static App.
 */
public class API_UI_Interface {
    /**
     * Static, so every instance and every static method shares these two; each construction
     * overwrites the values stored by the previous one.
     */
    private static ApiPage ToMsg = null;
    private static Activity App = null;
    /**
     * Selected option of the single-choice dialog built most recently, 1-based with 0 for none;
     * the builder, the item listener and the OK handler all share it.
     */
    private int ID;

    /**
     * Stores both arguments in the static fields rather than per instance.
     */
    public API_UI_Interface(ApiPage Msg, Activity app) {
        ToMsg = Msg;
        App = app;
    }

    /**
     * Returns true for any keyword and text, so the edit and radio OK handlers always write the
     * new value back to their TextView.
     */
    private boolean EditParams(String keyword, String txt) {

        return true;
    }

    /**
     * Builds, but does not show, an edit dialog whose EditText starts with the TextView's current
     * text; OK copies the edited text back only when EditParams accepts it, and Cancel does
     * nothing.
     */
    private AlertDialog.Builder EstablishEditDialog(String Title, String Message, final String Keyword, final TextView textView, final Activity app) {
        final EditText editText = new EditText(app);
        editText.setText(textView.getText().toString());
        AlertDialog.Builder builder = new AlertDialog.Builder(app, R.style.dialog).setTitle(Title).setMessage(Message)
                .setView(editText).setIcon(R.mipmap.ic_launcher);

        DialogInterface.OnClickListener ESC = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        };

        builder.setNegativeButton("取消", ESC);
        DialogInterface.OnClickListener OK = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String txt = editText.getText().toString();
                if (EditParams(Keyword, txt)) {
                    textView.setText(txt);
                }
            }
        };

        builder.setPositiveButton("确定", OK);
        return builder;
    }

    /**
     * Creates a fresh dialog builder on every click, so each dialog opens with the TextView's text
     * as it is at that moment.
     */
    private View.OnClickListener SetTextEditClick(final String Title, final String Message, final String Keyword, final TextView textView, final Activity APP) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EstablishEditDialog(Title, Message, Keyword, textView, APP).show();
            }
        };
    }

    /**
     * The prompt message comes from GoodsParams for the keyword; the title is chosen once, when
     * the listener is attached, from whether the TextView is empty then, and is not recomputed on
     * later clicks.
     */
    public void SetTextViewEditClick(final TextView textView, final String keyword, final Activity app) {
        String Message = GoodsParams.GoodsToPrompt(keyword);
        String BoxTitle = textView.getText().toString().isEmpty() ? "请输入。。。" : "请修改。。。";
        textView.setOnClickListener(SetTextEditClick(BoxTitle, Message, keyword, textView, app));
    }

    /**
     * Options come from GoodsParams for the keyword; the current TextView text selects the initial
     * item, and OK writes back the option text, not the index.
     */
    private AlertDialog.Builder EstablishRadioDialog(final String Keyword, final TextView textView, Activity app) {
        final String[] Option = GoodsParams.KeywordToOption(Keyword);
        // ID is 1-based; 0 means nothing selected
        ID = Arrays.asList(Option).indexOf(textView.getText().toString()) + 1;
        AlertDialog.Builder builder = new AlertDialog.Builder(app, R.style.dialog);
        builder.setTitle(GoodsParams.GoodsToPrompt(Keyword));
        // Passes the 0-based index; with options A, B, C and text "B", indexOf gives 1, ID becomes
        // 2 and item 1 is checked, while unmatched text gives ID 0 and a checked index of -1,
        // which AlertDialog treats as no selection.
        builder.setSingleChoiceItems(Option, ID - 1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stores the tapped position as 1-based so that 0 can still mean nothing picked.
                ID = which + 1;
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Accepts only 1 to Option.length, so pressing OK with nothing picked leaves the
                // TextView unchanged; EditParams receives the 1-based number as a string.
                if (ID > 0 && ID < Option.length + 1) {
                    if (EditParams(Keyword, ID + "")) {
                        textView.setText(Option[ID - 1]);
                    }
                }
            }
        });
        return builder;
    }

    /**
     * Builds a new builder on every click, so ID is re-read from the TextView each time the dialog
     * opens.
     */
    public void SetTextViewRadioClick(final TextView textView, final String keyword, final Activity app) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EstablishRadioDialog(keyword, textView, app).show();
            }
        });
    }


    /**
     * Returns a GoodsAttribute that uploads the goods parameters with one image file through
     * API_IO.Goods_Add.
     */
    private GoodsAttribute NewGoodsAttribute(final ApiPage ACT, final Activity APP, final File ImageFile) {
        return new GoodsAttribute() {
            @Override
            public void OutOption(HttpParams HP) {
                // CallPerson is a single static slot on API_IO, so it is assigned here, before
                // Goods_Add, to route this upload's result list to this page.
                API_IO.CallPerson = new ExecutionNotice() {
                    @Override
                    public void SendList(ArrayList<String> list) {
                        // Only lists with more than three entries are shown to the user; every
                        // list is logged.
                        if (list.size() > 3) {
                            ACT.ShowMes(list.toString());
                        }
                        Log.d("OutOption", list.toString());
                    }
                };
                API_IO.Goods_Add(ACT, APP, HP, ImageFile);
                Log.d("OutOption", HP.toString());
            }
        };
    }


    /**
     * Same as the single-file version, but also passes the extra image list to Goods_Add.
     */
    private GoodsAttribute NewGoodsAttribute(final ApiPage ACT, final Activity APP, final File ImageFile, final ArrayList<File> ImageList) {
        return new GoodsAttribute() {
            @Override
            public void OutOption(HttpParams HP) {
                API_IO.CallPerson = new ExecutionNotice() {
                    @Override
                    public void SendList(ArrayList<String> list) {
                        if (list.size() > 3) {
                            ACT.ShowMes(list.toString());
                        }
                        Log.d("OutOption", list.toString());
                    }
                };
                API_IO.Goods_Add(ACT, APP, HP, ImageFile, ImageList);
                Log.d("OutOption", HP.toString());
            }
        };
    }

    /**
     * Confirm hands the dialog's HttpParams to a new upload attribute and then closes the dialog;
     * cancel only closes it.
     */
    private goods_add_dialog.ClickListenerInterface AddGoodsEvent(final ApiPage Act, final Activity App, final File ImageFile) {
        return new goods_add_dialog.ClickListenerInterface() {
            @Override
            public void doConfirm(AlertDialog dialog, HttpParams hp) {

                // A new GoodsAttribute is built per confirm, so CallPerson is re-assigned on every
                // submission.
                NewGoodsAttribute(Act, App, ImageFile).OutOption(hp);
                dialog.dismiss();

            }

            @Override
            public void doCancel(AlertDialog dialog) {

                dialog.dismiss();
            }
        };
    }

    private goods_add_dialog.ClickListenerInterface AddGoodsEvent(final ApiPage Act, final Activity App, final File ImageFile, final ArrayList<File> ImageList) {
        return new goods_add_dialog.ClickListenerInterface() {
            @Override
            public void doConfirm(AlertDialog dialog, HttpParams hp) {

                // Same order as the single-file listener: start the upload with the image list,
                // then close the dialog.
                NewGoodsAttribute(Act, App, ImageFile, ImageList).OutOption(hp);
                dialog.dismiss();

            }

            @Override
            public void doCancel(AlertDialog dialog) {

                dialog.dismiss();
            }
        };
    }


    /**
     * Creates the add-goods dialog for a single image and attaches the upload listener; what the
     * dialog does on construction is handled inside goods_add_dialog.
     */
    public void AddNewGoodsInfo(final ApiPage act, final Activity app, final File file) {

        goods_add_dialog ADD = new goods_add_dialog(app, file);
        ADD.setClicklistener(AddGoodsEvent(act, app, file));


    }

    /**
     * Multi-image variant: the dialog and the upload listener both receive the same main file and
     * list.
     */
    public void AddNewGoodsInfo(final ApiPage act, final Activity app, final File Imagefile, final ArrayList<File> ImageList) {


        goods_add_dialog ADD = new goods_add_dialog(app, Imagefile, ImageList);
        ADD.setClicklistener(AddGoodsEvent(act, app, Imagefile, ImageList));


    }


    /**
     * Returns a GalleryFinal result callback from API_IO.GetSingleFunction that opens the
     * add-goods dialog for the chosen file.
     */
    public GalleryFinal.OnHanlderResultCallback GetImageFileToCreateNewGoods_UI(final ApiPage Act, final Activity App) {
        return API_IO.GetSingleFunction(new ApiInParameter() {
            @Override
            public void ImagesChoiceHandle(File result) {
                // Posts to the activity's UI thread so the dialog is always created there,
                // whatever thread delivers the choice.
                App.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AddNewGoodsInfo(Act, App, result);
                    }
                });
            }
        });
    }

    /**
     * Login result handler: on success it stores or clears the saved credentials to match the
     * checkboxes, then closes the login dialog; on failure it leaves the dialog open for another
     * try.
     */
    private static ApiOutUi CreateLoginOut(final AlertDialog Dialog, final SharedPreferences sp, final boolean Memory, final boolean Automatic, final String name, final String pswd) {
        return new ApiOutUi() {
            @Override
            public void OutLoginIsLogined(boolean IsLogined) {
                if (IsLogined) {
                    saveUserInfo(sp, Memory, Automatic, name, pswd);
                    Dialog.dismiss();
                }


            }
        };
    }


    /**
     * With memory on, it stores the name, password and both flags; with memory off, it sets name
     * and password to null and memory to false but leaves the stored automatic flag as it was;
     * commit() writes synchronously.
     */
    private static void saveUserInfo(SharedPreferences sp, boolean memory, boolean automatic, String name, String pswd) {
        if (memory) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("uname", name);
            editor.putString("upswd", pswd);
            editor.putBoolean("memory", true);
            if (automatic) {
                editor.putBoolean("automatic", true);
            } else {
                editor.putBoolean("automatic", false);
            }
            editor.commit();
        } else {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("uname", null);
            editor.putString("upswd", null);
            editor.putBoolean("memory", false);
            editor.commit();
        }
    }

    /**
     * Binds API_IO to this page first, pre-fills the form from the "userinfo" preferences, and
     * reports through OCL only when the user cancels; a successful login closes the dialog through
     * CreateLoginOut.
     */
    public static void UserLoginDialog(final OperationResult OCL, final ApiPage Msg, final Activity app) {
        API_IO.SetAndActivityInterfaceAssociation(Msg, app);
        AlertDialog.Builder DialogBuilder = new AlertDialog.Builder(app, R.style.dialog);
        View view = LayoutInflater.from(app).inflate(R.layout.dialog_user_login, null);
        DialogBuilder.setView(view);

        SImageView UserImage = (SImageView) view.findViewById(R.id.profile_image);


        final EditText mUserName = (EditText) view.findViewById(R.id.edit_username);
        final EditText mPassword = (EditText) view.findViewById(R.id.edit_password);
        Button OKClick = (Button) view.findViewById(R.id.id_signin_button_ser);
        Button NOClick = (Button) view.findViewById(R.id.clr_button);

        final CheckBox automatic = (CheckBox) view.findViewById(R.id.automatic);
        final CheckBox memory = (CheckBox) view.findViewById(R.id.memory);
        // Preferences file and keys here must match those written by saveUserInfo.
        final SharedPreferences sp = app.getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
        boolean choseRemember = sp.getBoolean("memory", false);
        // Automatic login is restored only when memory is set, so an automatic flag on its own
        // never pre-checks its box.
        if (choseRemember) {
            String name = sp.getString("uname", null);
            String pswd = sp.getString("upswd", null);
            mUserName.setText(name);
            mPassword.setText(pswd);
            // Set before the checkbox listener is attached, so restoring the state does not
            // trigger the clearing logic below.
            memory.setChecked(true);
            boolean choseAutoLogin = sp.getBoolean("automatic", false);
            if (choseAutoLogin) {
                automatic.setChecked(true);
            }
        }

        //监听记住密码多选框的按钮事件
        memory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Unchecking memory clears automatic and wipes the stored credentials at once, even if
            // the dialog is later cancelled; checking it stores nothing until a login succeeds.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    automatic.setChecked(false);
                    saveUserInfo(sp, false, false, "", "");

                }

            }
        });


        // Shown before the click handlers exist, because they need the AlertDialog instance to
        // dismiss it.
        final AlertDialog Dialog = DialogBuilder.show();
        Dialog.getWindow().setWindowAnimations(R.style.mystyle);

        View.OnClickListener OKC = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mUserName.getText().toString();
                String pswd = mPassword.getText().toString();
                // Blank or whitespace-only input is rejected with a toast before any network call;
                // the raw, untrimmed strings are what is sent.
                if (name.trim().equals("")) {
                    Toast.makeText(app, "请您输入用户名！", Toast.LENGTH_SHORT).show();
                } else if (pswd.trim().equals("")) {
                    Toast.makeText(app, "请您输入密码！", Toast.LENGTH_SHORT).show();
                } else {
                    boolean Memory = memory.isChecked();
                    boolean Automatic = automatic.isChecked();

                    // The checkbox states are read at submit time and captured in the result
                    // handler, so changes made while the login is in progress are not applied.
                    API_IO.Login(CreateLoginOut(Dialog, sp, Memory, Automatic, name, pswd), OCL).Login(name, pswd);
                }
            }
        };
        OKClick.setOnClickListener(OKC);

        View.OnClickListener NO = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling also clears stored credentials when memory is unchecked; then the
                // caller, if any, is told false.
                if (!memory.isChecked()) {
                    saveUserInfo(sp, false, false, "", "");
                }
                Dialog.dismiss();
                if (OCL != null) {
                    OCL.OutBoolean(false);
                }
            }
        };
        NOClick.setOnClickListener(NO);


    }

    /**
     * Writes the field-specific hint into the shared title TextView when a field gains focus;
     * losing focus leaves the last hint in place.
     */
    private static View.OnFocusChangeListener EditShowPrompt(final TextView TV, final String Txt) {
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    TV.setText(Txt);
                }
            }
        };
    }


    /**
     * Shows the registration form at once, then finds its views; the level list follows the buyer
     * or seller radio button, and submitting sends every field to API_IO.UserInfo_Add.
     */
    public final static void AddUserInfoDialog(Activity app, final UserParams.UserTo dataTo) {
        AlertDialog.Builder DialogBuilder = new AlertDialog.Builder(app, R.style.dialog);
        View view = LayoutInflater.from(app).inflate(R.layout.dialog_user_add, null);
        DialogBuilder.setView(view);
        final AlertDialog Dialog = DialogBuilder.show();
        Dialog.getWindow().setWindowAnimations(R.style.mystyle);


        final TextView tv_Title_Prompt = (TextView) view.findViewById(R.id.tv_Title_Prompt);
        tv_Title_Prompt.setText("请填写申请信息，红色必填。。");


        final EditText id_et_username = (EditText) view.findViewById(R.id.id_et_username);
        id_et_username.setOnFocusChangeListener(EditShowPrompt(tv_Title_Prompt, "请输入用户名，手机号码也行"));

        final EditText id_et_nickname = (EditText) view.findViewById(R.id.id_et_nickname);
        id_et_nickname.setOnFocusChangeListener(EditShowPrompt(tv_Title_Prompt, "请输入昵称，最好别具一格哦"));

        final EditText id_et_password = (EditText) view.findViewById(R.id.id_et_password);
        id_et_password.setOnFocusChangeListener(EditShowPrompt(tv_Title_Prompt, "请输入登陆密码，要先记在脑子里哦"));

        final EditText id_et_password_sec = (EditText) view.findViewById(R.id.id_et_password_sec);
        id_et_password_sec.setOnFocusChangeListener(EditShowPrompt(tv_Title_Prompt, "请输入备用密码，忘记密码的时候"));

        final EditText id_et_mobile_relative = (EditText) view.findViewById(R.id.id_et_mobile_relative);
        id_et_mobile_relative.setOnFocusChangeListener(EditShowPrompt(tv_Title_Prompt, "请输入手机号码"));

        final EditText id_et_QQ = (EditText) view.findViewById(R.id.id_et_QQ);
        id_et_QQ.setOnFocusChangeListener(EditShowPrompt(tv_Title_Prompt, "请输入 QQ，或以后输入也行"));

        final EditText id_et_WeiXin = (EditText) view.findViewById(R.id.id_et_WeiXin);
        id_et_WeiXin.setOnFocusChangeListener(EditShowPrompt(tv_Title_Prompt, "请输入微信，方便系统建设群。。"));

        final EditText id_et_Email = (EditText) view.findViewById(R.id.id_et_Email);
        id_et_Email.setOnFocusChangeListener(EditShowPrompt(tv_Title_Prompt, "请输入邮箱，有活动便可通知。。"));


        final RadioButton id_rb_buyers = (RadioButton) view.findViewById(R.id.id_rb_buyers);
        final RadioButton id_rb_seller = (RadioButton) view.findViewById(R.id.id_rb_seller);


        final ComboBox id_cb_level = (ComboBox) view.findViewById(R.id.id_cb_level);
        // Starts with buyer levels, matching the buyer radio button as the assumed default.
        id_cb_level.setData(dataTo.GetToData(true));
        ComboBox.ListViewItemClickListener LevelClick = new ComboBox.ListViewItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Passes the current user type with the tapped position to dataTo; nothing else in
                // this dialog changes.
                boolean buyers = id_rb_buyers.isChecked();
                dataTo.GetToUiName(buyers, position);


            }
        };

        id_cb_level.setListViewOnClickListener(LevelClick);

        RadioGroup id_radio_group_gender = (RadioGroup) view.findViewById(R.id.id_radio_group_gender);

        RadioGroup.OnCheckedChangeListener UserTypeChange = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reloads the level list whenever the user type changes, so a level chosen earlier
                // is offered again only from the new type's list.
                if (checkedId == R.id.id_rb_buyers) {
                    id_cb_level.setData(dataTo.GetToData(true));
                } else if (checkedId == R.id.id_rb_seller) {
                    id_cb_level.setData(dataTo.GetToData(false));
                }
            }
        };


        id_radio_group_gender.setOnCheckedChangeListener(UserTypeChange);

        Button id_btn_reset = (Button) view.findViewById(R.id.id_btn_reset);
        id_btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes the form without sending; the fields are not cleared first.
                Dialog.dismiss();

            }
        });

        Button id_btn_submit = (Button) view.findViewById(R.id.id_btn_submit);

        final ApiTransfer GetNewId = new ApiTransfer() {
            @Override
            public void ToNewID(int NewID) {
                // Only a positive new id closes the form; zero or negative keeps it open with its
                // input for another attempt.
                if (NewID > 0) {
                    Dialog.dismiss();
                }
            }
        };


        id_btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // User type is "1" when buyer is checked and "2" otherwise, including when neither
                // button is checked.
                String buyers = id_rb_buyers.isChecked() ? "1" : "2";
                HttpParams Params = new HttpParams();
                Params.put("accountName", id_et_username.getText().toString());
                Params.put("nick_name", id_et_nickname.getText().toString());
                Params.put("password", id_et_password.getText().toString());
                Params.put("password_sec", id_et_password_sec.getText().toString());
                Params.put("mobile", id_et_mobile_relative.getText().toString());
                Params.put("qq", id_et_QQ.getText().toString());
                Params.put("weixin", id_et_WeiXin.getText().toString());
                Params.put("email", id_et_Email.getText().toString());
                Params.put("user_type", buyers);
                // The grade is looked up by the same "1"/"2" type string, so it depends on
                // dataTo's state for that type.
                Params.put("gradeId", dataTo.GetToValue(buyers));
                // Recommender and creator are both the logged-in user's id taken from
                // API_IO.MyLoginInfo.
                Params.put("recommender", API_IO.MyLoginInfo().UserId + "");
                Params.put("creater", API_IO.MyLoginInfo().UserId + "");
                Params.put("status", "1");
                Params.put("address_anc", "中国");
                API_IO.UserInfo_Add(Params, GetNewId);
            }


        });


    }

    /**
     * Edits one parameter at a time: the combo box picks which, the EditText holds its value, and
     * OK passes the text to dataTo.SetToUpdate.
     */
    public static void NewInfoUserEdit(Activity app, final GoodsParams.InfoTo dataTo) {
        AlertDialog.Builder DialogBuilder = new AlertDialog.Builder(app, R.style.dialog);
        View view = LayoutInflater.from(app).inflate(R.layout.dialog_edit_params, null);
        DialogBuilder.setView(view);
        final AlertDialog Dialog = DialogBuilder.show();
        Dialog.getWindow().setWindowAnimations(R.style.mystyle);

        final TextView id_combobox_title = (TextView) view.findViewById(R.id.id_combobox_title);
        final ComboBox id_combobox = (ComboBox) view.findViewById(R.id.id_combobox);
        final EditText id_EditParams = (EditText) view.findViewById(R.id.id_EditParams);

        // The title names entry 0 first, but the EditText stays empty until an item is tapped.
        id_combobox_title.setText("请编辑：" + dataTo.GetToUiName(0));

        Button id_Edit_NO = (Button) view.findViewById(R.id.id_Edit_NO);
        Button id_Edit_OK = (Button) view.findViewById(R.id.id_Edit_OK);

        id_combobox.setData(dataTo.GetToData());

        ComboBox.ListViewItemClickListener XLXX = new ComboBox.ListViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Looks up the display name for the tapped position, then its current value by
                // that name, so the title and the text always refer to the same parameter.
                String ParamsName = dataTo.GetToUiName(position);
                id_combobox_title.setText("请编辑：" + ParamsName);
                id_EditParams.setText(dataTo.GetToValue(ParamsName));
            }
        };

        id_combobox.setListViewOnClickListener(XLXX);

        View.OnClickListener oksj = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // OK keeps the dialog open, so several parameters can be edited in one session;
                // only the NO button closes it.
                dataTo.SetToUpdate(id_EditParams.getText().toString());
            }
        };
        id_Edit_OK.setOnClickListener(oksj);

        View.OnClickListener nosj = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog.dismiss();
            }
        };
        id_Edit_NO.setOnClickListener(nosj);


    }


    /**
     * Shows the image at Path in a zoomable PhotoView inside a transparent dialog that closes on
     * the close button or an outside touch; Glide shows the launcher icon if loading fails.
     */
    public static void ShowDialogImage(final String Path, final Activity app) {
        AlertDialog.Builder builder = new AlertDialog.Builder(app, R.style.ShowDialogImage_style);

        builder.setTitle("请输入");
        builder.setIcon(android.R.drawable.btn_star);
        builder.setCancelable(true);
        final AlertDialog Dialog = builder.create();

        LayoutInflater inflater = Dialog.getLayoutInflater();

        View layout = inflater.inflate(R.layout.dialog_image_view, (ViewGroup) Dialog.findViewById(R.id.ad_view_RelativeLayout_2));
        Dialog.setView(layout);

        Dialog.setCanceledOnTouchOutside(true);

        // the dialog content is not installed before show(), so look the views up in the inflated layout
        PhotoView imageView = (PhotoView) layout.findViewById(R.id.ad_view_image);
        ImageView closeBtn = (ImageView) layout.findViewById(R.id.ad_view_closeButton);

        // The transparent window background lets only the inflated layout show.
        Dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Dialog.setCanceledOnTouchOutside(true);
        Dialog.getWindow().setWindowAnimations(R.style.mystyle);
        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Dialog.dismiss();
            }
        });

        //图片加载
        Glide.with(app)
                .load(Path)
                .error(R.mipmap.ic_launcher)
                .into(imageView);

        // Shown last, after the content, window settings and image load request are in place.
        Dialog.show();

    }

    /**
     * Uses the static App from the most recent constructor call, so at least one instance must
     * exist before this is used.
     */
    public static void ShowDialogImage(final String Path) {
        ShowDialogImage(Path, App);


    }

    /**
     * Each listener captures its own path and activity, so many thumbnails can share this factory.
     */
    public static View.OnClickListener NewViewClick(final String Path, final Activity app) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogImage(Path, app);
            }
        };
    }

    /**
     * Loads the URL into the given view and makes a tap open it full-size.
     */
    public static void LoadImage(String url, ImageView imageView, Activity App) {
        Glide.with(App)
                .load(url)
                .error(R.mipmap.ic_launcher)
                .into(imageView);
        imageView.setOnClickListener(NewViewClick(url, App));

    }


    /**
     * Rebuilds the panel as a strip of thumbnails from the ImageInfo list, loading each at Width
     * by Height while a tap opens the full URL.
     */
    public static void LongImageII(LinearLayout ImagePanel, ArrayList<ImageInfo> GoodsImages, int Width, int Height, Activity app) {
        // A null or empty list returns before removeAllViews, so the panel keeps whatever it
        // showed before.
        if (GoodsImages == null || GoodsImages.size() <= 0) {
            return;
        }
        ImagePanel.removeAllViews();
        // The panel must already be laid out, because its height sizes every thumbnail.
        int PanelHeight = ImagePanel.getHeight();

        // One LayoutParams object is shared by every thumbnail in the strip.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, PanelHeight);

        for (int i = 0; i < GoodsImages.size(); i++) {
            ImageInfo II = GoodsImages.get(i);
            ImageView imageView = new ImageView(app);
            imageView.setAdjustViewBounds(true);
            imageView.setLayoutParams(layoutParams);
            // Caps each thumbnail at twice the panel height; a 200-pixel panel allows images up to
            // 400 by 200.
            imageView.setMaxWidth(PanelHeight * 2);
            imageView.setMaxHeight(PanelHeight);
            imageView.setOnClickListener(NewViewClick(II.GetImageUrl(), app));

            Glide.with(app)
                    .load(II.GetImageUrl(Width, Height))
                    .into(imageView);

            // Inserting at index 0 reverses the list, so the last image appears first.
            ImagePanel.addView(imageView, 0);
        }
    }

    /**
     * File-based strip: the same layout and ordering rules, with a tap opening the file's path.
     */
    public static void LongImageF(LinearLayout ImagePanel, ArrayList<File> GoodsImages, Activity app) {
        if (GoodsImages == null || GoodsImages.size() <= 0) {
            return;
        }
        ImagePanel.removeAllViews();
        int PanelHeight = ImagePanel.getHeight();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, PanelHeight);

        for (int i = 0; i < GoodsImages.size(); i++) {
            File II = GoodsImages.get(i);
            ImageView imageView = new ImageView(app);
            imageView.setAdjustViewBounds(true);
            imageView.setLayoutParams(layoutParams);
            imageView.setMaxWidth(PanelHeight * 2);
            imageView.setMaxHeight(PanelHeight);
            imageView.setOnClickListener(NewViewClick(II.getPath(), app));

            // override asks Glide to decode at the strip's own size, 2 × height by height, rather
            // than the full file size.
            Glide.with(app)
                    .load(II)
                    .override(PanelHeight * 2, PanelHeight)
                    .into(imageView);

            ImagePanel.addView(imageView, 0);
        }
    }


    /**
     * Wraps an existing view in a plain animated dialog; the view must not already have a parent,
     * since Android rejects adding a view that is still attached elsewhere.
     */
    public static void ShowView(Activity app, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(app, R.style.dialog);

        AlertDialog Dialog = builder.create();
        Dialog.setView(view);

        Dialog.getWindow().setWindowAnimations(R.style.mystyle);


        Dialog.show();
    }

    /**
     * Stores the 1-based position under Name, so the first item is saved as 1.
     */
    private static ComboBox.ListViewItemClickListener NewComboBoxClick(final SearchCriteria SC, final String Name) {
        return new ComboBox.ListViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SC.Set(Name, position + 1);
            }
        };
    }


    /**
     * Collects up to six filter choices into a fresh SearchCriteria and passes the result to
     * OutRun only when the search button is pressed.
     */
    public static void ShowGoodsRetrievalCondition(Activity app, final GoodsAttribute OutRun) {
        // A new SearchCriteria per dialog, so choices from an earlier search do not carry over.
        final SearchCriteria SC = new SearchCriteria();
        AlertDialog.Builder DialogBuilder = new AlertDialog.Builder(app, R.style.dialog);
        View view = LayoutInflater.from(app).inflate(R.layout.goods_retrieval_condition, null);
        DialogBuilder.setView(view);
        final AlertDialog Dialog = DialogBuilder.show();
        Dialog.getWindow().setWindowAnimations(R.style.mystyle);
        final ComboBox id_TiCai_option = (ComboBox) view.findViewById(R.id.id_TiCai_option);
        id_TiCai_option.setData(GoodsParams.雕刻题材);
        // Only boxes the user actually taps write a value; untouched boxes add nothing to SC in
        // this code.
        id_TiCai_option.setListViewOnClickListener(NewComboBoxClick(SC, "xxxx"));

        final ComboBox id_placeid_option = (ComboBox) view.findViewById(R.id.id_placeid_option);
        id_placeid_option.setData(GoodsParams.料子种类);
        id_placeid_option.setListViewOnClickListener(NewComboBoxClick(SC, "placeid"));

        final ComboBox id_modelid_option = (ComboBox) view.findViewById(R.id.id_modelid_option);
        id_modelid_option.setData(GoodsParams.装饰类型);
        id_modelid_option.setListViewOnClickListener(NewComboBoxClick(SC, "modelid"));


        final ComboBox id_priceid_option = (ComboBox) view.findViewById(R.id.id_priceid_option);
        id_priceid_option.setData(GoodsParams.价格范围);
        id_priceid_option.setListViewOnClickListener(NewComboBoxClick(SC, "priceid"));

        final ComboBox id_gradeid_option = (ComboBox) view.findViewById(R.id.id_gradeid_option);
        id_gradeid_option.setData(GoodsParams.销售等级);
        id_gradeid_option.setListViewOnClickListener(NewComboBoxClick(SC, "gradeid"));

        final ComboBox id_typeid_option = (ComboBox) view.findViewById(R.id.id_typeid_option);
        id_typeid_option.setData(GoodsParams.适合人群);
        id_typeid_option.setListViewOnClickListener(NewComboBoxClick(SC, "typeid"));

        Button id_clr_button_set = (Button) view.findViewById(R.id.id_clr_button_set);
        id_clr_button_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog.dismiss();
            }
        });


        Button id_signin_button_ser = (Button) view.findViewById(R.id.id_signin_button_ser);
        id_signin_button_ser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes SC.Get() before closing, so OutRun receives the choices made while this
                // dialog was open.
                OutRun.OutOption(SC.Get());
                Dialog.dismiss();
            }
        });
    }


}
