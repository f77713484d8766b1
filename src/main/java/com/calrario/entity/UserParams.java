/*
 * Maps user profile fields between display labels, server request keys and the fields of a
 * UserInfo object, and builds editor callbacks on top of that mapping. The public string constants
 * are the keys, and parallel arrays pair each label with its key by index. NewEditMyUser returns a
 * GoodsParams.InfoTo whose GetToUiName records an index that SetToUpdate later uses to send one
 * field to the server and copy it into the local object, so the two calls must happen in that
 * order. NewUserGet returns a UserTo that picks a level label from one of two fixed rows and
 * reports the picked index counted from one.
 */
package com.calrario.entity;

import com.calrario.frame.PublicClass;
import com.calrario.frame.function;
import com.lzy.okgo.model.HttpParams;

public class UserParams {
    /**
     * Each constant is the request key sent for one user field; the identifier itself doubles as
     * the label text used in the name arrays and in the label-based switch below.
     */
    public static final String 账户名称 = "accountName";
    public static final String 密码 = "password";//密码
    public static final String 备用密码 = "password_sec";//备用密码
    public static final String 年龄 = "age";
    public static final String 性别 = "sex";
    public static final String 民族 = "nation";
    public static final String 马化腾 = "qq";
    public static final String 微信 = "weixin";
    public static final String 邮箱 = "email";
    public static final String 手机 = "mobile";
    public static final String 亲属手机 = "mobile_relative";
    public static final String 兴趣爱好 = "interest";
    public static final String 基本收入 = "income";
    public static final String 婚姻状况 = "marriageid";
    public static final String 从事行业 = "industry";
    public static final String 祖籍地址 = "address_anc";
    public static final String 当前住址 = "address";
    public static final String 支付宝 = "alipay";
    public static final String 用户头像 = "avatar";
    public static final String 头像图片ID = "avatarid";
    public static final String 身份证正面 = "idcard_front";
    public static final String 身份证正面ID = "idcard_front_id";
    public static final String 身份证背面 = "idcard_back";
    public static final String 身份证反面ID = "idcard_back_id";
    public static final String 创建时间 = "createDate";
    public static final String 等级ID = "gradeId";//等级ID
    public static final String 用户状态 = "status";
    public static final String 最后登录时间 = "lastLoginDate";
    public static final String 累积登录次数 = "loginTimes";
    public static final String 推荐人ID = "recommender";
    public static final String 实时token = "tokenKey";
    public static final String 创建者ID = "creater";
    public static final String 余额资金 = "BalanceMoney";
    public static final String 真实姓名 = "realname";
    public static final String 申请审查状态 = "is_checked";
    public static final String 最多卖家数 = "max_seller_count";
    public static final String 最多买家数 = "max_buyer_count";
    public static final String 当前卖家数 = "used_seller_count";
    public static final String 用买家数 = "used_buyer_count";
    public static final String 子用户现金 = "cons_child_money";
    public static final String 自己的现金 = "cons_self_money";
    public static final String 买卖用户类型 = "user_type";
    public static final String 金币 = "coin";
    public static final String 提成总钱数 = "rate_money";
    public static final String 昵称 = "nick_name";

	// Display names of all user fields
	private static final String[] UserInfoAllParamsName=
		{"账户名称", "年龄", "性别", "民族", "马化腾", "微信", "邮箱", "手机", "亲属手机", "兴趣爱好", "基本收入", "婚姻状况", "从事行业", "祖籍地址", "当前住址", "支付宝", "用户头像",
		"头像图片ID", "身份证正面", "身份证正面ID", "身份证背面", "身份证反面ID", "创建时间", "等级ID", "用户状态", "最后登录时间", "累积登录次数", "推荐人ID", "实时token", 
		"创建者ID", "余额资金", "真实姓名", "申请审查状态", "最多卖家数", "最多买家数", "当前卖家数", "用买家数", "子用户现金", "自己的现金", "买卖用户类型", "金币", "提成总钱数", "昵称"};

	// Request parameter keys of all user fields
	private static final String[] UserInfoAllParamsValue=
		{账户名称, 年龄, 性别, 民族, 马化腾, 微信, 邮箱, 手机, 亲属手机, 兴趣爱好, 基本收入, 婚姻状况, 从事行业, 祖籍地址, 当前住址, 支付宝, 用户头像,
		头像图片ID, 身份证正面, 身份证正面ID, 身份证背面, 身份证反面ID, 创建时间, 等级ID, 用户状态, 最后登录时间, 累积登录次数, 推荐人ID, 实时token, 
		创建者ID, 余额资金, 真实姓名, 申请审查状态, 最多卖家数, 最多买家数, 当前卖家数, 用买家数, 子用户现金, 自己的现金, 买卖用户类型, 金币, 提成总钱数, 昵称};
	
