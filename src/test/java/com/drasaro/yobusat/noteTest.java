/*
 * Robolectric tests for note, the activity the launcher opens. Most tests are driven by an
 * optional notice file that start() writes before building the activity and @After deletes, so one
 * test's file cannot leak into the next. The tests read its semicolon-separated fields as: third a
 * new-program flag, fourth an ad flag, fifth a package name and sixth the notice text.
 */
package com.drasaro.yobusat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class noteTest {

	File notice = new File("/sdcard/Android/data/com.drasaro.yobusat/online1.txt");

	@After
	public void removenotice() {
		notice.delete();
	}

	/**
	 * A null text writes no file, which gives the no-notice case. Any other text is written as
	 * UTF-8 and replaces an earlier file.
	 */
	note start(String text) throws Exception {
		if (text != null) {
			notice.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(notice);
			out.write(text.getBytes("UTF-8"));
			out.close();
		}
		return Robolectric.buildActivity(note.class).setup().get();
	}

	@Test
	public void startsonnotefromlauncher() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.drasaro.yobusat");
		// Takes the entry class from the package's launch intent instead of naming note, so the
		// test fails if another activity becomes the launcher.
		Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		assertTrue(activity instanceof note);
		assertNotNull(activity.findViewById(R.id.servicenote));
		assertNotNull(activity.findViewById(R.id.web));
		assertNotNull(activity.findViewById(R.id.noterun));
	}

	@Test
	public void nonoticerunprogramopenssplash() throws Exception {
		note activity = start(null);
		assertEquals(" ", activity.servicenote.getText().toString());
		assertEquals(View.INVISIBLE, activity.newprog.getVisibility());
		activity.noterun.performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Splash.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void noticeshowsnewprogramandad() throws Exception {
		note activity = start("x;y;1;1;com.example.newapp;خبر تازه;\n");
		assertEquals("خبر تازه", activity.servicenote.getText().toString());
		assertEquals(View.VISIBLE, activity.newprog.getVisibility());
		String url = shadowOf(activity.webv).getLastLoadedUrl();
		// The loaded URL, minus its fixed prefix, must match an entry in the activity's ids array.
		assertTrue(url, Arrays.asList(activity.ids).contains(url.replace("http://news.example/?p=", "")));
		activity.newprog.performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("http://play.google.com/store/apps/details?id=com.example.newapp", store.getDataString());
	}

	@Test
	public void newprogramflagandadflagareread() throws Exception {
		note activity = start("x;y;0;1;com.example.newapp;خبر;\n");
		assertEquals(View.INVISIBLE, activity.newprog.getVisibility());
		assertNotNull(shadowOf(activity.webv).getLastLoadedUrl());
		assertNull(start("x;y;1;0;com.example.newapp;خبر;\n").webv);
		// Even without a trailing semicolon, the sixth field still becomes the notice text; trim
		// allows for surrounding whitespace.
		assertEquals("خبر بی پایان", start("x;y;0;0;com.example.newapp;خبر بی پایان").servicenote.getText().toString().trim());
	}
}
