/*
 * Serializable wrapper that lets a whole download list travel to DownServiceNew as one intent
 * extra.
 */
package com.melvetor.downservice;

import java.io.Serializable;
import java.util.ArrayList;

public class DownlaodList implements Serializable {
	private static final long serialVersionUID = 7684773988777796888L;
	private ArrayList<DownloadItem> DownloadItemList = new ArrayList<DownloadItem>(
			50);

	/**
	 * Trims spare capacity, then returns the held list itself, so callers that change it change
	 * this object.
	 */
	public ArrayList<DownloadItem> getDownloadItemList() {
		// 释放列表多余的容量
		DownloadItemList.trimToSize();

		return DownloadItemList;
	}

	public void setDownloadItemList(ArrayList<DownloadItem> downloadItemList) {
		DownloadItemList = downloadItemList;
	}

}