	/**
	 * Bounds-checked lookup into the editable label array: an index below 0, or at or past its 18
	 * entries, yields null instead of throwing.
	 */
	private static String GetUserInfoUserParamsName(int i){
		if(i<=-1||i>=UserInfoUserParamsName.length){
			return null;
		}
		return UserInfoUserParamsName[i];
	}
	// Display names of the user-editable fields
	public static final String[] UserInfoUserParamsName=
		{"账户名称", "年龄", "性别", "民族", "马化腾", "微信", "邮箱", "手机", "亲属手机", "兴趣爱好", "基本收入", "婚姻状况", "从事行业", "祖籍地址", "当前住址", "支付宝", "真实姓名", "昵称"};

	private static String GetUserInfoUserParamsValue(int i){
		if(i<=-1||i>=UserInfoUserParamsValue.length){
			return null;
		}
		return UserInfoUserParamsValue[i];
	}
	private static final String[] UserInfoUserParamsValue=
		{账户名称, 年龄, 性别, 民族, 马化腾, 微信, 邮箱, 手机, 亲属手机, 兴趣爱好, 基本收入, 婚姻状况, 从事行业, 祖籍地址, 当前住址, 支付宝, 真实姓名, 昵称};


	/**
	 * Reads one editable field of UI by its label and converts it to text through string
	 * concatenation; any label outside the 18 editable ones gives an empty string.
	 */
	private static final String UserNameToValue(String s, UserInfo UI){
		switch(s){
			case "账户名称":return UI.accountName+"";
			case "年龄":return UI.age+"";
			case "性别":return UI.sex+"";
			case "民族":return UI.nation+"";
			case "马化腾":return UI.qq+"";
			case "微信":return UI.weixin+"";
			case "邮箱":return UI.email+"";
			case "手机":return UI.mobile+"";
			case "亲属手机":return UI.mobile_relative+"";
			case "兴趣爱好":return UI.interest+"";
			case "基本收入":return UI.income+"";
			case "婚姻状况":return UI.marriageid+"";
			case "从事行业":return UI.industry+"";
			case "祖籍地址":return UI.address_anc+"";
			case "当前住址":return UI.address+"";
			case "支付宝":return UI.alipay+"";
			case "真实姓名":return UI.realname+"";
			case "昵称":return UI.nick_name+"";
			default:break;
		}
		return "";
	}

	private static final void UserNameSetValue(String s, UserInfo UI,String Value){
		switch(s){
			case "账户名称":UI.accountName=Value;break;
			case "年龄":UI.age= PublicClass.StringToInt(Value);break;
			case "性别":UI.sex=PublicClass.StringToInt(Value);break;
			case "民族":UI.nation=Value;break;
			case "马化腾":UI.qq=Value;break;
			case "微信":UI.weixin=Value;break;
			case "邮箱":UI.email=Value;break;
			case "手机":UI.mobile=Value;break;
			case "亲属手机":UI.mobile_relative=Value;break;
			case "兴趣爱好":UI.interest=Value;break;
			case "基本收入":UI.income=Value;break;
			case "婚姻状况":UI.marriageid= PublicClass.StringToInt(Value);break;
			case "从事行业":UI.industry=Value;break;
			case "祖籍地址":UI.address_anc=Value;break;
			case "当前住址":UI.address=Value;break;
			case "支付宝":UI.alipay=Value;break;
			case "真实姓名":UI.realname=Value;break;
			case "昵称":UI.nick_name=Value;break;
			default:break;
		}
	}

