package com.sohu.blog.lzn1007.bubblefishing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurface.class)
public class MainTest {

	@After
	public void tearDown() {
		Host.close();
	}

	/** Whether the lock is drawn on the middle slot: its yellow body sits left of the centre. */
	static boolean middle_locked(Main main) {
		Bitmap b = Host.draw(main, 1);
		return b.getPixel(main.r_bn_middle_idle.left + 169, main.r_bn_middle_idle.top + 125) == 0xFFF0C020;
	}

	/** Drags across the slots from x0 to x1 and lets the row settle. */
	static void drag(Main main, int x0, int x1) {
		int y = main.r_bn_middle_idle.centerY();
		Host.touch(main, MotionEvent.ACTION_DOWN, x0, y);
		Host.touch(main, MotionEvent.ACTION_MOVE, x1, y);
		Host.touch(main, MotionEvent.ACTION_UP, x1, y);
		Host.draw(main, 20);
	}

	@Test
	public void carousel_slides_through_the_modes_and_opens_the_unlocked_one() {
		Main main = Host.launch();
		assertFalse(middle_locked(main));

		// a tap on the right slot slides to mode 1, which is locked: a tap on it does nothing
		Host.tap(main, main.r_bn_right_idle);
		Host.draw(main, 20);
		assertEquals(1, main.index_middle);
		assertTrue(middle_locked(main));
		Host.tap(main, main.r_bn_middle_idle);
		assertNull(shadowOf(main).getNextStartedActivity());

		// a drag to the left slides on; past the 5th slot, the last, the row springs back
		for (int i = 2; i <= 4; i++) {
			drag(main, 600, 300);
			assertEquals(i, main.index_middle);
		}
		drag(main, 600, 300);
		assertEquals(4, main.index_middle);
		assertEquals(0, main.bn_offset);
		assertEquals(main.r_bn_middle_idle, main.r_bn_middle);

		// back to the first mode with taps on the left slot, and in
		for (int i = 3; i >= 0; i--) {
			Host.tap(main, main.r_bn_left_idle);
			Host.draw(main, 20);
			assertEquals(i, main.index_middle);
		}
		Glb.gm_mode = -1;
		Host.tap(main, main.r_bn_middle_idle);
		assertEquals(0, Glb.gm_mode);
		assertEquals(SelectSubMode.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	static void assert_store_page(Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getData().toString().startsWith("https://play.google.com/store/"));
	}

	@Test
	public void more_games_slot_opens_the_store_page() {
		Main main = Host.launch();
		for (int i = 0; i < 4; i++) {
			Host.tap(main, main.r_bn_right_idle);
			Host.draw(main, 20);
		}
		Host.tap(main, main.r_bn_middle_idle);
		assert_store_page(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void help_shows_how_to_play_and_more_software() {
		Main main = Host.launch();
		// a press held past the touch delay, moved and lifted, opens it once
		Host.touch(main, MotionEvent.ACTION_DOWN, main.r_help.centerX(), main.r_help.centerY());
		Host.draw(main, 6);
		Host.touch(main, MotionEvent.ACTION_MOVE, main.r_help.centerX() + 2, main.r_help.centerY());
		Host.touch(main, MotionEvent.ACTION_UP, main.r_help.centerX() + 2, main.r_help.centerY());
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dlg.isShowing());
		assertEquals(main.getString(R.string.msg_help),
				((TextView) dlg.findViewById(android.R.id.message)).getText().toString());
		assertEquals(main.getString(R.string.str_ok), dlg.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals(main.getString(R.string.str_more_software),
				dlg.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		dlg.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assert_store_page(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void quit_asks_first_and_ok_finishes() {
		Main main = Host.launch();
		Host.tap(main, main.r_quit);
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.msg_quit),
				((TextView) dlg.findViewById(android.R.id.message)).getText().toString());
		dlg.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(main.isFinishing());

		Host.draw(main, 5);
		Host.tap(main, main.r_quit);
		dlg = ShadowAlertDialog.getLatestAlertDialog();
		dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(main.isFinishing());
	}
}
