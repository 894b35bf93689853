/*
 * Plays one MP3 while highlighting, in red, the sentence of its timed LRC text that is being
 * heard. onCreate builds both file paths from the passed item, copies the LRC from assets if it is
 * absent, parses it into SentenceList and shows the whole text. A background UIUpdateThread polls
 * the player position, maps it to a sentence index and posts that index to MessageHandler, which
 * colours the sentence and scrolls the text. The flags bPlaying and bPause are shared by the click
 * handler, the lifecycle callbacks and the thread; they decide whether the thread polls or sleeps
 * and which action the play button takes.
 */
package com.melvetor.mp3Util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.melvetor.forlisa2.Business_Activity2;
import com.melvetor.forlisa2.Business_Item1;
import com.melvetor.forlisa2.ProjectUtils;
import com.melvetor.forlisa2.R;
import com.melvetor.utils.FileUtilsNew;
import com.melvetor.utils.MessageBox;
import com.melvetor.utils.copyAssetsFiles;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 1.获取数据
 * 2.时钟线程,根据播放时间得到应显示的歌词行,发送更新文本事件,设置颜色
 * 3.加载歌词文件,显示出来
 * 4.display只是个初始全文显示
 */
public class Mp3PlayActivity extends Activity {

	private Business_Item1 mBusiness_Item1;

	// 以下是各控件
	private TextView textviewLrc, mp3_play, mp3_priour, mp3_Next,mp3_modecomm;

	/**
	 * readlrc replaces this with the parser's list, which is sorted by start time; the thread
	 * sends positions in it and the handler reads them back.
	 */
	private ArrayList<Sentence> SentenceList = new ArrayList<Sentence>(50);

	/**
	 * Built in onCreate; each message carries a sentence index in arg1.
	 */
	private Handler messageHandler; 
	public UIUpdateThread threadUI;

	// mp3文件名， lrc文件名.即他们之全路名
	private String fullMp3Name;
	private String fullLrcname;

	// 变量
	private boolean bDownloading = false;
	private boolean bPause = false;
	/**
	 * Volatile because UIUpdateThread reads it on every loop and sets it false itself when the
	 * player is found not playing.
	 */
	private volatile boolean bPlaying = false;

	private MediaPlayer mMediaPlayer = null;

