/*
 * Caches the icon, id and title views of one SettingsAdapter row; it is stored in that row's tag.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.view;

import android.widget.ImageView;
import android.widget.TextView;

final class SettingsViewHolder {
    final SettingsAdapter adapter;
    ImageView iconView;
    TextView idView;
    TextView titleView;

    private SettingsViewHolder(SettingsAdapter paramSettingsAdapter) {
        adapter = paramSettingsAdapter;
    }

    /**
     * The byte parameter is unused and only exposes the private constructor to the adapter.
     */
    SettingsViewHolder(SettingsAdapter paramSettingsAdapter, byte paramByte) {
        this(paramSettingsAdapter);
    }
}
