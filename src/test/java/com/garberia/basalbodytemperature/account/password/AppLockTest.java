/*
 * Exercises the gesture lock. PasswordActivity's switch starts SudokuActivity for a result, and
 * synthetic touch drags are fed to the SetPassWordView inside it. After a second drawing that
 * matches the first, the activity finishes with result code 20. Handing that result back to
 * PasswordActivity stores the pattern and enables the lock. sudoku() forces a 480x480 layout
 * because draw() computes its touch points from the view's size.
 */
package com.garberia.basalbodytemperature.account.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.omeview.SetPassWordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The app-lock pattern: drawn twice alike it is stored, two different drawings are not. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

	/** Drags through the 3x3 points in order (1 = top left … 9 = bottom right). */
	private static void draw(SetPassWordView view, int... points) throws InterruptedException {
		// With a 480x480 view each cell is 160 px and left and top are 0. Point 6 lies in column
		// (6-1)%3=2 and row (6-1)/3=1, which gives x=400 and y=240.
		float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
		float left = (view.getWidth() - cell * 3) / 2f, top = (view.getHeight() - cell * 3) / 2f;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < points.length; i++) {
			float x = left + cell * ((points[i] - 1) % 3) + cell / 2, y = top + cell * ((points[i] - 1) / 3) + cell / 2;
			// The first point is sent as a down event and the later points as moves; an up event
			// follows the last point.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
			if (i == points.length - 1) {
				view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
			}
		}
		// the panel takes touches again after a short pause, and the result is reported 600 ms later
		Thread.sleep(800);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static SudokuActivity sudoku(Intent intent) {
		ActivityController<SudokuActivity> c = Robolectric.buildActivity(SudokuActivity.class, intent).setup();
		SudokuActivity a = c.get();
		View v = a.findViewById(R.id.sudoku_pwdView);
		// Without this measure and layout the width and height are 0, and every point would fall
		// at (0,0).
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 480);
		return a;
	}

	@Test
	public void patternDrawnTwiceAlikeIsStored() throws Exception {
		PasswordActivity lock = Robolectric.buildActivity(PasswordActivity.class).setup().get();
		// Checking the switch starts SudokuActivity for a result instead of enabling the lock at
		// once.
		lock.switchButton.setChecked(true);
		ShadowActivity.IntentForResult request = shadowOf(lock).getNextStartedActivityForResult();
		assertEquals(SudokuActivity.class.getName(), request.intent.getComponent().getClassName());

		SudokuActivity s = sudoku(request.intent);
		SetPassWordView view = (SetPassWordView) s.findViewById(R.id.sudoku_pwdView);
		draw(view, 1, 2, 3, 6, 9);
		draw(view, 1, 2, 3, 6, 9);
		assertTrue(s.isFinishing());
		assertEquals(20, shadowOf(s).getResultCode());

		// receiveResult passes the activity's result to PasswordActivity's onActivityResult, which
		// stores the pattern.
		shadowOf(lock).receiveResult(request.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		assertTrue(AppPrefs.isPasswordEnabled(lock));
		// The pattern is stored as the digits of its points, in the "garberia" prefs under
		// gesture_password.
		assertEquals("12369", lock.getSharedPreferences("garberia", 0).getString("gesture_password", null));

		// changing it goes through the same result path
		lock.findViewById(R.id.password_reset_layout).performClick();
		assertEquals(SudokuActivity.class.getName(),
				shadowOf(lock).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void twoDifferentPatternsAreNotAccepted() throws Exception {
		SudokuActivity s = sudoku(new Intent());
		SetPassWordView view = (SetPassWordView) s.findViewById(R.id.sudoku_pwdView);
		draw(view, 1, 2, 3);
		draw(view, 7, 8, 9);
		assertFalse(s.isFinishing());
		// After a different second drawing the screen stays open, keeps the first drawing in
		// firstPassword, and the lock stays off.
		assertEquals("123", s.firstPassword);
		assertFalse(AppPrefs.isPasswordEnabled(s));
	}
}
