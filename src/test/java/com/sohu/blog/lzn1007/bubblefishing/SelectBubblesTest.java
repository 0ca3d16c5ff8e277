/*
 * Plays the bubble-shop stage of mode 3, which preferences unlock before launch. Starting from
 * that stage's score of 175, the test buys bubbles by tapping price slots and refunds a queued one
 * by tapping it. It then fires and checks which bubbles reach Glb.lst_remain_arrow_set and
 * ShowGame.
 */
package com.sohu.blog.lzn1007.bubblefishing;

import static org.junit.Assert.*;

import android.graphics.Rect;
import android.graphics.RectF;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurface.class)
public class SelectBubblesTest {

	@After
	public void tearDown() {
		Host.close();
	}

	/**
	 * Rounds a slot's RectF to the int Rect that Host.tap takes.
	 */
	static Rect rect(RectF r) {
		Rect i = new Rect();
		r.round(i);
		return i;
	}

	@Test
	public void buy_refund_and_fire_the_bubbles() throws Exception {
		// Written before launch so the relaunch reads them as unlocked.
		Host.prefs().edit().putBoolean("mode_unlocked_3", true).putBoolean("submode_unlocked_3_0", true)
				.putBoolean("stage_unlocked_3_0_1", true).commit();
		Main main = Host.launch();
		SelectBubbles sb = (SelectBubbles) Host.stage(main, 3, 0, 1);
		assertEquals(Cst.stage_score_start_3_0[1], Glb.cur_score);
		assertEquals(175, Glb.cur_score);
		Host.surface(sb).next(2);
		Host.surface(sb).lose(200);
		Host.surface(sb).next(2);

		// slot 0 sells a normal bubble for 25, slot 3 a scatter bubble for 60, slot 4 a multi
		// bubble for 85, which the rest no longer pays
		Host.tap(sb, rect(sb.r_bubbles[0]));
		Host.tap(sb, rect(sb.r_bubbles[3]));
		// 175 − 25 − 60 = 90.
		assertEquals(90, Glb.cur_score);
		Host.tap(sb, rect(sb.r_bubbles[4]));
		Host.tap(sb, rect(sb.r_bubbles[4]));
		// 90 − 85 = 5, and the second tap on slot 4 finds 5 short of 85 and adds nothing.
		assertEquals(5, Glb.cur_score);
		assertEquals(3, Arrow.lst_remain_arrow.size());
		Host.tap(sb, rect(sb.r_bubbles[4]));
		assertEquals(3, Arrow.lst_remain_arrow.size());
		// The queue keeps purchase order: normal, scatter, multi.
		assertEquals(Arrow.arrow_kind.scatter, Arrow.lst_remain_arrow.get(1).kind);

		// a tap on the queued scatter bubble gives its price back
		Host.surface(sb).next(10);
		Host.tap(sb, Arrow.lst_remain_arrow.get(1).rect);
		// The refund gives 5 + 60 = 65, and removing index 1 shifts the multi bubble into its
		// place.
		assertEquals(65, Glb.cur_score);
		assertEquals(2, Arrow.lst_remain_arrow.size());
		assertEquals(Arrow.arrow_kind.multi, Arrow.lst_remain_arrow.get(1).kind);

		Host.tap(sb, Glb.r_button_fire);
		assertTrue(sb.isFinishing());
		// The two bubbles left in the queue reach the global set in queue order.
		assertEquals(2, Glb.lst_remain_arrow_set.size());
		assertEquals(Arrow.arrow_kind.normal, Glb.lst_remain_arrow_set.get(0).kind);
		assertEquals(Arrow.arrow_kind.multi, Glb.lst_remain_arrow_set.get(1).kind);
		Host.follow(sb, ShowGame.class);
		assertEquals(3, Arrow.f_get_remain_num());
	}
}
