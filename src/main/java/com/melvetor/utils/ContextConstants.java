/*
 * Keeps app-wide paths in static fields, computed once from a Context: the files directory, the
 * external storage root and a databases directory beside the files directory. createInstance must
 * run before the getters, which return null until then; setDatabasePath may replace the database
 * path later.
 */
package com.melvetor.utils;

import android.content.Context;
import android.os.Environment;

public class ContextConstants {
	public static ContextConstants ContextConstants = null; 
	private static Context context = null;
	public static String dataPath = null;
	public static String SDPath = null;
	public static String DatabasePath = null;

	ContextConstants(Context context){
		ContextConstants.context = context ;
	}

	private static boolean checkSDCard(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public static ContextConstants createInstance(Context context){
		ContextConstants.context = context;
		// Only the first call builds the instance and fills the paths; later calls swap the stored
		// context but keep the old paths.
		if (ContextConstants == null) {
			ContextConstants = new ContextConstants(context);
			dataPath = getdataPath();
			SDPath = getSDCardPath();
			DatabasePath = getDBPath();
		}
		return ContextConstants;
	}

	private static String getDBPath(){
		String path = context.getFilesDir().getAbsolutePath();
		// Cuts at the last "/files" and adds "/databases", so "/a/b/files" gives "/a/b/databases";
		// the path must contain "/files".
		path = path.substring(0,path.lastIndexOf("/files")).concat("/databases");
		return path;
	}

	public static String getDataPath(){
		return dataPath;
	}

	public static String getDatabasePath(){
		return DatabasePath;
	}

	public static ContextConstants getInstance(){
		return ContextConstants;
	}

	private static String getSDCardPath(){
		String path = null;
		if (checkSDCard()){
			path = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return path;
	}

	public static String getSDPath(){
		return SDPath;
	}

	private static String getdataPath(){
		String path = context.getFilesDir().getAbsolutePath();
		return path;
	}

	public static void setDatabasePath(String databasePath) {
		DatabasePath = databasePath;
	}
}
