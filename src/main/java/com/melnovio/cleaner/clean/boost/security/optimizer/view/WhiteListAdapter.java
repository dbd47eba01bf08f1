/*
 * Feeds a ListView with one row per app, each showing the app's icon and name plus a checkbox that
 * is checked when the app's package name is in selectedPackages. Both lists are kept as the
 * references passed in, so later changes to them show up on the next getView. Rows are recycled
 * through a WhiteListViewHolder stored in each row view's tag.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melnovio.cleaner.clean.boost.security.optimizer.R;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.apps.AppInfo;

import java.util.List;

/**
 * Description：设置加速跳过应用列表ListView的adapter<br/>
 *
 */
public final class WhiteListAdapter extends BaseAdapter {
    /**
     * Holds package name strings matched with contains, so a row is checked only when a string
     * equal to its package name is present.
     */
    private List selectedPackages;
    /**
     * Every element must be an AppInfo, because getView casts each one.
     */
    private List items;
    private Context context;
    private LayoutInflater inflater;

    public WhiteListAdapter(Context context, List items, List selectedPackages) {
        this.items = items;
        this.context = context;
        this.selectedPackages = selectedPackages;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids move with the items if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppInfo aii = (AppInfo) items.get(position) ;
        // A new row inflates the layout and stores its views in a holder tag, and a recycled row
        // reuses that holder. Both branches rebind the icon, name, package and checked state, so
        // nothing from the row's previous item remains.
        if (convertView == null) {
            WhiteListViewHolder holder = new WhiteListViewHolder(this);
            convertView = inflater.inflate(R.layout.white_list_app_icon_item, null);
            holder.icon = convertView.findViewById(R.id.appIcon);
            holder.nameText = convertView.findViewById(R.id.appName);
            holder.selectedBox = convertView.findViewById(R.id.appSelected);

            holder.icon.setImageDrawable(aii.getIcon(context));
            holder.nameText.setText(aii.appName);
            holder.packageName = aii.packageName;
            holder.selectedBox.setChecked(selectedPackages.contains(holder.packageName));

            convertView.setTag(holder);
        } else {
            WhiteListViewHolder holder = (WhiteListViewHolder) convertView.getTag();
            holder.icon.setImageDrawable(aii.getIcon(context));
            holder.nameText.setText(aii.appName);
            holder.packageName = aii.packageName;
            holder.selectedBox.setChecked(selectedPackages.contains(holder.packageName));
        }

        return convertView;
    }
}
