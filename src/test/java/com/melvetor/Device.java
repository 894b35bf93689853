/*
 * Test helper: plays the device's part under Robolectric (mounted storage, a media player that
 * plays every file as 12 s long), resets the app's cached storage paths between tests, and walks
 * the app from its launcher screen the way a user does.
 */
package com.melvetor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melvetor.forlisa2.Business_Activity1;
import com.melvetor.forlisa2.ProjectUtils;
import com.melvetor.forlisa2.R;
import com.melvetor.utils.ContextConstants;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;

import net.youmi.android.offers.PointsManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public final class Device {
	public static final int MP3_LENGTH = 12000;

	private static final DataSource NEW_PLAYER = DataSource.toDataSource("new player");

	/** The media player that the app created last. */
	public static MediaPlayer lastPlayer;

	public static void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A device's player answers getDuration() with 0 before it has a file; the shadow needs
		// media info for that.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			lastPlayer = player;
			shadow.doSetDataSource(NEW_PLAYER);
		});
		setPlayable(true);
		ContextConstants.ContextConstants = null;
	}

	/** Whether the device's media player accepts the MP3 files it is given. */
	public static void setPlayable(boolean playable) {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> dataSource.equals(NEW_PLAYER)
				? new ShadowMediaPlayer.MediaInfo(0, 0)
				: playable ? new ShadowMediaPlayer.MediaInfo(MP3_LENGTH, 0) : null);
	}

	/** Points can only be given by test code: the app and the stand-in have no way to raise them. */
	public static void setPoints(int points) throws Exception {
		Field field = PointsManager.class.getDeclaredField("points");
		field.setAccessible(true);
		field.setInt(PointsManager.getInstance(null), points);
	}

	/** Puts the server stand-in's copy of a lesson MP3 into the app's MP3 folder. */
	public static File putMp3(String name) throws IOException {
		File mp3 = new File(ProjectUtils.getMp3SdPath(), name);
		mp3.getParentFile().mkdirs();
		Files.copy(new File("stubs/mp3server/files", name).toPath(), mp3.toPath());
		return mp3;
	}

	public static ActivityController<Business_Activity1> startApp() {
		return Robolectric.buildActivity(Business_Activity1.class).setup();
	}

	/** Taps a row of the lesson list and builds the screen it starts. */
	public static <T extends Activity> ActivityController<T> tapLesson(Business_Activity1 list, int position,
			Class<T> screen) {
		shadowOf((ListView) list.findViewById(R.id.swyy_list)).performItemClick(position);
		return started(list, screen);
	}

	/** Builds the screen that an activity started last, as the device would. */
	public static <T extends Activity> ActivityController<T> started(Activity from, Class<T> screen) {
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (!intent.getComponent().getClassName().equals(screen.getName())) {
			throw new AssertionError("started " + intent.getComponent());
		}
		return Robolectric.buildActivity(screen, intent).setup();
	}

	/** Opens an options menu item and picks an entry of the single-choice dialog it shows. */
	public static AlertDialog choose(Activity activity, int menuItem, int choice) {
		shadowOf(activity).clickMenuItem(menuItem);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(choice);
		return dialog;
	}

	public static String latestMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** The texts that a view shows, joined with " | ". */
	public static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder sb = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String text = texts(((ViewGroup) view).getChildAt(i));
				if (!text.isEmpty()) {
					sb.append(sb.length() > 0 ? " | " : "").append(text);
				}
			}
		}
		return sb.toString();
	}

	public static String row(ListView list, int position) {
		return texts(list.getAdapter().getView(position, null, list));
	}
}
