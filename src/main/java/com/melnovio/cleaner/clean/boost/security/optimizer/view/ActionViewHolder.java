/*
 * Caches the id and title TextViews of one ActionListAdapter row; it is kept in that row's tag.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.view;

import android.widget.TextView;

final class ActionViewHolder {
    final ActionListAdapter adapter;
    TextView idView;
    TextView titleView;

    private ActionViewHolder(ActionListAdapter paramActionListAdapter) {
        adapter = paramActionListAdapter;
    }

    /**
     * The byte parameter is unused and only exposes the private constructor to the adapter.
     */
    ActionViewHolder(ActionListAdapter paramActionListAdapter, byte paramByte) {
        this(paramActionListAdapter);
    }
}
