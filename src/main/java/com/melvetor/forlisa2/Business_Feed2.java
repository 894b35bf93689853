/*
 * Holds Business_Item2 records in the same way as the MP3 feed. Items are appended with addItem,
 * counted in a separate itemcount, and read back by index, as the live list, or as maps for a list
 * view that carry only the two titles.
 */
package com.melvetor.forlisa2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 保存视听原文的数据
public class Business_Feed2 {

    private int itemcount = 0;
    /**
     * Starts with room for 20 items; getAllItems trims the spare capacity.
     */
    private ArrayList<Business_Item2> itemlist = new ArrayList<Business_Item2>(20);

    public int addItem(Business_Item2 item) {
        itemlist.add(item);
        itemcount++;
        return itemcount;
    }

    // 获取所有的数据(反馈：ArrayList)
    public List<Business_Item2> getAllItems() {
        itemlist.trimToSize();
        return itemlist;
    }

    // 获取所有的数据(反馈：ListView中的List)
    public List<Map<String, Object>> getAllItemsForListView() {
        List<Map<String, Object>> itemlist2 = new ArrayList<Map<String, Object>>(10);
        int i = 0, j = itemlist.size();
        for (i = 0; i < j; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("titleCN", itemlist.get(i).getTitleCN());
            // The English title goes under the key titleen, not title as in the MP3 feed's maps.
            map.put("titleen", itemlist.get(i).getTitle());
            itemlist2.add(map);
        }

        ((ArrayList<Map<String, Object>>) itemlist2).trimToSize();
        // The cast holds because itemlist2 was created as an ArrayList; trimming drops the unused
        // part of its starting room of 10.
        return itemlist2;
    }

    // 获取第index个数据的内容
    public Business_Item2 getItem(int index) {
        // Throws IndexOutOfBoundsException when index is negative or not below the list size.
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

    public ArrayList<Business_Item2> getItemlist() {
        return itemlist;
    }

    public void setItemlist(ArrayList<Business_Item2> itemlist) {
        this.itemlist = itemlist;
    }
}
