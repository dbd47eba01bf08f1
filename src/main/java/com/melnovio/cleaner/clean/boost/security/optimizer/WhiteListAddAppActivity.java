/*
 * Lets the user pick installed apps to add to the whitelist. Tapping a row toggles that package in
 * selectedPackages and ticks or clears its checkbox, and the add button is enabled only while that
 * list is non-empty. On add, the selection goes to MainActivity's app-list handler as message 1.
 * It is then merged with the stored whitelist into one semicolon-separated string and saved
 * through WhiteListPrefs, and the ignore-list screen opens while this one finishes.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.melnovio.cleaner.clean.boost.security.optimizer.b.WhiteListPrefs;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.CleanupHelper;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.ToastHelper;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.apps.AppListLoader;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.AnalyticsHelper;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.WhiteListAdapter;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.WhiteListViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WhiteListAddAppActivity extends Activity {
    private WhiteListAdapter adapter;
    Button addButton;
    private ListView appListView;
    private List appList;
    /**
     * Holds the package names the user picked; the same list object is handed to the adapter and
     * later sent as the handler message's obj.
     */
    List selectedPackages;

    public WhiteListAddAppActivity() {
        selectedPackages = new ArrayList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whitelist_add_app);

        appListView = findViewById(R.id.allAppList);
        selectedPackages.clear();
        AnalyticsHelper.onEvent(this, "AddWhite_Create");
        addButton = findViewById(R.id.addToWhiteListButton);
        addButton.setEnabled(false);
        appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckBox checkBox = view.findViewById(R.id.appSelected);
                String pkgName = ((WhiteListViewHolder) view.getTag()).packageName;
                // Toggles by membership: a package is added only when absent, so the list never
                // holds a duplicate and a second tap on the row removes it.
                if (selectedPackages.contains(pkgName)) {
                    selectedPackages.remove(pkgName);
                    checkBox.setChecked(false);
                } else {
                    selectedPackages.add(pkgName);
                    checkBox.setChecked(true);
                }
                if (selectedPackages.size() == 0) {
                    addButton.setEnabled(false);
                } else {
                    addButton.setEnabled(true);
                }
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
               String selectedList = "";
                // The button is disabled while nothing is selected, so this is a fallback. It also
                // keeps the string from being empty, since substring(1) on an empty string would
                // throw.
                if (selectedPackages.size() == 0) {
                    ToastHelper.makeText(WhiteListAddAppActivity.this, R.string.please_select_apps, Toast.LENGTH_LONG).show();
                    return;
                }
                Handler handler = MainActivity.getAppListHandler();
                handler.sendMessage(handler.obtainMessage(1, selectedPackages));

                // Each entry gets a leading semicolon, and stored entries are appended after the
                // new ones. A selection of [a, b] with stored [c] builds ;a;b;c, and substring(1)
                // drops the first separator to save a;b;c. No duplicate check is made between the
                // two lists.
                for (int i = 0; i < selectedPackages.size(); ++i) {
                    selectedList = selectedList + ";" + selectedPackages.get(i);
                }

                // A null result means nothing is stored yet, and only the new selection is saved.
                final String existingWhiteList[] = WhiteListPrefs.getWhiteList(WhiteListAddAppActivity.this);
                if (existingWhiteList != null) {
                    for (String aExistingWhiteList: existingWhiteList) {
                        selectedList = selectedList + ";" + aExistingWhiteList;
                    }
                }
                WhiteListPrefs.saveWhiteList(WhiteListAddAppActivity.this, selectedList.substring(1));
                startActivity(new Intent(WhiteListAddAppActivity.this, IgnoreListActivity.class));
                finish();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });
        appList = AppListLoader.loadInstalledApps(this);
        adapter = new WhiteListAdapter(this, appList, selectedPackages);
        appListView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CleanupHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


}
