/*
 * Transfer hooks that do nothing by default; OutJSONOSrc returns false unless overridden.
 */
package com.calrario.auxiliary;

public abstract   class ApiTransfer {

    public boolean  OutJSONOSrc(String JSONSrc)throws Exception{
        return false;
    }

    public  void OutNewIdAndUrl(int ImageId, String ImageUrl)throws Exception{}
    public  void ToNewID(int NewID){}

}
