/*
 * Collects the fields of a new goods listing into state inherited from GoodsInfo and sends it to
 * the server through API_IO.Goods_Add. Selection setters store a title, after-sales text or
 * category ids, and each returns a completeness score summed over eight of those fields.
 * SetDetailEdit joins four multi-select groups into the detail text. Choosing a thumbnail starts a
 * chain: the image is compressed and loaded, then a price-and-stock dialog opens, and confirming
 * it opens a size-and-weight dialog if weight is still unset. NewTempGoodsInfo posts only after a
 * title, detail and thumbnail exist.
 */
package com.calrario.entity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.calrario.AppContext;
import com.calrario.R;
import com.calrario.auxiliary.ApiPage;
import com.calrario.auxiliary.OperationResult;
import com.calrario.auxiliary.SendImagePath;
import com.calrario.frame.API_IO;
import com.calrario.frame.PublicClass;
import com.calrario.frame.function;
import com.lzy.okgo.model.HttpParams;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileWithBitmapCallback;

import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class GoodsInfoNew extends GoodsInfo {
	private static LayoutInflater factory = null;
	/**
	 * Keeps the Activity in the inherited APP field, which every dialog and request below relies
	 * on, and also sets the static inflater from it.
	 */
	public GoodsInfoNew(Activity app) {
		APP=app;
		factory = LayoutInflater.from(APP);
	}
	public SendImagePath AddThumbImage() {
		return new SendImagePath() {
			@Override
			public void ToPath(String Path) {
				Tiny.getInstance().source(Path).asFile().withOptions(AppContext.ThumbOptions).compress(new FileWithBitmapCallback() {
					@Override
					public void callback(boolean isSuccess, Bitmap bitmap, String outfile) {
					}
				});
			}
		};
	}
	public SendImagePath AddDetailsImage(){
		return new SendImagePath() {
			@Override
			public void ToPath(String Path) {
				Tiny.getInstance().source(Path).asFile().withOptions(AppContext.DetailsOptions).compress(new FileWithBitmapCallback() {
					@Override
					public void callback(boolean isSuccess, Bitmap bitmap, String outfile) {
                    }
				});
			}
		};
	}
	/**
	 * A positive Number takes entry Location from function.mValsBiaoTi(), stores it and shows it
	 * in titleTV. Zero clears both. The return value is the new IntegrityScore.
	 */
	public float Set_title(int Number,int Location) {
		if(Number>0) {
			title = function.mValsBiaoTi()[Location];
			titleTV.setText("标题："+title);
		}else {
			title = null;
			titleTV.setText("标题：");
		}
		return IntegrityScore();
	}
	public float Set_customservice(int Number,int Location) {
		if(Number>0) {
			customservice = function.mValsSouHou()[Location];
			customserviceTV.setText("售后："+customservice);
		}else {
			customservice = null;
			customserviceTV.setText("售后：");
		}
		return IntegrityScore();
	}
	/**
	 * Stores the zero-based position as a one-based string, so position 0 becomes "1" and 4
	 * becomes "5". A NumberArg of zero or less clears the id. The next three setters follow the
	 * same rule for their own ids.
	 */
	public float Set_typeid(int NumberArg,int Arg){
		if(NumberArg>0) {
			typeid = (Arg + 1) + "";
		}else {
			typeid = null;
		}
		return IntegrityScore();
	}
	public float Set_gradeid(int NumberArg,int Arg){
		if(NumberArg>0) {
			gradeid = (Arg + 1) + "";
		}else {
			gradeid = null;
		}
		return IntegrityScore();
	}
	public float Set_placeid(int NumberArg,int Arg){
		if(NumberArg>0) {
			placeid = (Arg + 1) + "";
		}else {
			placeid = null;
		}
		return IntegrityScore();
	}
	public float Set_modelid(int NumberArg,int Arg){
		if(NumberArg>0) {
			modelid = (Arg + 1) + "";
		}else {
			modelid = null;
		}
		return IntegrityScore();
	}


	/**
	 * These four hold the labelled text built by SetDetailEdit for groups 1 to 4. A null means
	 * nothing is selected in that group.
	 */
	private String 料 = null;
	private String 工 = null;
	private String 形 = null;
	private String 色 = null;
	/**
	 * Returns true as soon as any one of the four groups is still null, and false only when all
	 * four have text.
	 */
	public boolean CheckLGXS(){
		if(料==null||工==null||形==null||色==null){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Resets the text, stock, weight and price fields and the four groups. The ids, priceid,
	 * taobaolink and thumbImageFile keep their values.
	 */
	public void DataInit(){
		weight = null;
		色 = null;
		形 = null;
		工 = null;
		料 = null;
		stock = null;
		customservice = null;
		title = null;
		detail = null;
		price = 0;
	}
	/**
	 * sy selects the group: 1 to 4 map to 料, 工, 形 and 色. Each position in the set indexes that
	 * group's list, and every entry is followed by "，". With positions {0, 2} the result is the
	 * group label, then entry 0 and "，", then entry 2 and "，". Entry order follows the Set's own
	 * iteration order. An empty set clears the group. Any other sy changes no group, but detail is
	 * rebuilt in every case and pushed into detailET if that view exists.
	 */
	public void SetDetailEdit(int sy, Set<Integer> selectPosSet ) {
		String str = "";
		switch (sy) {
			case 1:
				if(selectPosSet.size()>0) {
					for (Integer obj : selectPosSet) {
						str += function.mValsLiao()[obj].toString() + "，";
					}
					料 = "料：" + str;
				}else{
					料 = null;
				}
				IntegrityScore();
				break;
			case 2:
				if(selectPosSet.size()>0) {
					for (Integer obj : selectPosSet) {
						str += function.mValsGong()[obj].toString() + "，";
					}
					工 = "工：" + str;
				}else{
					工 = null;
				}
				IntegrityScore();
				break;
			case 3:
				if(selectPosSet.size()>0) {
					for (Integer obj : selectPosSet) {
						str += function.mValsXing()[obj].toString() + "，";
					}
					形 = "形：" + str;
				}else {
					形 = null;
				}
				IntegrityScore();
				break;
			case 4:
				if(selectPosSet.size()>0) {
					for (Integer obj : selectPosSet) {
						str += function.mValsSe()[obj].toString() + "，";
					}
					色 = "色：" + str;
				}else {
					色 = null;
				}
				IntegrityScore();
				break;
		}
		detail = 料 + "\n" + 工 + "\n" + 形 + "\n" + 色;
		if(detailET!=null) {
			detailET.setText(detail);
		}
	}
	/**
	 * Adds 0.5 for each non-null field among title, customservice, stock, placeid, typeid,
	 * gradeid, modelid and priceid, so the range is 0 to 4. For example, a title plus a typeid
	 * scores 1.0. The four detail groups, price and weight do not count.
	 */
	private float IntegrityScore(){
		float starCount = 0;
		if(title != null) {
			starCount +=0.5f;
		}
		if(customservice != null) {
			starCount +=0.5f;
		}
		if(stock != null) {
			starCount +=0.5f;
		}
		if(placeid != null) {
			starCount +=0.5f;
		}
		if(typeid != null) {
			starCount +=0.5f;
		}
		if(gradeid != null) {
			starCount +=0.5f;
		}
		if(modelid != null) {
			starCount +=0.5f;
		}
		if(priceid != null) {
			starCount +=0.5f;
		}
		return starCount;
	}
	/**
	 * Does nothing unless title and detail are not blank and a thumbnail file is set. Nothing is
	 * reported back in that case. The user id is sent as a string, and the thumbnail file goes
	 * with the parameters to Goods_Add.
	 */
	public void NewTempGoodsInfo(final ApiPage Act, int UserID){
		if(!isNullEmptyBlank(title)&&!isNullEmptyBlank(detail)&&thumbImageFile!=null){
			HttpParams NewParams = new HttpParams();
			NewParams.put("title",title);
			NewParams.put("price",price);
			NewParams.put("stock",stock);
			NewParams.put("weight",weight);
			NewParams.put("taobaolink",taobaolink);
			NewParams.put("customservice",customservice);
			NewParams.put("detail",detail);
			NewParams.put("placeid",placeid);
			NewParams.put("typeid",typeid);
			NewParams.put("gradeid",gradeid);
			NewParams.put("modelid",modelid);
			NewParams.put("priceid",priceid);
			NewParams.put("userid",UserID+"");
			API_IO.Goods_Add(Act,APP,NewParams,thumbImageFile);
		}
	}

	/**
	 * A failed compression stops the chain before anything is loaded. After LoadThumb, the
	 * price-and-stock dialog opens when price is positive or stock is unset. Confirming it opens
	 * the size-and-weight dialog only if weight is still null.
	 */
	public SendImagePath SetThumbImage() {
		return new SendImagePath() {
			@Override
			public void ToPath(String Path) {
				Tiny.getInstance().source(Path).asFile().withOptions(AppContext.ThumbOptions).compress(new FileWithBitmapCallback() {
					@Override
					public void callback(boolean isSuccess, Bitmap bitmap, String outfile) {
						if (!isSuccess) return;
						LoadThumb(outfile);
						if(price>0||stock == null){
							InJiaGeAndKuCun(new OperationResult() {
								@Override
								public void OutBoolean(boolean mes) {
									if(mes) {//true就是点击了确定
										if (weight == null) {
											InputSizeWeight(null);
										}
									}
								}
							});//mes为true就是确定，为false就是取消
						}
					}
				});
			}
		};
	}
	//库存和价格
	public void InJiaGeAndKuCun(final OperationResult Run){
		// Price is prefilled as the text of a double, so 0 shows as "0.0". Stock is prefilled
		// as-is and may be null.
		LayoutInflater factory = LayoutInflater.from(APP);
		final View DialogView = factory.inflate(R.layout.dialog_in_jgkc, null);
		final EditText goods_in_jiage = (EditText)DialogView.findViewById(R.id.goods_in_jiage);
		final EditText goods_in_kucun = (EditText)DialogView.findViewById(R.id.goods_in_kucun);
		goods_in_jiage.setText(price+"");
		goods_in_kucun.setText(stock);
		DialogInterface.OnClickListener ok = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String JiaGe = goods_in_jiage.getText().toString().trim();
				String KuCun = goods_in_kucun.getText().toString().trim();
				// A blank field returns early, so nothing is stored and Run is not called. The
				// button still closes the dialog, so the caller gets no callback at all.
				if(isNullEmptyBlank(JiaGe)){
					return;
				}else if(isNullEmptyBlank(KuCun)){
					return;
				}else{
					priceTV.setText(JiaGe);
					stockTV.setText(KuCun);
					// The raw text goes to priceTV and stockTV, while price holds the parsed value
					// from PublicClass.StringToDouble.
					price = PublicClass.StringToDouble(JiaGe);
					stock = KuCun;
					if(Run!=null){
						Run.OutBoolean(true);
					}
				}
			}
		};
		DialogInterface.OnClickListener no = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if(Run!=null){
					Run.OutBoolean(false);
				}
			}
		};
		ShowAlertDialog("请输入价格和库存量，",DialogView,ok,no);
		goods_in_jiage.setFocusable(true);
		goods_in_jiage.setFocusableInTouchMode(true);
		goods_in_jiage.requestFocus();
		// show the soft keyboard once the dialog is laid out
		final Timer OP = new Timer();
		// The timer cancels itself after its single run, so its thread does not stay alive.
		OP.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager =(InputMethodManager) goods_in_jiage.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(goods_in_jiage, 0);
				OP.cancel();
			}
		}, 400);
	}
	/**
	 * The dialog cannot be closed by the back key or an outside touch, so only its two buttons
	 * dismiss it. Each path therefore goes through one of the listeners.
	 */
	private void ShowAlertDialog(String Title,View DialogView,DialogInterface.OnClickListener ok,DialogInterface.OnClickListener no){
		AlertDialog dlg = new AlertDialog.Builder(APP)
				.setTitle(Title)
				.setView(DialogView)
				.setPositiveButton("确定", ok)
				.setNegativeButton("取消",no)
				.create();
		dlg.setCancelable(false);
		dlg.setCanceledOnTouchOutside(false);
		dlg.show();
	}
	private static boolean isNullEmptyBlank(String str){
		if(str==null||"".equals(str)||"".equals(str.trim()))
			return true;
		return false;
	}

	//尺寸和重量
	private final String ChiCunDanWei = " mm";
	private final String ZhongLiangDanWei = " g";
	/**
	 * The same pattern as the price dialog is used here, but all four fields must be filled. A
	 * blank field closes the dialog without storing anything or calling Run.
	 */
	public void InputSizeWeight(final OperationResult Run){
		LayoutInflater factory = LayoutInflater.from(APP);
		final View DialogView = factory.inflate(R.layout.set_goods_size, null);
		final EditText ChangDu_ET = (EditText)DialogView.findViewById(R.id.goods_ChangDu);
		final EditText KuanDu_ET = (EditText)DialogView.findViewById(R.id.goods_KuanDu);
		final EditText HouDu_ET = (EditText)DialogView.findViewById(R.id.goods_HouDu);
		final EditText ZhongLiang_ET = (EditText)DialogView.findViewById(R.id.goods_ZhongLiang);
		DialogInterface.OnClickListener ok = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String ChangDu = ChangDu_ET.getText().toString().trim();
				String KuanDu = KuanDu_ET.getText().toString().trim();
				String HouDu = HouDu_ET.getText().toString().trim();
				String ZhongLiang = ZhongLiang_ET.getText().toString().trim();
				if(isNullEmptyBlank(ChangDu)){
					return;
				}else if(isNullEmptyBlank(KuanDu)){
					return;
				}else if(isNullEmptyBlank(HouDu)){
					return;
				}else if(isNullEmptyBlank(ZhongLiang)){
					return;
				}else{
					// For inputs 10, 20, 3 and 5 this gives "长：10 mm \n宽：20 mm\n厚：3 mm\n" followed
					// by "重量：5  g". The weight has two spaces before the g because the unit
					// constant starts with its own space.
					String 尺寸 = "长："+ChangDu+ChiCunDanWei+" \n宽："+KuanDu+ChiCunDanWei+"\n厚："+HouDu+ChiCunDanWei+"\n";
					String 重量 = "重量："+ZhongLiang+" "+ZhongLiangDanWei;
					weight = 尺寸+重量;
					weightTV.setText(weight);
					if(Run!=null){
						Run.OutBoolean(true);
					}
				}
			}
		};
		DialogInterface.OnClickListener no = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if(Run!=null){
					Run.OutBoolean(false);
				}
			}
		};
		ShowAlertDialog("请输入尺寸和重量。",DialogView,ok,no);
		ChangDu_ET.setFocusable(true);
		ChangDu_ET.setFocusableInTouchMode(true);
		ChangDu_ET.requestFocus();
		// show the soft keyboard once the dialog is laid out
		final Timer OP = new Timer();
		OP.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager =(InputMethodManager) ChangDu_ET.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(ChangDu_ET, 0);
				OP.cancel();
			}
		}, 400);
	}
	/**
	 * Returns true only when price is at least 1 and stock is set. Otherwise it opens the same
	 * dialog chain as SetThumbImage and returns false at once, before the user answers, so callers
	 * must not wait on this result for the entered values.
	 */
	public boolean CheckJiaGeKuCun(){
		if(price<1||stock == null){
			InJiaGeAndKuCun(new OperationResult() {
				@Override
				public void OutBoolean(boolean mes) {
					if(mes) {//true就是点击了确定
						if (weight == null) {
							InputSizeWeight(null);
						}
					}
				}
			});//mes为true就是确定，为false就是取消
			return false;
		}else{
			return true;
		}
	}

}
