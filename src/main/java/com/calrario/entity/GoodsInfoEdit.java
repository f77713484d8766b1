/*
 * Builds the editing interface for a goods record's fields on top of GoodsInfo, whose fields and
 * helpers it reads and writes. The Set* methods label the screen's text views and attach click
 * listeners; no listener acts until the record's id is positive. Text fields open an input dialog
 * that hands a changed value to SetParams. Attribute fields open a tag-picker dialog that records
 * the choice through GoodsParamsSetValue before OK calls SetParams(keyword). Image helpers return
 * SendImagePath callbacks that compress the chosen file with Tiny and pass the result to
 * GoodsInfo.
 */
package com.calrario.entity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calrario.AppContext;
import com.calrario.ImageView.Zoom_Image_Activity;
import com.calrario.R;
import com.calrario.auxiliary.SendImagePath;
import com.calrario.control.flowlayout.FlowLayout;
import com.calrario.control.flowlayout.TagAdapter;
import com.calrario.control.flowlayout.TagFlowLayout;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileWithBitmapCallback;

import java.io.File;

/**
 * 描述：对商品基本信息进行添加或修改的接口
 */
public class GoodsInfoEdit extends GoodsInfo {

	/**
	 * Static and replaced by every constructor, so all instances share the inflater of the most
	 * recently constructed editor's Activity.
	 */
	private static LayoutInflater factory = null;

	/**
	 * Sets the shared APP Activity and the inflater before any dialog or tag view is built, since
	 * both are used by the listeners created later.
	 */
	public GoodsInfoEdit(Activity app) {
		super();
		APP = app;
		factory = LayoutInflater.from(APP);
	}

	/**
	 * 设置商品缩略图
	 */
	public SendImagePath AddThumbImage() {
		// The path is compressed with ThumbOptions, and only on success is the output file handed
		// to SetNewThumbnail; a failed compression is silently dropped.
		return new SendImagePath() {
			@Override
			public void ToPath(String Path) {
				Tiny.getInstance()
						.source(Path)
						.asFile()
						.withOptions(AppContext.ThumbOptions)
						.compress(new FileWithBitmapCallback() {
							@Override
							public void callback(boolean isSuccess, Bitmap bitmap, String outfile) {
								if (isSuccess) SetNewThumbnail(new File(outfile));
							}
						});
			}
		};
	}

	/**
	 * 设置商品详情图
	 */
	public SendImagePath AddDetailsImage() {
		// Same flow as the thumbnail callback but with DetailsOptions, and the result is appended
		// through AddNewDetailsImage.
		return new SendImagePath() {
			@Override
			public void ToPath(String Path) {
				Tiny.getInstance()
						.source(Path)
						.asFile()
						.withOptions(AppContext.DetailsOptions)
						.compress(new FileWithBitmapCallback() {
							@Override
							public void callback(boolean isSuccess, Bitmap bitmap, String outfile) {
								if (isSuccess) AddNewDetailsImage(new File(outfile));
							}
						});
			}
		};
	}


	//设置4个按钮的显示（产地、用途等）

