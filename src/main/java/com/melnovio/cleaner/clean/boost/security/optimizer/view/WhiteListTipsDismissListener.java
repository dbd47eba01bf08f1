/*
 * Sets the window of the tips popup's context back to full opacity (alpha 1.0) when the popup is
 * dismissed. This happens only if that context is an Activity; for any other context nothing
 * changes.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.view;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Description：设置加速跳过应用Tips弹窗消失前监听器<br/>
 *
 */
public final class WhiteListTipsDismissListener implements PopupWindow.OnDismissListener {
    /**
     * The context is read from this popup when the dismissal happens, not copied at construction.
     */
    final WhiteListTipsPopup tipsPopup;

    public WhiteListTipsDismissListener(WhiteListTipsPopup wrapper) {
        this.tipsPopup = wrapper;
    }

    public void onDismiss() {
        // 恢复屏幕
        if (tipsPopup.context instanceof Activity) {
            Window window = ((Activity) tipsPopup.context).getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.alpha = 1.0f;
            window.setAttributes(layoutParams);
        }
    }

}
