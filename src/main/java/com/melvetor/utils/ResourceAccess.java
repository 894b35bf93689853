/*
 * Wraps a Context to open input streams from assets, private app files or any path, to read string
 * resources and to check connectivity through ConnectivityManager. The stream getters return null
 * instead of throwing when opening fails, and the caller must close any stream they return.
 */
package com.melvetor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResourceAccess {
	private Context context;

	public ResourceAccess(Context context) {
		this.context = context;
	}

	public boolean checkNetWorkStatus() {
		boolean result = false;
		// 得到网络连接信息
		ConnectivityManager manager = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (manager.getActiveNetworkInfo() != null)// 去进行判断网络是否连接
		{
			// getActiveNetworkInfo is called again here; result is true only when an active
			// network exists and reports itself available.
			result = manager.getActiveNetworkInfo().isAvailable();

		}

		return result;
	}
	
	public InputStream getInputStreamFomAssets(String fileName) {
		InputStream is = null;

		try {
			is = context.getAssets().open(fileName);
		} catch (IOException e) {

		}
		return is;
	}	

	public InputStream getInputStreamFomDataFile(String fileName) {
		InputStream is = null;

		try {
			is = context.openFileInput(fileName);
		} catch (IOException e) {

		}
		return is;
	}	

	public InputStream getInputStreamFomOneFile(String fileName) {
		InputStream is = null;

		try {
			is = new FileInputStream(new File(fileName));

		} catch (IOException e) {

		}
		return is;
	}

	public String getStringFromid(int id) {
		// Resources.getString throws Resources.NotFoundException for an unknown id.
		return context.getResources().getString(id);
	}

	public boolean isNetworkAvailable() {
		boolean result = false;

		ConnectivityManager manager = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo[] networkinfos = manager.getAllNetworkInfo();

			if (networkinfos != null) {
				for (int i = 0; i < networkinfos.length; i++) {
					// True as soon as any network reports CONNECTED; no manager or no networks
					// gives false.
					if (networkinfos[i].getState() == NetworkInfo.State.CONNECTED) {
						result = true;
						break;
					}
				}

			}
		}
		return result;
	}

}
