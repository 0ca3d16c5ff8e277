/*
 * Starts the game as a launcher would and checks what Loading leaves behind once Main opens. That
 * covers the window size, loaded bitmaps, saved progress, package identity and media players.
 * Preferences are written before the launch, so reading the values back proves Loading takes them
 * from its store. The second test changes the version name the package manager reports and builds
 * Loading alone. Loading must then neither start another screen nor finish.
 */
package com.sohu.blog.lzn1007.bubblefishing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurface.class)
public class LaunchTest {

	@After
	public void tearDown() {
		Host.close();
	}

	@Test
	public void launch_loads_the_game_and_hands_on_to_main() {
		// Music off, mode 1 unlocked and two stars on stage 0_0_0 are stored before launch, so
		// each can only come back through what Loading reads.
		Host.prefs().edit().putBoolean("music_on", false).putBoolean("mode_unlocked_1", true)
				.putInt("stage_best_mark_0_0_0", 2).commit();

		Main main = Host.launch();

		// The first controller is Loading's, which finishes once it has handed on to Main.
		assertTrue(Host.controllers.get(0).get().isFinishing());
		assertFalse(main.isFinishing());
		assertEquals(900, Glb.r_win.width());
		assertEquals(600, Glb.r_win.height());
		assertNotNull(Bmp.home_bk);
		assertNotNull(Bmp.mode[4]);
		assertNotNull(Enemy.bmp_enemies[7]);
		assertNotNull(Arrow.bmp_bullet[5]);
		assertNotNull(Sprayer.bmp_sprayer[15]);
		assertNotNull(Bmp.numbers_white);
		// saved progress and the music setting
		assertFalse(SoundManage.music_on);
		assertTrue(DataManage.f_check_mode_unlocked(1));
		assertEquals(2, DataManage.f_get_stage_star(0, 0, 0));
		// the package identity from the manifest
		assertEquals(Cst.str_package_name, Glb.package_name);
		assertEquals(Cst.package_version_name, Glb.package_version_name);
		assertEquals(Cst.versionCode, Glb.package_version_code);
		// physics and sounds
		assertNotNull(PhysicalWorld.f_get_world_rect());
		// Host records each MediaPlayer as it is made. player() finds the latest one for each
		// clip's resource id and fails if there is none.
		for (int clip : new int[] {R.raw.background_0, R.raw.fire, R.raw.success, R.raw.fail}) {
			assertNotNull(Host.player(clip));
		}
	}

	@Test
	public void another_package_identity_stays_on_the_loading_screen() {
		// Changes the stored package info in place, so the version name no longer equals
		// Cst.package_version_name, which the first test shows Loading copying.
		PackageInfo pi = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(Cst.str_package_name);
		pi.versionName = "1.9";
		// Built directly rather than through Host, so no controller is recorded for tearDown to
		// close.
		Loading loading = Robolectric.buildActivity(Loading.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		assertNull(shadowOf(loading).getNextStartedActivity());
		assertFalse(loading.isFinishing());
	}
}
