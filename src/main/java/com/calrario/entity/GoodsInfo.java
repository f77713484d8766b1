/*
 * Holds one goods record in public fields and moves it between server JSON, optional Android views
 * and outgoing HTTP parameters. Data usually arrives through the callback from SrcToGoodsInfo,
 * which calls SetGoodsInfo to fill every field and then UpdatePage to push values into whichever
 * TextViews and ImageView a screen has assigned. Single-field edits go through SetParams, which
 * turns a NameType into a column name via TypeName, sends it with ToServer through API_IO, and
 * refreshes the matching view in the result callback. Category ids such as placeid are kept as
 * 1-based numeric strings and shown as labels by IntToSrc using the static option arrays. The
 * static APP activity is the context that every instance passes to Glide, Toast and API_IO.
 */
package com.calrario.entity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calrario.R;
import com.calrario.auxiliary.ApiOutUi;
import com.calrario.auxiliary.ApiPage;
import com.calrario.auxiliary.ApiTransfer;
import com.calrario.auxiliary.OperationResult;
import com.calrario.frame.API_IO;
import com.calrario.frame.PublicClass;
import com.calrario.frame.function;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The data part of a record is the set of fields copied by SetAllData and listed by toString; the
 * TextView, EditText and ImageView fields are bindings assigned by the screen that shows the
 * record.
 */
public class GoodsInfo implements Serializable{

	public GoodsInfo()
	{
	}

	/**
	 * Creates a record for an existing server id; the other fields keep their defaults until
	 * SetGoodsInfo or SetAllData fills them.
	 */
	public GoodsInfo(int GetGoodsID)
	{
		id = GetGoodsID;
	}

	public GoodsInfo(String Json)
	{
	}

	// 将当前数据刷新到已绑定的控件
	public void UpdatePage()
	{
		// Each view is optional: a screen binds only the views it shows, and null ones are
		// skipped, so calling this with nothing bound changes nothing.
		if (idTV != null)
		{
			// The int id is concatenated with "" so that setText gets text; passing the bare int
			// would pick the overload that treats it as a string resource id.
			idTV.setText(id+"");
		}
		if (stockTV != null)
		{
			stockTV.setText(stock);
		}
		if (titleTV != null)
		{
			titleTV.setText(title);
		}
		if (weightTV != null)
		{
			weightTV.setText(weight);
		}
		if (detailTV != null)
		{
			detailTV.setText(detail);
		}
		if (priceTV != null)
		{
			priceTV.setText(price+"");
		}
		if (customserviceTV != null)
		{
			customserviceTV.setText(customservice+"");
		}
		if (placeidTV != null)
		{
			// Category ids are shown as their option label; for example placeid "2" shows the
			// second entry of 料子种类 and an unset id shows an empty string.
			placeidTV.setText(GoodsInfo.IntToSrc("placeid",placeid));
		}
		if (priceidTV != null)
		{
			priceidTV.setText(GoodsInfo.IntToSrc("priceid",priceid));
		}
		if (typeidTV != null)
		{
			typeidTV.setText(GoodsInfo.IntToSrc("typeid",typeid));
		}
		if (gradeidTV != null)
		{
			gradeidTV.setText(GoodsInfo.IntToSrc("gradeid",gradeid));
		}
		if (modelidTV != null)
		{
			modelidTV.setText(GoodsInfo.IntToSrc("modelid",modelid));
		}
		if (ProductClassIdTV != null)
		{
			ProductClassIdTV.setText(ProductClassId);
		}

		// The thumbnail is fetched by thumbid through the image service at 60x60, so a record
		// still holding the default thumbid of -1 leaves the ImageView as it is.
		if (thumb != "" && thumbid > 0 && thumbIV != null)
		{
			// Glide caches both the original and the resized image on disk and shows the launcher
			// icon until loading finishes.
			Glide.with(APP)
			  .load(GetThumbUrl(60,60))
			  .diskCacheStrategy(DiskCacheStrategy.ALL)
			  .placeholder(R.mipmap.ic_launcher)
			  .crossFade()
			  .into(thumbIV);
		}
	}

	// 复制另一个商品的所有数据
	public void SetAllData(GoodsInfo GI)
	{
		// Copies every data field of GI but none of the view bindings, so this object keeps
		// driving its own views; thumbImageFile and GoodsImageList are not copied either.
		id = GI.id;
		goodsNo = GI.goodsNo;
		goodsId = GI.goodsId;
		views = GI.views;
		commision = GI.commision;
		stock = GI.stock;
		title = GI.title;
		weight = GI.weight;
		detail = GI.detail;
		cbPrice = GI.cbPrice;
		price = GI.price;
		taobaolink = GI.taobaolink;
		customservice = GI.customservice;
		thumb = GI.thumb;
		thumbid = GI.thumbid;
		placeid = GI.placeid;
		priceid = GI.priceid;
		typeid = GI.typeid;
		gradeid = GI.gradeid;
		modelid = GI.modelid;
		ProductClassId = GI.ProductClassId;
		userid = GI.userid;
		video = GI.video;
		recommend = GI.recommend;
		purchaseid = GI.purchaseid;
		createDate = GI.createDate;
		shangjiaStatus = GI.shangjiaStatus;
		UpdatePage();
	}