	// 变量状态：
	// 1.正在下载
	// 2.正在播放
	// 3.暂停
	private int preEnd = 0;
	/**
	 * Last index sent to the handler; -1 means none yet.
	 */
	private int preIndex = -1;
	/**
	 * Number of wrapped lines of the last highlighted sentence; the next highlight scrolls by this
	 * amount.
	 */
	private int preLines = 0;
	/**
	 * Total lines highlighted so far; scrolling starts only once this reaches 5.
	 */
	private int readLineNumber = 0;

	
	// all of Listener     
	// 以下是按钮事件监听器
	private View.OnClickListener textClickListene = new View.OnClickListener() { 

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Playing leads to pause, paused leads to resume, and any other state starts from the
			// beginning.
			case R.id.mp3_play:
				if (FileUtilsNew.isFileExist(fullMp3Name)) {
					if (bPlaying) {
						ActionPause();
					} else if (bPause) {
						ActionGoon();
					} else {
						ActionPlay();
					}
				} else {
					new MessageBox(Mp3PlayActivity.this)
							.showMessageTip("\u8be5\u5355\u5143\u5bf9\u5e94\u7684mp3\u6587\u4ef6\u4e0d\u5b58\u5728\uff0c\u8bf7\u67e5\u770b\u64cd\u4f5c\u8bf4\u660e\u4e2dMP3\u7684\u4e0b\u8f7d\u65b9\u6cd5\u3002");
				}
				break;
			// Hands the same item back to the caller under the key it arrived with, then closes.
			case R.id.mp3_modecomm:  
				 Intent data = new Intent(Mp3PlayActivity.this, Business_Activity2.class);
				 Bundle mBundle = new Bundle();
				 mBundle.putSerializable("VALUE",mBusiness_Item1);
				 data.putExtras(mBundle);
				setResult(RESULT_OK,data);
				finish();
				break;
			}
		}
	};

	/**
	 * The thread is ensured before bPlaying is set; until then it only sleeps.
	 */
	private void ActionGoon() {
		mMediaPlayer.start();
		startThreadUI();
		bPlaying = true;
		bPause = false;
		setPlayJpg();
	}

	/**
	 * A thread that has already been started cannot be started again: a running one picks up
	 * bPlaying by itself, and one ended in onStop is replaced by a new one.
	 */
	private void startThreadUI() {
		if (!threadUI.isRun)
			threadUI = new UIUpdateThread();
		if (Thread.State.NEW == threadUI.getState())
			threadUI.start();
	}

	private void ActionPause() {
		// The UI thread goes idle (bPlaying false) before the player pauses so it does not poll a
		// paused player.
		bPlaying = false;
		mMediaPlayer.pause();
		bPause = true;
		setPlayJpg();
	}

	private void ActionPlay() {
		boolean bCreateMediaPlayer = true;
		// reset returns the player to idle, so setDataSource is accepted whether the player is
		// fresh, stopped or finished.
		mMediaPlayer.reset();
		//设置mMediaPlayer设置数据，虽然fileInputStream是FileInputStream，
		//但是它真实指向的是下载得到的音乐文件  
		try (FileInputStream fileInputStream =new FileInputStream(new File(fullMp3Name))) {
			mMediaPlayer.setDataSource(fileInputStream.getFD());
			//采用同步的方式准备流媒体资源
			mMediaPlayer.prepare();
		} catch (IllegalArgumentException e) {
			bCreateMediaPlayer = false;
		} catch (IllegalStateException e) {
			bCreateMediaPlayer = false;
		} catch (IOException e) {
			bCreateMediaPlayer = false;
		}
		// Only a successful prepare reaches start; any failure leaves the flags as they were and
		// shows a tip.
		if (bCreateMediaPlayer) {
			startThreadUI();
			mMediaPlayer.seekTo(0);
			mMediaPlayer.start();

			// Reset so the sentence at position 0 is sent again even if it was the last one shown
			// before a replay, and the text scrolls from its top again.
			preIndex = -1;
			preEnd = 0;
			preLines = 0;
			readLineNumber = 0;
			textviewLrc.scrollTo(0, 0);
			bPlaying = true;
			bPause = false;
			setPlayJpg();
		} else {
			new MessageBox(this).showMessageTip("该mp3文件存在问题，不能朗读。");
		}
	}

	/**
	 * Unlike pause, this also ends the thread's outer loop, so the next play goes through
	 * startThreadUI and gets a new thread.
	 */
	private void ActionStop() {
		bPlaying = false;
		bPause = true;
		threadUI.isRun = false;
		mMediaPlayer.pause();
		setPlayJpg();
	}

	private void FindView() {
		textviewLrc = (TextView) findViewById(R.id.textviewLrc);
		mp3_play = (TextView) findViewById(R.id.mp3_play);
		mp3_priour = (TextView) findViewById(R.id.mp3_priour);
		mp3_Next = (TextView) findViewById(R.id.mp3_Next);
		mp3_modecomm=(TextView) findViewById(R.id.mp3_modecomm);
		mp3_play.setBackgroundResource(R.drawable.play48);
		mp3_Next.setBackgroundResource(R.drawable.mode_comm48);
		mp3_priour.setBackgroundResource(R.drawable.mode_comm48);
		mp3_modecomm.setBackgroundResource(R.drawable.mode_comm48);
	}

	/**
	 * 用来显示文本全文,并滚动到开头
	 */
	private void displaysentence() {
		// One sentence per line; the handler later finds each sentence by searching this text, so
		// the text must hold the same content strings.
		StringBuffer sb = new StringBuffer();
		for (Sentence s : SentenceList) {
			sb.append(s.getContent());
			sb.append("\n");
		}
		textviewLrc.setText(sb.toString());
		textviewLrc.scrollTo(0, 0);
	}

	/**
	 * 读取lrc文件
	 */
	private void readlrc(String lrcName) {

		// 读歌词
		boolean bLoad = true;
		// If the file cannot be opened, SentenceList keeps its previous list, initially empty, and
		// only a tip is shown.
		lrcUtils t = new lrcUtils(lrcName);
		try {
			t.readfile();
		} catch (UnsupportedEncodingException e) {
			bLoad = false;
		} catch (FileNotFoundException e) {
			bLoad = false;
		}
		if (bLoad) {
			SentenceList = t.getList();
		} else {
			new MessageBox(this).showMessageTip(R.string.tip_ErrorLrc);
		}
	}

	/**
	 * 设置单击事件监听器
	 */
	private void setListener() {

		mp3_play.setOnClickListener(textClickListene);
		mp3_Next.setOnClickListener(textClickListene);
		mp3_priour.setOnClickListener(textClickListene);
		mp3_modecomm.setOnClickListener(textClickListene);
	}

	/**
	 * 设置播放键的显示
	 */ 
	private void setPlayJpg() {
		if (bPlaying) {
			mp3_play.setBackgroundResource(R.drawable.pause48);
		} else {
			mp3_play.setBackgroundResource(R.drawable.play48);
		}
	}

	/**
	 * 根据 时间戳 整个进度 得到当前 句子的索引
	 * 
	 * @param indicator
	 *            所指的进度time如10s、15s等
	 * @return 返回-1，没有找到对应的句子
	 */
	int getNowSentenceIndex(long indicator) {
		// Returns the first sentence whose range holds the time. readfile ends each sentence 1 ms
		// before the next one starts, so with sentences at 0 and 5000 ms, the first ends at 4999
		// and a position of 5200 gives index 1. Sorted times leave no gaps after the first start,
		// so -1 comes only before it or when the list is empty.
		for (int i = 0; i < SentenceList.size(); i++) {
			Sentence s = SentenceList.get(i);
			if (s.isInTime(indicator))
				return i;
		}
		return -1;
	}
    
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mp3_play);
		mMediaPlayer = new MediaPlayer();

		// The item must be passed under "VALUE"; the paths and the title all come from it.
		mBusiness_Item1 = (Business_Item1) this.getIntent().getSerializableExtra("VALUE");
		fullMp3Name = FileUtilsNew.fillMP3Name(ProjectUtils.getMp3SdPath()
				.concat(mBusiness_Item1.getMp3Name()));
		fullLrcname = FileUtilsNew.fillLrcName(ProjectUtils.getLrcSdPath()
				.concat(mBusiness_Item1.getLrc()));

		// A missing LRC is copied from the EnglishLRC assets folder to the expected path before
		// parsing.
		if (!FileUtilsNew.isFileExist(fullLrcname)) {
			copyAssetsFiles mcopyAssetsFiles = new copyAssetsFiles(this);
			mcopyAssetsFiles
					.copyOneFile("EnglishLRC/".concat(mBusiness_Item1.getLrc()),fullLrcname);
		}

		FindView();
		setListener();

		readlrc(fullLrcname);
		displaysentence();

		// The handler must exist before any thread runs; the thread is only created here and
		// starts on the first play.
		messageHandler = new MessageHandler(Looper.myLooper());
		threadUI = new UIUpdateThread();
		
		//设置标题为课文名
		this.setTitle(mBusiness_Item1.getTitleCN());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mMediaPlayer != null)
			mMediaPlayer.release();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		// 实现后台播放就注释下面的代码
		bPlaying = false;
		// The loop flag is cleared whatever the thread is doing, so it ends; play starts a new one.
		threadUI.isRun = false;
		// Stops the player only if it is playing; a paused player stays paused, and the next play
		// resets it.
		if (mMediaPlayer != null) {
			if (mMediaPlayer.isPlaying())
				mMediaPlayer.stop();
		}
	}

	class MessageHandler extends Handler {
		/**
		 * The looper argument is unused; the implicit Handler() binds to the looper of the thread
		 * that creates it.
		 */
		public MessageHandler(Looper looper) {

		}

		/**
		 * 滚动到显示sentence
		 */
		private void ScrollToSentence(String contentShow, String sentence) {
			if (bPlaying) {
				// Example: with text "Hi\nHi\n" and preEnd 3 after the first sentence, the search
				// from 3 finds the second "Hi", colours 3 to 5 and sets preEnd to 5.
				String tmp1 = contentShow.substring(preEnd); // 上次结束后全部
				int start = tmp1.indexOf(sentence);
				start += preEnd; // 本次开始位置
				int end = start + sentence.length();
				preEnd = end; // 本次结束位置，等待下次使用
				SpannableStringBuilder style = new SpannableStringBuilder(
						contentShow);
				style.setSpan(new ForegroundColorSpan(Color.RED), start, end,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE); // 显示红色

				textviewLrc.setText(style);

				// Scrolls by the previous sentence's lines times the line height, so the text
				// moves only once five lines have been read.
				if (readLineNumber >= 5) { // 阅读5行后开始滚动
					textviewLrc.scrollBy(0,
							preLines * textviewLrc.getLineHeight()); // 滚动上、下几行后才有下句

				}

				TextPaint pt = textviewLrc.getPaint();
				// Counts the lines this sentence wraps into at the view's width; the next message
				// scrolls by this count.
				preLines = TextviewUtils.staticLayout(pt,
						textviewLrc.getWidth(), sentence); // 得出将要显示的行数
				readLineNumber += preLines; // 本次滚动使用
			}
		}

		@Override
		public void handleMessage(Message msg) {
			// After the first highlight this is the styled text; toString gives the plain
			// characters, so the offsets stay the same.
			String val = textviewLrc.getText().toString(); // 全文
			ScrollToSentence(val, SentenceList.get(msg.arg1).getContent()); // 显示句子

		}
	}

	class UIUpdateThread extends Thread {
		public volatile boolean isRun = true;
		long sleeptime = 200;

		@Override
		public void run() {
			while (isRun) {
				// Polls without sleeping while playing, and leaves when bPlaying turns false
				// through pause, stop or end of track.
				while (bPlaying && mMediaPlayer != null) {
					long nowTime = mMediaPlayer.getCurrentPosition();
					int currentIndex = getNowSentenceIndex(nowTime); // 减少负担，两次播放句相同时只显示第一句
					// Posts only when the index changes and is valid, so the handler runs once per
					// sentence.
					if (preIndex != currentIndex && currentIndex >= 0) {
						Message msg = Message.obtain();
						msg.arg1 = currentIndex;
						messageHandler.sendMessage(msg);
						preIndex = currentIndex;
					}
					try {
						boolean isPlaying = mMediaPlayer.isPlaying();
						if (!isPlaying) {
							bPlaying = false;
						}
					} catch (Exception e) {
						e.printStackTrace();
						break;
					}
				}
				// Each idle pass sleeps 200 ms, so a paused or stopped player is not polled in a
				// tight loop.
				if (!bPlaying || bDownloading) {
					try {
						Thread.sleep(sleeptime);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}

	}

}
