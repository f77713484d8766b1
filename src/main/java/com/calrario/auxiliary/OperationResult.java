/*
 * Callback reporting an operation's outcome as one boolean.
 */
package com.calrario.auxiliary;

public interface OperationResult {
    void OutBoolean(boolean is);
}
