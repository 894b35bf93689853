/*
 * Shared app constants: message and result codes, player actions, intent and preference keys, file
 * extensions, folder names, menu ids and parallel option tables for font color, size and
 * background. Several int fields are static but not final, so any code can change them at run
 * time.
 */
package com.melvetor.utils;

import android.graphics.Color;

public class uConstants {
	public static int MSG_SUCCESS = 0;
	public static int MSG_FAIL = -1;
	public static int MGS_EXIST = 1;

	/**
	 * RESULT_OK copies MSG_SUCCESS, which is 0, and RESULT_CANCEL is also 0, so the two results
	 * cannot be told apart by value.
	 */
	public static int RESULT_OK = MSG_SUCCESS;
	public static int RESULT_CANCEL = 0;
	
	public static int MP3ACTION_NONE = 0;
	public static int MP3ACTION_PLAY = 1;
	public static int MP3ACTION_PAUSE = 2;
	public static int MP3ACTION_STOP = 3;
	
	public static enum DownType {
		DOWNTYPE_MP3, DOWNTYPE_BITMAP
	};


	public static enum SaveType {
		SAVETYPE_SD, SAVETYPE_DATA

	};

	public static final int POINTS_PER_TEXT = 10;

	public static final String About_Software = "版本:V2.8\r\n"
			+ "《英语口语8000句》收集了常用不同场景下的英语口语8000句，"
			+ "可以轻松学习英语口语。掌上学英语so easy！欢迎读者提出建议和意见。"
			+ "QQ：123456789 support@mail.example";

	public static final String ACTION_DOWNLOAD = "ACTION_DOWNLOAD";
	public static final String AUDIONMAE = "audioname";
	public static final String BOOKID = "bookID";
	public static final String CATID = "catid";
	public static final String COMMADN_DOWNEND = "COMMADN_DOWNEND";
	public static final String COMMADN_DOWNLOAD = "COMMADN_DOWNLOAD";
	
	public static final String DCLX_PREFS_NAME = "MyPrefsFile";
	public static final String DESCRIPTION = "description";
	/**
	 * The JPG, MP3, LRC and TXT extensions are added by FileUtilsNew's fill*Name helpers only when
	 * a name lacks them, compared case-sensitively.
	 */
	public static final String FILEEX_JPG = ".jpg";
	public static final String FILEEX_MP3 = ".mp3";
	public static final String FILEEX_LRC = ".lrc";
	public static final String FILEEX_PNG = ".png";
	public static final String FILEEX_TXT = ".txt";
	/**
	 * Folder names end in "/" so a file name can be concatenated straight on.
	 */
	public static final String FOLDER_EnglishLRC = "lll/";

	public static final String FOLDER_SD_Main = "yingyubaiqian/";

	public static final String FOLDER_EnglishMp3 = "mmm/";
	public static final String FOLDER_Assets_LRC = "EnglishLRC/";
	public static final String HTTPURL = "http://www.app-host.example/AndroidEnglishSoft/english8000/";

	public static final String IMAGE = "image";
	public static final String LINK = "link";

	public static final String MANUAL="manual.txt";
	/**
	 * These menu ids skip 4 and reuse 1 to 3 with the MENU_SET ids below, so a handler cannot tell
	 * such items apart by id alone.
	 */
	public static final int MENU_BUSINESSEN1 = 1;
	public static final int MENU_BUSINESSEN2 = 2;
	public static final int MENU_BUSINESSEN3 = 3;

	public static final int MENU_BUSINESSEN4 = 5;

	public static final int MENU_BUSINESSEN5 = 6;

	public static final int MENU_SETBACKCOLOR = 3;
	public static final int MENU_SETBACKPNG = 4;
	public static final int MENU_SETFONTCOLOR = 2;
	public static final int MENU_SETFONTSIZE = 1;
	
	public static final String MP3DOWNSTATE = "mp3Downstate";
	public static final String MP3NAME = "mp3Name";

	public static final String MP3SIZE = "mp3Size";
	
	public static final String MP3URL = "mp3url";
	public static final String PARAM_FLAG = "FLAG";
	public static final String PARAM_VALUE = "VALUE";
	public static final String PREFS_NAME = "readConfig";

	public static final String SELECTSTATE = "selectState";

	public static final int SELECTSTATE_NONE = 0;
	public static final int SELECTSTATE_SELECT = 1;
	
	public static final String STR_FALSE = "FALSE";	
	
	public static final String STR_P = "<p>";
	public static final String STR_RETRUN = "\n";
	
	public static final String STR_RETRUNLINE = "\r\n";
	
	public static final String STR_TRUE = "TRUE";

	public static final String TITLE = "title";

	public static final String TITLEEN = "titleen";
	public static final String TITLECN = "titleCN";
	/**
	 * FONTCOLORSTRING and FONTCOLOR are parallel by index: the label at i names the color at i,
	 * and both hold seven entries, so they must change together.
	 */
	public static final String[] FONTCOLORSTRING = { "白色", "黑色", "蓝色", "红色", "灰色",
			"绿色", "透明色" };
	public static final int[] FONTCOLOR = { Color.WHITE, Color.BLACK,
			Color.BLUE, Color.RED, Color.GRAY, Color.GREEN,
			Color.TRANSPARENT };
	
	/**
	 * Sizes are stored as text, so they need parsing before use as numbers.
	 */
	public static final String[] FONTSIZE = { "16", "20", "24", "26",
		"28", "30", "32" };
	
	/**
	 * Not final, unlike the neighbouring arrays, so this array reference can be replaced at run
	 * time.
	 */
	public static String[] BACKGRONDPICTURE=new String[]{"蔚蓝大海","梦幻七彩","恬适生活","绿色草原","浪漫满屋","冰清玉洁","浩瀚沙海","书香门第"}; 
	/**
	 * The two arrays differ only in the middle label.
	 */
	public static final String[] last_texts = new String[]{"中英对照","朗读","歌词模式"}; 
    public static final String[] last_texts2 = new String[]{"中英对照","暂停","歌词模式"};

}
