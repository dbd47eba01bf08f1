/*
 * RelativeLayout that slides its contents to the right while the user drags a separate touch view,
 * and calls ActionCallback once a release carries the slide off screen. onTouch records the down
 * point, scrolls the layout by each horizontal move and, on release, starts a Scroller either
 * toward the far edge or back to zero. computeScroll then advances the Scroller on each redraw and
 * fires the callback when the off-screen slide ends. setTouchView must be called first, and
 * viewWidth is only known after a layout pass.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

public class SildeLayout extends RelativeLayout implements View.OnTouchListener {
    private int downX;
    private int downY;
    private int viewWidth;
    private Scroller scroller;
    private int lastX;
    private boolean horizontalDrag;
    private boolean fullyScrolled;
    private View touchView;
    private ActionCallback listener;
    /**
     * The system's scaled touch slop, in pixels, used to tell a horizontal drag from a tap or a
     * vertical scroll.
     */
    private int touchSlop;

    public SildeLayout(Context paramContext) {
        super(paramContext);
        init(paramContext);
    }

    public SildeLayout(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        init(paramContext);
    }

    public SildeLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        init(paramContext);
    }

    @TargetApi(21)
    public SildeLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt1, int paramInt2) {
        super(paramContext, paramAttributeSet, paramInt1, paramInt2);
        init(paramContext);
    }

    private void init(Context paramContext) {
        ViewConfiguration localViewConfiguration = ViewConfiguration.get(paramContext);
        this.touchSlop = localViewConfiguration.getScaledTouchSlop();
        this.scroller = new Scroller(paramContext);
    }

    /**
     * Replaces any existing OnTouchListener on the view, and passing null throws a
     * NullPointerException here.
     */
    public void setTouchView(View paramView) {
        this.touchView = paramView;
        this.touchView.setOnTouchListener(this);
    }

    public View getTouchView() {
        return this.touchView;
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns true once more on the step that reaches the end, so the
        // finished check below fires exactly once per animation.
        if (this.scroller.computeScrollOffset()) {
            scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            postInvalidate();
            // fullyScrolled separates an off-screen slide from a snap back, so the callback fires
            // only after a slide out.
            if ((this.scroller.isFinished()) && (this.listener != null) && (this.fullyScrolled))
                this.listener.onAction();
            return;
        }
    }

    @Override
    protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
        // Updated only when the layout changes, so viewWidth stays 0 until the first such layout
        // and the release threshold below is then 0.
        if (paramBoolean)
            this.viewWidth = getWidth();
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        switch (paramMotionEvent.getAction()) {
            default:
                break;
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used so the layout's own scrolling does not shift the
                // measured positions of the touch view inside it.
                downX = (int) paramMotionEvent.getRawX();
                lastX = downX;
                this.downY = (int) paramMotionEvent.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // horizontalDrag is cleared only here, so once a move has qualified as horizontal
                // it stays so until release.
                this.horizontalDrag = false;
                // Dragged far enough: slide out completely, otherwise snap back.
                if (getScrollX() <= -this.viewWidth / 15) {
                    fullyScrolled = true;
                    // Example with viewWidth 1080: the threshold is -72, and a release at scrollX
                    // -300 gives i = 780 and a scroll of -779 over 780 ms. The slide ends at
                    // -1079, one pixel short of the full width.
                    int i = getScrollX() + this.viewWidth;
                    this.scroller.startScroll(getScrollX(), 0, -i + 1, 0, Math.abs(i));
                    postInvalidate();
                } else {
                    // Snaps back to 0 with a duration of one millisecond per pixel, e.g. 50 ms
                    // from scrollX -50; a release with no drag starts a zero-length scroll that
                    // finishes at once.
                    int i = getScrollX();
                    this.scroller.startScroll(getScrollX(), 0, -i, 0, Math.abs(i));
                    postInvalidate();
                    this.fullyScrolled = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) paramMotionEvent.getRawX();
                // dx is measured from the previous move, not the down point, so scrolling is
                // incremental, and a rightward finger step gives a negative dx that moves the
                // content right.
                int dx = this.lastX - x;
                this.lastX = x;
                // A move counts as horizontal only while the finger is more than the slop from the
                // down point sideways and still within the slop vertically.
                if ((Math.abs(x - this.downX) > touchSlop) && (Math.abs((int) paramMotionEvent.getRawY() - this.downY) < touchSlop)) {
                    this.horizontalDrag = true;
                    if ((this.touchView instanceof AbsListView)) {
                        // Cancel the list's own handling of this gesture.
                        MotionEvent localMotionEvent1 = MotionEvent.obtain(paramMotionEvent);
                        // 0x3 is ACTION_CANCEL, with the pointer index shifted into bits 8 and up.
                        // The event is a copy so the original still reaches the code below, and it
                        // is sent on every qualifying move.
                        localMotionEvent1.setAction(0x3 | paramMotionEvent.getActionIndex() << 8);
                        paramView.onTouchEvent(localMotionEvent1);
                        localMotionEvent1.recycle();
                    }
                }
                // Only drags that stay at or right of the down point scroll the layout, and moving
                // left of it leaves the scroll where it is.
                if ((x - this.downX < 0) || (!this.horizontalDrag)) break;
                scrollBy(dx, 0);
                // A ScrollView's move is consumed here so it cannot scroll vertically during a
                // horizontal drag, while a list view falls through to the forwarding below.
                if (!(this.touchView instanceof ScrollView)) break;
                return true;
        }
        // ScrollView and list touch views still get the event through their own onTouchEvent, so
        // their scrolling and clicks keep working outside a horizontal drag.
        if (((this.touchView instanceof ScrollView)) || ((this.touchView instanceof AbsListView)))
            return paramView.onTouchEvent(paramMotionEvent);
        // Returning true for any other view consumes the event, so that view's own touch handling
        // never runs.
        return true;
    }

    public void setListener(ActionCallback paramActionCallback) {
        this.listener = paramActionCallback;
    }
}
