/*
 * Level-picker list screen: it builds one row per entry from resource ids passed in the launching
 * intent and hands the rows to a LevelListAdapter. Tapping an unlocked row returns its index to
 * the caller and closes the screen.
 */
package com.obberel.game.dnafree;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import java.util.ArrayList;

public class BaseList extends ListActivity {
	ApplicationDefine application;

	int nowIndex, unlockCount, displayMode;
	private int maxCount;
	private int listResId;
	private ArrayList items = new ArrayList();
	String emptyText = "?";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setTitle(getString(R.string.app_name));

		application = (ApplicationDefine) this.getApplicationContext();
		setContentView(R.layout.base_list);

		Bundle extras = getIntent().getExtras();
		// Extras are read without a null check, so the launching intent must supply them.
		listResId = extras.getInt("ks_list_resid");
		maxCount = extras.getInt("ks_list_max");
		nowIndex = extras.getInt("ks_list_now");
		unlockCount = extras.getInt("ks_list_unlock");
		displayMode = extras.getInt("ks_list_display");

		for (int i = 1; i <= maxCount; i++) {
			// Row i formats listResId's string with i and reads the string at listResId + i, so
			// those ids must be consecutive; e.g. maxCount 3 reads listResId+1 through +3.
			items.add(new ListRow(this, String.format(getString(listResId), i), getString(listResId + i)));
		}

		setListAdapter(new LevelListAdapter(this, this, items));
	}

	@Override
	public void onListItemClick(ListView parent, View view, int position, long id) {
		// Positions are 0-based: unlockCount 2 accepts rows 0 and 1 and ignores taps on the
		// others.
		if(position < unlockCount) {
			// The result reuses the launching intent, so the caller gets its own extras back plus
			// ks_list_return.
			Intent intent = getIntent();
			intent.putExtra("ks_list_return", position);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
