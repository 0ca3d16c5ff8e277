/*
 * Sets up and draws every stage of every submode of every mode on a 900x600 canvas. GameIni.f_ini
 * runs once per submode and f_stage_ini once per stage. Each stage must have a positive one-star
 * score, more than one bubble and at least one fish. Failures are collected with
 * mode_submode_stage labels, so one run reports every broken stage.
 */
package com.sohu.blog.lzn1007.bubblefishing;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Every stage that the stage list offers sets up and draws. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurface.class)
public class StagesTest {

	@After
	public void tearDown() {
		Host.close();
	}

	@Test
	public void every_offered_stage_sets_up_and_draws() {
		Host.launch();
		Canvas cv = new Canvas(Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888));
		Paint pt = new Paint();
		StringBuilder failed = new StringBuilder();
		for (int m = 0; m < Cst.mode_num; m++) {
			for (int s = 0; s < Cst.submode_num[m]; s++) {
				Glb.gm_mode = m;
				Glb.gm_submode = s;
				GameIni.f_ini();
				for (int st = 0; st < Cst.stage_num[m][s]; st++) {
					Glb.gm_stage = st;
					try {
						GameIni.f_stage_ini(st);
						// In the bubble-shop mode the queue is filled by buying, so one kind-0
						// bubble is added before the checks.
						if (m == Cst.mode_select_bubbles) {
							Arrow.lst_remain_arrow.add(new Arrow.cls_remain_arrow(0));
						}
						assertTrue(Func.f_get_star_score(m, s, st, 1) > 0);
						assertTrue(Arrow.f_get_remain_num() > 1);
						assertTrue(Enemy.f_get_remain_num() > 0);
						Draw.f_draw_bk(cv, pt);
						Role.f_draw(cv, pt);
						Enemy.f_draw(cv, pt);
						Barrier.f_draw(cv, pt, st);
						Sprayer.f_draw(cv, pt);
						Arrow.f_draw(cv, pt);
						Arrow.f_refresh();
					} catch (Throwable e) {
						failed.append(m + "_" + s + "_" + st + ": " + e + "\n");
					}
				}
			}
		}
		// An empty string means no stage failed; otherwise the message lists each failed stage
		// with its error.
		assertEquals("", failed.toString());
	}
}