	// 选项
	public static final String[] 料子种类 = {"新疆料","俄罗斯","青海料","昆仑料","翡翠A货"};
	/**
	 * Stored category ids start at 1 while these arrays start at 0, so id "n" maps to entry n-1 in
	 * IntToSrc; the order of entries is therefore part of the stored data, and a new option must
	 * be appended rather than inserted.
	 */
	public static final String[] 销售等级 = {"稀缺收藏","精品小件","高性价比","金银镶嵌","活动特价","回馈赠品","强烈推荐"};
	public static final String[] 价格范围 = {"60_600","600_1200","1200_2400","2400_3600","3600_4800","4800_5200","5200_6400","8000以上"};
	public static final String[] 适合人群 = {"儿童男款","儿童女款","适合靓女","适合帅哥","适合贵妇","气质款爷","尊贵太奶","严肃太爷"};
	public static final String[] 装饰类型 = {"颈饰","手饰","腰饰","摆件","车挂","原矿","镶嵌"};

	/**
	 * Maps one of the five category field names to its option array; any other keyword yields
	 * null, and a null keyword makes the string switch throw NullPointerException.
	 */
	public static String[] KeywordToOption(String keyword)
	{
		String[] returnstr = null;
		switch (keyword)
		{
			case "placeid":
				returnstr = 料子种类;
				break;
			case "gradeid":
				returnstr = 销售等级;
				break;
			case "priceid":
				returnstr = 价格范围;
				break;
			case "typeid":
				returnstr = 适合人群;
				break;
			case "modelid":
				returnstr = 装饰类型;
				break;
		}
		return returnstr;
	}

	/**
	 * Takes the same five keywords as KeywordToOption and returns the matching array's own name as
	 * a caption; unknown keywords give null.
	 */
	public static String KeywordToName(String keyword)
		{
			String returnstr = null;
			switch (keyword)
			{
				case "placeid":
					returnstr = "料子种类";
					break;
				case "gradeid":
					returnstr = "销售等级";
					break;
				case "priceid":
					returnstr = "价格范围";
					break;
				case "typeid":
					returnstr = "适合人群";
					break;
				case "modelid":
					returnstr = "装饰类型";
					break;
			}
			return returnstr;
		}

	// 网络属性信息所有值
	public String AllGoodsAttribute()
	{
		// Builds one label per line in the order placeid, gradeid, priceid, typeid, modelid; an
		// unset or out-of-range id contributes an empty line, so each label keeps its line
		// position.
		String Src = "";
		Src += IntToSrc("placeid",placeid) + "\n";
		Src += IntToSrc("gradeid",gradeid) + "\n";
		Src += IntToSrc("priceid",priceid) + "\n";
		Src += IntToSrc("typeid",typeid) + "\n";
		Src += IntToSrc("modelid",modelid);
		return Src;
	}

	// 数字字符串字段转选项
	public static String IntToSrc(String keyword,String Src)
	{
		// Returns "" for an empty, non-numeric or out-of-range value instead of throwing, so
		// callers can put the result straight into a TextView.
		if(Src == "")
		{
			return "";
		}
		if(!PublicClass.isNumeric(Src))
		{
			return "";
		}
		String[] Option = GoodsInfo.KeywordToOption(keyword);
		// Example: "1" gives index 0; "0" gives -1, and "6" for placeid gives 5, both rejected by
		// the bounds check below because 料子种类 has five entries.
		int i = Integer.parseInt(Src)-1;
		if(i > -1 && i < Option.length)
		{
			return Option[i];
		}
		return "";
	}


	/**
	 * Constant order matters: ToName uses ordinal() as the index into TypeName, so each constant
	 * must sit at the same position as its column name there, and both lists currently have 27
	 * entries.
	 */
	public enum NameType{
		序号,
		编号,
		产品ID,
		浏览数,
		提成比 ,
		库存,
		标题,
		尺寸重量,
		描述,
		XXXX,
		价格,
		淘宝链接,
		售后,
		缩略图URL,
		略缩图ID,
		料子产地ID,
		价格分类ID,
		类型分类ID,
		等级分类ID,
		款型分类ID,
		发布用户ID,
		视频URL,
		官方推荐状态,
		进货人ID,
		创建时间,
		上架状态,
		产品类别ID
	};

	// 与数据库字段对应的变量名
	public String [] TypeName = {
				"id",
				"goodsNo",
				"goodsId",
				"views",
				"commision",
				"stock",
				"title",
				"weight" ,
				"detail",
				"cbPrice" ,
				"price",
				"taobaolink",
				"customservice",
				"thumb",
				"thumbid",
				"placeid",
				"priceid",
				"typeid",
				"gradeid",
				"modelid",
				"userid",
				"video",
				"recommend",
				"purchaseid",
				"createDate",
				"shangjiaStatus",
				"ProductClassId"
				};

