/*
 * Handles taps in the settings popup. It reads the entry at the tapped position from
 * ChargingMenuData.items and branches on its name. Two names flip SwitchPrefs switches through the
 * shared ChargingMenuData context, "privacy" opens PrivacyActivity, and other names do nothing.
 * The popup is dismissed after every tap.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melnovio.cleaner.clean.boost.security.optimizer.PrivacyActivity;
import com.melnovio.cleaner.clean.boost.security.optimizer.a.NamedCounts;
import com.melnovio.cleaner.clean.boost.security.optimizer.b.SwitchPrefs;

public final class SettingsItemClickListener implements AdapterView.OnItemClickListener {
    final Activity activity;
    final SettingsPopup menu;

    public SettingsItemClickListener(Activity paramActivity, SettingsPopup paramSettingsPopup) {
        this.activity = paramActivity;
        this.menu = paramSettingsPopup;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                                  long id) {
        // Relies on ChargingMenuData.items matching the adapter's list position for position.
        NamedCounts localNamedCounts = (NamedCounts) ChargingMenuData.items.get(position);
        if ("clean_notify".equals(localNamedCounts.name)) {
            // The toggles use the static ChargingMenuData.context, not this listener's activity,
            // so that field must be set before any tap.
            SwitchPrefs.toggleNotifyClean(ChargingMenuData.context);
        } else if ("recommand".equals(localNamedCounts.name)) {
            SwitchPrefs.toggleRecommend(ChargingMenuData.context);
        } else if ("privacy".equals(localNamedCounts.name)) {
            // Started from the activity itself, so no new-task flag is needed.
            this.activity.startActivity(new Intent(this.activity, PrivacyActivity.class));
        }
        // Runs for every tap, including names that match no branch.
        menu.popupWindow.dismiss();
    }
}
