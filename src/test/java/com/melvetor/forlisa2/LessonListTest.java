/*
 * Checks the lesson list screen Business_Activity1: the rows its adapter gives, the scroll to a
 * saved lesson, tapping a row, the options menu's colour, picture, manual and about entries, and
 * the back-key exit prompt. A choice that should be saved is checked by starting a new instance
 * through Device.startApp and reading its list again. That instance can only have the choice from
 * storage.
 */
package com.melvetor.forlisa2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.melvetor.Device;
import com.melvetor.utils.ActivityManual;
import com.melvetor.utils.FileUtilsNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LessonListTest {

	@Before
	public void setUp() {
		Device.setUp();
	}

	private static ListView list(Business_Activity1 activity) {
		return (ListView) activity.findViewById(R.id.swyy_list);
	}

	/**
	 * At 200dp high the list can't show all four rows at once, so a scroll to a later position
	 * shows in getFirstVisiblePosition.
	 */
	@Test
	@Config(qualifiers = "w320dp-h200dp")
	public void listShowsEveryLessonAndScrollsToTheRowAboveTheSavedOne() {
		Context context = org.robolectric.RuntimeEnvironment.getApplication();
		// Saved book id 4 is Lesson 4 at position 3; the list is expected to start at position 2,
		// one row above it.
		context.getSharedPreferences("readConfig", Context.MODE_PRIVATE).edit().putInt("selectbookid", 4).commit();

		Business_Activity1 activity = Device.startApp().get();

		ListView list = list(activity);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("Lesson 1 | 问候 | Greetings", Device.row(list, 0));
		assertEquals("Lesson 4 | 在餐馆 | At the Restaurant", Device.row(list, 3));
		assertEquals(2, list.getFirstVisiblePosition());
		// The list has no children until layout has run, so a positive height is checked before
		// getChildAt(0) is used.
		assertTrue(list.getHeight() > 0);
		assertEquals("Lesson 3 | 购物 | Shopping", Device.texts(list.getChildAt(0)));
	}

	@Test
	public void tappingARowSavesItsBookIdAndOpensTheLesson() {
		Business_Activity1 activity = Device.startApp().get();

		// Position 2 is Lesson 3, whose book id is 3.
		shadowOf(list(activity)).performItemClick(2);

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Business_Activity2.class.getName(), started.getComponent().getClassName());
		// The tapped item travels as the serializable extra VALUE, and the same id is read back
		// through SettingPreferences.
		assertEquals(3, ((Business_Item1) started.getSerializableExtra("VALUE")).getBookID());
		SettingPreferences saved = new SettingPreferences(activity);
		saved.readconfig1();
		assertEquals(3, saved.getSelectbookid());
	}

	@Test
	public void backgroundColourIsAppliedSavedAndAppliedAgainOnRestart() {
		Business_Activity1 activity = Device.startApp().get();

		// Menu item 2 opens the colour dialog; choice 2 is expected to give blue, and picking it
		// closes the dialog.
		AlertDialog dialog = Device.choose(activity, 2, 2);

		assertFalse(dialog.isShowing());
		assertEquals(Color.BLUE, ((ColorDrawable) list(activity).getBackground()).getColor());
		// The second startApp is a fresh activity, so its blue background can only come from the
		// saved choice.
		assertEquals(Color.BLUE, ((ColorDrawable) list(Device.startApp().get()).getBackground()).getColor());
	}

	@Test
	public void backgroundPictureIsAppliedSavedAndAppliedAgainOnRestart() {
		Business_Activity1 activity = Device.startApp().get();

		// Menu item 3 opens the picture dialog; choice 4 is expected to be backgroud_red1.
		Device.choose(activity, 3, 4);

		// getCreatedFromResId tells which drawable resource the background was loaded from.
		assertEquals(R.drawable.backgroud_red1, shadowOf(list(activity).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.backgroud_red1,
				shadowOf(list(Device.startApp().get()).getBackground()).getCreatedFromResId());
	}

	@Test
	public void manualShowsTheBundledText() throws Exception {
		Business_Activity1 activity = Device.startApp().get();

		// Menu item 5 starts ActivityManual; Device.started fails if another activity was started.
		shadowOf(activity).clickMenuItem(5);
		ActivityManual manual = Device.started(activity, ActivityManual.class).get();

		String text = ((TextView) manual.findViewById(R.id.manual)).getText().toString();
		// The shown text must match the assets' manual.txt read with the app's own converter.
		assertEquals(FileUtilsNew.convertStreamToText(activity.getAssets().open("manual.txt")), text);
		assertTrue(text.startsWith("操作说明"));
		assertEquals("操作说明", manual.getTitle());
	}

	@Test
	public void aboutShowsTheSoftwareDialog() {
		Business_Activity1 activity = Device.startApp().get();

		// Menu item 6 shows a dialog in the same activity and starts no new screen.
		shadowOf(activity).clickMenuItem(6);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("软件说明", shadowOf(dialog).getTitle());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("版本:V3.0"));
	}

	@Test
	public void backAsksBeforeExitingAndCancelKeepsTheAppRunning() {
		Business_Activity1 activity = Device.startApp().get();

		// A key press is sent as both down and up; after it the prompt is showing but the activity
		// isn't finishing.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出本程序?", shadowOf(dialog).getMessage().toString());
		assertFalse(activity.isFinishing());
		// The dialog's button handler dismisses it through a message on the main looper, so the
		// looper is idled before checking that it closed.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}
}