	public enum ImageType{
		头像,
		详图,
		短视频
	};


	/**
	 * Example: 价格 has ordinal 10, so this returns TypeName[10], which is "price". A constant added
	 * without a matching TypeName entry at the same position gives the wrong column or an
	 * ArrayIndexOutOfBoundsException.
	 */
	public String ToName(NameType Type)
	{
		return TypeName[Type.ordinal()];
	}

	/**
	 * Reads the field behind Type as text; numbers are concatenated with "", so views -1 becomes
	 * "-1" and price 12.5 becomes "12.5", and a null string field becomes "null".
	 */
	public String GoodsNameToValue(NameType Type)
	{
		switch(Type){
			case 序号:
				return id+"";
			case 编号:
				return goodsNo+"";
			case 产品ID:
				return goodsId+"";
			case 浏览数:
				return views+"";
			case 提成比:
				return commision+"";
			case 库存:
				return stock+"";
			case 标题:
				return title+"";
			case 尺寸重量:
				return weight+"";
			case 描述:
				return detail+"";
			case XXXX:
				return cbPrice+"";
			case 价格:
				return price+"";
			case 淘宝链接:
				return taobaolink+"";
			case 售后:
				return customservice+"";
			case 缩略图URL:
				return thumb+"";
			case 略缩图ID:
				return thumbid+"";
			case 料子产地ID:
				return placeid+"";
			case 价格分类ID:
				return priceid+"";
			case 类型分类ID:
				return typeid+"";
			case 等级分类ID:
				return gradeid+"";
			case 款型分类ID:
				return modelid+"";
			case 发布用户ID:
				return userid+"";
			case 视频URL:
				return video+"";
			case 官方推荐状态:
				return recommend+"";
			case 进货人ID:
				return purchaseid+"";
			case 创建时间:
				return createDate+"";
			case 上架状态:
				return shangjiaStatus+"";
			case 产品类别ID:
				return ProductClassId+"";
			}
		// Not reached for any current constant, since every NameType has a case above; Java still
		// requires a return after the switch.
		return null;
	}

	/**
	 * String-keyed twin of the method above, keyed by the TypeName column names; a name outside
	 * that list returns null.
	 */
	public String GoodsNameToValue(String Type)
	{
		switch(Type){
			case "id":
				return id+"";
			case "goodsNo":
				return goodsNo+"";
			case "goodsId":
				return goodsId+"";
			case "views":
				return views+"";
			case "commision":
				return commision+"";
			case "stock":
				return stock+"";
			case "title":
				return title+"";
			case "weight":
				return weight+"";
			case "detail":
				return detail+"";
			case "cbPrice":
				return cbPrice+"";
			case "price":
				return price+"";
			case "taobaolink":
				return taobaolink+"";
			case "customservice":
				return customservice+"";
			case "thumb":
				return thumb+"";
			case "thumbid":
				return thumbid+"";
			case "placeid":
				return placeid+"";
			case "priceid":
				return priceid+"";
			case "typeid":
				return typeid+"";
			case "gradeid":
				return gradeid+"";
			case "modelid":
				return modelid+"";
			case "userid":
				return userid+"";
			case "video":
				return video+"";
			case "recommend":
				return recommend+"";
			case "purchaseid":
				return purchaseid+"";
			case "createDate":
				return createDate+"";
			case "shangjiaStatus":
				return shangjiaStatus+"";
			case "ProductClassId":
				return ProductClassId+"";
			}
		return null;
	}


	/**
	 * Writes a value into the field behind Type without touching views or the server; 序号 has no
	 * case, so id can't be changed this way. views, cbPrice, price, thumbid and shangjiaStatus are
	 * converted with PublicClass.StringToInt.
	 */
	public void GoodsParamsSetValue(NameType Type,String Value)
	{
		switch(Type){
			case 编号:
				goodsNo = Value;
				break;
			case 产品ID:
				goodsId = Value;
				break;
			case 浏览数:
				views = PublicClass.StringToInt(Value);
				break;
			case 提成比:
				commision= Value;
				break;
			case 库存:
				stock= Value;
				break;
			case 标题:
				title = Value;
				break;
			case 尺寸重量:
				weight = Value;
				break;
			case 描述:
				detail = Value;
				break;
			case XXXX:
				cbPrice = PublicClass.StringToInt(Value);
				break;
			case 价格:
				price = PublicClass.StringToInt(Value);
				break;
			case 淘宝链接:
				taobaolink = Value;
				break;
			case 售后:
				customservice = Value;
				break;
			case 缩略图URL:
				thumb = Value;
				break;
			case 略缩图ID:
				thumbid = PublicClass.StringToInt(Value);
				break;
			case 料子产地ID:
				placeid = Value;
				break;
			case 价格分类ID:
				priceid = Value;
				break;
			case 类型分类ID:
				typeid = Value;
				break;
			case 等级分类ID:
				gradeid = Value;
				break;
			case 款型分类ID:
				modelid = Value;
				break;
			case 发布用户ID:
				userid = Value;
				break;
			case 视频URL:
				video = Value;
				break;
			case 官方推荐状态:
				recommend = Value;
				break;
			case 进货人ID:
				purchaseid = Value;
				break;
			case 创建时间:
				createDate = Value;
				break;
			case 上架状态:
				shangjiaStatus = PublicClass.StringToInt(Value);
				break;
			case 产品类别ID:
				ProductClassId = Value;
				break;
		}
	}

