/*
 * Draws the in-game overlay from the shared Glb rectangles: background bitmaps, the star rating, a
 * current/goal score built from a white digit sprite sheet, the fire button, and two strength arcs
 * around that button. Digits are laid out right to left, and each returned left edge anchors the
 * next piece.
 */
package com.sohu.blog.lzn1007.bubblefishing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

public class Draw {
	public static void f_draw_bk(Canvas cv, Paint pt) {
		pt.setARGB(255, 0, 0, 0);
		cv.drawBitmap(Bmp.game_bk, null, Glb.r_win, pt);	
		cv.drawBitmap(Bmp.game_left_bar, null, Glb.r_left_bar, pt);
		cv.drawBitmap(Bmp.game_rotate_bn, null, Glb.r_rotate_bn, pt);	
		cv.drawBitmap(Bmp.game_strength_bk, null, Glb.r_strength_bk, pt);	
		cv.drawBitmap(Bmp.game_menu_bn, null, Glb.r_menu_bn, pt);	
		cv.drawBitmap(Bmp.select_stage_star[Func.f_check_star(Glb.gm_stage, Glb.cur_score)], null, Glb.r_star, pt);			
		// 画积分
		// 先画过关积分
		Point p = new Point(Glb.r_win.width() * 450 / 900, Glb.r_win.height() * 50 / 600);
		// 变位获取起始点
		p.x = f_draw_numbers_white(cv, pt, p, Glb.r_win.height() * 30 / 600, Glb.gm_stage_goal);				
		// 画斜杠
		Rect rect = new Rect();
		// The slash strip ends at the goal's left edge, and the current score is then
		// right-aligned against the slash, so the line reads current/goal.
		rect.right = p.x;
		rect.left = rect.right - Glb.r_win.width() * 21 / 600;
		rect.bottom = Glb.r_win.height() * 50 / 600;
		rect.top = Glb.r_win.height() * 20 / 600;
		f_draw_numbers_split_white(cv, pt, rect);		
		// 画当前积分
		p.x = p.x - Glb.r_win.width() * 21 / 600;
		p.y = Glb.r_win.height() * 50 / 600;
		f_draw_numbers_white(cv, pt, p, Glb.r_win.height() * 30 / 600, Glb.cur_score);
		//画 按钮
		pt.setARGB(255, 255, 0, 0);
		Draw.f_draw_button(cv, pt);
		//画力度计
		pt.setAntiAlias(true);
		pt.setStyle(Paint.Style.STROKE);
		pt.setStrokeWidth(Glb.r_win.width() * 11 / 900);
		// 预力
		pt.setARGB(200, 255, 255, 0);
		// The yellow pre-charge arc goes first so the red full-strength arc drawn next covers it.
		Draw.f_draw_strength(cv, pt, Role.f_get_strength_percent_pre());
		// 满力
		pt.setARGB(200, 255, 0, 0);
		Draw.f_draw_strength(cv, pt, Role.f_get_strength_percent());

	}

	/**
	 * Android measures arc angles clockwise from the positive x-axis; the arc starts at 133
	 * degrees on the fire button's oval grown by the margins and sweeps 180 × percent, e.g. 0.5
	 * gives 90 degrees.
	 */
	private static void f_draw_strength(Canvas cv, Paint pt, float percent) {
		int margin_x = Glb.r_win.width() * 15 / 900;
		int margin_y = Glb.r_win.height() * 15 / 600;
		cv.drawArc(
			// 一个椭圆
			new RectF(
				Glb.r_button_fire.left - margin_x, 
				Glb.r_button_fire.top - margin_y, 
				Glb.r_button_fire.right + margin_x, 
				Glb.r_button_fire.bottom + margin_y), 
			// 起始角度
			133,
			// 画过去的角度
			180 * percent,
			false, pt);
	}

	/**
	 * Each call lowers the frame counter by one and fades alpha with it, e.g. half the frames left
	 * gives about 127; only the last three digits show, zero-padded, so 1042 shows as 042.
	 */
	public static void f_draw_new_score(Canvas cv, Paint pt, int new_score) {
		if(Glb.gm_new_score_frame > 0) {
			pt.setAlpha(255 * Glb.gm_new_score_frame / Cst.new_score_frame_set);
			Draw.f_draw_numbers_white(cv, pt, Glb.r_new_score, 3, new_score % 1000);
			Glb.gm_new_score_frame -- ;
		}
	}

	public static void f_draw_button(Canvas cv, Paint pt) {
		pt.setARGB(255, 0, 0, 255);
		// Only the paint's alpha affects the bitmap here; setting it to 255 undoes any fade left
		// by f_draw_new_score.
		pt.setAlpha(255);
		cv.drawBitmap(Bmp.button_fire, null, Glb.r_button_fire, pt);
	}

	/**
	 * The do-while draws at least one digit, so 0 still shows; with size 30 and num 250, three
	 * 21-pixel cells are drawn and p_pos.x - 63 is returned.
	 */
	public static int f_draw_numbers_white(Canvas cv, Paint pt, Point p_pos, int size, int num) {
		Rect r_pos = new Rect();
		// 从右往左逐位画数字，返回最左边的位置
		int num_w = size * 7 / 10;
		int rt = p_pos.x;
		int nu = num;
		int cnt = 0;

		do {

			r_pos.right = rt - (cnt + 0) * num_w;
			r_pos.bottom = p_pos.y;
			r_pos.left = rt - (cnt + 1) * num_w;
			r_pos.top = p_pos.y - size;
			f_draw_numbers_white(cv, pt, r_pos, 1, nu % 10);
			nu /= 10;
			cnt ++;
		}
		while (nu > 0);
		return rt - cnt * num_w;
	}

	static void f_draw_numbers_white(Canvas cv, Paint pt, Rect r_pos, int len, int num) {
		Rect r_tmp = new Rect();
		for(int i = len; i > 0; i--) {
			// Picks the digit at position i-1 from the right, e.g. num 347 with len 3 yields 3, 4,
			// 7; numbers shorter than len get leading zeros.
			int cur_num = num % (int)Math.pow(10, i) / (int)Math.pow(10, i - 1);
			r_tmp.left = r_pos.left + (len - i) * r_pos.width() / len; 
			r_tmp.right = r_pos.left + (len - i + 1) * r_pos.width() / len;
			r_tmp.top = r_pos.top;
			r_tmp.bottom = r_pos.bottom;
			cv.drawBitmap(Bmp.numbers_white, Bmp.f_get_number_white_rect(cur_num), r_tmp, pt);
		}
	}

	static void f_draw_numbers_split_white(Canvas cv, Paint pt, Rect r) {
		cv.drawBitmap(Bmp.numbers_split_white, null, r, pt);
	}
}
