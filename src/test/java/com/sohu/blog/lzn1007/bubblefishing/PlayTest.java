package com.sohu.blog.lzn1007.bubblefishing;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Rect;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurface.class)
public class PlayTest {

	@After
	public void tearDown() {
		Host.close();
	}

	static int white_pixels(Bitmap b, Rect r) {
		int n = 0;
		for (int x = r.left; x < r.right; x++) {
			for (int y = r.top; y < r.bottom; y++) {
				if (b.getPixel(x, y) == 0xFFFFFFFF) {
					n++;
				}
			}
		}
		return n;
	}

	@Test
	public void aim_fire_and_catch_the_fish_of_the_first_stage() throws Exception {
		Main main = Host.launch();
		ShowGame g = (ShowGame) Host.stage(main, 0, 0, 0);
		GameSurface.Holder h = Host.surface(g);
		h.next(2);
		// frames go on after the surface was gone for a while
		h.lose(200);
		h.next(2);
		Host.tap(g, new Rect(450, 100, 451, 101));
		assertFalse(Guide.showing);

		// the turn buttons step the aim by 5 degrees within 0..90
		Role.angle = 88;
		Host.tap(g, g.r_rotate_clockwise);
		assertEquals(90f, Role.angle, 0f);
		Host.tap(g, g.r_rotate_anticlockwise);
		assertEquals(85f, Role.angle, 0f);

		// goal 50 and score 0 are written left of the stars, which are all grey
		Bitmap b = h.next(2);
		assertTrue(white_pixels(b, new Rect(380, 20, 450, 50)) > 20);
		assertEquals(0xFF606060, b.getPixel(483, 31));
		assertEquals(1, Enemy.f_get_remain_num());
		assertEquals(5, Arrow.f_get_remain_num());

		// a drag aims at 40 degrees; the bubble goes down and right, then rises through the fish
		Host.shoot(g, 475, 411);
		assertEquals(40f, Role.angle, 0.1f);
		assertEquals(1, Arrow.f_get_arrow_num());
		assertEquals(4, Arrow.f_get_remain_num());
		b = Host.settle(g);
		assertEquals(0, Enemy.f_get_remain_num());
		assertEquals(Enemy.enemy_score[0], Glb.cur_score);
		assertEquals(Glb.gm_status.success, Glb.cur_status);
		// a gold star now, under the result's grey veil
		int star = b.getPixel(483, 31);
		assertTrue(((star >> 16) & 0xff) - (star & 0xff) > 100);
	}
}
