/*
 * Page contract: one overload supplies an ApiOutUi, the other shows text.
 */
package com.calrario.auxiliary;

public interface ApiPage {
    public ApiOutUi ShowMes();
    public void ShowMes(String msg);
}
