/*
 * List adapter that shows each NamedCounts entry as a row with two text views, one for the entry's
 * name and one for its total. New rows get an ActionViewHolder stored in their tag. Recycled rows
 * are refilled through that holder, which avoids a second findViewById lookup. Count and item come
 * straight from the supplied list.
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

public final class ActionListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List items;

    public ActionListAdapter(Context paramContext, List paramList) {
        this.items = paramList;
        this.context = paramContext;
        this.inflater = LayoutInflater.from(this.context);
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
        // The position doubles as the id, so ids are not stable when the list changes.
        return paramInt;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        // Items must be NamedCounts, otherwise this cast throws.
        NamedCounts localNamedCounts = (NamedCounts) this.items.get(paramInt);
        if (paramView == null) {
            // Inflated with a null parent, so the root layout params from the XML are not applied
            // to the row.
            paramView = this.inflater.inflate(R.layout.charging_locker_item, null);
            // The holder caches both text views, and the tag keeps it with the row so a recycled
            // row skips the lookups.
            ActionViewHolder localActionViewHolder = new ActionViewHolder(this, (byte) 0);
            localActionViewHolder.idView = paramView.findViewById(R.id.actionId);
            localActionViewHolder.titleView = paramView.findViewById(R.id.actionTitle);
            localActionViewHolder.idView.setText(localNamedCounts.name);
            localActionViewHolder.titleView.setText(localNamedCounts.total);
            paramView.setTag(localActionViewHolder);
        } else {
            // Assumes any convertView came from this adapter and carries an ActionViewHolder tag;
            // any other view fails the cast.
            ActionViewHolder localActionViewHolder1 = (ActionViewHolder) paramView.getTag();
            localActionViewHolder1.idView.setText(localNamedCounts.name);
            localActionViewHolder1.titleView.setText(localNamedCounts.total);
        }
        return paramView;
    }
}
