package com.melnovio.cleaner.clean.boost.security.optimizer.view;

import android.os.Handler;
import android.os.Message;

import com.melnovio.cleaner.clean.boost.security.optimizer.R;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

/**
 * Holds the ActivityVisibility weakly so queued messages do not keep it alive. Messages that
 * arrive after it is collected are dropped.
 */
final class CleanProgressHandler extends Handler
{
    private WeakReference mainRef;

    public CleanProgressHandler(ActivityVisibility paramMainActivity)
    {
        this.mainRef = new WeakReference(paramMainActivity);
    }

    @Override
    public final void handleMessage(Message paramMessage)
    {
        super.handleMessage(paramMessage);
        if (this.mainRef != null)
        {
            ActivityVisibility activity = (ActivityVisibility)this.mainRef.get();
            if (activity != null)
            {
                // Message 1 updates the progress text and bar, 3 finishes the clean, and 4 closes.
                // Any other value is ignored.
                switch (paramMessage.what)
                {
                    case 1:
                        // Only progressText is checked, so progressBar must be set whenever it is.
                        if (activity.progressText != null)
                        {
                            String str = activity.context.getString(R.string.notification_working_hard_to_clean);
                            // "##0" prints no decimals, so 42.6 prints as "43". The bar below
                            // truncates to 42.
                            DecimalFormat localDecimalFormat = new DecimalFormat("##0");
                            str = str + localDecimalFormat.format(activity.progress) + " %";
                            activity.progressText.setText(str);
                            activity.progressBar.setProgress((int)activity.progress);
                        }
                        break;
                    case 3:
                        ActivityVisibility.onCleanFinished(activity);
                        break;
                    case 4:
                        activity.close();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
