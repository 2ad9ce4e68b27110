/*
 * Shows every launcher activity of other packages, sorted by label, with a toggle that writes the
 * package's lock flag to HandleDB. The adapter draws rows from the apps list built once in
 * onCreate, and it reads each toggle's state from the database on every bind. Single toggles and
 * both bulk buttons go through setLocked.
 */
package app.apps.securelock;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.apps.securelock.utility.Ad_Manager;
import app.apps.securelock.utility.HandleDB;

/**
 * The device's launchable apps, each with a toggle that locks or unlocks it in HandleDB.
 */
public class AppsList extends Activity {
	private final List<ResolveInfo> apps = new ArrayList<ResolveInfo>();
	/**
	 * Kept in a field so setAllLocked can redraw the rows after it changes the database.
	 */
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applicationlist);
		final PackageManager pm = getPackageManager();
		Intent launcher = new Intent(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
			// Skipping this app's own package keeps it out of the list.
			if (!info.activityInfo.packageName.equals(getPackageName())) {
				apps.add(info);
			}
		}
		// Sorting by display label puts Alpha at position 0 and Bravo at 1, whatever order the
		// package manager returned them in.
		Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));

		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return apps.size();
			}

			@Override
			public Object getItem(int position) {
				return apps.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View row, ViewGroup parent) {
				if (row == null) {
					row = getLayoutInflater().inflate(R.layout.apps_list_item, parent, false);
				}
				final ResolveInfo info = apps.get(position);
				((ImageView) row.findViewById(R.id.apps_list_item_img)).setImageDrawable(info.loadIcon(pm));
				((TextView) row.findViewById(R.id.apps_list_item_textview)).setText(info.loadLabel(pm));
				final ToggleButton toggle = (ToggleButton) row.findViewById(R.id.apps_list_item_toggle);
				// The checked state comes from the database on every bind. A package with no row
				// shows unchecked, and a recycled row never keeps the previous app's state.
				toggle.setChecked(HandleDB.getInstance(AppsList.this).is_AppLocked(
						info.activityInfo.packageName));
				toggle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A ToggleButton flips its checked state before the click listener runs,
						// so isChecked here is the new state: 1 locks and 0 unlocks.
						setLocked(info, toggle.isChecked() ? 1 : 0);
					}
				});
				return row;
			}
		};
		((ListView) findViewById(R.id.appslistview)).setAdapter(adapter);

		findViewById(R.id.lockall).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setAllLocked(1);
			}
		});
		findViewById(R.id.unlockall).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setAllLocked(0);
			}
		});
	}

	/**
	 * setAppLocked only updates an existing row, so a package seen for the first time needs
	 * injectApp with its label instead.
	 */
	private void setLocked(ResolveInfo info, int state) {
		HandleDB db = HandleDB.getInstance(this);
		String pkg = info.activityInfo.packageName;
		if (db.is_AppExists(pkg)) {
			db.setAppLocked(pkg, state);
		} else {
			db.injectApp(info.loadLabel(getPackageManager()).toString(), pkg, state);
		}
	}

	private void setAllLocked(int state) {
		for (ResolveInfo info : apps) {
			setLocked(info, state);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		Ad_Manager.getAdInstance(this).isBackground(false);
		Ad_Manager.getAdInstance(this).showAds(true);
		Ad_Manager.getAdInstance(this).showAdsNow();
		super.onResume();
	}

	@Override
	protected void onPause() {
		Ad_Manager.getAdInstance(this).isBackground(true);
		Ad_Manager.getAdInstance(this).showAds(false);
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(intent);
		// This screen still finishes after MainActivity has been started.
		super.onBackPressed();
	}
}
