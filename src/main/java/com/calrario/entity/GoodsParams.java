/*
 * Translates between the display names, the server field keys and the fields of a GoodsInfo
 * record, and supplies the option lists that a goods editor picks from. GoodsNameToValue reads a
 * field by display name. GoodsNameSetValue writes a field by display name, and GoodsParamsSetValue
 * writes one by server key, parsing some values to int. EstablishRadioDialog shows a single-choice
 * list from KeywordToOption and sends the chosen 1-based index through function.Edit_Params.
 * NewEditNewGoods returns an InfoTo adapter. Its SetToUpdate sends an edited value under the key
 * at the position last passed to GetToUiName, then writes the same value into the local GoodsInfo.
 */
package com.calrario.entity;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.calrario.frame.PublicClass;
import com.calrario.frame.function;
import com.lzy.okgo.model.HttpParams;

import java.util.Arrays;

public class GoodsParams {

    /**
     * The constants 产品序号 through 产品类别ID hold server field keys. KeywordToOption uses several of
     * them as case labels. EstablishRadioDialog and SetToUpdate put the record's id under 产品序号
     * ("id") in every edit request.
     */
    public static final String 产品序号 = "id";
    public static final String 产品编号 = "goodsNo";
    public static final String 产品ID = "goodsId";
    public static final String 浏览数 = "views";
    public static final String 提成比 = "commision";
    public static final String 库存量 = "stock";
    public static final String 产品标题 = "title";
    public static final String 尺寸重量 = "weight";
    public static final String 总体描述 = "detail";
    public static final String XXXX = "cbPrice";
    public static final String 出售价格 = "price";
    public static final String 淘宝链接 = "taobaolink";
    public static final String 售后信息 = "customservice";
    public static final String 缩略图URL = "thumb";
    public static final String 略缩图ID = "thumbid";
    public static final String 料子产地ID = "placeid";
    public static final String 价格分类ID = "priceid";
    public static final String 类型分类ID = "typeid";
    public static final String 等级分类ID = "gradeid";
    public static final String 款型分类ID = "modelid";
    public static final String 发布用户ID = "userid";
    public static final String 视频URL = "video";
    public static final String 官方推荐状态 = "recommend";
    public static final String 进货人ID = "purchaseid";
    public static final String 创建时间 = "createDate";

    public static final String 上架状态 = "shangjiaStatus";
    public static final String 产品类别ID = "ProductClassId";

    /**
     * GoodsUserParamsName and GoodsUserParamsValue are parallel arrays of 22 entries, and index i
     * in each refers to the same field. The names are the constant identifiers, not their key
     * strings, so entry 0 here is "产品编号" and entry 0 there is "goodsNo". NewEditNewGoods shows a
     * name from this array and sends the key at the same index, so an entry added or removed in
     * only one array moves every later row onto the wrong key.
     */
    public static final String[] GoodsUserParamsName = {
            "产品编号",
            "产品ID",
            "提成比",
            "库存量",
            "产品标题",
            "尺寸重量",
            "总体描述",
            "XXXX",
            "出售价格",
            "淘宝链接",
            "售后信息",
            "料子产地ID",
            "价格分类ID",
            "类型分类ID",
            "等级分类ID",
            "款型分类ID",
            "发布用户ID",
            "视频URL",
            "官方推荐状态",
            "进货人ID",
            "上架状态",
            "产品类别ID",};

    /**
     * Returns the name at INT for 0..21 and null for anything else, such as -1 or 22.
     */
    public static String GetGoodsUserParamsName(int INT) {
        if (INT > -1 && INT < GoodsUserParamsName.length) {
            return GoodsUserParamsName[INT];
        }
        return null;
    }

