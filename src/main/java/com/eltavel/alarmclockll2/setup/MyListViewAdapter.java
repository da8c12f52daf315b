package com.eltavel.alarmclockll2.setup;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.eltavel.alarmclockll2.R;

import java.util.HashMap;
import java.util.List;

/**
 * Shows the edit screen's rows, each a "title" and "desc" map, using list_row. It keeps the list
 * it is given, so item_clear() refilling that list and calling notifyDataSetChanged updates the rows.
 */
public class MyListViewAdapter extends SimpleAdapter
{
	public MyListViewAdapter(Context context, List<HashMap<String, String>> data)
	{
		super(context, data, R.layout.list_row, new String[] { "title", "desc" }, new int[] { R.id.title, R.id.desc });
	}
}