	/**
	 * 设置产品属性
	 * @param Name 属性目标
	 */
	public void SetTextView(NameType Name) {
		// Only placeid, gradeid, modelid and typeid get a picker listener; the goods id, price
		// class and product class views are only labelled and stay read-only.
		switch (Name) {
			case 产品ID:
				if (idTV != null) {
					idTV.setText("Goods id");
				}
				break;
			case 料子产地ID:
				if (placeidTV != null) {
					placeidTV.setText("料子产地");
					placeidTV.setOnClickListener(ShowSetSX("placeid"));
				}
				break;
			case 价格分类ID:
				if (priceidTV != null) {
					priceidTV.setText("价格分类");
				}
				break;
			case 等级分类ID:
				if (gradeidTV != null) {
					gradeidTV.setText("销售等级");
					gradeidTV.setOnClickListener(ShowSetSX("gradeid"));
				}
				break;
			case 款型分类ID:
				if (modelidTV != null) {
					modelidTV.setText("装饰类型");
					modelidTV.setOnClickListener(ShowSetSX("modelid"));
				}
				break;
			case 类型分类ID:
				if (typeidTV != null) {
					typeidTV.setText("适合人群");
					typeidTV.setOnClickListener(ShowSetSX("typeid"));
				}
				break;
			case 产品类别ID:
				if (ProductClassIdTV != null) {
					ProductClassIdTV.setText("产品类别");
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 设置产品文字信息（价格、标题等）
	 * @param Name 属性目标
	 */
	public void SetTextViewClick(NameType Name) {
		// Every case both labels its view and attaches an edit dialog keyed by the same NameType,
		// so the dialog always edits the field whose label was clicked.
		switch (Name) {
			case 标题:
				if (titleTV != null) {
					titleTV.setText("标题");
					titleTV.setOnClickListener(SetTVClick(Name));
				}
				break;
			case 尺寸重量:
				if (weightTV != null) {
					weightTV.setText("尺寸重量");
					weightTV.setOnClickListener(SetTVClick(Name));
				}
				break;
			case 价格:
				if (priceTV != null) {
					priceTV.setText("价格");
					priceTV.setOnClickListener(SetTVClick(Name));
				}
				break;
			case 库存:
				if (stockTV != null) {
					stockTV.setText("库存");
					stockTV.setOnClickListener(SetTVClick(Name));
				}
				break;
			case 描述:
				if (detailTV != null) {
					detailTV.setText("描述");
					detailTV.setOnClickListener(SetTVClick(Name));
				}
				break;
			case 售后:
				if (customserviceTV != null) {
					customserviceTV.setText("售后");
					customserviceTV.setOnClickListener(SetTVClick(Name));
				}
				break;
			default:
				break;
		}
	}

	private View.OnClickListener SetTVClick(final NameType Name) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks do nothing until id is positive, so no edit dialog opens before that.
				if (id > 0) {
					String Title = "请修改 " + Name.toString();
					View dialogView = null;
					EditText text_info = null;
					// Picks one of three dialog layouts: dialog_edit_info_0 for size, description
					// and after-sales, dialog_edit_info_2 for title and id, and dialog_edit_info_1
					// for price and stock.
					switch (Name) {
						case 尺寸重量:
						case 描述:
						case 售后:
							dialogView = factory.inflate(R.layout.dialog_edit_info_0, null);
							text_info = (EditText) dialogView.findViewById(R.id.text_info0);
							break;
						case 标题:
						case 产品ID:
							dialogView = factory.inflate(R.layout.dialog_edit_info_2, null);
							text_info = (EditText) dialogView.findViewById(R.id.text_info2);
							break;
						case 价格:
						case 库存:
							dialogView = factory.inflate(R.layout.dialog_edit_info_1, null);
							text_info = (EditText) dialogView.findViewById(R.id.text_info1);
							break;
						default:
							break;
					}
					final EditText Text_info = text_info;
					// The current value is captured once, both to prefill the editor and to detect
					// whether the user changed anything.
					final String temp = GoodsNameToValue(Name);
					Text_info.setText(temp);
					DialogInterface.OnClickListener ok = new DialogInterface.OnClickListener()   //设置确认按钮
					{
						public void onClick(DialogInterface dialog, int whichButton) {
							// Input is trimmed before comparing, so if temp is "100" and the user
							// types " 100 ", the trimmed value equals temp and SetParams is not
							// called.
							String NewValue = Text_info.getText().toString().trim();
							if (isNullEmptyBlank(NewValue)) {
								Toast.makeText(GoodsInfo.APP,
										"输入内如不能为空", Toast.LENGTH_LONG).show();
							} else if (!NewValue.equals(temp)) {
								SetParams(Name, NewValue);
							}
						}
					};

					DialogInterface.OnClickListener no = new DialogInterface.OnClickListener()  //设置取消按钮
					{
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					};
					ShowAlertDialog(Title,dialogView,ok,no);
				}
			}
		};
	}

