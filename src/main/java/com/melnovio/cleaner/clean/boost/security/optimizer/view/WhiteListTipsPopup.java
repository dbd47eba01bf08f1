/*
 * Wraps a PopupWindow, sized to its content, around a given content view, and keeps the context
 * for WhiteListTipsDismissListener to read.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.melnovio.cleaner.clean.boost.security.optimizer.R;

/**
* Description：设置加速跳过应用Tips弹窗<br/>
*
*/
public final class WhiteListTipsPopup {
    public PopupWindow popup;
    public Context context;

    public WhiteListTipsPopup(Context context, View contentView) {
        this.context = context;
        View desc = contentView.findViewById(R.id.tipsText);
        // contentView must contain R.id.tipsText, or setTag fails on null; the tag carries the
        // white_list_tips string resource id as an Integer, not the text itself.
        desc.setTag(Integer.valueOf(R.string.white_list_tips));

        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        popup = new PopupWindow(contentView, width, height);

        popup.setBackgroundDrawable(new BitmapDrawable());
    }

}
