/*
 * Drives the download screen ActivityDownMp3new the way a user does: it is opened from the lesson
 * list's menu, rows are ticked and the download button is pressed. The screen only asks for
 * DownServiceNew, so the test builds that service from the started intent and runs it by hand. A
 * local Mp3Server answers the app's HTTP requests for the whole class through the JVM's proxy
 * properties. Points are set before a test to check both the points check and the balance left
 * after spending.
 */
package com.melvetor.downloadactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.melvetor.Device;
import com.melvetor.downservice.DownServiceNew;
import com.melvetor.forlisa2.Business_Activity1;
import com.melvetor.forlisa2.ProjectUtils;
import com.melvetor.forlisa2.R;

import java.io.File;

import mp3server.Mp3Server;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	/**
	 * Shared by every test in the class; startServer creates it once and stopServer stops it.
	 */
	private static Mp3Server server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which getPort reads back for the proxy setting.
		server = new Mp3Server(new File("stubs/mp3server/files"), 0);
		// The app keeps its own download URLs; pointing Java's HTTP proxy at the loopback server
		// sends those requests here, and Mp3Server serves a file by the last segment of the
		// request path.
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		// The properties are JVM-wide, so they are cleared to keep later test classes from sending
		// HTTP to a server that is stopped.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Before
	public void setUp() {
		Device.setUp();
	}

	/** Opens the download screen from the lesson list's menu. */
	private static ActivityDownMp3new openDownloads() {
		// Menu item 1 starts the download screen; Device.started idles the main looper, checks
		// that the intent names ActivityDownMp3new and builds the screen with that intent.
		Business_Activity1 lessons = Device.startApp().get();
		shadowOf(lessons).clickMenuItem(1);
		return Device.started(lessons, ActivityDownMp3new.class).get();
	}

	private static ListView list(ActivityDownMp3new screen) {
		return (ListView) screen.findViewById(R.id.down_list);
	}

	private static CheckBox rowCheckBox(ActivityDownMp3new screen, int position) {
		// Asks the adapter for a fresh row with no view to reuse, so the check box state comes
		// from the adapter's data and not from a view drawn earlier.
		View row = list(screen).getAdapter().getView(position, null, list(screen));
		return (CheckBox) row.findViewById(R.id.chbSelect);
	}

	private static String text(ActivityDownMp3new screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static Intent startedService() {
		// Each call takes the next service intent the application started, or null when none was
		// started.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
	}

	@Test
	public void downloadingTwoLessonsFetchesTheServedOneAndMarksTheMissingOneFailed() throws Exception {
		// With two rows ticked, one success and one failure, the balance is expected to drop from
		// 30 to 20, so 10 points leave it in this run.
		Device.setPoints(30);
		ActivityDownMp3new screen = openDownloads();
		View download = screen.findViewById(R.id.download_btn);
		View back = screen.findViewById(R.id.back_btn);
		// Rows 0 and 3 are Lesson 1 and Lesson 4.
		rowCheckBox(screen, 0).performClick();
		rowCheckBox(screen, 3).performClick();
		assertTrue("a ticked row drawn again stays ticked", rowCheckBox(screen, 0).isChecked());

		download.performClick();
		// The button stays disabled while a download runs; the wait loop below treats its
		// re-enabling as the end of the download.
		assertFalse(download.isEnabled());
		// Back during a download only shows a message and keeps the screen open.
		back.performClick();
		assertEquals("正在下载mp3，请不要退出。", Device.latestMessage());
		assertFalse(screen.isFinishing());

		// Robolectric doesn't run a started service by itself, so DownServiceNew is built from the
		// screen's intent and given one start command (flags 0, start id 1).
		Robolectric.buildService(DownServiceNew.class, startedService()).create().startCommand(0, 1);
		// The download runs off the main thread: this polls up to 1000 times at 10 ms (about 10
		// s), idling the main looper each round so posted updates reach the screen, and stops as
		// soon as the button is enabled.
		for (int i = 0; i < 1000 && !download.isEnabled(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertTrue(download.isEnabled());
		assertTrue(screen.findViewById(R.id.all_chbSelect).isEnabled());
		// 24192 bytes / 1024 = 23.625 KB, which the row shows as 23.6KB.
		assertEquals("Lesson 1 | 23.6KB | 已下载", Device.row(list(screen), 0));
		assertEquals("Lesson 4 | 23.6KB | 下载失败", Device.row(list(screen), 3));
		assertEquals(24192, new File(ProjectUtils.getMp3SdPath(), "lesson1.mp3").length());
		// The lesson that failed leaves no partial file behind.
		assertFalse(new File(ProjectUtils.getMp3SdPath(), "lesson4.mp3").exists());
		// The second count is expected to include the failed lesson as well, while the success
		// count holds only Lesson 1.
		assertEquals("  选择:2  已下载:2  下载成功:1", text(screen, R.id.tv_count));
		assertEquals("剩余积分：20", text(screen, R.id.tv_points));
		// With the download over, back now closes the screen.
		back.performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void lessonsOnStorageAreShownDownloadedFilteredAndLeftOutOfSelectAll() throws Exception {
		// Lesson 2 is put on storage before the screen opens, so its row is drawn as downloaded.
		Device.putMp3("lesson2.mp3");
		ActivityDownMp3new screen = openDownloads();
		assertEquals("Lesson 1 | 23.6KB | 未下载", Device.row(list(screen), 0));
		assertEquals("Lesson 2 | 23.6KB | 已下载", Device.row(list(screen), 1));

		// Select-all ticks only the rows that aren't downloaded; the downloaded row's check box is
		// INVISIBLE, which hides it but keeps its space.
		screen.findViewById(R.id.all_chbSelect).performClick();
		assertTrue(rowCheckBox(screen, 0).isChecked());
		assertEquals(View.INVISIBLE, rowCheckBox(screen, 1).getVisibility());
		assertTrue(rowCheckBox(screen, 2).isChecked());
		assertTrue(rowCheckBox(screen, 3).isChecked());

		// The filter narrows the adapter to downloaded lessons, so Lesson 2 moves to position 0.
		screen.findViewById(R.id.chb_downstate).performClick();
		assertEquals(1, list(screen).getAdapter().getCount());
		assertEquals("Lesson 2 | 23.6KB | 已下载", Device.row(list(screen), 0));
	}

	@Test
	public void theDownloadedOnlyFilterWithNoLessonOnStorageListsNone() throws Exception {
		ActivityDownMp3new screen = openDownloads();

		// With no lesson on storage, the filter is expected to give an empty adapter and not an
		// error.
		screen.findViewById(R.id.chb_downstate).performClick();

		assertEquals(0, list(screen).getAdapter().getCount());
	}

	@Test
	public void withNothingSelectedTheScreenAsksForAChoice() throws Exception {
		Device.setPoints(30);
		ActivityDownMp3new screen = openDownloads();

		screen.findViewById(R.id.download_btn).performClick();

		assertEquals("请选择需要下载的单元。", Device.latestMessage());
		assertNull(startedService());
	}

	@Test
	public void withTooFewPointsTheOffersPromptShowsAndNothingIsDownloaded() throws Exception {
		// 0 points against a cost of 10 for the one ticked lesson.
		Device.setPoints(0);
		ActivityDownMp3new screen = openDownloads();
		rowCheckBox(screen, 0).performClick();

		screen.findViewById(R.id.download_btn).performClick();

		// Only the start is compared because the prompt has more text after the count, cost and
		// balance.
		assertTrue(Device.latestMessage().startsWith("你选择了1个项目，需要：10积分,您当前积分为：0。"));
		assertNull(startedService());
		// Since no service started, the button stays enabled and the balance is unchanged.
		assertTrue(screen.findViewById(R.id.download_btn).isEnabled());
		assertEquals("剩余积分：0", text(screen, R.id.tv_points));
	}
}
