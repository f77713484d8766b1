/*
 * Callback base that carries results back to the UI: login state and info, user and goods details,
 * lists of goods, users, images and grouped sub-users, new ids, deletes and edits. Every method
 * has an empty body, so a subclass overrides only the results it handles and other calls simply do
 * nothing.
 */
package com.calrario.auxiliary;

import com.calrario.entity.GoodsInfo;
import com.calrario.entity.GoodsSimpleInfo;
import com.calrario.entity.ImageInfo;
import com.calrario.entity.UserInfo;
import com.calrario.entity.UserItem;
import com.calrario.entity.UserLoginInfo;
import com.calrario.entity.UserSimpleInfo;
import com.calrario.frame.function;

import java.util.ArrayList;
import java.util.List;

public abstract class ApiOutUi {

    public void OutUserLoginInfo(UserLoginInfo msg){}

    public void OutUserInfo(UserInfo msg){}

    public void OutGoodsInfo(GoodsInfo InfoMsg){}

    public void OutGoodsList(ArrayList<GoodsSimpleInfo> msg){}

    public void OutUserList(ArrayList<UserSimpleInfo> msg){}

    public void OutGoodsImageList(ArrayList<ImageInfo> msg){}

    public void OutGoodsImageInfo(ImageInfo msg){}

    public void OutLoginIsLogined(boolean IsLogined){}

    public void OutAllSubUserList(List<List<UserItem>> AllUser){}

    /**
     * Reports the id newly created in the table named by Type.
     */
    public void OutNewInfoID(function.TableType Type, int NewID){}

    public void OutDeleteInfo(int Code,String Mes){}

    public void OutEditInfo(function.TableType TableCode,boolean Bool){}

    public void RunNext(){}
}
