/*
 * Static shared state for the settings menu: the item list that SettingsItemClickListener indexes
 * by position, the context it passes to the SwitchPrefs toggles, and three single entries.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.view;

import android.content.Context;

import java.util.List;

import com.melnovio.cleaner.clean.boost.security.optimizer.a.NamedCounts;

public final class ChargingMenuData {
    public static Context context;
    public static NamedCounts recommendItem;
    public static NamedCounts notifyItem;
    public static NamedCounts privacyItem;
    public static List items;
}