	// TypeName[Type]
	public void GoodsParamsSetValue(String Type,String Value)
	{
		// Accepts the TypeName column names; "id" and any unknown name fall through and change
		// nothing.
		switch(Type){
			case "goodsNo":
				goodsNo = Value;
				break;
			case "goodsId":
				goodsId = Value;
				break;
			case "views":
				views = PublicClass.StringToInt(Value);
				break;
			case "commision":
				commision= Value;
				break;
			case "stock":
				stock= Value;
				break;
			case "title":
				title = Value;
				break;
			case "weight":
				weight = Value;
				break;
			case "detail":
				detail = Value;
				break;
			case "cbPrice":
				cbPrice = PublicClass.StringToInt(Value);
				break;
			case "price":
				price = PublicClass.StringToInt(Value);
				break;
			case "taobaolink":
				taobaolink = Value;
				break;
			case "customservice":
				customservice = Value;
				break;
			case "thumb":
				thumb = Value;
				break;
			case "thumbid":
				thumbid = PublicClass.StringToInt(Value);
				break;
			case "placeid":
				placeid = Value;
				break;
			case "priceid":
				priceid = Value;
				break;
			case "typeid":
				typeid = Value;
				break;
			case "gradeid":
				gradeid = Value;
				break;
			case "modelid":
				modelid = Value;
				break;
			case "userid":
				userid = Value;
				break;
			case "video":
				video = Value;
				break;
			case "recommend":
				recommend = Value;
				break;
			case "purchaseid":
				purchaseid = Value;
				break;
			case "createDate":
				createDate = Value;
				break;
			case "shangjiaStatus":
				shangjiaStatus = PublicClass.StringToInt(Value);
				break;
			case "ProductClassId":
				ProductClassId = Value;
				break;
		}
	}

	/**
	 * Shows a value in the bound view only and leaves the field as is; it covers the eleven fields
	 * with TextViews other than id and ProductClassId, and category ids go through IntToSrc so the
	 * label appears rather than the number.
	 */
	public void GoodsParamsSetView(NameType Type,String Value)
	{
		switch(Type){
			case 库存:
				if(stockTV != null)
					stockTV.setText(Value);
				break;
			case 标题:
				if(titleTV != null)
					titleTV.setText(Value);
				break;
			case 尺寸重量:
				if(weightTV != null)
					weightTV.setText(Value);
				break;
			case 描述:
				if(detailTV != null)
					detailTV.setText(Value);
				break;
			case 价格:
				if(priceTV != null)
					priceTV.setText(Value);
				break;
			case 售后:
				if(customserviceTV != null)
					customserviceTV.setText(Value);
				break;
			case 料子产地ID:
				if(placeidTV != null)
					placeidTV.setText(GoodsInfo.IntToSrc("placeid",Value));
				break;
			case 价格分类ID:
				if(priceidTV != null)
					priceidTV.setText(GoodsInfo.IntToSrc("priceid",Value));
				break;
			case 类型分类ID:
				if(typeidTV != null)
					typeidTV.setText(GoodsInfo.IntToSrc("typeid",Value));
				break;
			case 等级分类ID:
				if(gradeidTV != null)
					gradeidTV.setText(GoodsInfo.IntToSrc("gradeid",Value));
				break;
			case 款型分类ID:
				if(modelidTV != null)
					modelidTV.setText(GoodsInfo.IntToSrc("modelid",Value));
				break;
		}
	}

