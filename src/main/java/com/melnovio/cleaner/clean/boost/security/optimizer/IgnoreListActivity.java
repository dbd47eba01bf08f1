/*
 * Lets the user pick apps from the ignore list and remove them. Tapping a row toggles its package
 * name in selectedPackages, which is the same list object given to WhiteListAdapter, and the
 * remove button is enabled only while that list is non-empty. Removing sends the selection to
 * MainActivity's app-list handler and deletes those apps from ignoredApps. It then saves the
 * remaining package names as one semicolon-joined string and closes the screen.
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
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.apps.AppInfo;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.apps.AppListLoader;
import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.AnalyticsHelper;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.WhiteListAdapter;
import com.melnovio.cleaner.clean.boost.security.optimizer.view.WhiteListViewHolder;

import java.util.ArrayList;
import java.util.List;

public class IgnoreListActivity extends Activity {
	
    List ignoredApps;
	/**
	 * Holds package name strings, not AppInfo objects; onCreate hands this same list object to the
	 * adapter.
	 */
	public List selectedPackages;
	private ListView whiteListView;
	Button removeButton;
    WhiteListAdapter adapter;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ignore_list);
		
        selectedPackages = new ArrayList();
        selectedPackages.clear();
        
		AnalyticsHelper.onEvent(this,"WhiteList_Create");
		removeButton = findViewById(R.id.removeFromWhiteListButton);
		// Stays disabled until at least one row is selected.
		removeButton.setEnabled(false);
		whiteListView = findViewById(R.id.whiteList);
		whiteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				CheckBox appSelectedCheckBox = view.findViewById(R.id.appSelected);

                // The cast requires each row's tag to be a WhiteListViewHolder; any other tag
                // throws here.
                String packageName = ((WhiteListViewHolder)view.getTag()).packageName;
                if(selectedPackages.contains(packageName)){
                	selectedPackages.remove(packageName);
                	appSelectedCheckBox.setChecked(false);
                }else{
                	selectedPackages.add(packageName);
                	appSelectedCheckBox.setChecked(true);
                }
                
                if(selectedPackages.size() == 0){
                	removeButton.setEnabled(false);
                }else{
                	removeButton.setEnabled(true);
                }
			}
			
		});
		
		
		removeButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				// If nothing is selected, a toast asks the user to pick apps and nothing is
				// removed.
				if(selectedPackages.size() == 0){
					ToastHelper.makeText(IgnoreListActivity.this,R.string.please_select_apps,Toast.LENGTH_LONG).show();
				}else{
					Handler handler = MainActivity.getAppListHandler();
					// Message 2 carries the live selectedPackages list itself, since obtainMessage
					// stores the reference rather than a copy.
					handler.sendMessage(handler.obtainMessage(2, selectedPackages));
					
					for(int i=0; i<selectedPackages.size(); i++){
						String name = (String)selectedPackages.get(i);
						for(int j=0; j<ignoredApps.size(); j++){
							AppInfo info = (AppInfo)ignoredApps.get(j);
							if(info.packageName.equals(name)){
								ignoredApps.remove(j);
							}
						}
					}
					if(adapter != null){
						adapter.notifyDataSetChanged();
					}
					
					// For packages a and b the loop builds ";a;b", and substring(1) then gives
					// "a;b"; an empty list saves an empty string.
					String value = "";
					for(int i=0; i<ignoredApps.size(); i++){
						AppInfo info = (AppInfo)ignoredApps.get(i);
						value += ";"+info.packageName;
					}
					
					if(!"".equals(value)){
						value = value.substring(1);
					}
					WhiteListPrefs.saveWhiteList(IgnoreListActivity.this,value);
					finish();
				}
			}
			
		});
		
		
		// Opens the add screen and finishes this one, so coming back needs a new instance, which
		// loads the list again in onCreate.
		findViewById(R.id.toAddWhiteList).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				startActivity(new Intent(IgnoreListActivity.this, WhiteListAddAppActivity.class));
				finish();
			}
			
		});
		
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				finish();
			}
			
		});
		
		// Loaded after the listeners are set; the selection starts empty each time the screen is
		// created.
		ignoredApps = AppListLoader.loadIgnoredApps(this);
		adapter = new WhiteListAdapter(this, ignoredApps, selectedPackages);
		whiteListView.setAdapter(adapter);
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
