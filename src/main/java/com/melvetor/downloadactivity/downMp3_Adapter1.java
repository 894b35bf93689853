/*
 * Binds the lesson maps built from the feed to list rows and records every checkbox click in
 * mSelectList, which the activity replays to learn the selection. Each row map is read by the keys
 * bookID, mp3Size, mp3Downstate and selectState. The map list can be swapped with setmData, after
 * which notifyDataSetChanged must be called.
 */
package com.melvetor.downloadactivity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melvetor.forlisa2.R;
import com.melvetor.utils.uConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class downMp3_Adapter1 extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, Object>> mData = null;
	/**
	 * Click log kept in click order. It only grows until clearList, and the same lesson can appear
	 * more than once.
	 */
	private ArrayList<selectItem> mSelectList ;
	public downMp3_Adapter1(Context context, List<Map<String, Object>> data) {
		mInflater = LayoutInflater.from(context);
		mData = data;
		mSelectList = new ArrayList<selectItem>(50);
	}
	public void clearList(){
		mSelectList.clear();
	}
	public int getCount() {
		return mData.size();
	}
	public Object getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Caches a row's views in the row's tag, so recycled rows skip the findViewById lookups.
	 */
	public final class ViewHolder1 {
		public TextView BookID;
		public TextView tv_size;
		public TextView tv_downstate;
		public CheckBox chbSelect ;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder1 holder = null;
		
		
		if (convertView == null) {
			holder = new ViewHolder1();
			convertView = mInflater.inflate(
					R.layout.download_listitem, null);
			holder.BookID = (TextView) convertView
					.findViewById(R.id.BookID);
			holder.tv_size  = (TextView) convertView
					.findViewById(R.id.tv_size);
			holder.tv_downstate = (TextView) convertView
			.findViewById(R.id.tv_downstate);
			holder.chbSelect = (CheckBox)
			 convertView.findViewById(R.id.chbSelect) ;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder1) convertView.getTag();
		}		
		
		
		
		String size = (String) mData.get(position).get("mp3Size");
		holder.tv_size.setText(size);
		final int bookID = (Integer) mData.get(position).get("bookID");
		
		holder.BookID.setText("Lesson "+mData.get(position).get("bookID").toString());	
		// A new listener is set on each bind so the click records this row's bookID and position.
		// Each click is added to the log, and the row's selectState keeps the check for a rebind.
		holder.chbSelect.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				mData.get(position).put("selectState", ((CheckBox)v).isChecked()?uConstants.SELECTSTATE_SELECT:uConstants.SELECTSTATE_NONE);
				selectItem tItem = new selectItem();
				tItem.setId(bookID);	
				tItem.setPosition(position);
				tItem.setSelected(((CheckBox)v).isChecked());
				mSelectList.add(tItem);
			}
		});   
		// 按下载状态更新状态文字和选择框
		Integer tDownstate = (Integer) mData.get(position).get("mp3Downstate");
	 
		 // Downloaded rows hide the checkbox, so they cannot be clicked and never enter the log.
		 if(tDownstate==1 ){						 
			holder.tv_downstate.setText("已下载"); 
			holder.tv_downstate.setTextColor(Color.GREEN);	
			holder.chbSelect .setVisibility(CheckBox.INVISIBLE);
		
		 }else{			 
			 if(tDownstate==0){
				 
				holder.tv_downstate.setText("未下载");  
				holder.tv_downstate.setTextColor(Color.parseColor("#FFF0F500"));
			 }else if(tDownstate==-1){
				 
				holder.tv_downstate.setText("下载失败");
				holder.tv_downstate.setTextColor(Color.RED);
			 }
		   
			holder.chbSelect .setVisibility(CheckBox.VISIBLE);		
		 
		    // selectState sets the check on every bind, because the view may be recycled from
		    // another row with a different check.
		    Integer isSelect= (Integer) mData.get(position).get("selectState"); 
			if(isSelect==uConstants.SELECTSTATE_NONE)
		 		holder.chbSelect.setChecked(false);
			else 
				holder.chbSelect.setChecked(true); 
		}
		
	
		return convertView;
	}
	
	public List<Map<String, Object>> getmData() {
		return mData;
	}
	/**
	 * Returns the live list, not a copy, so clearList or later clicks change what the caller
	 * holds.
	 */
	public ArrayList<selectItem> getmSelectList() {
		mSelectList.trimToSize();
		return mSelectList;
	}
	/**
	 * Only swaps the reference; the list does not redraw until notifyDataSetChanged is called.
	 */
	public void setmData(List<Map<String, Object>> mData) {
		this.mData = mData;
	}
	public void setmSelectList(ArrayList<selectItem> mSelectList) {
		this.mSelectList = mSelectList;
	}
	 
	 
}
