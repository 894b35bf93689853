/*
 * Covers the lyric screen Mp3PlayActivity, reached from lesson 1's toolbar, and the LRC parsing
 * behind it in lrcUtils and Sentence. The screen tests find which sentence is marked as playing by
 * reading the red ForegroundColorSpan in the lyric text. The screen's watcher thread posts its
 * updates, so awaitRed polls while idling the main looper, and the looper clock moves playback on.
 * The parsing tests feed single lines or a temporary file to lrcUtils and compare its list's
 * toString, where each sentence prints as {start(text)end}.
 */
package com.melvetor.mp3Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.GridView;
import android.widget.TextView;

import com.melvetor.Device;
import com.melvetor.forlisa2.Business_Activity2;
import com.melvetor.forlisa2.Business_Item1;
import com.melvetor.forlisa2.ProjectUtils;
import com.melvetor.forlisa2.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LyricModeTest {
	/**
	 * Lesson 1's four sentences as the lyric view shows them, English and Chinese joined by a
	 * space; the view holds them one per line with a trailing newline.
	 */
	private static final String[] LESSON1 = { "Good morning, how are you? 早上好，你好吗？",
			"I'm fine, thank you. And you? 我很好，谢谢。你呢？", "Nice to meet you. 很高兴认识你。", "See you tomorrow. 明天见。" };

	@Before
	public void setUp() {
		Device.setUp();
	}

	/** Opens lesson 1 and taps its toolbar's "歌词模式". */
	private static ActivityController<Mp3PlayActivity> openLyrics() {
		// Toolbar position 2 starts the lyric screen, which Device.started builds from the intent
		// the lesson screen started.
		Business_Activity2 lesson = Device.tapLesson(Device.startApp().get(), 0, Business_Activity2.class).get();
		((GridView) lesson.findViewById(R.id.gvTopBar)).performItemClick(null, 2, 2);
		return Device.started(lesson, Mp3PlayActivity.class);
	}

	private static String red(TextView text) {
		// Returns the text under the first red foreground span, or null when the text has no spans
		// or none of them is red.
		if (!(text.getText() instanceof Spanned)) {
			return null;
		}
		Spanned spanned = (Spanned) text.getText();
		for (ForegroundColorSpan span : spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)) {
			if (span.getForegroundColor() == Color.RED) {
				return spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString();
			}
		}
		return null;
	}

	/** The player's watcher runs on its own thread: wait for its message to reach the screen. */
	private static void awaitRed(TextView text, String sentence) throws InterruptedException {
		// Up to 500 rounds of 10 ms (about 5 s), idling the main looper each round so the
		// watcher's posted update is applied; the assertion after the loop reports the last red
		// text on a timeout.
		for (int i = 0; i < 500 && !sentence.equals(red(text)); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(sentence, red(text));
	}

	private static int art(TextView button) {
		// The drawable resource the button's background came from, which tells the play and pause
		// art apart.
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}

	@Test
	public void lyricModeHighlightsTheSentenceBeingPlayedAndReturnsToTextMode() throws Exception {
		Device.putMp3("lesson1.mp3");
		ActivityController<Mp3PlayActivity> controller = openLyrics();
		Mp3PlayActivity lyrics = controller.get();
		TextView text = (TextView) lyrics.findViewById(R.id.textviewLrc);
		TextView play = (TextView) lyrics.findViewById(R.id.mp3_play);

		// Opening the screen is expected to have written lesson1.lrc to the lyric folder on
		// storage.
		assertTrue(new File(ProjectUtils.getLrcSdPath(), "lesson1.lrc").isFile());
		assertEquals(String.join("\n", LESSON1) + "\n", text.getText().toString());

		play.performClick();
		assertEquals(R.drawable.pause48, art(play));
		awaitRed(text, LESSON1[0]);
		// After 7 s more on the looper clock, the third sentence is expected to be the red one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7000));
		awaitRed(text, LESSON1[2]);

		play.performClick();
		assertEquals(R.drawable.play48, art(play));
		play.performClick();
		assertEquals(R.drawable.pause48, art(play));

		// The text-mode button is expected to finish with RESULT_OK; pause and stop then end the
		// screen's watcher so it doesn't run on after the test.
		lyrics.findViewById(R.id.mp3_modecomm).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(lyrics).getResultCode());
		assertTrue(lyrics.isFinishing());
		controller.pause().stop();
	}

	@Test
	public void leavingTheScreenEndsItsWatcherAndPlayAfterReturningHighlightsAgain() throws Exception {
		Device.putMp3("lesson1.mp3");
		ActivityController<Mp3PlayActivity> controller = openLyrics();
		Mp3PlayActivity lyrics = controller.get();
		TextView text = (TextView) lyrics.findViewById(R.id.textviewLrc);
		TextView play = (TextView) lyrics.findViewById(R.id.mp3_play);
		play.performClick();
		awaitRed(text, LESSON1[0]);

		controller.pause().stop();
		// threadUI is the watcher thread; join waits up to 2 s for it to end after the stop.
		lyrics.threadUI.join(2000);
		assertFalse("the watcher outlives the screen", lyrics.threadUI.isAlive());

		controller.restart().resume();
		play.performClick();
		awaitRed(text, LESSON1[0]);
		// 3.5 s more moves the mark on to the second sentence.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		awaitRed(text, LESSON1[1]);

		// Paused, left and resumed: the next sentence is still highlighted.
		play.performClick();
		controller.pause().stop();
		lyrics.threadUI.join(2000);
		controller.restart().resume();
		// One tap after returning is expected to resume with pause art, and 3 s more reaches the
		// third sentence, so the position reached before leaving is kept.
		play.performClick();
		assertEquals(R.drawable.pause48, art(play));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		awaitRed(text, LESSON1[2]);
	}

	@Test
	public void withoutStorageLyricModeOpensAndShowsTheErrorTip() {
		// Storage is removed and the screen is built directly from a hand-made Business_Item1
		// passed as the extra VALUE, without going through the list and lesson screens.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Business_Item1 lesson = new Business_Item1();
		lesson.setMp3Name("lesson1.mp3");
		lesson.setLrc("lesson1.lrc");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Mp3PlayActivity.class).putExtra("VALUE", lesson);

		Mp3PlayActivity lyrics = Robolectric.buildActivity(Mp3PlayActivity.class, intent).setup().get();

		assertEquals(lyrics.getString(R.string.tip_ErrorLrc), Device.latestMessage());
	}

	@Test
	public void withoutTheMp3PlayShowsAMessageAndDoesNotPlay() throws Exception {
		File mp3 = Device.putMp3("lesson1.mp3");
		Mp3PlayActivity lyrics = openLyrics().get();
		// Deleted after the screen opened, so the file is missing only when play is pressed.
		mp3.delete();
		TextView play = (TextView) lyrics.findViewById(R.id.mp3_play);

		play.performClick();

		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// The button keeps its play art, since nothing started playing.
		assertEquals(R.drawable.play48, art(play));
	}

	@Test
	public void anUnreadableLyricShowsTheErrorTip() throws Exception {
		Device.putMp3("lesson1.mp3");
		// A folder takes the lyric file's path, so that path exists but can't be read as a file.
		new File(ProjectUtils.getLrcSdPath(), "lesson1.lrc").mkdirs();

		Mp3PlayActivity lyrics = openLyrics().get();

		assertEquals(lyrics.getString(R.string.tip_ErrorLrc),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("", ((TextView) lyrics.findViewById(R.id.textviewLrc)).getText().toString());
	}

	@Test
	public void timeTagsGiveStartTimesAndTagsThatAreNoTimeAreDropped() {
		// The path is never read here, because parseLine works on one line at a time.
		lrcUtils lrc = new lrcUtils("unused");

		// Two time tags give two sentences with the same text: 00:01.50 is 1500 ms and 01:02 is
		// 62000 ms; each end stays 0 because only readfile sets ends.
		lrc.parseLine("[00:01.50][01:02]Hello there");
		// A tag that is no time, 75 seconds and a time tag with no text before any offset add
		// nothing.
		lrc.parseLine("[ar:Someone]Not a time");
		lrc.parseLine("[00:75.00]Seconds out of range");
		lrc.parseLine("[00:03.00]");
		// A three-digit fraction is milliseconds, so 02.250 is 2250 ms.
		lrc.parseLine("[00:02.250]Milliseconds");
		assertEquals("[{1500(Hello there)0}, {62000(Hello there)0}, {2250(Milliseconds)0}]", lrc.getList().toString());

		// An offset tag makes no sentence; once it is set, a time tag with no text makes an empty one.
		lrc.parseLine("[offset:500]note");
		assertEquals(3, lrc.getList().size());
		lrc.parseLine("[00:04.00]");
		assertEquals("{4000()0}", lrc.getList().get(3).toString());
	}

	@Test
	public void readingAFileSortsTheSentencesEndsEachWhereTheNextBeginsAndAppliesTheOffset() throws Exception {
		File file = File.createTempFile("lesson", ".lrc");
		// The lines are out of order, with a 500 ms offset.
		Files.write(file.toPath(), "[offset:500]\n[00:06.00]Third\n[00:01.00]First\n[00:03.00]Second\n"
				.getBytes(StandardCharsets.UTF_8));
		lrcUtils lrc = new lrcUtils(file.getPath());

		lrc.readfile();

		// Sorted by start and moved earlier by the offset (1000 to 500, 3000 to 2500, 6000 to
		// 5500); each end is the next start minus 1, and the last runs to Integer.MAX_VALUE.
		assertEquals("[{500(First)2499}, {2500(Second)5499}, {5500(Third)" + Integer.MAX_VALUE + "}]",
				lrc.getList().toString());
	}


	@Test(expected = FileNotFoundException.class)
	public void aMissingLyricFileIsReported() throws Exception {
		// readfile reports a missing file by throwing FileNotFoundException.
		new lrcUtils(new File("no-such.lrc").getAbsolutePath()).readfile();
	}

	@Test
	public void aSentenceIsInTimeFromItsStartToItsEndInclusive() {
		Sentence sentence = new Sentence("x", 1000, 2000);

		// Both bounds are inclusive: 1000 and 2000 are in time, while 999 and 2001 are not.
		assertFalse(sentence.isInTime(999));
		assertTrue(sentence.isInTime(1000));
		assertTrue(sentence.isInTime(2000));
		assertFalse(sentence.isInTime(2001));
	}
}
