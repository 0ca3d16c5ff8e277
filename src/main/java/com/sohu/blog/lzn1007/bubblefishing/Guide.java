/*
 * Decides whether a stage shows a guide picture and draws it over the game. A stage qualifies only
 * if its mode, submode and stage triple is listed in guide_mode_submode_stage; f_show fills the
 * window with translucent white and then draws the picture stretched to it.
 */
package com.sohu.blog.lzn1007.bubblefishing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Guide {
	static Bitmap bmp;
	static Bitmap bmp_select_bubble;
	public static boolean bmp_loaded = false;
	public static boolean showing = false;
	// 需要显示讲解的 mode、submode、stage
	static final int guide_mode_submode_stage[][] = {
		{0, 0, 0},
		{0, 0, 3},
		{0, 0, 6},
		{0, 1, 0},
		{0, 1, 3},
		{0, 2, 0},
		{0, 2, 6},
		{0, 3, 0},
		{0, 3, 6},
		{0, 4, 0},
		{0, 4, 3},
		{0, 5, 0},
		{0, 5, 6},
		{1, 0, 0},
		{1, 1, 0},
		{1, 2, 0},
		{2, 0, 0},
		{2, 1, 0},
	};
	public static boolean f_check_showing(int mode, int submode, int stage) {
		boolean r = false;
		for(int i = 0; i < guide_mode_submode_stage.length; i++) {
			if(guide_mode_submode_stage[i][0] == mode
					&& guide_mode_submode_stage[i][1] == submode
					&& guide_mode_submode_stage[i][2] == stage) {
				r = true;
				break;
			}
		}
		return r;
	}
	// 显示讲解图
	public static void f_show(Canvas cv, int mode, int submode, int stage) {
		// 加载讲解图
		if(bmp_loaded == false) {
			// The picture is found by the name bs_guide_<mode>_<submode>_<stage> among drawables
			// and decoded once; it stays cached until bmp_loaded is cleared, so later calls redraw
			// the same bitmap.
			int id = Glb.res.getIdentifier("bs_guide_" + mode + "_" + submode + "_" + stage, "drawable", Glb.package_name);
			bmp = BitmapFactory.decodeResource(Glb.res, id);		
			bmp_loaded = true;
		}
		Paint pt = new Paint();
		pt.setARGB(100, 255, 255, 255);
		cv.drawRect(Glb.r_win, pt);
		// 画讲解图
		pt.setAlpha(255);
		cv.drawBitmap(bmp, null, Glb.r_win, pt);
	}
}
