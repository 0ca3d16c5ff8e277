/*
 * Tests what happens when a bubble touches a fish, on the stage that Host.set_up(0, 0, 0) builds.
 * Each test places fish with Enemy.f_add_enemy and bubbles with Arrow.f_add_arrow at chosen
 * points. It then calls Enemy.f_check_hit directly, with no physics step, and counts what is left
 * with f_get_remain_num and Arrow.f_get_enemy_num. Scoring is tested through Enemy.f_add_bonus
 * alone.
 */
package com.sohu.blog.lzn1007.bubblefishing;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What a bubble does to the fish it touches. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurface.class)
public class EnemyTest {

	@Before
	public void setUp() {
		Host.launch();
		Host.set_up(0, 0, 0);
		// Removes the stage's own fish, so each test counts only the fish it adds.
		Enemy.cur_enemy.clear();
	}

	@After
	public void tearDown() {
		Host.close();
	}

	@Test
	public void guards_stop_all_but_powerful_bubbles() {
		// Kinds 2 and 6 are the guards here: a multi bubble on top of one is gone after a single
		// check, and the guard stays.
		for (int guard : new int[] {2, 6}) {
			Enemy.cur_enemy.clear();
			Enemy.f_add_enemy(guard, 450, 300);
			Arrow.f_add_arrow(Arrow.arrow_kind.multi, 450, 300, 0, 0);
			Enemy.f_check_hit();
			assertEquals(0, Arrow.f_get_arrow_num());
			assertEquals(1, Enemy.f_get_remain_num());
		}
		// The loop leaves the kind 6 guard in place. A powerful bubble takes it, and its own tally
		// counts one fish.
		Arrow.f_add_arrow(Arrow.arrow_kind.powerful, 450, 300, 0, 0);
		Enemy.f_check_hit();
		assertEquals(0, Enemy.f_get_remain_num());
		assertEquals(1, Arrow.f_get_enemy_num(0));
	}

	@Test
	public void a_bubble_takes_one_fish_a_multi_bubble_several() {
		Enemy.f_add_enemy(0, 450, 300);
		Enemy.f_add_enemy(1, 450, 300);
		Arrow.f_add_arrow(Arrow.arrow_kind.normal, 450, 300, 0, 0);
		// The second check finds the normal bubble already holding a fish, so the other fish at
		// the same spot is left.
		Enemy.f_check_hit();
		Enemy.f_check_hit();
		assertEquals(1, Arrow.f_get_enemy_num(0));
		assertEquals(1, Enemy.f_get_remain_num());
		// a fish out of reach is not touched
		Enemy.cur_enemy.clear();
		Enemy.f_add_enemy(0, 600, 300);
		Enemy.f_add_enemy(1, 600, 300);
		// Placed 150 px from both fish, this bubble touches neither. The normal bubble from above
		// still sits at index 0, so this one is index 1.
		Arrow.f_add_arrow(Arrow.arrow_kind.multi, 450, 300, 0, 0);
		Enemy.f_check_hit();
		assertEquals(2, Enemy.f_get_remain_num());
		Arrow.f_remove_arrow(1);
		Arrow.f_add_arrow(Arrow.arrow_kind.multi, 600, 300, 0, 0);
		Enemy.f_check_hit();
		Enemy.f_check_hit();
		assertEquals(0, Enemy.f_get_remain_num());
		assertEquals(2, Arrow.f_get_enemy_num(1));
	}

	@Test
	public void fish_score_as_their_kind_and_kind_3_adds_a_bubble() {
		int bubbles = Arrow.lst_remain_arrow.size();
		Glb.cur_score = 0;
		// Kind 5 is worth 400 and goes into both cur_score and gm_new_score.
		Enemy.f_add_bonus(5);
		assertEquals(400, Glb.cur_score);
		assertEquals(400, Glb.gm_new_score);
		assertEquals(bubbles, Arrow.lst_remain_arrow.size());
		// Kind 3 is worth 100 (400 to 500) and also adds one bubble to come.
		Enemy.f_add_bonus(3);
		assertEquals(500, Glb.cur_score);
		assertEquals(bubbles + 1, Arrow.lst_remain_arrow.size());
	}
}
