/*
 * Builds the action menu as a wrap-content PopupWindow around a ListView from main_more_menu,
 * filled by an ActionListAdapter over the given list. The list view and window are public so
 * callers can attach an item click listener and show or dismiss the popup.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melnovio.cleaner.clean.boost.security.optimizer.R;

import java.util.List;

public final class ActionMenuPopup {
    public ListView listView;
    public PopupWindow popupWindow;
    private ActionListAdapter adapter;

    public ActionMenuPopup(Context paramContext, List paramList) {
        View localView = LayoutInflater.from(paramContext).inflate(R.layout.main_more_menu, null);
        this.listView = localView.findViewById(R.id.listViewMenu);
        this.adapter = new ActionListAdapter(paramContext, paramList);
        this.listView.setAdapter(this.adapter);
        // -2 is WRAP_CONTENT for both width and height.
        this.popupWindow = new PopupWindow(localView, -2, -2);
        // A non-null background is what lets a PopupWindow react to outside touches and the back
        // key on older Android releases.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }
}