    /**
     * This array is private, so it is read only through GetGoodsUserParamsValue.
     */
    private static final String[] GoodsUserParamsValue = {
            "goodsNo",
            "goodsId",
            "commision",
            "stock",
            "title",
            "weight",
            "detail",
            "cbPrice",
            "price",
            "taobaolink",

            "customservice",
            "placeid",
            "priceid",
            "typeid",
            "gradeid",
            "modelid",
            "userid",
            "video",
            "recommend",
            "purchaseid",
            "shangjiaStatus",
            "ProductClassId", };
    /**
     * Uses the same bounds as GetGoodsUserParamsName. Index 0 gives "goodsNo", index 21 gives
     * "ProductClassId", and -1 gives null.
     */
    public static String GetGoodsUserParamsValue(int INT) {
        if (INT > -1 && INT < GoodsUserParamsValue.length) {
            return GoodsUserParamsValue[INT];
        }
        return null;
    }

    /**
     * GoodsParamsAllName and GoodsParamsAllValue are the full 27-entry parallel lists, in the same
     * order as the constants above. Unlike the user arrays they also include id, views, thumb,
     * thumbid and createDate.
     */
    public static final String[] GoodsParamsAllName = {
            "产品序号",
            "产品编号",
            "产品ID",
            "浏览数",
            "提成比",
            "库存量",
            "产品标题",
            "尺寸重量",
            "总体描述",
            "XXXX",
            "出售价格",
            "淘宝链接",
            "售后信息",
            "缩略图URL",
            "略缩图ID",
            "料子产地ID",
            "价格分类ID",
            "类型分类ID",
            "等级分类ID",
            "款型分类ID",
            "发布用户ID",
            "视频URL",
            "官方推荐状态",
            "进货人ID",
            "创建时间",
            "上架状态",
            "产品类别ID",};
    public static final String[] GoodsParamsAllValue = {
            "id",
            "goodsNo",
            "goodsId",
            "views",
            "commision",
            "stock",
            "title",
            "weight",
            "detail",
            "cbPrice",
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
            "ProductClassId",};

    /**
     * Each field is turned into text with + "". A String field that is null therefore comes back
     * as the text "null", and the int fields come back in decimal form. A name with no case
     * returns "".
     */
    public static String GoodsNameToValue(String GoodsName, GoodsInfo GI) {
        switch (GoodsName) {
            case "产品序号":
                return (GI.id + "");
            case "产品编号":
                return (GI.goodsNo + "");
            case "产品ID":
                return (GI.goodsId + "");
            case "浏览数":
                return (GI.views+ "");
            case "提成比":
                return (GI.commision + "");
            case "库存量":
                return (GI.stock + "");
            case "产品标题":
                return (GI.title + "");
            case "尺寸重量":
                return (GI.weight + "");
            case "总体描述":
                return (GI.detail + "");
            case "XXXX":
                return (GI.cbPrice + "");
            case "出售价格":
                return (GI.price + "");
            case "淘宝链接":
                return (GI.taobaolink + "");
            case "售后信息":
                return (GI.customservice + "");
            case "缩略图URL":
                return (GI.thumb + "");
            case "略缩图ID":
                return (GI.thumbid + "");
            case "料子产地ID":
                return (GI.placeid + "");
            case "价格分类ID":
                return (GI.priceid + "");
            case "类型分类ID":
                return (GI.typeid + "");
            case "等级分类ID":
                return (GI.gradeid + "");
            case "款型分类ID":
                return (GI.modelid + "");
            case "发布用户ID":
                return (GI.userid + "");
            case "视频URL":
                return (GI.video + "");
            case "官方推荐状态":
                return (GI.recommend + "");
            case "进货人ID":
                return (GI.purchaseid + "");
            case "创建时间":
                return (GI.createDate + "");
            case "上架状态":
                return (GI.shangjiaStatus + "");
            case "产品类别ID":
                return (GI.ProductClassId + "");
            default:
                return "";
        }
    }

