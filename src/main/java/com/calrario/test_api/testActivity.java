/*
 * Test screen that shows TestAPIViewUI's buttons and sends each click, by view id, to a request
 * method inherited from BaseTakePhotoActivity. Most calls take no arguments. A few pass hard-coded
 * numbers or inline callbacks. Results come back through the ApiPage methods. Plain messages
 * become short toasts and goods lists go to ShowGoodsList, while every other result is dropped.
 * onCreate sets ThisPage and calls InitApi with the login callback before building the view, so
 * the API setup is done before any button can be pressed.
 */
package com.calrario.test_api;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Toast;

import com.calrario.BaseTakePhotoActivity;
import com.calrario.R;
import com.calrario.auxiliary.ApiOutUi;
import com.calrario.auxiliary.ApiPage;
import com.calrario.auxiliary.OperationResult;
import com.calrario.entity.GoodsInfo;
import com.calrario.entity.GoodsSimpleInfo;
import com.calrario.entity.ImageInfo;
import com.calrario.entity.UserInfo;
import com.calrario.entity.UserItem;
import com.calrario.entity.UserLoginInfo;
import com.calrario.entity.UserSimpleInfo;
import com.calrario.frame.API_IO;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口测试页面
 */
public class testActivity extends BaseTakePhotoActivity implements ApiPage  {

	private ConstraintLayout mConstraintLayout = null;
	/**
	 * Built in onCreate; it owns the inflated button page that becomes this screen's content.
	 */
	private TestAPIViewUI TestAPIViewUI_IO = null;

	@Override
	public void ShowMes( String msg )
	{
		// Short toast with the activity as context.
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	@Override
	public ApiOutUi ShowMes()
	{
		// Each call builds a new callback object, so nothing carries over between requests.
		return new ApiOutUi() {
			@Override
			public void OutGoodsList(ArrayList<GoodsSimpleInfo> msg) {
				ShowGoodsList( msg );
			}
			@Override
			public void OutGoodsInfo(GoodsInfo InfoMsg) {}
			@Override
			public void OutUserList(ArrayList<UserSimpleInfo> msg) {
				switch( API_IO.UL_T )
				{
					default:
						break;
				}
			}
			@Override
			public void OutGoodsImageList(ArrayList<ImageInfo> msg) {}
			@Override
			public void OutUserInfo(UserInfo msg) {}
			@Override
			public void OutLoginIsLogined(boolean IsLogined) {}
			@Override
			public void OutUserLoginInfo(UserLoginInfo msg) {}
		};
	}

	/**
	 * Returns a fresh callback that ignores the boolean result. It is used both for InitApi and
	 * for the login button.
	 */
	protected OperationResult LoginEvent()
	{
		return new OperationResult() {
			@Override
			public void OutBoolean(boolean mes) {}
		};
	}
	private  View.OnClickListener TestAPIClick()
	{
		return new View.OnClickListener(){
			public void onClick(View view)
			{
				// One listener serves every button, so dispatch is by view id. An id not listed
				// here is simply ignored.
				int id = view.getId();
				if( id == R.id.bt_UserLodngServer ) { MyUserLoginThis( LoginEvent() ); }
				else if( id == R.id.bt_CreateNewUser ) { run_Add_Dynasties(); }
				else if( id == R.id.bt_EditUserInfoParams ) { run_EditUserInfoParams(); }
				else if( id == R.id.bt_AddUser_avatar ) { run_UserInfo_Add_Avatar();  }
				else if( id == R.id.bt_AddUser_idcard_front ) { run_UserInfo_Add_Idcard_front();  }
				else if( id == R.id.bt_AddUser_idcard_back ) { run_UserInfo_Add_Idcard_back();  }
				else if( id == R.id.bt_EditPassword ) { run_EditUserPassword();  }
				else if( id == R.id.bt_EditPassword_sec ) { run_EditUserPassword_sec();  }
				else if( id == R.id.bt_Get_MyFirstUserList_ ) { run_GetMyFirstUserList(); }
				else if( id == R.id.bt_Get_MySecondUserList_ ) { run_GetMySecondUserList(); }
				else if( id == R.id.bt_Get_MyThirdUserList_ ) { run_GetMyThirdUserList(); }
				else if( id == R.id.bt_Get_MyAllChildUser_ ) {
					// The sub-user lists handed to this callback are discarded.
					run_GetMyAllDynasties(new ApiOutUi() {
						@Override
						public void OutAllSubUserList(List<List<UserItem>> AllUser) {

						}
					});
				}
				else if( id == R.id.bt_GetGoodsList ) { GetUserConditionGoodsList(null); }
				else if( id == R.id.bt_GetGoodsInfo ) {
					// This button and the edit, thumb and image buttons below pass the same
					// hard-coded number on every press.
					run_GetGoodsInfo( 248 );
				}
				else if( id == R.id.bt_edit_goodsinfo_Params ) { run_EditCurrentGoodsInfo(); }
				else if( id == R.id.bt_edit_goodsinfo_Params_n ) { run_EditAppointGoodsInfo( 254 ); }
				else if( id == R.id.bt_EstablishCompleteGoods ) { run_EstablishAddCompleteNewGoodsInfo(); }
				else if( id == R.id.bt_CreateNewGoods ) { run_EstablishAddNewGoodsInfo(); }
				else if( id == R.id.bt_GoodsAddThumb ) {
					run_AddImagesToGoodsThumb( 255 );
				}
				else if( id == R.id.bt_GoodsAddImage ) {
					run_AddImagesToGoodsDetails( 248 );
				}
				else if( id == R.id.bt_runJCameraView ) {
				}
			}
		};
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// ThisPage is set right after super.onCreate, before InitApi and the view are created.
		ThisPage = this;

		// Runs before the view exists, so the API layer is initialized before any click can reach
		// it.
		InitApi( InitApiPage, LoginEvent());
		TestAPIViewUI_IO = new TestAPIViewUI( this, TestAPIClick() );
		// Replaces the activity content with the test page's root view.
		setContentView(TestAPIViewUI_IO.View());
	}

}
