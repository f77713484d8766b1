/*
 * Single callback that delivers a list of error strings together.
 */
package com.calrario.auxiliary;

import java.util.ArrayList;

public interface ExecutionNotice {
    void SendList(ArrayList<String> errList);
}
