/*
 * Click handler that MainActivityHandler puts on the boost button once a boost has ended; a tap
 * logs an analytics event and closes the activity.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer;

import android.view.View;

import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.AnalyticsHelper;

final class BoostOkListener implements View.OnClickListener {

    final MainActivityHandler handler;
    final MainActivity activity;

    BoostOkListener(MainActivityHandler handler, MainActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    public final void onClick(View view) {
        // 记录打点信息
        AnalyticsHelper.onEvent(activity.getApplicationContext(), "Main_btn_boost_ok_clicked");
        // finish mainActivity
        activity.finish();
    }
}
