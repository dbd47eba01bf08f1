/*
 * Adapter for the settings menu rows. Each NamedCounts entry appears as name text, total text and
 * an icon whose drawable resource id is taken from the entry's count. New rows get a
 * SettingsViewHolder in their tag, and recycled rows are refilled through it. Both paths set the
 * same three views, so no stale content carries over.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melnovio.cleaner.clean.boost.security.optimizer.R;
import com.melnovio.cleaner.clean.boost.security.optimizer.a.NamedCounts;

import java.util.List;

public final class SettingsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List items;

    public SettingsAdapter(Context paramContext, List paramList) {
        this.items = paramList;
        this.inflater = LayoutInflater.from(paramContext);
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
        // The position serves as the id, so ids shift if the list is reordered.
        return paramInt;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        // Items must be NamedCounts, otherwise the cast throws.
        NamedCounts localNamedCounts = (NamedCounts) this.items.get(paramInt);
        if (paramView == null) {
            // Inflated with a null parent, so the XML root's layout params are dropped.
            paramView = this.inflater.inflate(R.layout.main_more_setting_item, null);
            // The holder keeps the three looked-up views in the row's tag for later reuse.
            SettingsViewHolder localSettingsViewHolder = new SettingsViewHolder(this, (byte) 0);
            localSettingsViewHolder.idView = paramView.findViewById(R.id.actionId);
            localSettingsViewHolder.titleView = paramView.findViewById(R.id.actionTitle);
            localSettingsViewHolder.iconView = paramView.findViewById(R.id.actionIcon);
            localSettingsViewHolder.idView.setText(localNamedCounts.name);
            localSettingsViewHolder.titleView.setText(localNamedCounts.total);
            // count is used as a drawable resource id, so settings entries must store a drawable
            // id there.
            localSettingsViewHolder.iconView.setImageResource(localNamedCounts.count);
            paramView.setTag(localSettingsViewHolder);
        } else {
            // Assumes every convertView came from this adapter with a SettingsViewHolder tag.
            SettingsViewHolder localSettingsViewHolder1 = (SettingsViewHolder) paramView.getTag();
            localSettingsViewHolder1.idView.setText(localNamedCounts.name);
            localSettingsViewHolder1.titleView.setText(localNamedCounts.total);
            localSettingsViewHolder1.iconView.setImageResource(localNamedCounts.count);
        }
        return paramView;
    }
}
