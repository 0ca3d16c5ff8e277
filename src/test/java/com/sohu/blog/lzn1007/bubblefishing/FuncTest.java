/*
 * Checks Func's stage rules on mode 0, submode 1, stage 0. f_check_star turns a score into 0 to 3
 * stars by the stage's three tiers. f_check_game_status both raises Glb.gm_stage_goal and moves
 * Glb.cur_status from gaming to success or fail. Each test writes the globals that
 * f_check_game_status reads (score, fish, bubbles in flight and bubbles to come), calls it, and
 * reads cur_status or the goal.
 */
package com.sohu.blog.lzn1007.bubblefishing;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Stars and the end of a stage. Mode 0, submode 1, stage 0 asks 350, 450 and 500. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurface.class)
public class FuncTest {

	@Before
	public void setUp() {
		Host.launch();
		Host.set_up(0, 1, 0);
	}

	@After
	public void tearDown() {
		Host.close();
	}

	@Test
	public void star_tiers() {
		// Each tier is reached at its exact score: 349 gives no star, 350 one, 449 still one, 450
		// two, and 500 or more three.
		assertEquals(0, Func.f_check_star(0, 349));
		assertEquals(1, Func.f_check_star(0, 350));
		assertEquals(1, Func.f_check_star(0, 449));
		assertEquals(2, Func.f_check_star(0, 450));
		assertEquals(3, Func.f_check_star(0, 500));
		assertEquals(3, Func.f_check_star(0, 5000));
	}

	@Test
	public void goal_rises_a_tier_at_a_time() {
		assertEquals(350, Glb.gm_stage_goal);
		// 340 is short of the first tier, so the goal stays at 350.
		Glb.cur_score = 340;
		Func.f_check_game_status();
		assertEquals(350, Glb.gm_stage_goal);
		Glb.cur_score = 600;
		// 600 passes every tier, yet each call lifts the goal by one tier only, 350 to 450 to 500.
		// At the top it stays there, and the stage carries on.
		Func.f_check_game_status();
		assertEquals(450, Glb.gm_stage_goal);
		Func.f_check_game_status();
		assertEquals(500, Glb.gm_stage_goal);
		Func.f_check_game_status();
		assertEquals(500, Glb.gm_stage_goal);
		assertEquals(Glb.gm_status.gaming, Glb.cur_status);
	}

	/**
	 * Empties both the list of bubbles to come and the loaded bubble, so only bubbles already in
	 * flight remain.
	 */
	static void no_bubbles_left() {
		Arrow.lst_remain_arrow.clear();
		Arrow.next_kind = Arrow.arrow_kind.none;
	}

	@Test
	public void stage_ends_when_the_bubbles_run_out() {
		no_bubbles_left();
		Arrow.f_add_arrow(Arrow.arrow_kind.normal, 450, 300, 0, 0);
		Func.f_check_game_status();
		assertEquals("a bubble is still under way", Glb.gm_status.gaming, Glb.cur_status);
		Arrow.f_remove_arrow(0);

		// With nothing in flight and nothing to come, the score alone decides: 349 is under the
		// first tier and fails, 350 meets it and succeeds.
		Glb.cur_score = 349;
		Func.f_check_game_status();
		assertEquals(Glb.gm_status.fail, Glb.cur_status);
		Glb.cur_score = 350;
		Func.f_check_game_status();
		assertEquals(Glb.gm_status.success, Glb.cur_status);
	}

	@Test
	public void stage_ends_when_the_fish_are_gone_or_only_guards_are_left() {
		Enemy.cur_enemy.clear();
		// No fish left ends the stage even with bubbles still to come, and 350 makes it a success.
		Glb.cur_score = 350;
		Func.f_check_game_status();
		assertEquals(Glb.gm_status.success, Glb.cur_status);

		// a guard alone ends it, unless a powerful bubble is still to come
		Glb.cur_status = Glb.gm_status.gaming;
		Enemy.f_add_enemy(2, 450, 300);
		Arrow.lst_remain_arrow.add(new Arrow.cls_remain_arrow(Arrow.arrow_kind.powerful));
		Func.f_check_game_status();
		assertEquals(Glb.gm_status.gaming, Glb.cur_status);
		// The powerful bubble was added at the end of the list and is taken off by that index.
		// With it gone and the score at 0, the lone guard ends the stage in a fail.
		Arrow.lst_remain_arrow.remove(Arrow.lst_remain_arrow.size() - 1);
		Glb.cur_score = 0;
		Func.f_check_game_status();
		assertEquals(Glb.gm_status.fail, Glb.cur_status);

		// other fish keep it going
		Glb.cur_status = Glb.gm_status.gaming;
		Enemy.f_add_enemy(0, 200, 300);
		Func.f_check_game_status();
		assertEquals(Glb.gm_status.gaming, Glb.cur_status);
	}
}
