package com.calrario.auxiliary;

import java.io.File;

/**
 * 获取图片的 Activity 实现
 */
public interface GetImage {
    /**
     * All chosen image files are delivered together as one array.
     */
    void OutFile(File[] AllFile);
}
