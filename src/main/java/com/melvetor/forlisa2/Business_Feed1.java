/*
 * Holds an ordered list of Business_Item1 records that callers fill one at a time with addItem and
 * read back by index, as the live list, or as a list of maps for a list view. A separate counter,
 * itemcount, goes up on each addItem, and both count getters return it. The counter is never
 * recomputed from the list, so code that replaces the list through setItemlist or sets the count
 * directly has to keep the two in step.
 */
package com.melvetor.forlisa2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 保存MP3列表的数据
public class Business_Feed1{
    private int itemcount = 0;
    /**
     * Starts with room for 400 items; getAllItems trims away the capacity left unused.
     */
    private ArrayList<Business_Item1> itemlist = new ArrayList<Business_Item1>(400);

    public int addItem(Business_Item1 item) {
        itemlist.add(item);
        itemcount++;
        // Returns the new count, for example 1 after the first add on a fresh feed.
        return itemcount;
    }
    // 获取所有的数据(反馈：ArrayList)
    public List<Business_Item1> getAllItems() {
        itemlist.trimToSize();
        // The caller gets the backing list itself, so any edits it makes change this feed.
        return itemlist;
    }
    // 获取所有的数据(反馈：ListView中的List)
    public List<Map<String, Object>> getAllItemsForListView() {
        List<Map<String, Object>> itemlist2 = new ArrayList<Map<String, Object>>(400);
        int i = 0, j =itemlist.size();
        for(i=0;i<j;i++)
        {
            Map<String, Object>map = new HashMap<String, Object>();
            // Each map is a snapshot of one item's seven fields under fixed keys; later changes to
            // the item do not reach maps already built.
            map.put("bookID",itemlist.get(i).getBookID());//这个是子项的书的id
            map.put("title",itemlist.get(i).getTitle());//英文标题
            map.put("titleCN",itemlist.get(i).getTitleCN());//这里是中文标题
            map.put("mp3Size",itemlist.get(i).getMp3Size()); //这里是大小
            map.put("mp3Downstate",itemlist.get(i).getMp3Downstate()); //这里是下载状态
            map.put("mp3Name",itemlist.get(i).getMp3Name()); //这里是直接的名字
            map.put("selectState", itemlist.get(i).getSelectState()); //是否选择

            itemlist2.add(map);
        }

        ((ArrayList<Map<String, Object>>) itemlist2).trimToSize();
        return  itemlist2;
    }
    // 获取第index个数据的内容
    public Business_Item1 getItem(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to size minus one.
        return itemlist.get(index);
    }
    // 获取列表中数据的条数
    int getItemCount() {
        return itemcount;
    }

    public int getItemcount() {
        return itemcount;
    }

    public void setItemcount(int itemcount) {
        this.itemcount = itemcount;
    }

    public ArrayList<Business_Item1> getItemlist() {
        return itemlist;
    }

    public void setItemlist(ArrayList<Business_Item1> itemlist) {
        this.itemlist = itemlist;
    }
}
