package com.sohu.blog.lzn1007.bubblefishing;

import static org.junit.Assert.*;

import android.graphics.PointF;
import android.graphics.Rect;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The push of a sprayer's flow at a point. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurface.class)
public class SprayerTest {

	@Before
	public void setUp() {
		Host.launch();
	}

	@After
	public void tearDown() {
		Host.close();
	}

	static void stage(int submode, int stage) {
		Host.set_up(2, submode, stage);
	}

	@Test
	public void flow_pushes_along_its_strip_only() {
		// kind 0 at (620, 480) blows up from y 455 to 255
		stage(0, 0);
		PointF p = new PointF(Sprayer.f_get_flow_strength(620, 400).x, Sprayer.f_get_flow_strength(620, 400).y);
		assertEquals(0, p.x, 0.01f);
		assertEquals(-15 * 0.2225f, p.y, 0.05f);
		// weaker off the axis, none beside the strip or past its ends
		assertTrue(Sprayer.f_get_flow_strength(650, 400).y > p.y);
		assertTrue(Sprayer.f_get_flow_strength(650, 400).y < 0);
		assertEquals(0, Sprayer.f_get_flow_strength(700, 400).y, 0f);
		assertEquals(0, Sprayer.f_get_flow_strength(620, 200).y, 0f);
		assertEquals(0, Sprayer.f_get_flow_strength(620, 560).y, 0f);
	}

	@Test
	public void flow_pushes_where_it_is_drawn_on_a_larger_window() {
		// 1800x1200: the sprayer of 100 px at (1240, 960) draws its flow from y 910 up to 510
		Glb.r_win = new Rect(0, 0, 1800, 1200);
		stage(0, 0);
		assertTrue(Sprayer.f_get_flow_strength(1240, 880).y < 0);
		assertEquals(0, Sprayer.f_get_flow_strength(1240, 300).y, 0f);
	}

	@Test
	public void reversed_kinds_pull_and_sprayers_add_up() {
		// kind 4 at (395, 535) has its flow upwards but pushes the other way
		stage(1, 0);
		assertTrue(Sprayer.f_get_flow_strength(395, 450).y > 0);
		// stage 1 has one flow up from (440, 515) and one to the right from (585, 320)
		stage(0, 1);
		assertTrue(Sprayer.f_get_flow_strength(440, 450).y < 0);
		assertTrue(Sprayer.f_get_flow_strength(700, 320).x > 0);
		assertEquals(0, Sprayer.f_get_flow_strength(700, 320).y, 0.01f);
	}
}