	/**
	 * String-keyed version used by SetParams(String); names outside the eleven cases leave every
	 * view unchanged.
	 */
	public void GoodsParamsSetView(String Type,String Value)
	{
		switch(Type){
			case "stock":
				if(stockTV != null)
					stockTV.setText(Value);
				break;
			case "title":
				if(titleTV != null)
					titleTV.setText(Value);
				break;
			case "weight":
				if(weightTV != null)
					weightTV.setText(Value);
				break;
			case "detail":
				if(detailTV != null)
					detailTV.setText(Value);
				break;
			case "price":
				if(priceTV != null)
					priceTV.setText(Value);
				break;
			case "customservice":
				if(customserviceTV != null)
					customserviceTV.setText(Value);
				break;
			case "placeid":
				if(placeidTV != null)
					placeidTV.setText(GoodsInfo.IntToSrc("placeid",Value));
				break;
			case "priceid":
				if(priceidTV != null)
					priceidTV.setText(GoodsInfo.IntToSrc("priceid",Value));
				break;
			case "typeid":
				if(typeidTV != null)
					typeidTV.setText(GoodsInfo.IntToSrc("typeid",Value));
				break;
			case "gradeid":
				if(gradeidTV != null)
					gradeidTV.setText(GoodsInfo.IntToSrc("gradeid",Value));
				break;
			case "modelid":
				if(modelidTV != null)
					modelidTV.setText(GoodsInfo.IntToSrc("modelid",Value));
				break;
		}
	}

	// 控件
	public int id = -1;
	public TextView idTV  = null;			// 序号
	public String goodsNo = "";			// 编号
	public String goodsId = "";		// 产品ID

	public int views = -1;				// 浏览数
	/**
	 * commision and stock stay as text and ToParams sends them even when empty.
	 */
	public String commision = "0.003";	// 提成比
	public String stock = "";				// 库存
	public TextView stockTV  = null;
	public String title = "";				// 标题
	public TextView titleTV  = null;
	public String weight = "";				// 尺寸重量
	public TextView weightTV  = null;
	public String detail = "";				// 描述
	public TextView detailTV  = null;
    public EditText detailET = null;

	public double cbPrice = 0;				// XXXX
	public double price = 0;				// 价格
	public TextView priceTV  = null;

	public String taobaolink = "";		// 淘宝链接
	public String customservice = "";	// 售后
	public TextView customserviceTV  = null;

    public String thumb = "";			// 缩略图URL
    /**
     * Image-service id used by GetThumbUrl(int,int); the default of -1 stops UpdatePage from
     * loading a thumbnail.
     */
    public int thumbid = -1;				// 略缩图ID
	public ImageView thumbIV  = null;
    /**
     * Local file picked for a new thumbnail, set by LoadThumb and cleared by GoodsUIInit.
     */
    public File thumbImageFile = null;

    /**
     * The five category ids hold 1-based option indexes as strings; GoodsUIInit sets them to null
     * to mean not chosen yet, which CheckGoodsAttribute tests for.
     */
    public String placeid = "";			// 料子产地ID
	public TextView placeidTV  = null;
	public String priceid = "";			// 价格分类ID
	public TextView priceidTV  = null;
	public String typeid = "";			// 类型分类ID
	public TextView typeidTV  = null;
	public String gradeid = "";			// 等级分类ID
	public TextView gradeidTV  = null;
	public String modelid = "";			// 款型分类ID
	public TextView modelidTV  = null;

	public String ProductClassId = "";	// 产品类别ID
	public TextView ProductClassIdTV  = null;

	public String userid = "";			// 发布用户ID

	public String video = "";			// 视频URL
	/**
	 * video holds a path under the image host, so the full URL is ImgIP followed by that path.
	 */
	public String GetVideoUrl()
	{
		return ImgIP + video;
	}

	public String recommend = "";		// 官方推荐状态
	public String purchaseid = "";		// 进货人ID
	public String createDate = "";		// 创建时间
	public int shangjiaStatus = -1;			// 上架状态

	/**
	 * Every one of the six TextViews used below must be bound before this is called. The category
	 * ids become null rather than "", which is what CheckGoodsAttribute tests for.
	 */
	public void GoodsUIInit()
	{
        // Clearing the picked file means a fresh form starts without a local thumbnail.
        thumbImageFile = null;
	    priceid = null;
	    modelid = null;
	    gradeid = null;
	    typeid = null;
	    placeid = null;


		// The bound TextViews show field captions as placeholders until the user enters values.
		titleTV.setText("标题");
		priceTV.setText("价格");
		stockTV.setText("库存");
		detailTV.setText("整体描述");
		weightTV.setText("尺寸");
		customserviceTV.setText("售后");

        idTV.setText("分配 id ，");
	}

	/**
	 * Treats Url as a local file path, keeps it in thumbImageFile and previews it in thumbIV when
	 * bound; nothing is uploaded here, which is SetNewThumbnail's job.
	 */
	public void LoadThumb(String Url)
	{
        thumbImageFile = new File(Url);
        if (thumbIV != null)
    	{
        	Glide.with(APP)
			  .load(thumbImageFile)
			  .diskCacheStrategy(DiskCacheStrategy.ALL)
			  .placeholder(R.mipmap.ic_launcher)
			  .crossFade()
			  .into(thumbIV);
    	}
	}

