/*
 * Deletes one named file directly inside the app's files directory, and does nothing if the file
 * is missing or is a directory.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad;

import android.content.Context;

import java.io.File;

/******************************************************************************
 *    FilesDirCleaner
 *   这个类的功能:
 *    1. 删除应用 files 目录下的指定文件, ***谨慎操作***
 *******************************************************************************/
public final class FilesDirCleaner {

    public static void deleteFile(Context context, String filename) {
        String path = context.getFilesDir().getAbsolutePath();
        // Avoids doubling the separator when the directory path already ends with a slash.
        if (path.endsWith("/")) {
            path = path + filename;
        } else {
            path = path + "/" + filename;
        }

        File file = new File(path);
        if(file.exists() && !file.isDirectory()){
            file.delete();
        }
    }
}
