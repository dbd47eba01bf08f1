/*
 * Keeps a package white list as one semicolon-joined string in the "white_list" preferences file,
 * split into an array on read and rebuilt on removal.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.b;

import android.content.Context;
import android.content.SharedPreferences;

public final class WhiteListPrefs extends BasePrefs {
    private static final String FILE_NAME = "white_list";
    private static final String WHITE_PKG = "white_pacakges";

    public static String[] getWhiteList(Context context) {
        SharedPreferences sp =
                context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String packages = sp.getString(WHITE_PKG, "");
        // Empty or whitespace-only storage returns null rather than an empty array, so callers
        // must check for null.
        return "".equals(packages) || "".equals(packages.trim()) ? null : packages.split(";");
    }

    public static void saveWhiteList(Context context, String packages) {
        SharedPreferences.Editor editor = openEditor(context, FILE_NAME);
        editor.putString(WHITE_PKG, packages);
        editor.commit();
    }

    public static void removeFromWhiteList(Context context, String pkgName) {
        // Null or blank names are ignored.
        if (pkgName == null || "".equals(pkgName.trim())) return;
        String[] whiteList = getWhiteList(context);
        String ret = "";
        if (whiteList != null) {
            for (int n = 0; n < whiteList.length; n++) {
                // Every exact match is dropped, duplicates included; removing a from a;b;a builds
                // ";b" and then saves "b".
                if (!pkgName.equals(whiteList[n])) ret += ";" + whiteList[n];
            }
        }
        // Each kept entry gets a leading ';', so the first one is stripped; an emptied list saves
        // "", which reads back as null.
        if (ret.startsWith(";")) ret = ret.substring(1);
        saveWhiteList(context, ret);
    }
}
