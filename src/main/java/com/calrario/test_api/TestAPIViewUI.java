/*
 * Inflates the temp_test_api layout and attaches one caller-supplied click listener to each of its
 * 21 buttons. The caller gets the root through View() and places it on screen. The listener must
 * then tell the buttons apart by their ids.
 */
package com.calrario.test_api;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.calrario.R;

/**
 * 接口测试
 */
public class TestAPIViewUI {

	/**
	 * Kept for the life of this object; only the constructor uses it.
	 */
	private Activity APP = null;
	private View  test_api = null;
	/**
	 * Returns the inflated root. The constructor always sets it, so it is non-null after
	 * construction.
	 */
	public View	View()
	{
		return test_api;
	}
	public TestAPIViewUI(  Activity app, View.OnClickListener NewClick )
	{
		APP = app;
		// With a null root the view stays unattached, and the XML root element's layout_
		// attributes are ignored. The caller supplies the parent later, for example through
		// setContentView(View), which adds it with default parameters.
		test_api = APP.getLayoutInflater().inflate(R.layout.temp_test_api, null);
		// findViewById returns null for an id missing from temp_test_api, and the next line would
		// then throw, so every id below must exist in that layout.
		Button bt_UserLodngServer = (Button) test_api.findViewById(R.id.bt_UserLodngServer);
		bt_UserLodngServer.setOnClickListener(NewClick);
		Button bt_CreateNewUser = (Button) test_api.findViewById(R.id.bt_CreateNewUser);
		bt_CreateNewUser.setOnClickListener(NewClick);
		Button bt_EditUserInfoParams = (Button) test_api.findViewById(R.id.bt_EditUserInfoParams);
		bt_EditUserInfoParams.setOnClickListener(NewClick);
		Button bt_AddUser_avatar = (Button) test_api.findViewById(R.id.bt_AddUser_avatar);
		bt_AddUser_avatar.setOnClickListener(NewClick);
		Button bt_AddUser_idcard_front = (Button) test_api.findViewById(R.id.bt_AddUser_idcard_front);
		bt_AddUser_idcard_front.setOnClickListener(NewClick);
		Button bt_AddUser_idcard_back = (Button) test_api.findViewById(R.id.bt_AddUser_idcard_back);
		bt_AddUser_idcard_back.setOnClickListener(NewClick);
		Button bt_EditPassword = (Button) test_api.findViewById(R.id.bt_EditPassword);
		bt_EditPassword.setOnClickListener(NewClick);
		Button bt_EditPassword_sec = (Button) test_api.findViewById(R.id.bt_EditPassword_sec);
		bt_EditPassword_sec.setOnClickListener(NewClick);
		// These four ids end with an underscore. The listener must compare against exactly these
		// names.
		Button bt_Get_MyFirstUserList = (Button) test_api.findViewById(R.id.bt_Get_MyFirstUserList_);
		bt_Get_MyFirstUserList.setOnClickListener(NewClick);
		Button bt_Get_MySecondUserList = (Button) test_api.findViewById(R.id.bt_Get_MySecondUserList_);
		bt_Get_MySecondUserList.setOnClickListener(NewClick);
		Button bt_Get_MyThirdUserList = (Button) test_api.findViewById(R.id.bt_Get_MyThirdUserList_);
		bt_Get_MyThirdUserList.setOnClickListener(NewClick);
		Button bt_Get_MyAllChildUser = (Button) test_api.findViewById(R.id.bt_Get_MyAllChildUser_);
		bt_Get_MyAllChildUser.setOnClickListener(NewClick);
		Button bt_GetGoodsList = (Button) test_api.findViewById(R.id.bt_GetGoodsList);
		bt_GetGoodsList.setOnClickListener(NewClick);
		Button bt_GetGoodsInfo = (Button) test_api.findViewById(R.id.bt_GetGoodsInfo);
		bt_GetGoodsInfo.setOnClickListener(NewClick);
		Button bt_edit_goodsinfo_Params = (Button) test_api.findViewById(R.id.bt_edit_goodsinfo_Params);
		bt_edit_goodsinfo_Params.setOnClickListener(NewClick);
		Button bt_edit_goodsinfo_Params_n = (Button) test_api.findViewById(R.id.bt_edit_goodsinfo_Params_n);
		bt_edit_goodsinfo_Params_n.setOnClickListener(NewClick);
		Button bt_EstablishCompleteGoods = (Button) test_api.findViewById(R.id.bt_EstablishCompleteGoods);
		bt_EstablishCompleteGoods.setOnClickListener(NewClick);
		Button bt_CreateNewGoods = (Button) test_api.findViewById(R.id.bt_CreateNewGoods);
		bt_CreateNewGoods.setOnClickListener(NewClick);
		Button bt_GoodsAddThumb = (Button) test_api.findViewById(R.id.bt_GoodsAddThumb);
		bt_GoodsAddThumb.setOnClickListener(NewClick);
		Button bt_GoodsAddImage = (Button) test_api.findViewById(R.id.bt_GoodsAddImage);
		bt_GoodsAddImage.setOnClickListener(NewClick);
		// This button gets the listener like the rest; whatever happens on a click depends
		// entirely on the listener.
		Button bt_runJCameraView = (Button) test_api.findViewById(R.id.bt_runJCameraView);
		bt_runJCameraView.setOnClickListener(NewClick);

	}
}
