/*
 * Caches one list row's icon, name and checkbox views, plus the package name currently bound to
 * that row, for WhiteListAdapter to reuse.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.view;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Description：设置加速跳过应用列表ListView的View holder<br/>
 *
 */
public final class WhiteListViewHolder {
	public ImageView icon;
	public TextView nameText;
	public CheckBox selectedBox;
    public String packageName;
	final WhiteListAdapter adapter;

	public WhiteListViewHolder(WhiteListAdapter adapter) {
		this.adapter = adapter;
	}
}