	/**
	 * Builds the request form for saving this record and returns null while id is still -1. Text
	 * fields are added only when non-empty and price only when positive, so blank form entries are
	 * left out of the request, while id, commision and stock are always included; category ids,
	 * thumb and video never are.
	 */
	public HttpParams ToParams()
	{
        if(id == -1)
        {
            return null;
        }
		HttpParams GoodsParams = new HttpParams();
        GoodsParams.put("id",id+"");

        if(!goodsNo.isEmpty())
            GoodsParams.put("goodsNo",goodsNo);
        if(!goodsId.isEmpty())
            GoodsParams.put("goodsId",goodsId);

		GoodsParams.put("commision",commision+"");
		GoodsParams.put("stock",stock+"");

        if(!title.isEmpty())
            GoodsParams.put("title",title);
        if(!weight.isEmpty())
            GoodsParams.put("weight",weight);
        if(!detail.isEmpty())
            GoodsParams.put("detail",detail);

        // A price of 0, the default, or below is left out; a price of 128.0 is sent as "128.0".
        if(price > 0)
            GoodsParams.put("price",price+"");

        if(!taobaolink.isEmpty())
            GoodsParams.put("taobaolink",taobaolink);
        if(!customservice.isEmpty())
            GoodsParams.put("customservice",customservice);
		return GoodsParams;
	}

	// 服务器图片头
	protected static final String ImgIP = "http://shop.example";
	/**
	 * Image-service endpoint that takes an image id followed by width and height query parameters.
	 */
	protected static final String ImgID = "http://shop.example/api/imageview.aspx?imgid=";

	/**
	 * URL of the stored thumbnail path under the host prefix, at its stored size.
	 */
	public String GetThumbUrl()
	{
		return ImgIP + thumb;
	}

    /**
     * Resized variant: thumbid 42 with 60 and 60 appends "42&w=60&h=60" to ImgID.
     */
    public String GetThumbUrl(int Width,int Height)
	{
		return ImgID + thumbid + "&w="+ Width + "&h=" + Height;
	}

	/**
	 * Detail images filled by AnalysisGoodsImageList; null until a response has been parsed.
	 */
	public ArrayList<ImageInfo> GoodsImageList = null;
	/**
	 * Returns full-size URLs in list order, or null when the list is missing or empty, so callers
	 * test for null rather than for length 0.
	 */
	public String[] GetImages()
	{
		String[] Images = null;
		if(GoodsImageList != null)
		{
			int n = GoodsImageList.size();
			if(n > 0 )
			{
				Images =  new String[n];
				for(int i = 0; i < n; ++i) {
					Images[i] = GoodsImageList.get(i).GetImageUrl();
				}
			}
		}
		return Images;
	}

	/**
	 * Sized URLs via ImageInfo.GetImageUrl(W,H); unlike GetImages() an empty list yields a
	 * zero-length array, and only a missing list yields null.
	 */
	public String[] GetImages(int W,int H)
	{
        String[] Images = null;
        if(GoodsImageList != null)
        {
            int n = GoodsImageList.size();
            Images =  new String[n];
            for(int i = 0; i < n; ++i)
            {
                Images[i] = GoodsImageList.get(i).GetImageUrl(W,H);
            }
        }
		return Images;
	}

