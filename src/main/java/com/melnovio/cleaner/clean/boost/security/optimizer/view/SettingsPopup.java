/*
 * Builds the settings menu: a ListView from main_more_menu, with a SettingsAdapter over the given
 * list, wrapped in a wrap-content PopupWindow. It mirrors ActionMenuPopup apart from a custom row
 * selector and the adapter type.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melnovio.cleaner.clean.boost.security.optimizer.R;

import java.util.List;

public final class SettingsPopup {
    private Context context;
    private SettingsAdapter adapter;
    private List items;
    public ListView listView;
    public PopupWindow popupWindow;

    public SettingsPopup(Activity paramActivity, List paramList) {
        // Keeps the application context, while inflation and the adapter use the activity so that
        // its theme applies.
        this.context = paramActivity.getApplicationContext();
        this.items = paramList;
        View localView = LayoutInflater.from(paramActivity).inflate(R.layout.main_more_menu, null);
        this.listView = localView.findViewById(R.id.listViewMenu);
        // The color resource is given as the row press selector, and only on API 11 and above.
        if (Build.VERSION.SDK_INT >= 11)
            this.listView.setSelector(R.color.popup_item_click_bg);
        this.adapter = new SettingsAdapter(paramActivity, this.items);
        this.listView.setAdapter(this.adapter);
        // -2 is WRAP_CONTENT for both width and height.
        this.popupWindow = new PopupWindow(localView, -2, -2);
        // A background drawable lets the popup be dismissed by outside touches and the back key on
        // older releases.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }
}
