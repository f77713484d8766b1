/*
 * Factory hook that hands a caller an ApiOutUi result receiver.
 */
package com.calrario.auxiliary;

public interface GetApiOutUi {
    ApiOutUi NewApiOutUi();
}