    /**
     * Writes a field by display name. There is no case for 产品序号, so id cannot be changed this
     * way, and an unknown name is silently ignored.
     */
    public static void GoodsNameSetValue(String GoodsName, GoodsInfo GI, String StringValue) {
        switch (GoodsName) {
            case "产品编号":
                GI.goodsNo = StringValue;
                break;
            case "产品ID":
                GI.goodsId = StringValue;
                break;

            case "浏览数":
                // views, cbPrice, price, thumbid and shangjiaStatus go through
                // PublicClass.StringToInt, and every other field stores StringValue unchanged. The
                // same split holds in GoodsParamsSetValue.
                GI.views = PublicClass.StringToInt(StringValue);
                break;
            case "提成比":
                GI.commision = StringValue;
                break;
            case "库存量":
                GI.stock = StringValue;
                break;
            case "产品标题":
                GI.title = StringValue;
                break;
            case "尺寸重量":
                GI.weight = StringValue;
                break;
            case "总体描述":
                GI.detail = StringValue;
                break;
            case "XXXX":
                GI.cbPrice = PublicClass.StringToInt(StringValue);
                break;
            case "出售价格":
                GI.price = PublicClass.StringToInt(StringValue);
                break;
            case "淘宝链接":
                GI.taobaolink =  StringValue;
                break;
            case "售后信息":
                GI.customservice =  StringValue;
                break;
            case "缩略图URL":
                GI.thumb =  StringValue;
                break;
            case "略缩图ID":
                GI.thumbid = PublicClass.StringToInt(StringValue);
                break;
            case "料子产地ID":
                GI.placeid = StringValue;
                break;
            case "价格分类ID":
                GI.priceid = StringValue;
                break;
            case "类型分类ID":
                GI.typeid =  StringValue;
                break;
            case "等级分类ID":
                GI.gradeid = StringValue;
                break;
            case "款型分类ID":
                GI.modelid = StringValue;
                break;
            case "发布用户ID":
                GI.userid = StringValue;
                break;
            case "视频URL":
                GI.video = StringValue;
                break;
            case "官方推荐状态":
                GI.recommend = StringValue;
                break;
            case "进货人ID":
                GI.purchaseid = StringValue;
                break;
            case "创建时间":
                GI.createDate = StringValue;
                break;
            case "上架状态":
                GI.shangjiaStatus = PublicClass.StringToInt(StringValue);
                break;
            case "产品类别ID":
                GI.ProductClassId = StringValue;
                break;
            default:
                break;
        }
    }

    /**
     * Does the same assignments as GoodsNameSetValue but is keyed by server key instead of display
     * name. SetToUpdate calls it with a key from GoodsUserParamsValue. As there, "id" has no case,
     * and an unknown key leaves GI unchanged.
     */
    public static void GoodsParamsSetValue(String GoodsName, GoodsInfo GI, String StringValue) {
        switch (GoodsName) {
            case "goodsNo":
                GI.goodsNo = StringValue;
                break;
            case "goodsId":
                GI.goodsId = StringValue;
                break;
            case "views":
                GI.views = PublicClass.StringToInt(StringValue);
                break;
            case "commision":
                GI.commision = StringValue;
                break;
            case "stock":
                GI.stock = StringValue;
                break;
            case "title":
                GI.title = StringValue;
                break;
            case "weight":
                GI.weight = StringValue;
                break;
            case "detail":
                GI.detail = StringValue;
                break;
            case "cbPrice":
                GI.cbPrice = PublicClass.StringToInt(StringValue);
                break;
            case "price":
                GI.price = PublicClass.StringToInt(StringValue);
                break;
            case "taobaolink":
                GI.taobaolink =  StringValue;
                break;
            case "customservice":
                GI.customservice =  StringValue;
                break;
            case "thumb":
                GI.thumb =  StringValue;
                break;
            case "thumbid":
                GI.thumbid = PublicClass.StringToInt(StringValue);
                break;
            case "placeid":
                GI.placeid = StringValue;
                break;
            case "priceid":
                GI.priceid = StringValue;
                break;
            case "typeid":
                GI.typeid =  StringValue;
                break;
            case "gradeid":
                GI.gradeid = StringValue;
                break;
            case "modelid":
                GI.modelid = StringValue;
                break;
            case "userid":
                GI.userid = StringValue;
                break;
            case "video":
                GI.video = StringValue;
                break;
            case "recommend":
                GI.recommend = StringValue;
                break;
            case "purchaseid":
                GI.purchaseid = StringValue;
                break;
            case "createDate":
                GI.createDate = StringValue;
                break;
            case "shangjiaStatus":
                GI.shangjiaStatus = PublicClass.StringToInt(StringValue);
                break;
            case "ProductClassId":
                GI.ProductClassId = StringValue;
                break;
            default:
                break;
        }
    }

