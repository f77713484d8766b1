/*
 * Static helpers: lenient string-to-number parsing with fixed fallback values, saving a bitmap as
 * a JPEG in a folder named after the app's package on external storage, and turning the three user
 * lists held on function into lists of UserItem.
 */
package com.calrario.frame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.calrario.entity.UserItem;
import com.calrario.entity.UserSimpleInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 公共方法：字符串转数字、图片保存、下级用户列表
 */
public class PublicClass {

    // 字符串转整数，空串或非数字返回 -1（与实体类 -1 表示未填写一致）
    public static int StringToInt(String Src) {
        try {
            // trim allows surrounding spaces; null, non-numeric text and values outside int range
            // all end in the catch. Example: " 42 " gives 42, "4.2" gives -1.
            return Integer.parseInt(Src.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    // 字符串转小数，空串或非数字返回 0（金额默认 0）
    public static double StringToDouble(String Src) {
        try {
            // Double.parseDouble also accepts forms such as "1e3"; null or unparsable text gives
            // 0.
            return Double.parseDouble(Src.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    // 是否为整数字符串（可带负号）
    public static boolean isNumeric(String Src) {
        // Unlike StringToInt, this does not trim and has no range limit: " 5" fails here, while a
        // 20-digit string passes here but makes StringToInt return -1.
        return Src != null && Src.matches("-?[0-9]+");
    }

    // 把图片以 JPEG 保存到应用的外部存储目录，并通知图库扫描，返回保存的文件
    public static File saveImageToGallery(Activity Act, Bitmap bmp) {
        File appDir = new File(Environment.getExternalStorageDirectory(), Act.getPackageName());
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // The file name is the current time in milliseconds plus ".jpg".
        File file = new File(appDir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not the write succeeded, because the catch above only logs.
        Act.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }

    // 一、二、三级下级用户，各自转为 UserItem 列表
    public static List<List<UserItem>> GetAllUserSimpleInfoList() {
        // Outer list order is fixed: index 0 holds the first-level users, 1 the second, 2 the
        // third.
        List<List<UserItem>> AllUser = new ArrayList<>();
        AllUser.add(ToUserItemList(function.MyFirstUsers));
        AllUser.add(ToUserItemList(function.MySecondUsers));
        AllUser.add(ToUserItemList(function.MyThirdUsers));
        return AllUser;
    }

    private static List<UserItem> ToUserItemList(List<UserSimpleInfo> Users) {
        List<UserItem> Items = new ArrayList<>();
        // One UserItem per entry, in the source list's order.
        for (UserSimpleInfo USI : Users) {
            Items.add(new UserItem(USI));
        }
        return Items;
    }
}
