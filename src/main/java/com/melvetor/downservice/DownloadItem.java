/*
 * Serializable record of one download. It carries the URL, target directory, file name and type
 * into DownServiceNew, and it carries the result back out in a broadcast. The service writes only
 * downstate; the caller must set the other fields before sending the list.
 */
package com.melvetor.downservice;

import com.melvetor.utils.uConstants;

import java.io.Serializable;

/**
 * 保持一个下载项目，包括下载地址，文件名，保存位置，下载状态
 */
public class DownloadItem implements Serializable {
	private static final long serialVersionUID = -3771103755698616385L;
	/* 下载的状态，成功，失败，已经存在 */
	private int downstate;
	/* 下载类型,有图片类型，有声音类型 */
	private uConstants.DownType downtype;
	/* http下载地址 */
	private String httpurl;
	/* 文件保存地址 */
	private String savePath;
	/* 文件名字 */
	private String filename;

	/* 唯一id */
	private int uuid;

	public int getDownstate() {
		return downstate;
	}

	public uConstants.DownType getDowntype() {
		return downtype;
	}

	public String getFilename() {
		return filename;
	}

	public String getHttpurl() {
		return httpurl;
	}

	public String getSavePath() {
		return savePath;
	}

	public int getUuid() {
		return uuid;
	}

	/**
	 * Receives the int returned by HttpDownloader: MSG_SUCCESS, MSG_FAIL or MGS_EXIST.
	 */
	public void setDownstate(int downstate) {
		this.downstate = downstate;
	}

	public void setDowntype(uConstants.DownType downtype) {
		this.downtype = downtype;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setHttpurl(String httpurl) {
		this.httpurl = httpurl;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public void setUuid(int uuid) {
		this.uuid = uuid;
	}

}
