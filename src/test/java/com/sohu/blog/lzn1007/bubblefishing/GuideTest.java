/*
 * Checks the guide panel by its colour at one point of the game surface. The test writes unlock
 * keys into Loading's preferences so that stage 0_0_1 and mode 3 can be reached. It walks to each
 * stage through Host and reads the pixel at (x, y) on the next frames. A tap at (450, 100) must
 * clear Guide.showing and remove the panel's colour. Host.close between the parts ends the
 * activities and their drawing threads before the next launch.
 */
package com.sohu.blog.lzn1007.bubblefishing;

import static org.junit.Assert.*;

import android.graphics.Rect;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurface.class)
public class GuideTest {

	/** A point on the guide's panel. */
	static final int x = 200, y = 200;
	/**
	 * Colour of the panel at (x, y), as ARGB with full alpha.
	 */
	static final int panel = 0xFFFFF8E1;

	@After
	public void tearDown() {
		Host.close();
	}

	@Test
	public void guide_shows_on_its_stages_and_a_touch_dismisses_it() throws Exception {
		Host.prefs().edit().putBoolean("stage_unlocked_0_0_1", true).putBoolean("mode_unlocked_3", true)
				.putBoolean("submode_unlocked_3_0", true).putBoolean("stage_unlocked_3_0_0", true).commit();
		Main main = Host.launch();
		ShowGame g = (ShowGame) Host.stage(main, 0, 0, 0);
		assertEquals(panel, Host.surface(g).next(2).getPixel(x, y));
		Host.tap(g, new Rect(450, 100, 451, 101));
		assertFalse(Guide.showing);
		assertNotEquals(panel, Host.surface(g).next(2).getPixel(x, y));
		Host.close();

		// stage 1 has no guide
		main = Host.launch();
		g = (ShowGame) Host.stage(main, 0, 0, 1);
		assertFalse(Guide.showing);
		assertNotEquals(panel, Host.surface(g).next(2).getPixel(x, y));
		Host.close();

		// buying bubbles has its own guide on the first stage
		main = Host.launch();
		SelectBubbles sb = (SelectBubbles) Host.stage(main, 3, 0, 0);
		assertEquals(panel, Host.surface(sb).next(2).getPixel(x, y));
		Host.tap(sb, new Rect(450, 100, 451, 101));
		assertFalse(Guide.showing);
		assertNotEquals(panel, Host.surface(sb).next(2).getPixel(x, y));
	}
}