    /**
     * Gives the prompt text for a server key, and EstablishRadioDialog uses it as the dialog
     * title. Keys with no case, such as "cbPrice", "thumb", "video" or "id", give "", so the
     * dialog would show an empty title. For "taobaolink" the prompt is 购买链接, which differs from
     * the 淘宝链接 name used elsewhere.
     */
    public static String GoodsToPrompt(String ParamsValue) {
        switch (ParamsValue) {
            case "goodsNo":
                return "产品编号";
            case "goodsId":
                return "产品ID";

            case "views":
                return "浏览数";

            case "commision":
                return "提成比";
            case "stock":
                return "库存量";
            case "title":
                return "产品标题";
            case "weight":
                return "尺寸重量";
            case "detail":
                return "总体描述";
            case "price":
                return "出售价格";
            case "taobaolink":
                return "购买链接";
            case "customservice":
                return "售后信息";
            case "placeid":
                return "料子产地ID";
            case "priceid":
                return "价格分类ID";
            case "typeid":
                return "类型分类ID";
            case "gradeid":
                return "等级分类ID";
            case "modelid":
                return "款型分类ID";
            case "ProductClassId":
                return "产品类别ID";

            default:
                return "";
        }
    }

    /**
     * KeywordToOption returns 标题头, 标题 and 标题尾 for "title1", "title2" and "title". 标题头 holds the
     * same text at index 0 and index 2. Because indexOf finds the first match, the dialog
     * preselects row 0 when a text view shows that value.
     */
    public static final String[] 标题头 = {
            "和田玉",
            "翡翠",
            "和田玉",
            "金镶玉",
            "白银",};
    public static final String[] 标题 = {
            "金玉满堂",
            "年年有余",
            "花开富贵",
            "节节高升",
            "岁岁平安",
            "福如东海",
            "鸿运当头",};
    public static final String[] 标题尾 = {
            "挂件",
            "把件",
            "镯子",
            "包挂",
            "发卡",
            "摆件",};

    /**
     * Defines the contract between an editing list and one record. GetToData supplies the row
     * labels, GetToUiName maps a position to a label, GetToValue reads the current value for a
     * label, and SetToUpdate saves one edited value. In NewEditNewGoods, GetToUiName also sets the
     * position that SetToUpdate uses.
     */
    public interface InfoTo {
        String[] GetToData();

        String GetToUiName(int Position);

        String GetToValue(String GoodsName);

        void SetToUpdate(String Value);
    }

    /**
     * KeywordToOption returns these after-sale templates for the key "customservice".
     */
    public static final String[] 售后模板 = {
            "7 天包退，15 天包换，",
            "14 天包退，30 天包换，",
            "30 天包换，不予退货 ",
            "360 天可退货，补30%的差价",
            "终身换货 ， 退货扣除45%损失"
    };

    /**
     * *********************************************↓↓↓-详情简介分割释放区域-↓↓↓******************************************
     */
    public static String[] KeywordToOption(String Keyword) {
        // The case labels are the key constants, so Keyword must be a server key, not a display
        // name. For example, "placeid" gives 料子种类, while 料子产地ID passed as a name string matches
        // nothing. Any unmatched keyword, "goodsNo" included, returns null.
        switch (Keyword) {
            case 料子产地ID:
                return 料子种类;
            case 等级分类ID:
                return 销售等级;
            case 价格分类ID:
                return 价格范围;
            case 类型分类ID:
                return 适合人群;
            case 款型分类ID:
                return 装饰类型;
            case "customservice":
                return 售后模板;
            case "title1":
                return 标题头;
            case "title2":
                return 标题;
            case "title":
                return 标题尾;
            case "detailA":
                return 玉料;
            case "detailB":
                return 雕工;
            case "detailC":
                return 形状;
            case "detail":
                return 颜色;
            default:
                return null;
        }
    }