	/**
	 * Rebuilds the list with one ImageInfo per JSON object, each built with the arguments 90 and
	 * 60; returns false when nothing was added or parsing throws, in which case the list holds
	 * whatever was added before the failure.
	 */
	private boolean AnalysisGoodsImageList(JSONArray msg)
	{
		try {
            // The existing list object is cleared and refilled rather than replaced, so any other
            // holder of the same reference sees the new contents.
            if(GoodsImageList == null)
    		{
    			GoodsImageList = new ArrayList<ImageInfo>();
    		}
            else
            {
                GoodsImageList.clear();
            }

			for (int i = 0; i < msg.length(); i++) {
				JSONObject GoodsNobj = msg.getJSONObject(i);
				if (GoodsNobj != null)
				{
					GoodsImageList.add(new ImageInfo(GoodsNobj,90,60));
				}
			}

			if(GoodsImageList.size() <= 0)
			{
				return  false;
			}

			return  true;
		}catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns a callback for the API layer that expects a JSON array of image objects; the literal
	 * text "null" means no data and returns false without parsing.
	 */
	public ApiTransfer SrcToImageList()
	{
		return new ApiTransfer()
		{
			@Override
			public boolean OutJSONOSrc(String JSONSrc) throws Exception
			{
				super.OutJSONOSrc(JSONSrc);
				if("null".equals(JSONSrc))
				{
					return false;
				}
				JSONArray obj = new JSONArray(JSONSrc);
				if (obj != null)
				{
					if(AnalysisGoodsImageList(obj))
					{
						return true;
					}
				}
				return false;
			}
		};
	}


	/**
	 * Same pattern for a single goods object: after SetGoodsInfo succeeds, the fields and bound
	 * views are already updated, then RunNext.RunNext() runs before true is returned, so follow-up
	 * UI work sees the filled record.
	 */
	public ApiTransfer SrcToGoodsInfo(final ApiOutUi RunNext)
	{
		return new ApiTransfer()
		{
			@Override
			public boolean OutJSONOSrc(String JSONSrc) throws Exception
			{
				super.OutJSONOSrc(JSONSrc);
				if("null".equals(JSONSrc))
				{
					return false;
				}
				JSONObject obj = new JSONObject(JSONSrc);
				if (obj != null)
				{
					if(SetGoodsInfo(obj))
					{
						if(RunNext != null)
						{
							RunNext.RunNext();
						}
						return true;
					}
				}
				return false;
			}
		};
	}

    /**
     * Malformed text makes the JSONObject constructor throw JSONException to the caller, unlike
     * the JSONObject overload below, which catches its own errors.
     */
    public boolean SetGoodsInfo(String JSONSrc)throws Exception
    {

        JSONObject obj = new JSONObject(JSONSrc);
        if (obj != null)
        {
            return SetGoodsInfo(obj);
        }
        return false;
    }

	/**
	 * Reads every key with getString, which throws when a key is missing; the stack trace is then
	 * printed and false returned, and fields assigned before the missing key keep their new
	 * values.
	 */
	public boolean SetGoodsInfo(JSONObject GetObject) {
		try {
			String Src = "";

			Src = GetObject.getString("id");
			// Numeric fields go through PublicClass helpers: StringToInt for the ints,
			// StringToDouble for cbPrice and price.
			id = PublicClass.StringToInt(Src);

			goodsNo = GetObject.getString("goodsNo");
			goodsId = GetObject.getString("goodsId");

			Src = GetObject.getString("views");
			views = PublicClass.StringToInt(Src);

			commision = GetObject.getString("commision");
			stock = GetObject.getString("stock");

			title = GetObject.getString("title");
			weight = GetObject.getString("weight");
			detail = GetObject.getString("detail");

			Src = GetObject.getString("cbPrice");
			cbPrice = PublicClass.StringToDouble(Src);

			Src = GetObject.getString("price");
			price = PublicClass.StringToDouble(Src);

			taobaolink = GetObject.getString("taobaolink");
			customservice = GetObject.getString("customservice");
			thumb = GetObject.getString("thumb");

			Src = GetObject.getString("thumbid");
			thumbid = PublicClass.StringToInt(Src);

			placeid = GetObject.getString("placeid");
			priceid = GetObject.getString("priceid");
			typeid = GetObject.getString("typeid");
			gradeid = GetObject.getString("gradeid");

			userid = GetObject.getString("userid");
			video = GetObject.getString("video");
			recommend = GetObject.getString("recommend");
			purchaseid = GetObject.getString("purchaseid");
			createDate = GetObject.getString("createDate");
			modelid = GetObject.getString("modelid");

			Src = GetObject.getString("shangjiaStatus");
			shangjiaStatus = PublicClass.StringToInt(Src);

			ProductClassId = GetObject.getString("ProductClassId");

			// Views refresh only after every key has been read, so a failed parse leaves them
			// showing the previous values.
			UpdatePage();

            return true;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public String toString()
	{
		// One key:value line per data field for logging; view bindings, thumbImageFile and
		// GoodsImageList are not included.
		return "id:" + id + "\n"
				+ "goodsNo:" + goodsNo + "\n"
				+ "goodsId:" + goodsId + "\n"
				+ "views:" + views + "\n"
				+ "commision:" + commision + "\n"
				+ "stock:" + stock + "\n"
				+ "title:" + title + "\n"
				+ "weight:" + weight + "\n"
				+ "detail :" + detail + "\n"
				+ "cbPrice :" + cbPrice + "\n"
				+ "price :" + price + "\n"
				+ "taobaolink :" + taobaolink + "\n"
				+ "customservice :" + customservice + "\n"
				+ "thumb :" + thumb + "\n"
				+ "thumbid :" + thumbid + "\n"
				+ "placeid :" + placeid + "\n"
				+ "priceid :" + priceid + "\n"
				+ "typeid :" + typeid + "\n"
				+ "gradeid :" + gradeid + "\n"
				+ "userid :" + userid + "\n"
				+ "video :" + video + "\n"
				+ "recommend :" + recommend + "\n"
				+ "purchaseid :" + purchaseid + "\n"
				+ "createDate :" + createDate + "\n"
				+ "modelid :" + modelid + "\n"
				+ "shangjiaStatus :" + shangjiaStatus + "\n"
				+ "ProductClassId :" + ProductClassId + "\n";
	}


	/**
	 * Shared by every instance as the Activity for Glide, Toast and API_IO; this class never
	 * assigns it, so it must be set before any of those calls.
	 */
	protected static Activity APP = null;

	/**
	 * Sends id plus one column and value as an EditGoodsInfo request on the goods table through
	 * API_IO.Edit_Params_; API messages are shown as long toasts, and Result is told the outcome
	 * only when the callback reports the Goods table.
	 */
	private void ToServer(String TypeName,String NewValue,final OperationResult Result)
	{
		HttpParams Params = new HttpParams();
		Params.put("id",id+"");
		Params.put(TypeName,NewValue);
		API_IO.Edit_Params_(new ApiPage()
		{
			@Override
			public void ShowMes(String mes)
			{
				Toast.makeText(APP, mes, Toast.LENGTH_LONG).show();
			}

			@Override
			public ApiOutUi ShowMes()
			{
				return new ApiOutUi()
				{
					@Override
					public void OutEditInfo(function.TableType Type,boolean Bool)
					{
						if(Type == function.TableType.Goods && Result != null)
						{
							Result.OutBoolean(Bool);
						}
					}
				};
			}
		},APP, "goods",Params, function.API_Type.EditGoodsInfo);
	}

	/**
	 * Order of steps: the local field is updated at once, then the server call is made, and the
	 * view is refreshed in the result callback; an id of -1 or an empty NewValue stops before
	 * anything changes.
	 */
	protected void SetParams(final NameType Type,final String NewValue)
	{
		if(id == -1)
		{
			return;
		}

		if("".equals(NewValue))
		{
			return ;
		}

		String TypeName = ToName(Type);
		if(TypeName == null)
		{
			return;
		}
		GoodsParamsSetValue(Type,NewValue);
		ToServer(TypeName,NewValue,new OperationResult()
		{
			@Override
			public void OutBoolean(boolean mes) {
				GoodsParamsSetView(Type,NewValue);
			}
		});
	}

	/**
	 * Sends the value already held in the field, for example after GoodsParamsSetValue has set it;
	 * an empty field is not sent.
	 */
	protected void SetParams(final NameType Type)
	{
		if(id == -1)
		{
			return;
		}
		final String NewValue = GoodsNameToValue(Type);
		if("".equals(NewValue))
		{
			return ;
		}
		String TypeName = ToName(Type);

		ToServer(TypeName,NewValue,new OperationResult()
		{
			@Override
			public void OutBoolean(boolean mes) {
				GoodsParamsSetView(Type,NewValue);
			}
		});
	}

	/**
	 * Column-name variant of the same flow; TypeName is used as given, so it must be one of the
	 * TypeName entries for the value lookup and the view refresh to match.
	 */
	protected void SetParams(final String TypeName)
	{
		if(id == -1)
		{
			return;
		}
		final String NewValue = GoodsNameToValue(TypeName);
		if("".equals(NewValue))
		{
			return ;
		}
		ToServer(TypeName,NewValue,new OperationResult()
		{
			@Override
			public void OutBoolean(boolean mes) {
				GoodsParamsSetView(TypeName,NewValue);
			}
		});
	}

	/**
	 * Uploads ImageFile as the thumbnail only when id is positive and shows the file in thumbIV
	 * after a successful Goods result; thumb and thumbid are not updated here.
	 */
	protected void SetNewThumbnail(final File ImageFile)
    {
        if(id > 0)
        {
            API_IO.GoodsAddThumbnail(new ApiPage()
            {
    			@Override
    			public void ShowMes(String mes)
    			{
    				Toast.makeText(APP, mes, Toast.LENGTH_LONG).show();
    			}

    			@Override
    			public ApiOutUi ShowMes()
    			{
    				return new ApiOutUi()
    				{
    					@Override
    					public void OutEditInfo(function.TableType Type,boolean Bool)
    					{
    						if(Bool)
    						{
    							if(Type == function.TableType.Goods)
    							{
    								Glide.with(APP)
    								  .load(ImageFile)
    								  .diskCacheStrategy(DiskCacheStrategy.ALL)
    								  .placeholder(R.mipmap.ic_launcher)
    								  .crossFade()
    								  .into(thumbIV);
    							}
    						}
    					}
    				};
    			}
    		},APP,id,ImageFile);
        }
    }

	/**
	 * Uploads a detail image for this record; GoodsImageList is not changed here, so it matches
	 * the server only after SrcToImageList parses a fresh response.
	 */
	protected void AddNewDetailsImage(File ImageFile)
	{
		if(id == -1)
		{
			return;
		}
		API_IO.GoodsAddDetails(new ApiPage()
		{
			@Override
			public void ShowMes(String mes)
			{
				Toast.makeText(APP, mes, Toast.LENGTH_LONG).show();
			}

			@Override
			public ApiOutUi ShowMes()
			{
				return new ApiOutUi()
				{
					@Override
					public void OutNewInfoID(function.TableType Type,int NewID)
					{
						if(Type == function.TableType.GoodsImage)
						{

						}

					}
				};
			}
		},APP,id,ImageFile);
	}

	/**
	 * Returns true when any of the four checked categories is still null, the not-chosen state
	 * that GoodsUIInit sets; an empty string, the default for a new object, counts as chosen, and
	 * priceid is not checked.
	 */
	public boolean CheckGoodsAttribute()
	{
		if(placeid == null || typeid == null || gradeid == null || modelid == null)
		{
			return true;
		}
		return false;
	}

}
