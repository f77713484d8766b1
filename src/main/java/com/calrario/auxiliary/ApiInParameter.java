/*
 * Request hooks for editing, lookup, login and image upload; each is a no-op, so subclasses
 * override only what they need.
 */
package com.calrario.auxiliary;

import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.ArrayList;

public abstract class ApiInParameter {

    public void OutParamsEditInfo(String Keyword, HttpParams msg){}

    public void GetInfo(String Keyword,int ID){}

    public void Login(String UserName,String Password){}

    public void UploadImage(File ImageFile){}

    public void ImagesChoiceHandle(ArrayList<File> ImageFile){}

    public void ImagesChoiceHandle(File ImageFile){}
}
