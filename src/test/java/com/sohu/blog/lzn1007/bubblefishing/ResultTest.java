package com.sohu.blog.lzn1007.bubblefishing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurface.class)
public class ResultTest {

	@After
	public void tearDown() {
		Host.close();
	}

	static int result_colour(Bitmap b) {
		return b.getPixel(Glb.r_game_result.left + 200, Glb.r_game_result.top + 10);
	}

	@Test
	public void result_dialog_retries_or_goes_back_to_the_stage_list() throws Exception {
		Main main = Host.launch();
		ShowGame g = Host.won(main);
		SelectStage ss = (SelectStage) Host.controllers.get(Host.controllers.size() - 2).get();
		assertEquals(0xFF1B5E20, result_colour(Host.surface(g).last()));

		// retry: the stage starts again, with its fish and bubbles
		Host.tap(g, Glb.r_bn_retry);
		assertEquals(Glb.gm_status.gaming, Glb.cur_status);
		assertEquals(0, Glb.cur_score);
		assertEquals(1, Enemy.f_get_remain_num());
		assertEquals(5, Arrow.f_get_remain_num());

		// with no bubble left and the fish still there, the stage fails
		assertEquals(0xFF7F0000, result_colour(Host.lose(g)));
		assertEquals(Glb.gm_status.fail, Glb.cur_status);

		// back: the stage list gets the result and draws itself again
		Host.tap(g, Glb.r_bn_back);
		assertTrue(g.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(g).getResultCode());
		shadowOf(ss).receiveResult(g.getIntent(), Activity.RESULT_OK, shadowOf(g).getResultIntent());
		assertEquals(0xFF0288D1, SelectSubModeTest.left_of(Host.draw(ss, 1), ss.r_stages[1]));
	}
}