    /**
     * KeywordToOption returns 玉料, 雕工, 形状 and 颜色 for "detailA", "detailB", "detailC" and "detail".
     */
    public static final String[] 玉料 = {
            "细腻",
            "如沙",
            "油腻",
            "老熟",
            "xxx",
            "算得上",
            "安抚"
    };

    public static final String[] 雕工 = {
            "栩栩如生",
            "风景如画",
            "微微动人",
            "房发生过",
            "细致入微",
            "原籽",
            "无雕刻"
    };

    public static final String[] 形状 = {
            "椭圆形，",
            "方形牌子",
            "水滴形",
            "菱形",
            "段棍形",
            "环形",
            "酒杯形"
    };

    public static final String[] 颜色 = {
            "青白色",
            "粉红色",
            "墨绿色",
            "黄瓜青",
            "红糖色",
            "酒绿色",
            "玫瑰金"
    };
    /**
     * *********************************************↑↑↑-详情简介分割区域-↑↑↑*****************************************
     */

    /**
     * *********************************************↓↓↓-选项分割释放区域-↓↓↓******************************************
     */
    public static final String[] 属性选项 = {
            "placeid",
            "modelid",
            "typeid",
            "gradeid",
            "priceid"
    };

    /**
     * Each of these lists is stored on the server as a 1-based index. EstablishRadioDialog sends
     * which + 1, and each xxxidToString method subtracts 1 to read it back, so moving or removing
     * an entry changes what stored ids mean.
     */
    public static final String[] 料子种类 = {
            "新疆料",
            "俄罗斯",
            "青海料",
            "昆仑料",
            "翡翠A货"
    };

    public static final String[] 销售等级 = {
            "稀缺收藏",
            "精品小件",
            "高性价比",
            "金银镶嵌",
            "活动特价",
            "回馈赠品",
            "强烈推荐"
    };

    /**
     * 价格范围 has 8 entries, so a priceid from "1" to "8" is valid. "8" resolves to the last entry,
     * 8000以上.
     */
    public static final String[] 价格范围 = {
            "60_600",
            "600_1200",
            "1200_2400",
            "2400_3600",
            "3600_4800",
            "4800_5200",
            "5200_6400",
            "8000以上"
    };

    public static final String[] 适合人群 = {
            "儿童男款",
            "儿童女款",
            "适合靓女",
            "适合帅哥",
            "适合贵妇",
            "气质款爷",
            "尊贵太奶",
            "严肃太爷"
    };

    public static final String[] 装饰类型 = {
            "颈饰",
            "手饰",
            "腰饰",
            "摆件",
            "车挂",
            "原籽",
            "镶嵌"
    };

    public static final String[] 雕刻题材 = {
            "观音",
            "佛",
            "如意",
            "关公",
            "金鱼",
            "原籽",
            "镶嵌"
    };

    /**
     * Parses SP and accepts only IDs from 1 to 料子种类.length, which is 5. For example, "3" resolves
     * to index 2, 青海料, while "0" or "6" returns 错误.
     */
    public static String placeidToString(String SP) {
        int ID = PublicClass.StringToInt(SP);
        if (ID > 0 && ID <= 料子种类.length) {
            return 料子种类[ID - 1];
        }
        return "错误";
    }

    /**
     * Works the same way as placeidToString over 价格范围. For example, "2" gives 600_1200.
     */
    public static String priceidToString(String SP) {
        int ID = PublicClass.StringToInt(SP);
        if (ID > 0 && ID <= 价格范围.length) {
            return 价格范围[ID - 1];
        }
        return "错误";
    }

    /**
     * Works the same way over 销售等级, so IDs from 1 to 7 resolve and any other ID gives 错误.
     */
    public static String gradeidToString(String SP) {
        int ID = PublicClass.StringToInt(SP);
        if (ID > 0 && ID <= 销售等级.length) {
            return 销售等级[ID - 1];
        }
        return "错误";
    }

    /**
     * Works the same way over 适合人群, so IDs from 1 to 8 resolve.
     */
    public static String typeidToString(String SP) {
        int ID = PublicClass.StringToInt(SP);
        if (ID > 0 && ID <= 适合人群.length) {
            return 适合人群[ID - 1];
        }
        return "错误";
    }

