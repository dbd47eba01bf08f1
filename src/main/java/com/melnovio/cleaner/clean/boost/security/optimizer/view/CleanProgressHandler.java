/*
 * Applies clean-progress messages to an ActivityVisibility window that it reaches only through a
 * WeakReference, so queued messages do not keep the window alive. Message 1 refreshes the progress
 * text and bar. Message 3 calls the static onCleanFinished hook, and message 4 closes the window.
 * Other codes are ignored, and so are messages that arrive after the window has been collected.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.view;

import android.os.Handler;
import android.os.Message;

import com.melnovio.cleaner.clean.boost.security.optimizer.R;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

final class CleanProgressHandler extends Handler
{
    private WeakReference windowRef;

    public CleanProgressHandler(ActivityVisibility window)
    {
        this.windowRef = new WeakReference(window);
    }

    @Override
    public final void handleMessage(Message paramMessage)
    {
        super.handleMessage(paramMessage);
        if (this.windowRef != null)
        {
            // get() returns null once the window has been garbage collected, and such messages are
            // dropped.
            ActivityVisibility window = (ActivityVisibility)this.windowRef.get();
            if (window != null)
            {
                switch (paramMessage.what)
                {
                    case 1:
                        // Only progressText is checked, so a non-null text view is taken to mean
                        // the bar is ready too.
                        if (window.progressText != null)
                        {
                            String str = window.context.getString(R.string.notification_working_hard_to_clean);
                            // The ##0 pattern prints no decimals: a progress of 42.7 shows as "43
                            // %" under DecimalFormat's default half-even rounding, while the int
                            // cast below puts the bar at 42.
                            DecimalFormat format = new DecimalFormat("##0");
                            str = str + format.format(window.progress) + " %";
                            window.progressText.setText(str);
                            window.progressBar.setProgress((int)window.progress);
                        }
                        break;
                    case 3:
                        ActivityVisibility.onCleanFinished(window);
                        break;
                    case 4:
                        window.close();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
