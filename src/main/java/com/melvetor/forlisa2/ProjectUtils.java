/*
 * Builds the app's storage folder paths under the SD card root. The app folder is yingyubaiqian/,
 * with lll/ inside it for lyrics and mmm/ for audio, and each step passes through
 * FileUtilsNew.fillPath.
 */
package com.melvetor.forlisa2;

import com.melvetor.utils.FileUtilsNew;

/**
 * 项目默认的一些定义
 */
public class ProjectUtils {
    /**
     * 存放本应用程序的文件夹
     */
    public static String getAppSdPath() {
        String sPath = FileUtilsNew.fillPath(FileUtilsNew.getSDPath());
        sPath = sPath.concat("yingyubaiqian/");
        sPath = FileUtilsNew.fillPath(sPath);
        return sPath;
    }

    /**
     * 存放字幕的文件夹
     */
    public static String getLrcSdPath() {
        // Builds on getAppSdPath at each call, so the SD root is looked up again every time.
        String sPath = getAppSdPath().concat("lll/");
        sPath = FileUtilsNew.fillPath(sPath);
        return sPath;
    }

    /**
     * 存放音频的文件夹
     */
    public static String getMp3SdPath() {
        String sPath = getAppSdPath().concat("mmm/");
        sPath = FileUtilsNew.fillPath(sPath);
        return sPath;
    }
}
