/*
 * Collects search filter ids by name and turns the ones that have been set into HTTP request
 * parameters.
 */
package com.calrario.entity;

import com.lzy.okgo.model.HttpParams;

/**
 * 筛选条件
 */
public class SearchCriteria {
    String placeid="",modelid="",typeid="",gradeid="",priceid="";


    /**
     * Unknown names are ignored, and a null Name throws from the string switch; the int is stored
     * as decimal text, so a field once set never returns to empty.
     */
    public void Set(String Name,int Value)
    {
        String ValueTxt=Value+"";
        switch (Name) {
            case "placeid":
                placeid=ValueTxt;
                break;
            case "modelid":
                modelid=ValueTxt;
                break;
            case "typeid":
                typeid=ValueTxt;
                break;
            case "gradeid":
                gradeid=ValueTxt;
                break;
            case "priceid":
                priceid=ValueTxt;
                break;

        }
    }

    /**
     * Only fields set so far are put, e.g. after Set("typeid",3) alone the result holds just
     * typeid=3.
     */
    public HttpParams Get()
    {
        HttpParams HP=new HttpParams();
        if(!placeid.isEmpty())
        {
            HP.put("placeid",placeid);
        }
        if(!modelid.isEmpty())
        {
            HP.put("modelid",modelid);
        }
        if(!typeid.isEmpty())
        {
            HP.put("typeid",typeid);
        }
        if(!gradeid.isEmpty())
        {
            HP.put("gradeid",gradeid);
        }
        if(!priceid.isEmpty())
        {
            HP.put("priceid",priceid);
        }
        return  HP;
    }
}
