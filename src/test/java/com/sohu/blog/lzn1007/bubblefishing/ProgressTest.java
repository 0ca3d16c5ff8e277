/*
 * Checks that finishing stages records progress in DataManage and in preferences. The first test
 * wins stage 0 through Host and looks at it before and after the back tap on the result screen. It
 * then clears the in-memory entries and relaunches, so the unlock and stars can only come back
 * from stored data. The second test calls DataManage.f_stage_complete through complete() to walk
 * the unlock chain from stage to submode to mode. It also counts toasts and checks that stars keep
 * the best result.
 */
package com.sohu.blog.lzn1007.bubblefishing;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurface.class)
public class ProgressTest {

	/**
	 * Runs after every test, pass or fail, so Host.close is reached even when an assertion throws
	 * partway through.
	 */
	@After
	public void tearDown() {
		Host.close();
	}

	@Test
	public void a_won_stage_unlocks_the_next_and_survives_a_new_launch() throws Exception {
		Main main = Host.launch();
		ShowGame g = Host.won(main);
		// Winning alone does not unlock the next stage; here it is still locked until back is
		// tapped on the result screen.
		assertFalse(DataManage.f_check_stage_unlocked(0, 0, 1));
		Host.tap(g, Glb.r_bn_back);
		assertTrue(DataManage.f_check_stage_unlocked(0, 0, 1));
		assertEquals(3, DataManage.f_get_stage_star(0, 0, 0));

		// Closing, then clearing both in-memory entries before relaunching, means the asserts
		// below pass only if launch reads them back from what was saved.
		Host.close();
		DataManage.gm_stage_unlocked[0][0][1] = false;
		DataManage.gm_stage_best_mark[0][0][0] = 0;
		Host.launch();
		assertTrue(DataManage.f_check_stage_unlocked(0, 0, 1));
		assertEquals(3, DataManage.f_get_stage_star(0, 0, 0));
	}

	/**
	 * Sets the global mode, submode, stage and score that f_stage_complete reads, then passes it
	 * the activity of Host's second controller, so a completion needs no play.
	 */
	static void complete(int mode, int submode, int stage, int score) {
		Glb.gm_mode = mode;
		Glb.gm_submode = submode;
		Glb.gm_stage = stage;
		Glb.cur_score = score;
		DataManage.f_stage_complete(Host.controllers.get(1).get());
	}

	@Test
	public void unlock_chain_toasts_once_and_keeps_the_best_stars() {
		Host.launch();
		// the last stage of a submode opens the next submode, with a toast the first time only
		complete(0, 0, 8, 0);
		assertTrue(DataManage.f_check_submode_unlocked(0, 1));
		assertTrue(DataManage.f_check_stage_unlocked(0, 1, 0));
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(Host.controllers.get(1).get().getString(R.string.msg_mode_unlocked), ShadowToast.getTextOfLatestToast());
		// Repeating the same completion finds the submode already open and shows no second toast.
		complete(0, 0, 8, 0);
		assertEquals(1, ShadowToast.shownToastCount());

		// the last submode opens the next mode
		complete(0, 5, 10, 0);
		assertTrue(DataManage.f_check_mode_unlocked(1));
		assertTrue(DataManage.f_check_submode_unlocked(1, 0));
		assertTrue(DataManage.f_check_stage_unlocked(1, 0, 0));
		assertEquals(2, ShadowToast.shownToastCount());

		// the last stage of the last mode opens nothing more
		complete(3, 2, 18, 0);
		assertEquals(2, ShadowToast.shownToastCount());

		// stars follow the stage's marks, and a weaker replay keeps the best
		complete(0, 1, 0, 349);
		assertEquals(0, DataManage.f_get_stage_star(0, 1, 0));
		complete(0, 1, 0, 450);
		assertEquals(2, DataManage.f_get_stage_star(0, 1, 0));
		complete(0, 1, 0, 350);
		assertEquals(2, DataManage.f_get_stage_star(0, 1, 0));
		// The stored best mark is the star count, 2, not the score 450.
		assertEquals(2, Host.prefs().getInt("stage_best_mark_0_1_0", -1));
		assertTrue(Host.prefs().getBoolean("mode_unlocked_1", false));
	}
}
