/*
 * Binds a list of SampleData2 items to rows inflated from sample_row2, showing each item's image
 * resource and its two texts. getView reuses a recycled row when one is passed in and keeps that
 * row's views in a ViewHolder tag, so findViewById runs only when a row is first inflated.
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
 * 基本（ sample_row2.xmlを使用するバージョン）
 *
 */
public class CustomAdapter2 extends ArrayAdapter<SampleData2>
{

	LayoutInflater mInflater;

	public CustomAdapter2(Context context, List<SampleData2> objects)
	{
		// The resource id 0 goes unused, because getView inflates its own layout.
		super(context, 0, objects);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	//表示するレイアウトはsample_row2.xmlで定義されたもの
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			//ここで表示するレイアウトを指定する
			convertView = mInflater.inflate(R.layout.sample_row2, parent, false);
			holder = new ViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.textViewzen);
			holder.textView2 = (TextView) convertView.findViewById(R.id.textView2zen);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageViewzen);
			// The tag lets a recycled row skip the lookups above on later calls.
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		SampleData2 data = getItem(position);
		holder.imageView.setImageResource(data.resourceId);
		holder.textView.setText(data.text);
		holder.textView2.setText(data.text2);
		return convertView;
	}

	class ViewHolder
	{

		TextView textView;
		TextView textView2;
		ImageView imageView;

	}

}
