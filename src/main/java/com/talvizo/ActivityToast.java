/*
 * Builds a toast-like view inside an Activity's content area. The constructor inflates one of the
 * layouts chosen by style, and show and dismiss hand the instance to the ToastManager singleton,
 * which holds the queue. Touching the root view or tapping the action button dismisses the toast
 * through the listeners kept here. A null Activity is rejected at once with an
 * IllegalArgumentException.
 */
package com.talvizo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvizo.widget.toast.util.ToastCallback;
import com.melnovio.cleaner.clean.boost.security.optimizer.R;

public final class ActivityToast {
    public int type = ToastType.DEFAULT;
    /**
     * Display time in milliseconds, 2000 by default.
     */
    public int timeoutMillis = 2000;
    /**
     * The resource ID of the background drawable.
     */
    private int backgroundRes = R.drawable.background_kitkat_blue;
    /**
     * The resource ID of the icon drawable.
     */
    private int iconRes = R.drawable.icon_dark_info;
    private int textColor = Color.LTGRAY;
    private int animation = 0;
    private int iconPosition = 1;
    /**
     * The layout style chosen in the constructor.
     */
    private int style = ToastStyle.STANDARD;
    /**
     * The root View for the toast.
     */
    public View rootView = null;
    /**
     * The activity hosting the toast.
     */
    public Activity activity = null;
    /**
     * The TextView showing the message.
     */
    public TextView messageView;
    private LayoutInflater inflater;
    /**
     * The activity's android.R.id.content view. Inflation passes false for attachToRoot, so the
     * toast is not added to it here.
     */
    ViewGroup container;
    /**
     * Only the BUTTON style looks up the button and the divider; they stay null for the other
     * styles.
     */
    Button actionButton;
    private View divider;
    private LinearLayout rootLayout;
    /**
     * Dismisses on ACTION_DOWN or ACTION_MOVE but not on ACTION_UP. It always returns
     * false, so the touch still reaches other listeners.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    dismiss();
                    return false;
                case MotionEvent.ACTION_UP:
                    return false;
                case MotionEvent.ACTION_MOVE:
                    dismiss();
                    return false;
                default:
                    return false;
            }
        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            dismiss();
        }
    };
    boolean shown;
    boolean dismissing;
    public int position;
    public int offset;
    public ToastCallback callback;
    public String tag;

    public ActivityToast(Activity activity, int style) {
        if (activity == null) {
            throw new IllegalArgumentException("SuperActivityToast - You cannot pass a null Activity as a parameter.");
        } else {
            this.activity = activity;
            this.style = style;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            container = activity.findViewById(android.R.id.content);
            // STANDARD uses the supertoast layout. The three button styles share
            // superactivitytoast_button, but only BUTTON wires its button to dismiss.
            if (style == ToastStyle.STANDARD) {
                rootView = inflater.inflate(R.layout.supertoast, container, false);
            } else if (style == ToastStyle.BUTTON) {
                rootView = inflater.inflate(R.layout.superactivitytoast_button, container, false);
                actionButton = rootView.findViewById(R.id.button);
                divider = rootView.findViewById(R.id.divider);
                actionButton.setOnClickListener(clickListener);
            } else if (style == ToastStyle.BUTTON_LAYOUT) {
                rootView = inflater.inflate(R.layout.superactivitytoast_button, container, false);
            } else if (style == ToastStyle.BUTTON_LAYOUT_ALT) {
                rootView = inflater.inflate(R.layout.superactivitytoast_button, container, false);
            }
            messageView = rootView.findViewById(R.id.message_textview);
            rootLayout = rootView.findViewById(R.id.root_layout);
        }
    }
    
    /**
     * Queues this toast, then asks the manager to show the next one, which may be another toast
     * already waiting.
     */
    public final void show() {
    	ToastManager manager = ToastManager.getInstance();
        manager.queue.add(this);
        manager.showNext();
    }
    
    public final void dismiss() {
    	// Removal is left to the manager; the touch and click listeners dismiss through this
    	// method too.
    	ToastManager.getInstance().removeToast(this);
    }
    
    public final boolean isShowing() {
        // True only when a root view exists and View.isShown reports that it and all its ancestors
        // are visible.
        return rootView != null && rootView.isShown();
    }
}
