/*
 * Fetches a URL through a plain URLConnection and writes the stream to a local file, returning
 * uConstants status codes. Each download first checks whether the target file exists and, if it
 * does, returns MGS_EXIST without touching the network. Otherwise it opens the stream with
 * getInputStreamFromURLNew, passes it to a FileUtilsNew writer and closes it. A null stream, a
 * null written file or a failed close all turn the result into MSG_FAIL. The three-argument MP3
 * method builds the full name and delegates to the two-argument one.
 */
package com.melvetor.downservice;

import android.util.Log;

import com.melvetor.utils.FileUtilsNew;
import com.melvetor.utils.uConstants;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * 通过http协议，下载mp3/jpg文件,都是直接下载，没有判断网络状况
 * 
 */
public class HttpDownloader {
	/**
	 * 下载jpg图片,只负责下载，不考虑网络
	 * 
	 * @param url 下载地址
	 * @param path 保存目录
	 * @param filename 文件名
	 * @return 下载状态
	 */
	public int downloadBitmap(String url, String path, String filename) {
		// Starts as success and is only ever downgraded; the existing-file case leaves by the
		// early return.
		int bRet = uConstants.MSG_SUCCESS;
		String str = FileUtilsNew.fillPath(path).concat(filename);
		if (FileUtilsNew.isFileExist(FileUtilsNew.fillJpgName(str))) {
			return uConstants.MGS_EXIST;
		}

		// 下载函数
		InputStream inputStream = getInputStreamFromURLNew(url);
		// 读写函数
		if (inputStream == null) {// 无下载
			bRet = uConstants.MSG_FAIL;
		} else {
			File resultFile = FileUtilsNew.writeStreamToJpgFile(path, filename,
					inputStream);
			if (resultFile == null) {
				bRet = uConstants.MSG_FAIL;
			}
		}
		// 关闭
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				bRet = uConstants.MSG_FAIL;
			}
		}

		return bRet;

	}

	/**
	 * 只下载mp3文件，不考虑网络情况
	 * 
	 * @param url 下载地址
	 * @param fullName 完整的保存文件名
	 * @return 下载状态
	 */
	public int downloadMp3(String url, String fullName) {
		Log.v("test", "downloadMp3--1");
		int bRet = uConstants.MSG_SUCCESS;
		// fullName must already include the directory and the extension, because no path building
		// is done in this overload.
		if (FileUtilsNew.isFileExist(fullName)) {
			return uConstants.MGS_EXIST;
		}
		Log.v("test", "downloadMp3---2");
		// 下载函数
		InputStream inputStream = getInputStreamFromURLNew(url);
		// 读写函数
		if (inputStream == null) {// 无下载
			bRet = uConstants.MSG_FAIL;
			Log.v("test", "downloadMp3---3");
		} else {
			File resultFile = FileUtilsNew.writeStreamToMp3File(fullName,
					inputStream);
			if (resultFile == null) {
				bRet = uConstants.MSG_FAIL;
				Log.v("test", "downloadMp3---4");
			}
		}
		Log.v("test", "downloadMp3---5");
		// 关闭
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				bRet = uConstants.MSG_FAIL;
				Log.v("test", "downloadMp3---6");
			}
		}
		return bRet;

	}

	/**
	 * 下载Mp3，由目录和文件名拼出完整文件名
	 * 
	 * @param url 下载地址
	 * @param path 保存目录
	 * @param filename 文件名
	 * @return 下载状态
	 */
	public int downloadMp3(String url, String path, String filename) {
		Log.v("test", "downloadMp3---1");
		// 文件名字拼接到一起，判断是否存在
		String str = FileUtilsNew.fillPath(path).concat(filename);
		String fullName = FileUtilsNew.fillMP3Name(str);
		// This repeats the check inside the two-argument overload; both return MGS_EXIST for an
		// existing file.
		if (FileUtilsNew.isFileExist(fullName)) { // 如果文件存在
			return uConstants.MGS_EXIST;
		} else {// 下载，写入，返回状态

			// On this path the result comes entirely from the two-argument overload: success, or
			// fail when the stream or the write fails.
			return downloadMp3(url, fullName);
		}

	}

	/**
	 * 下载文本文件，不考虑网络情况
	 * 
	 * @param url 下载地址
	 * @param path 保存目录
	 * @param filename 文件名
	 * @return 下载状态
	 */
	public int downloadText(String url, String path, String filename) {
		Log.v("test", "downloadText---1");
		int bRet = uConstants.MSG_SUCCESS;
		if (FileUtilsNew.isFileExist(FileUtilsNew.fillPath(path).concat(filename))) {
			return uConstants.MGS_EXIST;
		}
		Log.v("test", "downloadText---2");
		// 下载函数
		InputStream inputStream = getInputStreamFromURLNew(url);
		// 读写函数
		if (inputStream == null) {// 无下载
			bRet = uConstants.MSG_FAIL;
		} else {
			Log.v("test", "downloadText---3");
			File resultFile = FileUtilsNew.writeStreamToMp3File(path, filename,inputStream);
			if (resultFile == null) {
				bRet = uConstants.MSG_FAIL;
				Log.v("test", "downloadText---3");
			}
		}
		// 关闭
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				bRet = uConstants.MSG_FAIL;
			}
		}
		return bRet;
	}

	/**
	 * 通过URL得到InputStream,不考虑网络情况，失败时返回null
	 * 
	 * @param urlStr 下载地址
	 * @return 输入流
	 */
	public InputStream getInputStreamFromURLNew(String urlStr) {
		// Returns null on failure instead of throwing, and callers map null to MSG_FAIL.
		InputStream inputStream = null;
		try {
			URL url = new URL(urlStr);
			// The request uses default connection settings with no timeout set here, so this
			// blocks the calling thread and must not run on the UI thread.
			URLConnection connection = url.openConnection();

			inputStream = connection.getInputStream();
		} catch (MalformedURLException e1) {
		} catch (IOException e) {
		}
		return inputStream;
	}
}
