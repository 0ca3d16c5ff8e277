/*
 * Drives the in-game menu on stage 0_0_1, which has no guide covering the screen. The test taps
 * the rectangles Glb keeps for the menu's parts and reads colours from the surface frames that
 * follow. menu() opens the menu and waits two frames so it appears in the picture. The single test
 * runs music, resume, restart after a shot, and quit in order. It then launches again to see the
 * music setting read back.
 */
package com.sohu.blog.lzn1007.bubblefishing;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurface.class)
public class MenuTest {

	@After
	public void tearDown() {
		Host.close();
	}

	static Bitmap menu(ShowGame g) throws InterruptedException {
		Host.tap(g, Glb.r_menu_bn);
		assertTrue(Glb.menu_show);
		return Host.surface(g).next(2);
	}

	@Test
	public void menu_music_restart_resume_and_quit() throws Exception {
		// Unlocks stage 1 so Host.stage can open it.
		Host.prefs().edit().putBoolean("stage_unlocked_0_0_1", true).commit();
		Main main = Host.launch();
		ShowGame g = (ShowGame) Host.stage(main, 0, 0, 1);
		assertFalse(Guide.showing);
		Host.surface(g).next(2);

		Bitmap b = menu(g);
		assertEquals(0xFF263238, b.getPixel(Glb.r_menu_dlg.left + 10, Glb.r_menu_dlg.top + 200));
		// The green box beside music shows it is on; after the tap it turns grey.
		assertEquals(0xFF43A047, b.getPixel(Glb.r_menu_music.left + 3, Glb.r_menu_music.centerY()));

		// music off: saved, and drawn unchecked
		Host.tap(g, Glb.r_menu_music);
		assertFalse(SoundManage.music_on);
		assertFalse(Host.prefs().getBoolean("music_on", true));
		b = Host.surface(g).next(2);
		assertEquals(0xFF757575, b.getPixel(Glb.r_menu_music.left + 3, Glb.r_menu_music.centerY()));

		// resume hides the menu
		Host.tap(g, Glb.r_menu_resume);
		assertFalse(Glb.menu_show);

		// restart after a shot: the stage is set up again
		Host.shoot(g, 475, 411);
		assertEquals(3, Arrow.f_get_remain_num());
		menu(g);
		// Restart sets the stage up again: the count goes from 3 back to 4 and the bubble in
		// flight is cleared.
		Host.tap(g, Glb.r_menu_restart);
		assertFalse(Glb.menu_show);
		assertEquals(0, Arrow.f_get_arrow_num());
		assertEquals(4, Arrow.f_get_remain_num());

		menu(g);
		Host.tap(g, Glb.r_menu_quit);
		assertTrue(g.isFinishing());

		// the setting comes back at the next launch
		Host.close();
		// Set to true by hand, so a false after launch can only come from the saved setting.
		SoundManage.music_on = true;
		Host.launch();
		assertFalse(SoundManage.music_on);
	}
}
