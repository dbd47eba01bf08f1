/*
 * When the popup is dismissed, the activity's window alpha is set back to 1.0, which makes it
 * fully opaque. The SettingsPopup passed in is only stored.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.view;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final Activity activity;
    final SettingsPopup popup;

    public PopupDismissListener(SettingsPopup paramSettingsPopup, Activity paramActivity) {
        this.popup = paramSettingsPopup;
        this.activity = paramActivity;
    }

    @Override
    public final void onDismiss() {
        Window localWindow = this.activity.getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        localLayoutParams.alpha = 1.0F;
        // The changed attributes object must be handed back to the window, because editing it
        // alone does not update the window.
        localWindow.setAttributes(localLayoutParams);
    }
}
