/*
 * Fills each level row from a ListRow and from the owning list's state. Rows below unlockCount
 * show a radio icon, which is on only at nowIndex, and later rows show a lock. displayMode decides
 * whether a locked row's title (mode 2 or more) or subtitle (odd modes) is replaced by emptyText.
 */
package com.obberel.game.dnafree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

final class LevelListAdapter extends ArrayAdapter {
	final BaseList list;
	private ArrayList rows;

	public LevelListAdapter(BaseList aList, Context context, ArrayList items) {
		super(context, R.layout.z_row_list, items);

		list = aList;
		this.rows = items;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row view is reused when given; z_row_list is inflated only otherwise.
		View v = convertView;
		if (v==null) {
			LayoutInflater vi = (LayoutInflater) list.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.z_row_list, null);
		}

		ListRow row = (ListRow)rows.get(position);
		if (row != null) {
			ImageView imageAtLeft = (ImageView)v.findViewById(R.id.lrow_image);
			TextView label1 = (TextView)v.findViewById(R.id.lrow_label1);
			TextView label2 = (TextView)v.findViewById(R.id.lrow_label2);
			
			if (position<list.unlockCount) {
				// Already unlocked
				imageAtLeft.setImageResource(position==list.nowIndex ? R.drawable.icon_radio_on : R.drawable.icon_radio_off);
			}
			else {
				imageAtLeft.setImageResource(R.drawable.icon_lock);
			}
			
			if (label1 != null) {
				// For a locked row, displayMode 3 shows emptyText in both labels, while mode 1
				// keeps the title and hides only the subtitle.
				label1.setText(
						position>=list.unlockCount
						&& list.displayMode>=2
						? list.emptyText
						: row.title);
			}
			
			if (label2 != null) {
				label2.setText(
						position>=list.unlockCount
						&& list.displayMode%2!=0
						?list.emptyText
						: row.subtitle);
			}
		}

		return v;
	}
}
