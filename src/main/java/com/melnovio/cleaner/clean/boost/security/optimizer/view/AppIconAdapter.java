/*
 * Adapter that fills each row from an AppInfo entry: icon, app name, memory text and package name.
 * It keeps no view holder, so every getView call looks up all four views again, whether or not the
 * row is recycled. Inflation only happens when no convertView is given.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovio.cleaner.clean.boost.security.optimizer.R;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.apps.AppInfo;

import java.util.List;

public final class AppIconAdapter extends BaseAdapter {
    /**
     * Used both to inflate rows and to load each app's icon.
     */
    Context context;
    List items;

    public AppIconAdapter(Context paramContext, List paramList) {
        this.items = paramList;
        this.context = paramContext;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int paramInt) {
        return this.items.get(paramInt);
    }

    @Override
    public final long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        if (paramView == null) {
            // A recycled row is reused as is, and all four views are overwritten below, so no
            // stale data survives.
            paramView = LayoutInflater.from(this.context).inflate(R.layout.main_app_icon_item, null);
        }
        // These lookups run on every bind because nothing caches them in the row's tag.
        ImageView iconView = paramView.findViewById(R.id.appIcon);
        TextView nameView = paramView.findViewById(R.id.appName);
        TextView memoryView = paramView.findViewById(R.id.appMemory);
        TextView packageView = paramView.findViewById(R.id.appPackageName);
        // Items must be AppInfo, otherwise this cast throws.
        AppInfo app = (AppInfo) this.items.get(paramInt);
        iconView.setImageDrawable(app.getIcon(this.context));
        nameView.setText(app.appName);
        memoryView.setText(app.memory);
        packageView.setText(app.packageName);
        return paramView;
    }
}
