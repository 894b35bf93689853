/*
 * Exercises the lesson screen Business_Activity2, opened by tapping Lesson 1 in the list: its
 * title and text, the display settings from its options menu, and the toolbar's read-aloud button
 * playing the lesson MP3 through the shadow media player. Playback time is the main looper's
 * clock, so play advances both the player and the progress updates the screen posted. The
 * toolbar's labels, read from its adapter items, show whether it is in the playing or the stopped
 * state.
 */
package com.melvetor.forlisa2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melvetor.Device;
import com.melvetor.downloadactivity.ActivityDownMp3new;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LessonScreenTest {

	@Before
	public void setUp() {
		Device.setUp();
	}

	/**
	 * Each call starts a new list and a new lesson screen, which is how later steps check settings
	 * saved by an earlier screen.
	 */
	private static ActivityController<Business_Activity2> openLesson() {
		return Device.tapLesson(Device.startApp().get(), 0, Business_Activity2.class);
	}

	private static GridView toolbar(Business_Activity2 lesson) {
		return (GridView) lesson.findViewById(R.id.gvTopBar);
	}

	private static String labels(Business_Activity2 lesson) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < toolbar(lesson).getAdapter().getCount(); i++) {
			// Each toolbar item is a map whose itemText is the label; the labels are joined with
			// commas for a one-line comparison.
			sb.append(i > 0 ? "," : "").append(((Map<?, ?>) toolbar(lesson).getAdapter().getItem(i)).get("itemText"));
		}
		return sb.toString();
	}

	private static void tap(Business_Activity2 lesson, int button) {
		// Clicks by position as a tap would, with the button's index used for both position and
		// id.
		toolbar(lesson).performItemClick(null, button, button);
	}

	private static SeekBar seekBar(Business_Activity2 lesson) {
		return (SeekBar) lesson.findViewById(R.id.SeekBar01);
	}

	private static void play(long millis) {
		// Advances the main looper's clock, which the shadow player and the screen's posted
		// progress updates both follow.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void openingALessonShowsItsTitleAndFullText() {
		Business_Activity2 lesson = openLesson().get();
		TextView title = (TextView) lesson.findViewById(R.id.qjkw_Title);
		TextView text = (TextView) lesson.findViewById(R.id.qjkw_Text);

		assertEquals("第1课:问候", lesson.getTitle());
		assertEquals("问候", title.getText().toString());
		assertTrue(text.getText().toString().startsWith("Good morning, how are you?\n早上好，你好吗？\n"));
		assertEquals("中英对照,朗读,歌词模式", labels(lesson));

		// The text is cleared first so that the toolbar's first button must fill it again; the
		// expected ending is the lesson's last sentence.
		text.setText("");
		tap(lesson, 0);
		assertTrue(text.getText().toString().endsWith("See you tomorrow.\n明天见。"));
	}

	@Test
	public void displaySettingsApplyAtOnceAndAgainWhenALessonIsOpenedLater() {
		Business_Activity2 lesson = openLesson().get();
		// 24sp converted to pixels with this screen's metrics, the size the menu choice is
		// expected to give.
		float size24 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, lesson.getResources().getDisplayMetrics());

		// Menu 1 choice 2 is expected to give the 24sp size, menu 2 choice 3 red text and menu 4
		// choice 0 the backgroud_blue1 picture.
		Device.choose(lesson, 1, 2);
		Device.choose(lesson, 2, 3);
		Device.choose(lesson, 4, 0);

		// The same checks run on the screen that made the choices and on a newly opened one, which
		// can only have them from saved settings.
		for (Business_Activity2 screen : new Business_Activity2[] { lesson, openLesson().get() }) {
			TextView text = (TextView) screen.findViewById(R.id.qjkw_Text);
			assertEquals(size24, text.getTextSize(), 0.01);
			assertEquals(Color.RED, text.getCurrentTextColor());
			assertEquals(R.drawable.backgroud_blue1,
					shadowOf(screen.findViewById(R.id.rl_main).getBackground()).getCreatedFromResId());
		}

		// A background colour then replaces the picture, both on this screen and on a new one.
		Device.choose(lesson, 3, 2);
		assertEquals(Color.BLUE, ((ColorDrawable) lesson.findViewById(R.id.rl_main).getBackground()).getColor());
		assertEquals(Color.BLUE,
				((ColorDrawable) openLesson().get().findViewById(R.id.rl_main).getBackground()).getColor());
	}

	@Test
	public void readAloudPlaysPausesResumesSeeksAndResetsOnCompletion() throws Exception {
		Device.putMp3("lesson1.mp3");
		Business_Activity2 lesson = openLesson().get();
		SeekBar bar = seekBar(lesson);

		tap(lesson, 1);
		int[] seeks = { 0 };
		// Counts seeks from here on; bar updates during play must not seek, so after 3 s only one
		// seek is expected.
		Device.lastPlayer.setOnSeekCompleteListener(player -> seeks[0]++);
		play(3000);
		assertEquals("中英对照,暂停,歌词模式", labels(lesson));
		// The bar's maximum becomes the track length, 12000 ms, and progress is checked with 200
		// ms of slack.
		assertEquals(Device.MP3_LENGTH, bar.getMax());
		assertEquals(3000, bar.getProgress(), 200);
		assertEquals("only the rewind at the start seeks, not the bar following playback", 1, seeks[0]);

		// Acts out a drag: start tracking, move to 8000 and release; the release seeks the player,
		// which is the second seek counted.
		SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
		drag.onStartTrackingTouch(bar);
		bar.setProgress(8000);
		drag.onStopTrackingTouch(bar);
		play(500);
		// 8000 plus the 500 ms played gives about 8500.
		assertEquals(8500, bar.getProgress(), 200);
		assertEquals(2, seeks[0]);

		tap(lesson, 1);
		assertEquals("中英对照,朗读,歌词模式", labels(lesson));
		// While paused, a second of looper time must leave the bar where it was.
		int paused = bar.getProgress();
		play(1000);
		assertEquals(paused, bar.getProgress());

		tap(lesson, 1);
		assertEquals("中英对照,暂停,歌词模式", labels(lesson));
		play(1000);
		assertTrue(bar.getProgress() > paused);

		// Playing a whole track length more runs past the end: the label goes back to its read
		// state, the bar to 0 and its maximum to 100.
		play(Device.MP3_LENGTH);
		assertEquals("中英对照,朗读,歌词模式", labels(lesson));
		assertEquals(0, bar.getProgress());
		assertEquals(100, bar.getMax());
	}

	@Test
	public void withoutTheMp3ReadAloudOffersTheDownloadScreen() {
		Business_Activity2 lesson = openLesson().get();

		// With no MP3 on storage the tap prompts, and the positive button is expected to start
		// ActivityDownMp3new.
		tap(lesson, 1);

		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("该单元对应的mp3文件不存在，现在转到mp3下载界面？", Device.latestMessage());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.started(lesson, ActivityDownMp3new.class);
	}

	@Test
	public void anMp3ThePlayerRejectsIsDeletedAndTheNextTapOffersTheDownload() throws Exception {
		File mp3 = Device.putMp3("lesson1.mp3");
		// Device.setPlayable(false) makes the player refuse the file that is there.
		Device.setPlayable(false);
		Business_Activity2 lesson = openLesson().get();

		tap(lesson, 1);

		assertEquals("该mp3文件存在问题，不能朗读，将删除文件。", Device.latestMessage());
		// The refused file is deleted and playback isn't started, so the second tap finds no file
		// and offers the download.
		assertFalse(mp3.exists());
		assertEquals("中英对照,朗读,歌词模式", labels(lesson));
		tap(lesson, 1);
		assertEquals("该单元对应的mp3文件不存在，现在转到mp3下载界面？", Device.latestMessage());
	}

	@Test
	public void afterTheScreenStopsDuringPlaybackTheToolbarStillPlays() throws Exception {
		Device.putMp3("lesson1.mp3");
		ActivityController<Business_Activity2> controller = openLesson();
		Business_Activity2 lesson = controller.get();
		tap(lesson, 1);
		play(1000);

		// Takes the screen through stop and restart, then pauses it; the toolbar is expected to
		// show its read label again, so playback didn't carry on.
		controller.pause().stop().restart().resume().pause();
		assertEquals("中英对照,朗读,歌词模式", labels(lesson));

		controller.resume();
		tap(lesson, 1);
		play(1000);
		assertEquals("中英对照,暂停,歌词模式", labels(lesson));
		// About 1000 and not about 2000: after the screen stopped, the next tap plays from the
		// start of the track.
		assertEquals(1000, seekBar(lesson).getProgress(), 200);
	}
}
