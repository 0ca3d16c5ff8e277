/*
 * Checks the stage grid for mode 0, submode 3. Preferences unlock the submode and stages 0–3 and
 * 9, and give stage 0 a stored best of 3 stars. The test goes Main → SelectSubMode → SelectStage,
 * then checks sampled colours of cells, stars and page arrows on both pages. Only an unlocked
 * stage sets Glb up, shows the guide and starts ShowGame.
 */
package com.sohu.blog.lzn1007.bubblefishing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurface.class)
public class SelectStageTest {

	@After
	public void tearDown() {
		Host.close();
	}

	@Test
	public void stage_grid_pages_and_an_unlocked_stage_opens_the_game() {
		// mode 0, submode 3 has 11 stages: two pages
		SharedPreferences.Editor ed = Host.prefs().edit().putBoolean("submode_unlocked_0_3", true);
		// Stage 9 is the one unlocked stage past the first page; on page 1 its cell 0 draws as
		// unlocked and cell 1 as locked. Cell 2 draws in yet another colour.
		for (int k : new int[] {0, 1, 2, 3, 9}) {
			ed.putBoolean("stage_unlocked_0_3_" + k, true);
		}
		// The stored best mark is a star count, so 3 here gives stage 0 its three stars.
		ed.putInt("stage_best_mark_0_3_0", 3).commit();
		Main main = Host.launch();
		Host.tap(main, main.r_bn_middle_idle);
		SelectSubMode sm = Host.follow(main, SelectSubMode.class);
		Host.tap(sm, sm.r_submode[3]);
		SelectStage ss = Host.follow(sm, SelectStage.class);
		assertEquals(2, ss.page_num);
		SelectSubModeTest.assert_banner((RelativeLayout) Host.content(ss));

		Bitmap b = Host.draw(ss, 1);
		assertEquals(0xFF0288D1, SelectSubModeTest.left_of(b, ss.r_stages[0]));
		assertEquals(0xFF546E7A, SelectSubModeTest.left_of(b, ss.r_stages[8]));
		// stage number and three gold stars on the first stage, none yet on the second
		assertTrue(PlayTest.white_pixels(b, ss.r_stage_index[0]) > 0);
		assertEquals(0xFFFFD700, b.getPixel(ss.r_scores[0].right - 17, ss.r_scores[0].centerY()));
		assertEquals(0xFF606060, b.getPixel(ss.r_scores[1].left + 17, ss.r_scores[1].centerY()));
		// next page only
		assertEquals(0xFF00838F, b.getPixel(ss.r_page_next.centerX(), ss.r_page_next.top + 20));
		assertEquals(0xFF4FC3F7, b.getPixel(ss.r_page_pre.centerX(), ss.r_page_pre.top + 20));

		Host.tap(ss, ss.r_page_next);
		// Paging is kept in the global Glb.gm_stage_page, not in the activity.
		assertEquals(1, Glb.gm_stage_page);
		b = Host.draw(ss, 5);
		assertEquals(0xFF0288D1, SelectSubModeTest.left_of(b, ss.r_stages[0]));
		assertEquals(0xFF546E7A, SelectSubModeTest.left_of(b, ss.r_stages[1]));
		assertEquals(0xFF4FC3F7, SelectSubModeTest.left_of(b, ss.r_stages[2]));
		assertEquals(0xFF00838F, b.getPixel(ss.r_page_pre.centerX(), ss.r_page_pre.top + 20));
		Host.tap(ss, ss.r_page_pre);
		assertEquals(0, Glb.gm_stage_page);
		// Page 0 is drawn again before the cell taps below.
		Host.draw(ss, 5);

		// a locked stage does nothing, an unlocked one is set up and played
		Host.tap(ss, ss.r_stages[8]);
		// A tap on a locked cell starts no activity.
		assertNull(shadowOf(ss).getNextStartedActivity());
		// Cleared first so the check below proves that this tap set gaming.
		Glb.cur_status = null;
		Host.tap(ss, ss.r_stages[0]);
		assertEquals(0, Glb.gm_stage);
		assertEquals(Glb.gm_status.gaming, Glb.cur_status);
		// The stage goal is the one-star score of stage (0, 3, 0).
		assertEquals(Func.f_get_star_score(0, 3, 0, 1), Glb.gm_stage_goal);
		assertTrue(Guide.showing);
		assertEquals(ShowGame.class.getName(), shadowOf(ss).getNextStartedActivity().getComponent().getClassName());

		// A pause and resume before back shows that taps still work after the activity comes back
		// to the foreground.
		Host.controller(ss).pause().resume();
		Host.tap(ss, ss.r_back);
		assertTrue(ss.isFinishing());
	}
}
