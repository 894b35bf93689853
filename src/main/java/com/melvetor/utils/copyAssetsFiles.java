package com.melvetor.utils;

import android.content.Context;

public class copyAssetsFiles {
	private Context context;

	public copyAssetsFiles(Context context) {
		this.context = context;
	}

	/**
	 * Copies a named asset byte for byte into the file named by path; a missing asset makes the
	 * write return null with no file created.
	 */
	public void copyOneFile(String fileName, String path) {
		FileUtilsNew.writeStreamToMp3File(
				path,
				new ResourceAccess(context)
						.getInputStreamFomAssets(fileName));
	}

}
