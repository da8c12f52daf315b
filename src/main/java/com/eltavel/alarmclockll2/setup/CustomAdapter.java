/*
 * Adapts a list of SampleData items to rows inflated from sample_row, each showing the item's
 * image resource and its text. A ViewHolder kept in each row's tag holds the two child views, so a
 * recycled row skips the findViewById lookups and only gets new content.
 */
package com.eltavel.alarmclockll2.setup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltavel.alarmclockll2.R;

import java.util.List;

/**
 * 基本（ sample_row.xmlを使用するバージョン）
 *
 */
public class CustomAdapter extends ArrayAdapter<SampleData>
{

	/**
	 * Shows SampleData rows (folder or music icon and name) using sample_row.
	 */
	LayoutInflater mInflater;

	public CustomAdapter(Context context, List<SampleData> objects)
	{
		// Resource id 0 is given because getView below inflates sample_row itself and never relies
		// on the ArrayAdapter's own layout.
		super(context, 0, objects);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	//表示するレイアウトはsample_row.xmlで定義されたもの
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.sample_row, parent, false);
			holder = new ViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.textView);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			convertView.setTag(holder);
		}
		else
		{
			// A recycled row always carries a holder, since every newly inflated row had one set
			// as its tag above.
			holder = (ViewHolder) convertView.getTag();
		}

		SampleData data = getItem(position);
		holder.imageView.setImageResource(data.resourceId);
		holder.textView.setText(data.text);
		return convertView;
	}

	class ViewHolder
	{

		TextView textView;
		ImageView imageView;

	}

}
