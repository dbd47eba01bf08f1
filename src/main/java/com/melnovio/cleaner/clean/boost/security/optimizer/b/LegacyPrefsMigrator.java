/*
 * Copies settings from two older preference files into the SwitchPrefs and WhiteListPrefs stores,
 * then empties the old files. Only values that differ from the defaults are carried over.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.b;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class LegacyPrefsMigrator {

    public static void migrate(Context context) {

        SharedPreferences sp;
        sp = context.getSharedPreferences("Battery_Locker_Settings", Context.MODE_PRIVATE);
        if (sp.getInt("b_l_disable_locker", 0) == 1) SwitchPrefs.setChargingLockerDisabled(context, true);
        if (sp.getInt("sp_field_switch_notify_clean", 1) == 0)
            SwitchPrefs.disableNotifyClean(context);
        int s;
        // The value is passed on only when it equals 0, so this call always stores 0.
        if ((s = sp.getInt("sp_field_switch_notify_recommend", 1)) == 0)
            SwitchPrefs.setRecommendSwitch(context, s);
        SharedPreferences.Editor editor = sp.edit();
        // Clearing after copying means a second run finds only defaults and migrates nothing.
        editor.clear();
        editor.apply();

        sp = context.getSharedPreferences("sp_white_list", Context.MODE_PRIVATE);
        String oldWhiteList = sp.getString("sp_field_packages", "");
        // The old string is saved unchanged, so it must already use the semicolon-separated form
        // that getWhiteList splits.
        if (!TextUtils.isEmpty(oldWhiteList)) WhiteListPrefs.saveWhiteList(context, oldWhiteList);
        editor = sp.edit();
        editor.clear();
        editor.apply();
    }
}
