/*
 * Handles taps in the action menu popup. It looks up the tapped entry by position in the shared
 * ActionMenuData.items list and acts on the entry's name. "disableLocker" stores the
 * locker-disabled switch and finishes the activity. "removeAds" records the removal, notifies the
 * charging lock screen through its battery handler and shows a toast with the ad-free term in
 * whole days. Unknown names do nothing beyond closing the popup.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.melnovio.cleaner.clean.boost.security.optimizer.ChargingLockActivity;
import com.melnovio.cleaner.clean.boost.security.optimizer.R;
import com.melnovio.cleaner.clean.boost.security.optimizer.a.NamedCounts;
import com.melnovio.cleaner.clean.boost.security.optimizer.b.ActionTimePrefs;
import com.melnovio.cleaner.clean.boost.security.optimizer.b.SwitchPrefs;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.AnalyticsHelper;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.TimingConfig;

public final class ActionItemClickListener implements AdapterView.OnItemClickListener {
    final Activity activity;
    final ActionMenuPopup menu;

    public ActionItemClickListener(Activity paramActivity, ActionMenuPopup paramActionMenuPopup) {
        this.activity = paramActivity;
        this.menu = paramActionMenuPopup;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                                  long id) {
        // Indexes the static list rather than the adapter, so ActionMenuData.items must hold the
        // same entries in the same order as the list given to the popup, or the wrong action runs.
        NamedCounts item = (NamedCounts) ActionMenuData.items.get(position);
        if ("disableLocker".equals(item.name)) {
            SwitchPrefs.setChargingLockerDisabled(this.activity, true);
            this.activity.finish();
            // finish() only schedules the close, so the activity can still be passed to the
            // analytics call afterwards.
            AnalyticsHelper.onEvent(this.activity, "BatteryLocker_LockerIsDiabled");
        } else if ("removeAds".equals(item.name)) {
            ActionTimePrefs.recordUserRemoveAds(this.activity);
            // The anonymous Handler binds to the current thread's looper and queues message 0 to
            // itself, so message 10 reaches the lock screen's battery handler after this click
            // callback returns rather than during it.
            new Handler() {
                @Override
                public final void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    ChargingLockActivity.getBatteryHandler().sendEmptyMessage(10);
                }
            }
                    .sendEmptyMessage(0);
            // The configured term is multiplied by 1000, so it is read as seconds and turned into
            // milliseconds before the one-day floor is applied.
            long l1 = 1000L * TimingConfig.getLockRemoveAdsTerm(this.activity);
            long l2 = l1;
            // At least one day.
            if (l1 < 86400000L)
                l2 = 86400000L;
            // Integer division gives whole days: a term of 172800 s becomes 172800000 ms and 2
            // days, while 100000 s becomes 100000000 ms and truncates to 1 day.
            int i = (int) (l2 / 86400000L);
            if (i > 0) {
                // The text is the first string, a space, the day count and then the second string
                // with no separator, so the second resource must supply its own leading space.
                String str = this.activity.getResources().getText(R.string.battery_remove_ads_toast_first) + " " + i + this.activity.getResources().getText(R.string.battery_remove_ads_toast_second);
                Toast.makeText(this.activity.getApplicationContext(), str, Toast.LENGTH_SHORT).show();
            }
            AnalyticsHelper.onEvent(this.activity, "BatteryLocker_UserRemovedAd");
        }
        // Runs for every tap, matched or not, so the popup always closes after a selection.
        this.menu.popupWindow.dismiss();
    }
}
