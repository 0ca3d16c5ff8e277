package com.sohu.blog.lzn1007.bubblefishing;

import static org.junit.Assert.*;

import android.graphics.Rect;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Bubbles in the physics world, and what each kind does. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurface.class)
public class ArrowTest {

	@Before
	public void setUp() {
		Host.launch();
	}

	@After
	public void tearDown() {
		Host.close();
	}

	static void stage(int mode, int submode, int stage) {
		Host.set_up(mode, submode, stage);
		Glb.water_direction = 0;
		PhysicalWorld.f_set_gravity(0, -10);
	}

	@Test
	public void a_shot_at_the_first_fish_rises_catches_it_and_scores_at_the_top() {
		stage(0, 0, 0);
		Role.angle = 40;
		Role.strength_percent = 0.8f;
		float ax = (float) Math.cos(Role.angle * Math.PI / 180), ay = (float) Math.sin(Role.angle * Math.PI / 180);
		Arrow.f_fire(Role.position_x + Role.width / 2 * ax, Role.position_y + Role.height / 2 * ay,
				Role.f_get_strength() * ax, Role.f_get_strength() * ay);
		assertEquals(Arrow.arrow_kind.none, Arrow.next_kind);
		float lowest = 0, last_y = Arrow.f_get_arrow_pos(0).y;
		int n = 0;
		while (Arrow.f_get_arrow_num() > 0 && n++ < 300) {
			Arrow.f_refresh();
			Enemy.f_refresh();
			if (Arrow.f_get_arrow_num() > 0) {
				last_y = Arrow.f_get_arrow_pos(0).y;
				lowest = Math.max(lowest, last_y);
			}
		}
		assertTrue(lowest > 300);
		assertTrue(last_y < 0);
		assertEquals(0, Enemy.f_get_remain_num());
		assertEquals(50, Glb.cur_score);
		// the next bubble is loaded once the shot has left
		assertEquals(Arrow.arrow_kind.normal, Arrow.next_kind);
		assertEquals(3, Arrow.lst_remain_arrow.size());
	}

	@Test
	public void bubbles_bounce_off_the_side_walls_and_barriers() {
		stage(0, 0, 0);
		// right wall, then left wall: the bubble stays in and comes back
		for (int side = 1; side >= -1; side -= 2) {
			Arrow.f_add_arrow(Arrow.arrow_kind.normal, 450 + side * 400, 400, side * 400, 0);
			for (int i = 0; i < 10; i++) {
				Arrow.f_refresh();
				assertTrue(Math.abs(Arrow.f_get_arrow_pos(0).x - 450) < 450);
			}
			assertTrue(Arrow.cur_arrow.get(0).speed_x * side < 0);
			Arrow.f_remove_arrow(0);
		}

		// mode 1, submode 0, stage 0 has a round barrier of radius 50 at (300, 250): a bubble
		// rising into it touches it at 75 and may sink in a few pixels at speed, never through
		stage(1, 0, 0);
		Arrow.f_add_arrow(Arrow.arrow_kind.normal, 305, 450, 0, 0);
		for (int i = 0; i < 60 && Arrow.f_get_arrow_num() > 0; i++) {
			Arrow.f_refresh();
			if (Arrow.f_get_arrow_num() > 0) {
				float dx = Arrow.f_get_arrow_pos(0).x - 300, dy = Arrow.f_get_arrow_pos(0).y - 250;
				assertTrue(Math.sqrt(dx * dx + dy * dy) > 60);
			}
		}
	}

	@Test
	public void a_bubble_meets_the_wall_with_its_drawn_edge_on_a_wider_window() {
		// 1800 px wide: a bubble is drawn with a radius of 50 px, 2.5 of the world's 90 units
		Glb.r_win = new Rect(0, 0, 1800, 1200);
		stage(0, 0, 0);
		Arrow.f_add_arrow(Arrow.arrow_kind.normal, 1650, 800, 200, 0);
		float right = 0;
		for (int i = 0; i < 10; i++) {
			Arrow.f_refresh();
			right = Math.max(right, Arrow.f_get_arrow_pos(0).x + Arrow.f_get_arrow_radius(0));
		}
		assertEquals(1800, right, 5);
	}

	@Test
	public void scatter_splits_in_three_on_its_fourth_step() {
		stage(0, 0, 0);
		Arrow.f_add_arrow(Arrow.arrow_kind.scatter, 450, 300, 90, 0);
		for (int i = 0; i < 3; i++) {
			Arrow.f_refresh();
		}
		assertEquals(1, Arrow.f_get_arrow_num());
		Arrow.f_refresh();
		assertEquals(3, Arrow.f_get_arrow_num());
		float vx = Arrow.cur_arrow.get(0).speed_x;
		assertEquals(vx * 2 / 3, Arrow.cur_arrow.get(1).speed_x, 0.5f);
		assertEquals(vx * 4 / 3, Arrow.cur_arrow.get(2).speed_x, 0.5f);
		for (int i = 0; i < 3; i++) {
			assertEquals(Arrow.arrow_kind.normal, Arrow.f_get_kind(i));
		}
		for (int i = 0; i < 10; i++) {
			Arrow.f_refresh();
		}
		assertEquals(3, Arrow.f_get_arrow_num());
	}

	@Test
	public void breakable_breaks_into_several_at_a_wall() {
		stage(0, 0, 0);
		Arrow.f_add_arrow(Arrow.arrow_kind.breakable, 820, 400, 400, 0);
		for (int i = 0; i < 3; i++) {
			Arrow.f_refresh();
		}
		assertTrue(Arrow.f_get_arrow_num() >= 3);
		for (int i = 0; i < Arrow.f_get_arrow_num(); i++) {
			assertEquals(Arrow.arrow_kind.normal, Arrow.f_get_kind(i));
		}
	}

	@Test
	public void laser_flies_straight_and_the_flow_leaves_it_alone() {
		// loading a laser bubble turns gravity off
		stage(2, 0, 0);
		Arrow.lst_remain_arrow.clear();
		Arrow.lst_remain_arrow.add(new Arrow.cls_remain_arrow(Arrow.arrow_kind.laser));
		Arrow.next_kind = Arrow.arrow_kind.none;
		Arrow.f_refresh();
		assertEquals(Arrow.arrow_kind.laser, Arrow.next_kind);
		Arrow.f_add_arrow(Arrow.arrow_kind.laser, 300, 300, 90, 0);
		for (int i = 0; i < 5; i++) {
			Arrow.f_refresh();
		}
		assertEquals(300, Arrow.f_get_arrow_pos(0).y, 0.5f);
		assertTrue(Arrow.f_get_arrow_pos(0).x > 320);

		// stage 2_0_0 has a sprayer at (620, 480) blowing upwards: a laser in its flow keeps
		// its speed, any other bubble is pushed up
		float[] vy = new float[2];
		Arrow.arrow_kind[] kinds = {Arrow.arrow_kind.laser, Arrow.arrow_kind.normal};
		for (int k = 0; k < 2; k++) {
			stage(2, 0, 0);
			Arrow.f_add_arrow(kinds[k], 620, 400, 0, 0);
			Arrow.f_refresh();
			Arrow.f_refresh();
			vy[k] = Arrow.cur_arrow.get(0).speed_y;
		}
		assertTrue(vy[1] < vy[0] - 20);
	}
}
