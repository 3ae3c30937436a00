/*
 * Robolectric tests for the darbare activity. They cover its text, typeface and image, the delayed
 * site link with and without a network, and drag and pinch handling on its GestureImageView. Each
 * test builds a fresh activity through start() and reads its fields directly, so those fields must
 * stay visible to this package.
 */
package com.drasaro.yobusat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class darbareTest {

	/**
	 * Runs the full setup lifecycle, so every view exists before any assertion.
	 */
	darbare start() {
		return Robolectric.buildActivity(darbare.class).setup().get();
	}

	@Test
	public void showstextfontandimage() {
		darbare activity = start();
		assertTrue(activity.darbaretxt.getText().toString().contains("52."));
		assertSame(activity.face, activity.darbaretxt.getTypeface());
		assertEquals(R.drawable.ic, shadowOf(activity.view.getDrawable()).getCreatedFromResId());
		assertNotNull(activity.view.getParent());
	}

	@Test
	public void siteopensafterdelaywithnetwork() {
		darbare activity = start();
		activity.site.performClick();
		// Nothing starts right after the click; the launch and its toast only appear once the
		// looper has run for 500 ms.
		assertNull(shadowOf(activity).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("** مشاهده وب سایت  ما **", ShadowToast.getTextOfLatestToast());
		Intent site = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.appmaker.example", site.getDataString());
	}

	@Test
	public void sitewithoutnetworkasksforinternet() {
		darbare activity = start();
		// Clearing the active network info makes the shadowed manager report no connection.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		activity.site.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("جهت مشاهده سايت ما لطفا اتصال اينترنت رو فعال كنيد", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/**
	 * Builds a MotionEvent from flat x,y pairs, one pointer per pair with ids 0, 1 and so on, so
	 * touch(a, 150,130, 350,130) yields two pointers.
	 */
	MotionEvent touch(int action, float... xy) {
		int n = xy.length / 2;
		PointerProperties[] props = new PointerProperties[n];
		PointerCoords[] coords = new PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new PointerProperties();
			props[i].id = i;
			coords[i] = new PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = coords[i].size = 1;
		}
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void imagedragsandpinches() {
		GestureImageView view = start().view;
		view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 130));
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		assertEquals(50, values[Matrix.MTRANS_X], 0.01);
		assertEquals(30, values[Matrix.MTRANS_Y], 0.01);
		// The pointer index shifted into the action marks pointer 1 going down, which starts the
		// pinch. The fingers then spread from 200 px to 400 px apart, so the scale must grow.
		view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 130, 350, 130));
		view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 130, 400, 130));
		view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 130, 450, 130));
		view.getImageMatrix().getValues(values);
		assertTrue(values[Matrix.MSCALE_X] > 1.2f);
	}
}
