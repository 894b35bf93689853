/*
 * Binds a list of maps to list rows, each showing a lesson number, a Chinese title and an English
 * title. It uses the view-holder pattern: a new row is inflated and its three TextViews are looked
 * up once. The holder is then stored as the view's tag, so recycled rows skip findViewById.
 */
package com.melvetor.forlisa2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class Business_Adapter1 extends BaseAdapter {
	private LayoutInflater mInflater;
	public List<Map<String, Object>> mData = null;

	public Business_Adapter1(Context context, List<Map<String, Object>> data) {
		this.mInflater = LayoutInflater.from(context);
		mData = data;
	}

	public int getCount() {
		return mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		// The row ID is simply the position.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder1 holder;
		// ListView里的每一个item都是一个convertView对象
		// 我们需要用setTag方法将里面的组件作为属性保存起来
		if (convertView == null) {
			holder = new ViewHolder1();
			// 获得容器
			convertView = mInflater.inflate(R.layout.swyy1_listitem, null);
			holder.BookID = (TextView) convertView.findViewById(R.id.BookID);
			holder.CN_title = (TextView) convertView.findViewById(R.id.CN_title);
			holder.EN_title = (TextView) convertView.findViewById(R.id.EN_title);
			// 将整理好的holder对象作为container的属性保存起来
			// 这样可以使得对于同一个view，只需要去获得子控件一次，就可以了。
			// 以后直接对holder里面的属性作修改就好了。
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder1) convertView.getTag();
		}
		// 设置相应位置的list_item的内容显示出来
		holder.CN_title.setText((String) mData.get(position).get("titleCN"));
		holder.EN_title.setText((String) mData.get(position).get("title"));
		// Each map needs a non-null "bookID", or toString throws. "titleCN" and "title" must be
		// Strings or null. Example: a bookID of 12 shows "Lesson 12".
		holder.BookID.setText("Lesson "+ mData.get(position).get("bookID").toString());
		return convertView;
	}

	// ViewHolder类，用于保存每一个Item的内部结构
	public final class ViewHolder1 {
		public TextView BookID;
		public TextView CN_title;
		public TextView EN_title;
	}
}