	/**
	 * Applies a value under its request key rather than its label. Age, sex and marriageid go
	 * through PublicClass.StringToInt, the other keys are stored as given, and unknown keys are
	 * ignored.
	 */
	private static final void UserParamsSetValue(String s, UserInfo UI, String Value){
		switch(s){
			case UserParams.账户名称:UI.accountName=Value;break;
			case UserParams.年龄:UI.age=PublicClass.StringToInt(Value);break;
            case UserParams.性别:UI.sex=PublicClass.StringToInt(Value);break;
            case UserParams.民族:UI.nation=Value;break;
            case UserParams.马化腾:UI.qq=Value;break;
            case UserParams.微信:UI.weixin=Value;break;
            case UserParams.邮箱:UI.email=Value;break;
            case UserParams.手机:UI.mobile=Value;break;
            case UserParams.亲属手机:UI.mobile_relative=Value;break;
            case UserParams.兴趣爱好:UI.interest=Value;break;
            case UserParams.基本收入:UI.income=Value;break;
            case UserParams.婚姻状况:UI.marriageid=PublicClass.StringToInt(Value);break;
            case UserParams.从事行业:UI.industry=Value;break;
            case UserParams.祖籍地址:UI.address_anc=Value;break;
            case UserParams.当前住址:UI.address=Value;break;
            case UserParams.支付宝:UI.alipay=Value;break;
            case UserParams.真实姓名:UI.realname=Value;break;
            case UserParams.昵称:UI.nick_name=Value;break;
			default:break;
		}
	}

	/**
	 * Position remembers the last index passed to GetToUiName, so SetToUpdate writes whichever
	 * field was named last. GetToUiName must be called first.
	 */
	public static final GoodsParams.InfoTo NewEditMyUser(final UserInfo UserInfo_){
		return new GoodsParams.InfoTo(){
			// Holds the last index handed to GetToUiName and stays -1 until then; every call on
			// this instance shares it.
			int Position=-1;

			@Override
			public String[] GetToData() {
				return UserInfoUserParamsName;
			}

			@Override
			public String GetToUiName(int INT) {
				Position=INT;
				return GetUserInfoUserParamsName(INT);
			}

			@Override
			public String GetToValue(String Src) {
				return UserNameToValue(Src,UserInfo_);
			}

			@Override
			public void SetToUpdate(String ParamsValue) {
				// Translates the remembered index into its request key. For example, Position 1
				// gives "age", and a following SetToUpdate("30") posts id plus age=30 through
				// Edit_Params and then stores it locally.
				String ParamsName=GetUserInfoUserParamsValue(Position);
				// Nothing is sent or stored when either the key or the new value is empty.
				if(ParamsName.isEmpty()||ParamsValue.isEmpty()){
					return;
				}
				HttpParams Params=new HttpParams();
				Params.put("id",UserInfo.id+"");
				Params.put(ParamsName,ParamsValue);
				function.Edit_Params("user",Params,function.API_Type.EditUserInfo);
				// The local object changes only after Edit_Params returns, and it uses the request
				// key so the switch matches the same string that was just sent.
				UserParamsSetValue(ParamsName,UserInfo_,ParamsValue);
			}

		};
	}

	/**
	 * Row 0 holds the six levels used when Type is true, and row 1 holds those used when it is
	 * false.
	 */
	private static final String[][] UserTypeLevel={
			{"买家一级", "买家二级", "买家三级", "买家四级", "买家五级", "买家六级",},
			{"卖家一级", "卖家二级", "卖家三级", "卖家四级", "卖家五级","卖家六级",}
	};
	private static final String[] GetUserType(boolean Type){
		return Type?UserTypeLevel[0]:UserTypeLevel[1];
	}
	/**
	 * sy indexes a six-entry row, so it must lie in 0..5; any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final String GetUserTypeLevelName(boolean Type,int sy){
		return Type?UserTypeLevel[0][sy]:UserTypeLevel[1][sy];
	}

	/**
	 * Position holds the level index picked last through GetToUiName.
	 */
	public static final UserTo NewUserGet(final UserInfo UserInfo_) {
		return new UserTo() {
			// Holds the level index chosen by the last GetToUiName call, or -1 if none has been
			// made.
			int Position = -1;

			@Override
			public String[] GetToData(boolean Type) {
				return GetUserType(Type);
			}

			@Override
			public String GetToUiName(boolean Type, int sy) {
				Position = sy;
				return GetUserTypeLevelName(Type, sy);
			}

			@Override
			public String GetToValue(String Src) {
				// Src is not consulted; the result is the remembered index plus one, so picking
				// sy=2 yields "3", and calling this before any GetToUiName yields "0".
				return (Position + 1) + "";
			}

		};
	}


	/**
	 * Contract for a level picker: GetToData supplies the row of labels for a Type, GetToUiName
	 * selects one label by index, and GetToValue reports the selection.
	 */
	public interface UserTo {
		String[] GetToData(boolean Type);

		String GetToUiName(boolean Type, int sy);

		String GetToValue(String Src);

	}
}
