/*
 * Main list screen that loads every lesson row from the bundled database into a ListView and
 * scrolls back to the last opened lesson. It also applies the saved background and opens the
 * lesson screen when a row is tapped. onCreate must copy the database and read the saved book id
 * before updateUI, because updateUI reads that database and scrolls to that id. Background
 * settings are applied only after the list view exists, since setConfigureEx changes it. The
 * background fields are shared by the menu dialogs, setConfigureEx and Setting_main, and every
 * change is saved at once.
 */
package com.melvetor.forlisa2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melvetor.downloadactivity.ActivityDownMp3new;
import com.melvetor.forlisa2.dbAdapter.Business_DataBaseAdapter;
import com.melvetor.forlisa2.dbAdapter.CopyDatabase;
import com.melvetor.utils.ActivityManual;
import com.melvetor.utils.uConstants;

import java.util.ArrayList;
import java.util.Iterator;

import net.youmi.android.AdManager;
import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;
import net.youmi.android.offers.OffersManager;
import net.youmi.android.spot.SpotManager;

public class Business_Activity1 extends Activity {
	private ListView listView;
	/**
	 * Background picture index: 0 to 7 picks a drawable in setBackgroudPicture, and -1 means
	 * colour mode is in use.
	 */
	private int iMainBackPictrure;
	/**
	 * Index into uConstants.FONTCOLOR, used only when bMainSetBkColor is true.
	 */
	private int iManBackgroundcolor;
	private boolean bMainSetBkColor;

	/**
	 * Book id of the last tapped lesson, persisted through SettingPreferences and used to restore
	 * the scroll position.
	 */
	private int selectbookid = 0;
	// 数据处理
	private Business_Feed1 mBusiness_Feed;
	private Business_Adapter1 mBusiness_Adapter1;

