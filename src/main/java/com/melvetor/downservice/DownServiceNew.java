/*
 * Runs as a started service that downloads a serialized list of items on a background thread and
 * reports each item by broadcast. onStartCommand reads the "DownlaodList" extra and hands it to a
 * new DownloadThread. The thread walks the items in order and builds each full target name from
 * directory, file name and extension. It skips items whose file already exists and otherwise calls
 * HttpDownloader, storing the returned status in the item. Every downloaded item produces one
 * "ACTION_DOWNLOAD" broadcast carrying the updated item, and the end of the batch one carrying
 * only the end command.
 */
package com.melvetor.downservice;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.melvetor.utils.FileUtilsNew;
import com.melvetor.utils.uConstants;

import java.util.Iterator;

/**
 * 在后台线程中下载文件，并通过广播通知下载结果
 */
public class DownServiceNew extends Service {
	/**
	 * Bundle key under which each broadcast carries the updated DownloadItem; receivers must read
	 * the item with this same key.
	 */
	public static String DOWNLOADITEM = "DownlaodItem";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("Download thread", "onStartCommand:" + flags + "," + startId);
		// A null intent starts no thread; each non-null start gets its own thread, so two starts
		// download at the same time.
		if (intent != null) {
			new Thread(new DownloadThread((DownlaodList) intent
					.getSerializableExtra("DownlaodList"))).start();

		}
		return super.onStartCommand(intent, flags, startId);
	}

	class DownloadThread implements Runnable {
		private DownlaodList mDownlaodList;

		public DownloadThread(DownlaodList downlaodList) {
			this.mDownlaodList = downlaodList;
		}

		@Override
		public void run() {
			Log.d("Download thread", "run()");
			String fullName = null;
			HttpDownloader httpDownloader = new HttpDownloader();
			Iterator<DownloadItem> iterator = this.mDownlaodList
					.getDownloadItemList().iterator();
			while (iterator.hasNext()) {
				Log.d("Download thread", "run() --- while");
				DownloadItem downloadItem = iterator.next();
				String url = downloadItem.getHttpurl();
				String savePath = downloadItem.getSavePath();
				String name = downloadItem.getFilename();
				// The checked name is built with the same fillPath and extension helpers
				// HttpDownloader uses, so this skip test and the downloader agree on which file is
				// meant.
				if (downloadItem.getDowntype() == uConstants.DownType.DOWNTYPE_MP3)
					fullName = FileUtilsNew.fillMP3Name(FileUtilsNew.fillPath(savePath)
							.concat(name));
				if (downloadItem.getDowntype() == uConstants.DownType.DOWNTYPE_BITMAP)
					fullName = FileUtilsNew.fillJpgName(FileUtilsNew
							.fillPath(savePath).concat(name));
				Log.d("Download thread", "fullName:" + fullName);
				if (!FileUtilsNew.isFileExist(fullName)) { // 如果文件不存在才下载
					Log.d("Download thread",
							"ordinal:"
									+ downloadItem.getDowntype().ordinal());
					// Dispatch is by enum ordinal: 0 runs the MP3 download and 1 the bitmap
					// download; downstate receives MSG_SUCCESS, MSG_FAIL or MGS_EXIST.
					switch (downloadItem.getDowntype().ordinal()) {
					case 0:
						downloadItem.setDownstate(httpDownloader
								.downloadMp3(url, savePath, name));
						break;
					case 1:
						downloadItem.setDownstate(httpDownloader
								.downloadBitmap(url, savePath, name));
						break;

					}

					// The broadcast carries the item with its new downstate, so the receiver can
					// tell which file finished and with what result.
					Intent intent = new Intent("ACTION_DOWNLOAD");
					intent.putExtra("cmd", "COMMADN_DOWNLOAD");
					Bundle bundle = new Bundle();
					bundle.putSerializable(DownServiceNew.DOWNLOADITEM,
							downloadItem);
					intent.putExtras(bundle);
					sendBroadcast(intent);
				}

			}
			// The end of the batch sends only the end command, with no item attached.
			Intent intent = new Intent("ACTION_DOWNLOAD");
			intent.putExtra("cmd", "COMMADN_DOWNEND");
			sendBroadcast(intent);
		}
	}
}