    /**
     * Works the same way over 装饰类型, so IDs from 1 to 7 resolve. For example, "4" gives 摆件.
     */
    public static String modelidToString(String SP) {
        int ID = PublicClass.StringToInt(SP);
        if (ID > 0 && ID <= 装饰类型.length) {
            return 装饰类型[ID - 1];
        }
        return "错误";
    }
    /**
     * *********************************************↑↑↑-选项区域-↑↑↑*****************************************
     */

    /**
     * 外部返回函数(单选对话框)
     */
    public static View.OnClickListener EstablishRadioDialog(int EditID, String Keyword, final TextView textView, final Activity app) {
        // The option list and the preselected row are worked out on each click, not when the
        // listener is built. The preselected row is where textView's current text appears in
        // Option. If the text matches no option, indexOf gives -1 and the dialog opens with no row
        // checked.
        return new View.OnClickListener() {
            public void onClick(View view){
                final String[] Option = GoodsParams.KeywordToOption(Keyword);
                int ID = Arrays.asList(Option).indexOf(textView.getText().toString());
                AlertDialog.Builder builder = new AlertDialog.Builder(app);
                builder.setTitle(GoodsToPrompt(Keyword));
                // On a pick, the request carries EditID as "id" and the 1-based row number under
                // Keyword. For example, choosing the third row gives which = 2 and sends "3",
                // which matches the ID - 1 lookup in the xxxidToString methods. The text view then
                // shows the chosen option, and the dialog closes.
                builder.setSingleChoiceItems(Option, ID, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        HttpParams hp = new HttpParams();
                        hp.put(产品序号, EditID + "");
                        hp.put(Keyword, (which+1) + "");
                        function.Edit_Params("goods", hp, function.API_Type.EditGoodsInfo);
                        textView.setText(Option[which]);
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
		};
	}

    /**
     * Builds an InfoTo over the 22 user-editable fields of one record. GetToValue reads from
     * GoodsInfo_, and SetToUpdate both sends the change with GoodsInfo_.id and writes it back into
     * GoodsInfo_, so the local record and the sent value stay in step.
     */
    public static final GoodsParams.InfoTo NewEditNewGoods(final GoodsInfo GoodsInfo_) {
        return new GoodsParams.InfoTo() {
            // Position stays -1 until GetToUiName is first called.
            int Position = -1;

            @Override
            public String[] GetToData() {
                // Returns the shared static array itself, so a caller that writes into it changes
                // the labels for every adapter and for GetGoodsUserParamsName.
                return GoodsUserParamsName;
            }

            @Override
            public String GetToUiName(int INT) {
                // Storing INT here lets SetToUpdate later send the key at the same index of
                // GoodsUserParamsValue.
                Position = INT;
                return GetGoodsUserParamsName(INT);
            }

            @Override
            public String GetToValue(String GoodsName) {
                // GoodsName is one of the labels from GetToData, which GoodsNameToValue resolves
                // to a field of GoodsInfo_.
                return GoodsNameToValue(GoodsName, GoodsInfo_);
            }

            @Override
            public void SetToUpdate(String TextValue) {
                // Position is whatever index GetToUiName last received, so the field written here
                // belongs to the row most recently named, not to the row whose text changed. The
                // caller has to ask for a row's name before passing its edited value.
                String ParamsName = GetGoodsUserParamsValue(Position);
                // An empty key or empty text returns before any request is sent and before any
                // local change. As a result, clearing a field to an empty string is never saved.
                if (ParamsName.isEmpty()) return;
                if (TextValue.isEmpty()) return;
                HttpParams Params = new HttpParams();
                // Each request carries the record's id under "id" and exactly one changed field
                // under its server key.
                Params.put(产品序号, GoodsInfo_.id + "");
                Params.put(ParamsName, TextValue);
                function.Edit_Params("goods", Params, function.API_Type.EditGoodsInfo);
                // The local GoodsInfo is updated with the same value sent in Params.
                GoodsParamsSetValue(ParamsName,GoodsInfo_,TextValue);
            }
        };
    }
}
