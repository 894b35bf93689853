/*
 * Shows one lesson's text, loaded from the sentence database by the book ID in the launching
 * intent, and lets the user play, pause and seek its mp3 from a toolbar grid. One MediaPlayer and
 * the mp3ActionType field form a small state machine (none, play, pause, stop). Every toolbar tap
 * goes through SwitchAction, and displaybar redraws the toolbar to match the state. A Handler loop
 * polls the player every 100 ms to move the seek bar while playing. Font size, font colour and
 * background colour or picture are read from SettingPreferences, applied to the views by
 * setConfigure and saved back.
 */
package com.melvetor.forlisa2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.melvetor.downloadactivity.ActivityDownMp3new;
import com.melvetor.forlisa2.dbAdapter.sentence_DataBaseAdapter;
import com.melvetor.mp3Util.Mp3PlayActivity;
import com.melvetor.utils.FileUtilsNew;
import com.melvetor.utils.MessageBox;
import com.melvetor.utils.uConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class Business_Activity2 extends Activity {

	/**
	 * backgroundcolor and fontcolor hold entries of uConstants.FONTCOLOR, and fontsize holds a
	 * parsed uConstants.FONTSIZE entry. iBackPictrure is an index into setBackgroudPicture's
	 * switch, where -1 means no picture.
	 */
	private int backgroundcolor;
	private int fontcolor;
	private int fontsize;
	private int iBackPictrure;

	/**
	 * Full path of this lesson's mp3, built in onCreate from the mp3 directory and the item's
	 * audio name.
	 */
	private String fullMp3Name;

	private TextView tvText;
	private TextView tvTitle;
	private RelativeLayout rl_main;
	private GridView gvTopBar;
	private ProgressDialog progressDialog;

	private Business_Item1 mBusiness_Item1;

	private boolean bMp3Exist = false;
	/**
	 * True selects the solid background colour and false selects the background picture when
	 * setConfigure runs.
	 */
	private boolean bSetBkColor = false;
	private Business_Item2 data = null;
	/**
	 * While false, every seek bar progress change seeks the player, including the setProgress
	 * calls made by updateThread. It is false only while the user drags the bar.
	 */
	private boolean isauto = true;
	private MediaPlayer mMediaPlayer = null;

	private SeekBar mSeekBar = null;
	/**
	 * Playback state shared by mp3Action, SwitchAction, the completion listener, the polling loop
	 * and onStop. displaybar picks the toolbar icons from it.
	 */
	private int mp3ActionType = uConstants.MP3ACTION_NONE;

	// 顶部工具栏图标：未播放/暂停时显示播放按钮，播放时显示暂停按钮
	private int[] topbar_image_array = { R.drawable.textall48,
			R.drawable.play48, R.drawable.mode_lrc48 };
	/**
	 * Must have the same length as topbar_image_array, because displaybar sizes the grid columns
	 * from that array. Index 1 is the play/pause slot that SwitchAction case 1 handles.
	 */
	private int[] topbar_image_array2 = { R.drawable.textall48,
			R.drawable.pause48, R.drawable.mode_lrc48 };

	/**
	 * Resets the player so it accepts a new data source from any state, then opens the file and
	 * prepares it synchronously. If the file is unreadable or rejected, it is deleted and the
	 * state returns to none. Only a successful prepare rewinds, starts playback and starts the
	 * seek bar polling.
	 */
	private void ActionPlayMp3(String sFullMp3Name) {
		boolean rc = true;
		mMediaPlayer.reset();
		try (FileInputStream fis = new FileInputStream(new File(sFullMp3Name))) {
			mMediaPlayer.setDataSource(fis.getFD());
			mMediaPlayer.prepare(); // 准备
		} catch (IllegalArgumentException e) {
			deleteErrorMp3file(sFullMp3Name);
			mp3ActionType = uConstants.MP3ACTION_NONE;
			rc = false;
		} catch (IllegalStateException e) {
			rc = false;
		} catch (IOException e) {
			deleteErrorMp3file(sFullMp3Name);
			mp3ActionType = uConstants.MP3ACTION_NONE;
			rc = false;
		}
		if (rc) {
			mMediaPlayer.seekTo(0);
			mMediaPlayer.start(); // 播放
			StrartbarUpdate();
		}
	}

	// 滚动条随着音乐播放的进度
	Handler handler = new Handler();
	/**
	 * Reposts itself every 100 ms only while the state is PLAY, so a pause, stop or completion
	 * ends the loop on its next run. StrartbarUpdate must be called again to restart it. The max
	 * is set to the duration, so progress is in milliseconds.
	 */
	Runnable updateThread = new Runnable() {
		public void run() {
			// 获得歌曲现在播放位置并设置成播放进度条的值
			if (mp3ActionType == uConstants.MP3ACTION_PLAY) {
				int playerPosition = mMediaPlayer.getCurrentPosition();
				int max = mMediaPlayer.getDuration(); // 取得歌曲的总长度
				mSeekBar.setMax(max);
				mSeekBar.setProgress(playerPosition);
				// 每次延迟100毫秒再启动线程
				handler.postDelayed(updateThread, 100);
			}
		}
	};

	/**
	 * 拖动进度条改变位置
	 */
	private SeekBar.OnSeekBarChangeListener mSeekBarClickListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (!isauto) {
				// progress is already a position in milliseconds, because updateThread sets the bar's
				// max to the track duration.
				mMediaPlayer.seekTo(progress);
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			isauto = false;
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			isauto = true;
		}
	};

	/**
	 * Uses stop() rather than pause(), so the next tap on play goes through ActionPlayMp3, which
	 * resets and prepares the file again. The bar goes back to 0 of 100 and the toolbar shows the
	 * play icon.
	 */
	private MediaPlayer.OnCompletionListener CompletionListener = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
			mMediaPlayer.stop();
			isauto = true;
			mSeekBar.setProgress(0);
			mSeekBar.setMax(100);
			mp3ActionType = uConstants.MP3ACTION_NONE;
			displaybar(mp3ActionType);
		}
	};

	private void FindView() {
		tvTitle = (TextView) this.findViewById(R.id.qjkw_Title);
		tvText = (TextView) this.findViewById(R.id.qjkw_Text);
		rl_main = (RelativeLayout) this.findViewById(R.id.rl_main);
		gvTopBar = (GridView) findViewById(R.id.gvTopBar);
		mSeekBar = (SeekBar) this.findViewById(R.id.SeekBar01);
	}

	/**
	 * The dialog opens with the current colour's index preselected. A choice switches to colour
	 * mode and is applied and saved at once. Cancel changes nothing.
	 */
	private void SetBackgroundColor(int iDefaultselected) {
		new AlertDialog.Builder(this)
				.setTitle("请选择")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(uConstants.FONTCOLORSTRING, iDefaultselected,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								backgroundcolor = uConstants.FONTCOLOR[which];
								bSetBkColor = true;
								setConfigure();
								dialog.dismiss();
							}
						}).setNegativeButton("取消", null).show();
	}

	private void SetBackgroundPicture(int iDefaultselected) {
		new AlertDialog.Builder(this)
				.setTitle("请选择")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(uConstants.BACKGRONDPICTURE, iDefaultselected,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The list index becomes the picture index used by
								// setBackgroudPicture's switch, and colour mode is turned off.
								iBackPictrure = which; // 0,1,2,...
								bSetBkColor = false;
								setConfigure();
								dialog.dismiss();
							}
						}).setNegativeButton("取消", null).show();
	}

	private void SetFontColor(int iDefaultselected) {
		new AlertDialog.Builder(this)
				.setTitle("请选择")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(uConstants.FONTCOLORSTRING, iDefaultselected,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								fontcolor = uConstants.FONTCOLOR[which];
								setConfigure();
								dialog.dismiss();
							}
						}).setNegativeButton("取消", null).show();
	}

	private void SetFontSize(int iDefaultselected) {
		new AlertDialog.Builder(this)
				.setTitle("请选择")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(uConstants.FONTSIZE, iDefaultselected,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								// FONTSIZE holds strings, so the choice is parsed to an int.
								// getIndexFontSize later compares String.valueOf(fontsize) against
								// the same strings.
								fontsize = Integer.parseInt(uConstants.FONTSIZE[which]);
								setConfigure();
								dialog.dismiss();
							}
						}).setNegativeButton("取消", null).show();
	}

	/**
	 * Warns the user and deletes the bad file, so the next play attempt finds no file and offers
	 * the download screen instead.
	 */
	private void deleteErrorMp3file(String fullMp3NameDeleted) {
		MessageBox oMessageBox = new MessageBox(this);
		oMessageBox.showMessageTip("该mp3文件存在问题，不能朗读，将删除文件。");
		FileUtilsNew.deleteOneFile(fullMp3NameDeleted);
	}

	/**
	 * The state is read from the field mp3ActionType; the iActionType argument is not consulted.
	 * None, STOP (set in onStop) or pause shows the play icons, and play shows the pause icons.
	 */
	private void displaybar(int iActionType) {
		ArrayList<HashMap<String, Object>> item = new ArrayList<HashMap<String, Object>>();
		boolean bFlag1 = false;
		boolean bFlag2 = false;
		if (mp3ActionType == uConstants.MP3ACTION_NONE || mp3ActionType == uConstants.MP3ACTION_STOP) {
			bFlag1 = true;
		}
		if (mp3ActionType == uConstants.MP3ACTION_PAUSE) {
			bFlag2 = true;
		}

		if (bFlag1 || bFlag2) {
			for (int j = 0; j < topbar_image_array.length; j++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("itemImage", topbar_image_array[j]);
				map.put("itemText", uConstants.last_texts[j]);
				item.add(map);
			}
		} else {
			if (uConstants.MP3ACTION_PLAY == mp3ActionType) {
				for (int j = 0; j < topbar_image_array2.length; j++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("itemImage", topbar_image_array2[j]);
					map.put("itemText", uConstants.last_texts2[j]);
					item.add(map);
				}
			}
		}

		SimpleAdapter saItem = new SimpleAdapter(this, item,
				R.layout.menu_gridview,
				new String[] { "itemImage", "itemText" }, new int[] {
						R.id.itemImage, R.id.itemText });

		// One column per icon keeps all buttons in a single row.
		gvTopBar.setNumColumns(topbar_image_array.length);
		gvTopBar.setAdapter(saItem);
		gvTopBar.setOnItemClickListener(new ItemClickEvent());
	}

	/**
	 * Returns the first matching index. A colour missing from the table gives 0, so the dialog
	 * preselects the first entry.
	 */
	private int getIndexColor(int color) {
		int i = 0;
		for (int j = 0; j < uConstants.FONTCOLOR.length; j++) {
			if (color == uConstants.FONTCOLOR[j]) {
				i = j;
				break;
			}
		}
		return i;
	}

	private int getIndexFontSize() {
		int i = 0;
		for (int j = 0; j < uConstants.FONTSIZE.length; j++) {
			if (String.valueOf(fontsize).equals(uConstants.FONTSIZE[j])) {
				i = j;
				break;
			}
		}
		return i;
	}

	/**
	 * Opens the database, reads the row for noID into data and closes it again. This replaces the
	 * placeholder item created in onCreate.
	 */
	private void getTextNew(int noID) {
		sentence_DataBaseAdapter dbAdapter = new sentence_DataBaseAdapter(this);
		dbAdapter.open();
		data = dbAdapter.getItemDataFormDb(noID);
		dbAdapter.close();
	}

	/**
	 * Handles the play/pause button. From none or stop it plays if the file exists, or otherwise offers
	 * the download screen. From play it pauses. From pause it resumes and restarts the polling
	 * loop, which ended when the state left PLAY. The toolbar is redrawn afterwards in every case.
	 */
	private void mp3Action() {
		mSeekBar.setVisibility(View.VISIBLE);
		if (uConstants.MP3ACTION_NONE == mp3ActionType || uConstants.MP3ACTION_STOP == mp3ActionType) {
			bMp3Exist = FileUtilsNew.isFileExist(fullMp3Name);
			if (bMp3Exist) {
				// PLAY is set first, so a file the player rejects leaves the NONE that ActionPlayMp3 sets.
				mp3ActionType = uConstants.MP3ACTION_PLAY;
				ActionPlayMp3(fullMp3Name);
			} else {
				showMesageQuery("该单元对应的mp3文件不存在，现在转到mp3下载界面？");
			}
		} else {
			if (uConstants.MP3ACTION_PLAY == mp3ActionType) {
				mp3ActionType = uConstants.MP3ACTION_PAUSE;
				mMediaPlayer.pause();
			} else {
				if (uConstants.MP3ACTION_PAUSE == mp3ActionType) {
					mp3ActionType = uConstants.MP3ACTION_PLAY;
					mMediaPlayer.start();
					mSeekBar.setVisibility(View.VISIBLE);
					StrartbarUpdate();
				}
			}
		}
		displaybar(mp3ActionType);
	}

	private void readConfigure() {
		SettingPreferences setSP = new SettingPreferences(this);
		// readconfig2 must run before the getters so that they return the stored values.
		setSP.readconfig2();
		backgroundcolor = setSP.getBackgroundcolor();
		fontcolor = setSP.getFontcolor();
		fontsize = setSP.getFontsize();
		iBackPictrure = setSP.getiBackPictrure();
		bSetBkColor = setSP.isbSetBkColor();
	}

	private void saveConfigure() {
		SettingPreferences setSP = new SettingPreferences(this);
		setSP.setBackgroundcolor(backgroundcolor);
		setSP.setFontcolor(fontcolor);
		setSP.setFontsize(fontsize);
		setSP.setiBackPictrure(iBackPictrure);
		setSP.setbSetBkColor(bSetBkColor);
		setSP.saveConfig2();
	}

	/**
	 * -1 does not replace the background: it makes the current one fully transparent. Indexes 0 to
	 * 7 pick a drawable, and any other value leaves the background as it is.
	 */
	private void setBackgroudPicture(int iBackPic) {

		if (iBackPic == -1) {
			if (rl_main.getBackground() != null) {
				rl_main.getBackground().setAlpha(0);
			}
			return;
		}

		switch (iBackPic) {
		case 0:
			rl_main.setBackgroundResource(R.drawable.backgroud_blue1);
			break;
		case 1:
			rl_main.setBackgroundResource(R.drawable.backgroud_blue2);
			break;
		case 2:
			rl_main.setBackgroundResource(R.drawable.backgroud_green1);
			break;
		case 3:
			rl_main.setBackgroundResource(R.drawable.backgroud_green2);
			break;
		case 4:
			rl_main.setBackgroundResource(R.drawable.backgroud_red1);
			break;
		case 5:
			rl_main.setBackgroundResource(R.drawable.backgroud_white);
			break;
		case 6:
			rl_main.setBackgroundResource(R.drawable.backgroud_yellow1);
			break;
		case 7:
			rl_main.setBackgroundResource(R.drawable.backgroud_yellow2);
			break;

		default:
			break;
		}
	}

	/**
	 * Colour mode forces iBackPictrure to -1, so the stored picture choice is dropped and the
	 * picture dialog next opens with nothing selected. Picture mode makes the text, title and seek
	 * bar backgrounds transparent. Every call ends by saving, so each dialog choice persists at
	 * once.
	 */
	private void setConfigure() {
		tvText.setTextColor(fontcolor);
		tvTitle.setTextColor(fontcolor);
		tvText.setTextSize(fontsize);
		tvTitle.setTextSize(fontsize);

		if (bSetBkColor) {
			iBackPictrure = -1;
			tvText.setBackgroundColor(backgroundcolor);
			tvTitle.setBackgroundColor(backgroundcolor);
			mSeekBar.setBackgroundColor(backgroundcolor);
			rl_main.setBackgroundColor(backgroundcolor);
		} else {
			if (tvText.getBackground() != null) {
				tvText.getBackground().setAlpha(0);
			}

			if (tvTitle.getBackground() != null) {
				tvTitle.getBackground().setAlpha(0);
			}

			if (mSeekBar.getBackground() != null) {
				mSeekBar.getBackground().setAlpha(0);
			}

			// Only picture mode applies the picture: -1 would make the colour just set transparent.
			setBackgroudPicture(iBackPictrure);
		}

		saveConfigure();
	}

	private void setListener() {
		mMediaPlayer.setOnCompletionListener(CompletionListener);
		// Runs before any data source is set. updateThread later overwrites the max with the real
		// duration once playback starts.
		mSeekBar.setMax(mMediaPlayer.getDuration());
		mSeekBar.setOnSeekBarChangeListener(mSeekBarClickListener);
	}

	private void showMesageQuery(String strShow) {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage(strShow)
				.setIcon(R.drawable.question24)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					// The positive button opens the mp3 download screen. The negative button only
					// closes the dialog.
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Business_Activity2.this,
								ActivityDownMp3new.class);
						startActivity(intent);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();

	}

	/**
	 * Converts milliseconds to mm:ss, and minutes wrap at 60. Example: 3,725,000 ms gives 3725 s,
	 * which is 62 min 5 s, so minute becomes 2 and the result is "02:05".
	 */
	public String ShowTime(int time) {
		time /= 1000;
		int minute = time / 60;
		int second = time % 60;
		minute %= 60;
		return String.format("%02d:%02d", minute, second);
	}

	public void StrartbarUpdate() {
		handler.post(updateThread);
	}

	/**
	 * position is the toolbar grid index. 0 shows the title and full text, 1 toggles playback, and
	 * 2 opens Mp3PlayActivity with the lesson item. Before opening it, local playback is paused
	 * and the toolbar is redrawn to show play.
	 */
	void SwitchAction(int position, Business_Item2 data) {
		switch (position) { // 根据位置名称判断
		case 0: // textAll
			String sTitleCn = data.getTitleCN();
			String sTextCN = data.getTextAll();
			tvTitle.setText(sTitleCn);
			tvText.setText(sTextCN);

			break;
		case 1:
			mp3Action();
			break;
		case 2:
			if (!FileUtilsNew.isFileExist(fullMp3Name)) {
				showMesageQuery("该单元对应的mp3文件不存在，现在转到mp3下载界面？");
			} else {
				if (uConstants.MP3ACTION_PLAY == mp3ActionType) {
					mp3ActionType = uConstants.MP3ACTION_PAUSE;
					mMediaPlayer.pause();
				}
				displaybar(mp3ActionType);
				Intent intent = new Intent(Business_Activity2.this,
						Mp3PlayActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("VALUE", mBusiness_Item1);
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
			}

			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode标示请求的标示 resultCode表示有数据
		switch (resultCode) {
		case RESULT_OK:
			// Re-reads the item from this activity's own launching intent, not from the returned
			// data intent.
			mBusiness_Item1 = (Business_Item1) getIntent().getSerializableExtra(
					"VALUE");
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order matters. The player must exist before setListener uses it. The launching
		// intent must carry "VALUE", because getBookID is called on it unconditionally. Views must
		// be found before setListener and displaybar. The mp3 path can only be built after
		// getTextNew has loaded data.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.swyy2);
		data = new Business_Item2();
		mMediaPlayer = new MediaPlayer();

		mBusiness_Item1 = (Business_Item1) getIntent().getSerializableExtra(
				"VALUE");
		getTextNew(mBusiness_Item1.getBookID());
		FindView();
		setListener();
		FileUtilsNew.createDir(ProjectUtils.getMp3SdPath());
		FileUtilsNew.createDir(ProjectUtils.getLrcSdPath());

		String sFullPath = ProjectUtils.getMp3SdPath().concat(
				data.getAudioname());
		fullMp3Name = FileUtilsNew.fillMP3Name(sFullPath);
		displaybar(mp3ActionType);
		SwitchAction(0, data);
		this.setTitle("第" + data.getBookID() + "课:" + data.getTitleCN());

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// These item IDs, 1 to 4, are the ones matched in onOptionsItemSelected.
		MenuItem menuItem1 = menu.add(0, uConstants.MENU_SETFONTSIZE, 0, "设置字体大小");
		menuItem1.setIcon(R.drawable.fontsize24);
		MenuItem menuItem2 = menu.add(0, uConstants.MENU_SETFONTCOLOR, 0, "设置字体颜色");
		menuItem2.setIcon(R.drawable.fontcolor32);

		MenuItem menuItem3 = menu.add(0, uConstants.MENU_SETBACKCOLOR, 0, "设置背景色");
		menuItem3.setIcon(R.drawable.background24);

		MenuItem menuItem4 = menu.add(0, uConstants.MENU_SETBACKPNG, 0, "设置背景图片");
		menuItem4.setIcon(R.drawable.setbackgroundpicture32);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mMediaPlayer != null) {
			// Frees the native player; it must not be used after this point.
			mMediaPlayer.release();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// item.getItemId()是点击菜单项的唯一ID表示，根据ID可以知道用户点击了哪一项

		switch (item.getItemId()) {
		case uConstants.MENU_SETFONTSIZE:
			SetFontSize(getIndexFontSize());
			break;
		case uConstants.MENU_SETFONTCOLOR:
			SetFontColor(getIndexColor(fontcolor));
			break;
		case uConstants.MENU_SETBACKCOLOR:
			SetBackgroundColor(getIndexColor(backgroundcolor));
			break;
		case uConstants.MENU_SETBACKPNG:
			SetBackgroundPicture(iBackPictrure);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Only redraws the toolbar. Playback continues until onStop.
		if (mMediaPlayer != null) {
			displaybar(mp3ActionType);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		readConfigure();
		setConfigure();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mMediaPlayer != null) {
			// Only a playing player is stopped and marked STOP. A paused one keeps the PAUSE
			// state.
			if (mMediaPlayer.isPlaying()) { // 正在播放中
				mp3ActionType = uConstants.MP3ACTION_STOP;
				mMediaPlayer.stop();
			}
		}
	}

	public class ItemClickEvent implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position is the tapped grid position, passed with the current lesson data.
			SwitchAction(position, data);
		}
	}

	class BtnDialogListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			progressDialog.dismiss();
		}
	}
}