	/**
	 * 通过使用侦听器设置背景颜色
	 * 
	 * @param iColor 当前选中的颜色序号
	 */
	private void SetBackgroundColorMy(int iColor) {
		// The dialog opens with the current colour checked. Picking an entry switches to colour
		// mode, applies it, saves it and closes the dialog, while cancel changes nothing.
		new AlertDialog.Builder(this)
				.setTitle("请选择")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(uConstants.FONTCOLORSTRING, iColor,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								iManBackgroundcolor = which;
								bMainSetBkColor = true;
								setConfigureEx();
								dialog.dismiss();
							}
						}).setNegativeButton("取消", null).show();

	}

	/**
	 * 通过使用监听器设置背景图片
	 * 
	 * @param iPictrue 当前选中的图片序号
	 */
	private void SetBackgroundPicture(int iPictrue) {
		// Same flow for pictures; picking one clears colour mode so that setConfigureEx applies
		// the picture.
		new AlertDialog.Builder(this)
				.setTitle("请选择")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(uConstants.BACKGRONDPICTURE, iPictrue,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								iMainBackPictrure = which;
								bMainSetBkColor = false;
								setConfigureEx();
								dialog.dismiss();
							}
						}).setNegativeButton("取消", null).show();

	}

	/**
	 * 显示版本说明
	 */
	private void dialog() {
		new AlertDialog.Builder(this).setTitle("软件说明")
				.setMessage("版本:V3.0\r\n《常用英语口语10000句(mp3版)》收集了常用不同场景下的英语口语10000句，可以轻松学习英语口语。掌上学英语so easy！")
				.setIcon(R.drawable.about32).setNegativeButton("OK", null).show();
	}

	private void findview() {
		listView = (ListView) findViewById(R.id.swyy_list);
	}

	/**
	 * 从数据库读取数据，读取bookid+title+MP3文件名，还有lrc文件名
	 * 
	 * @return Business_Feed1
	 */
	private Business_Feed1 getFeedFromDb() {
		// Reads every row from fetchAllData into Business_Item1 objects by column name and stores
		// the list in the existing mBusiness_Feed, which onCreate must create before this runs. An
		// empty cursor leaves an empty list.
		Business_Item1 item = null;
		ArrayList<Business_Item1> mArrayList = new ArrayList<Business_Item1>(
				400);

		Business_DataBaseAdapter dbAdapter = new Business_DataBaseAdapter(this);
		dbAdapter.open();
		Cursor cursor = dbAdapter.fetchAllData();
		if (cursor != null && cursor.moveToFirst()) {

			do {
				item = new Business_Item1();

				item.setBookID(cursor
						.getInt(cursor
								.getColumnIndex("bookID")));
				item.setTitle(cursor
						.getString(cursor
								.getColumnIndex("title")));
				item
						.setTitleCN(cursor
								.getString(cursor
										.getColumnIndex("titleCN")));

				item.setMp3Name(cursor
						.getString(cursor
								.getColumnIndex("audioname")));
				item
						.setLrc(cursor
								.getString(cursor
										.getColumnIndex("lrc")));

				mArrayList.add(item);
			} while (cursor.moveToNext());
			
		}
		
		// 关闭
		cursor.close();
		// The database is closed once every row is copied, and the list, allocated for 400 items,
		// is trimmed to its real size.
		dbAdapter.close();
		mArrayList.trimToSize();
		mBusiness_Feed.setItemlist(mArrayList);

		return mBusiness_Feed;

	}

	// 由bookid 得到index,在listview内
	private int getIndexOfBookid(int id) {
		// Scans the whole list without stopping, so the last item with a matching id wins, and -1
		// remains if none matches.
		int iRet = -1;
		int index = -1;
		Iterator<Business_Item1> iterator = this.mBusiness_Feed.getItemlist().iterator();
		while (iterator.hasNext()) {
			Business_Item1 item = iterator.next();
			index++;
			int bookid = item.getBookID();

			if (id == bookid) {
				iRet = index;
			}

		}
		// 定位到选中项的前一项
		if (iRet > 0)
			iRet--;
		return iRet;
	}

	/**
	 * 获取系统配置项，这里是选中标题的id
	 */
	private void readConfigure() {
		SettingPreferences settingPreferences = new SettingPreferences(this);
		settingPreferences.readconfig1();
		selectbookid = settingPreferences.getSelectbookid();

	}

	private void readConfigureEx() {

		Setting_main settingMain = new Setting_main(this);
		settingMain.readconfig1();

		this.iMainBackPictrure = settingMain.getiMainBackPictrure();
		this.bMainSetBkColor = settingMain.isbMainSetBkColor();
		this.iManBackgroundcolor = settingMain.getiManBackgroundcolor();

		// A negative stored colour is replaced by 6, so FONTCOLOR is always indexed with a
		// non-negative value.
		if (iManBackgroundcolor < 0)
			iManBackgroundcolor = 6;
	}
	/**
	 * 保存系统配置项，这里是选中标题的id
	 */
	private void saveConfigure() {
		// Stores the book id so the next launch scrolls back to this lesson.
		SettingPreferences settingPreferences = new SettingPreferences(this);
		settingPreferences.setSelectbookid(selectbookid);
		settingPreferences.saveConfig1();
	}

	private void saveConfigureEx() {
		Setting_main settingMain = new Setting_main(this);
		settingMain.setiMainBackPictrure(this.iMainBackPictrure);
		settingMain.setbMainSetBkColor(this.bMainSetBkColor);
		settingMain.setiManBackgroundcolor(this.iManBackgroundcolor);
		settingMain.saveConfig1();
	}

	/**
	 * Values outside -1 to 7 leave the background unchanged. The value -1 only makes the current
	 * drawable fully transparent and does not remove it.
	 */
	private void setBackgroudPicture(int iPictrue) {
		switch (iPictrue) {
		case -1:
			// 不使用背景图片，隐藏现有背景
			if (listView.getBackground() != null) {
				listView.getBackground().setAlpha(0);
			}
			break;
		case 0:
			listView.setBackgroundResource(R.drawable.backgroud_blue1);
			break;
		case 1:
			listView.setBackgroundResource(R.drawable.backgroud_blue2);
			break;

		case 2:
			listView.setBackgroundResource(R.drawable.backgroud_green1);
			break;
		case 3:
			listView.setBackgroundResource(R.drawable.backgroud_green2);
			break;
		case 4:
			listView.setBackgroundResource(R.drawable.backgroud_red1);
			break;
		case 5:
			listView.setBackgroundResource(R.drawable.backgroud_white);
			break;
		case 6:
			listView.setBackgroundResource(R.drawable.backgroud_yellow1);
			break;
		case 7:
			listView.setBackgroundResource(R.drawable.backgroud_yellow2);
			break;

		}
	}

	/**
	 * In colour mode the picture index is reset to -1 and the FONTCOLOR entry is set; otherwise
	 * the picture is applied. The result is then saved, so every call persists the current choice.
	 */
	private void setConfigureEx() {
		if (this.bMainSetBkColor) {
			iMainBackPictrure = -1;
		} else {
			setBackgroudPicture(this.iMainBackPictrure);
		}

		if (this.bMainSetBkColor)
			listView.setBackgroundColor(uConstants.FONTCOLOR[this.iManBackgroundcolor]);
		saveConfigureEx();
	}

	/**
	 * 设置监听器
	 */
	private void setListener() {
		listView.setOnItemClickListener(itemClick);
	}

	private void showExitGameAlert() {
		// Confirming ends the process with System.exit(0), and cancelling shows the interstitial
		// ad loaded in onCreate.
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("确定退出本程序?")
				.setIcon(R.drawable.question24)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						System.exit(0);

					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						SpotManager.getInstance(Business_Activity1.this)
								.showSpotAds(Business_Activity1.this); // 显示插播广告
					}
				}).show();
	}

	/**
	 * Rebuilds the feed and adapter from the database on each call, then scrolls to the row above
	 * the saved book.
	 */
	private void updateUI() {

		this.mBusiness_Feed = getFeedFromDb();
		this.mBusiness_Adapter1 = new Business_Adapter1(this,
				this.mBusiness_Feed.getAllItemsForListView());
		this.listView.setAdapter(this.mBusiness_Adapter1);

		int selectIndex = getIndexOfBookid(selectbookid);
		listView.setSelection(selectIndex);
	}

	private AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			Intent intent = new Intent(Business_Activity1.this,
					Business_Activity2.class);

			// The position indexes getAllItems, so the adapter rows built from
			// getAllItemsForListView must be in the same order.
			Business_Item1 book = mBusiness_Feed.getAllItems().get(position);
			selectbookid = book.getBookID();
			// The id is saved before leaving, so returning or relaunching scrolls back to this
			// lesson.
			saveConfigure();
			// Serializable 序列化传值
			Bundle bundle = new Bundle();
			// The whole item is passed serialized under "VALUE", and the receiving screen must
			// read it under that key.
			bundle.putSerializable("VALUE", book);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 将assets文件夹下预置的数据库文件复制到应用的数据库目录
		new CopyDatabase(this).copyDatabase();

		// 读取配置文件内容，这里作为默认显示的bookid
		readConfigure();

		// The ad library is set up before the list is shown; loadSpotAds preloads the interstitial
		// used by the exit dialog.
		AdManager.getInstance(this).init("YOUR_APP_ID",
				"YOUR_APP_SECRET", false);
		OffersManager.getInstance(this).onAppLaunch();
		SpotManager.getInstance(this).loadSpotAds();

		// 显示数据,点击后反馈
		mBusiness_Feed = new Business_Feed1();
		// setContentView must come before findview, and mBusiness_Feed must exist before updateUI
		// fills it.
		setContentView(R.layout.swyy1);

		findview();
		updateUI();
		setListener();

		// 读取背景配置
		readConfigureEx();
		// 应用背景配置
		setConfigureEx();

		// 添加广告条
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout);
		// A 320x50 banner is created in code and appended to adLayout.
		AdView adView = new AdView(this, AdSize.SIZE_320x50);

		adLayout.addView(adView);

	}

	/**
	 * Reports app exit to the offers manager, then runs the normal teardown.
	 */
	@Override
	protected void onDestroy() {
		// 应用退出的时候调用
		OffersManager.getInstance(this).onAppExit();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 1, 2, 3, 5 and 6 are matched in onOptionsItemSelected; no item uses id 4.
		menu.add(0, uConstants.MENU_BUSINESSEN1, 0, "MP3下载").setIcon(R.drawable.audio32);

		menu.add(0, uConstants.MENU_BUSINESSEN2, 0, "设置背景色").setIcon(R.drawable.setbackgroundcolor32);

		menu.add(0, uConstants.MENU_BUSINESSEN3, 0, "设置背景图片").setIcon(R.drawable.setbackgroundpicture32);

		menu.add(0, uConstants.MENU_BUSINESSEN4, 0, "操作说明").setIcon(R.drawable.manual32);

		menu.add(0, uConstants.MENU_BUSINESSEN5, 0, "关于软件").setIcon(R.drawable.about32);

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * 当返回键或Home键被按下时
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back or Home shows the exit dialog and is consumed, so the default handler does not
		// finish the screen behind the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) // 弹出选择框
		{
			showExitGameAlert();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case uConstants.MENU_BUSINESSEN1:
			startActivity(new Intent(this, ActivityDownMp3new.class));
			break;
		case uConstants.MENU_BUSINESSEN2:
			SetBackgroundColorMy(this.iManBackgroundcolor);
			break;
		case uConstants.MENU_BUSINESSEN3:
			SetBackgroundPicture(this.iMainBackPictrure);
			break;

		case uConstants.MENU_BUSINESSEN4:
			// 操作说明
			startActivity(new Intent(this, ActivityManual.class));
			break;
		case uConstants.MENU_BUSINESSEN5:

			dialog();
			break;

		default:
			break;

		}

		// Returns false in every case, after the chosen action has already run.
		return false;
	}
}