	private void ShowAlertDialog(String Title,View DialogView,DialogInterface.OnClickListener ok,DialogInterface.OnClickListener no)
	{
		// Both buttons dismiss the dialog after their listener runs; a null listener, as ShowSetSX
		// passes for cancel, just closes it.
		AlertDialog dlg = new AlertDialog.Builder(APP)
				.setTitle(Title)
				.setView(DialogView)
				.setPositiveButton("确定",
						ok)
				.setNegativeButton("取消",
						no)
				.create();
		// With back and outside touches disabled, only the two buttons can close the dialog, so
		// every exit goes through an ok or no listener.
		dlg.setCancelable(false);
		dlg.setCanceledOnTouchOutside(false);
		dlg.show();
	}


	/**
	 * 点击缩略图查看大图
	 */
	public void SetImageViewClick(final ImageType Type) {
		if (thumbIV != null) {
			thumbIV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (id > 0) {
						if (Type == ImageType.头像) {   //如果是头像
							// The zoom view opens when either a thumbnail path is set or thumbid
							// is not -1; GetThumbUrl supplies the address.
							if (!thumb.isEmpty()
									|| thumbid != -1) {
								ShowImage(GetThumbUrl());
							}
						} else if (Type == ImageType.详图) {   //如果是详图

						}
					}
				}
			});
		}
	}

	private void ShowImage(String Url) {
		Intent intent = new Intent(APP, Zoom_Image_Activity.class);
		// Zoom_Image_Activity receives the image address under the "url" extra.
		intent.putExtra("url", Url);
		APP.startActivity(intent);
	}

	private static boolean isNullEmptyBlank(String str) {
		// The null test comes first so the later calls never run on null; the trimmed comparison
		// also rejects whitespace-only input such as "   ".
		return null == str || "".equals(str) || "".equals(str.trim());
	}

	private View.OnClickListener ShowSetSX(final String keyword) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (id > 0) {
					// The option list for the keyword feeds the tag adapter, and its order sets
					// the value stored on a click.
					String[] Option = KeywordToOption(keyword);
					String Title = GoodsInfo.KeywordToName(keyword);
					final TagFlowLayout mFlowLayoutCanDi = new TagFlowLayout(GoodsInfo.APP);//选项流式布局
					mFlowLayoutCanDi.setAdapter(new TagAdapter<String>(
							Option) {
						@Override
						public View getView(FlowLayout parent, int position, String s) {
							TextView tv = (TextView) GoodsInfoEdit.factory.inflate(R.layout.tv,
									mFlowLayoutCanDi, false);
							tv.setText(s);
							return tv;
						}

						@Override
						public void onSelected(int position, View view) {
							super.onSelected(position, view);
						}

						@Override
						public void unSelected(int position, View view) {
							super.unSelected(position, view);
						}
					});

					mFlowLayoutCanDi.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
						@Override
						public boolean onTagClick(View view, int Number, int position, FlowLayout parent) {
							// A click with positive Number stores the 1-based index as text, so
							// the third tag (position 2) stores "3"; otherwise "-1" is stored.
							if (Number > 0) {
								GoodsParamsSetValue(keyword, (position + 1) + "");
							} else {
								GoodsParamsSetValue(keyword, "-1");
							}
							return true;
						}
					});

					DialogInterface.OnClickListener ok = new DialogInterface.OnClickListener()   //设置确认按钮
					{
						public void onClick(DialogInterface dialog, int whichButton) {
							// Tag clicks only stage the value; SetParams(keyword) runs on OK, and
							// cancelling skips this call.
							SetParams(keyword);
						}
					};

					ShowAlertDialog(Title,mFlowLayoutCanDi,ok,null);
				}
			}
		};
	}


}
