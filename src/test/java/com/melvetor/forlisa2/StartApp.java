/*
 * The app's start (not a test): `mvn -q test -Dtest=StartApp` runs the launcher activity that the
 * manifest names under Robolectric, the Android host, on a phone-sized device with external storage
 * mounted and a media player, and prints what its screen shows: the title and each row that the
 * list lays out.
 */
package com.melvetor.forlisa2;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.melvetor.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp") // a phone's screen
public class StartApp {

	@Test
	public void start() throws Exception {
		Device.setUp();
		android.app.Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		System.out.println("== " + activity.getTitle() + " ==");
		ListView list = (ListView) activity.findViewById(R.id.swyy_list);
		for (int i = 0; i < list.getChildCount(); i++) {
			System.out.println(Device.texts(list.getChildAt(i)));
		}
	}
}
