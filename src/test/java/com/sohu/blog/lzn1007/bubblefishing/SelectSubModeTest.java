/*
 * Opens the submode list from Main's middle button on a new launch. It checks the drawing, the
 * layout of the ad banner, and that a locked submode starts nothing. The unlocked submode 0 sets
 * Glb.gm_submode, fills Arrow.lst_remain_arrow and starts SelectStage. SelectStageTest and
 * ResultTest reuse left_of and assert_banner.
 */
package com.sohu.blog.lzn1007.bubblefishing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurface.class)
public class SelectSubModeTest {

	@After
	public void tearDown() {
		Host.close();
	}

	/**
	 * Samples 6 px in from a cell's left edge at its vertical middle, giving the cell's fill
	 * colour.
	 */
	static int left_of(Bitmap b, Rect r) {
		return b.getPixel(r.left + 6, r.centerY());
	}

	/** The ad banner stand-in lies along the bottom of the screen, over the game view. */
	static void assert_banner(RelativeLayout rl) {
		// Expects exactly the game view and the AdView, with the banner at index 1. It must end at
		// the layout's bottom edge, span the full width and be at least 50 px high.
		assertEquals(2, rl.getChildCount());
		View ad = rl.getChildAt(1);
		assertTrue(ad instanceof AdView);
		assertEquals(rl.getHeight(), ad.getBottom());
		assertEquals(rl.getWidth(), ad.getWidth());
		assertTrue(ad.getHeight() >= 50);
	}

	@Test
	public void pick_an_unlocked_submode() {
		Main main = Host.launch();
		Host.tap(main, main.r_bn_middle_idle);
		SelectSubMode sm = Host.follow(main, SelectSubMode.class);

		Bitmap b = Host.draw(sm, 1);
		assertEquals(0xFF4FC3F7, b.getPixel(450, 40));
		assertEquals(0xFF0277BD, left_of(b, sm.r_submode[0]));
		// On a new launch every submode of mode 0 after the first draws as locked.
		for (int i = 1; i < Cst.submode_num[0]; i++) {
			assertEquals(0xFF546E7A, left_of(b, sm.r_submode[i]));
		}
		assert_banner((RelativeLayout) Host.content(sm));

		// a locked submode does nothing
		Host.tap(sm, sm.r_submode[1]);
		assertNull(shadowOf(sm).getNextStartedActivity());

		// Nulled first so assertNotNull proves the tap built the list.
		Arrow.lst_remain_arrow = null;
		Host.tap(sm, sm.r_submode[0]);
		assertEquals(0, Glb.gm_submode);
		assertNotNull(Arrow.lst_remain_arrow);
		assertEquals(SelectStage.class.getName(), shadowOf(sm).getNextStartedActivity().getComponent().getClassName());

		// the back button returns to Main
		Host.controller(sm).pause().resume();
		Host.tap(sm, sm.r_back);
		assertTrue(sm.isFinishing());
	}
}
