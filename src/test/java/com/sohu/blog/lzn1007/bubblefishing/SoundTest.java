/*
 * Checks the media players that Host.player gives for each raw clip. The background loops from the
 * start of a stage and stops on pause. Fire, success and fail play on a shot, a win and a loss.
 * After a relaunch where the fire clip fails to load, a win still plays success. With music_on
 * false nothing plays.
 */
package com.sohu.blog.lzn1007.bubblefishing;

import static org.junit.Assert.*;

import android.graphics.Rect;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurface.class)
public class SoundTest {

	@After
	public void tearDown() {
		Host.close();
	}

	/**
	 * Looks up the player for a clip through Host.player and reports whether it is playing.
	 */
	static boolean playing(int clip) {
		return Host.player(clip).isPlaying();
	}

	@Test
	public void background_fire_success_and_fail_sounds() throws Exception {
		Main main = Host.launch();
		// Main alone starts no background; it begins only once a stage opens.
		assertFalse(playing(R.raw.background_0));
		ShowGame g = (ShowGame) Host.stage(main, 0, 0, 0);
		assertTrue(playing(R.raw.background_0));
		assertTrue(Host.player(R.raw.background_0).isLooping());
		Host.surface(g).next(2);
		Host.tap(g, new Rect(450, 100, 451, 101));
		Host.shoot(g, 475, 411);
		assertTrue(playing(R.raw.fire));
		Host.settle(g);
		assertTrue(playing(R.raw.success));
		assertFalse(playing(R.raw.fail));

		Host.tap(g, Glb.r_bn_retry);
		Host.lose(g);
		assertTrue(playing(R.raw.fail));

		// leaving the game stops the background
		Host.controller(g).pause();
		assertFalse(playing(R.raw.background_0));
	}

	@Test
	public void a_clip_that_cannot_load_at_a_new_launch_keeps_its_last_player() throws Exception {
		Host.launch();
		// The load error is registered after a first launch and close, so only the relaunch meets
		// it.
		Host.close();
		ShadowMediaPlayer.addException(DataSource.toDataSource("android.resource://"
				+ RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.fire), new IOException());
		Host.won(Host.launch());
		assertTrue(playing(R.raw.success));
	}

	@Test
	public void nothing_plays_with_music_off() throws Exception {
		// Written before launch so the setting is read at start-up.
		Host.prefs().edit().putBoolean("music_on", false).commit();
		Main main = Host.launch();
		Host.won(main);
		// Checks each of the four clips this test class uses.
		for (int clip : new int[] {R.raw.background_0, R.raw.fire, R.raw.success, R.raw.fail}) {
			assertFalse(playing(clip));
		}
	}
}
