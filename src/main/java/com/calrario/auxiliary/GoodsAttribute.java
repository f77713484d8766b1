/*
 * Callback delivering goods options packed as OkGo HttpParams.
 */
package com.calrario.auxiliary;

import com.lzy.okgo.model.HttpParams;

public interface GoodsAttribute {
    void OutOption(HttpParams option);
}
