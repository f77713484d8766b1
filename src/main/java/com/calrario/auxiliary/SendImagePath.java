/*
 * Single-method callback; implementers receive one file path string.
 */
package com.calrario.auxiliary;

/**
 * 输出图片路径
 */
public interface SendImagePath {
    void ToPath(String FilePath);
}
