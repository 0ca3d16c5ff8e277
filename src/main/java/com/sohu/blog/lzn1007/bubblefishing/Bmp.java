/*
 * Keeps shared static bitmaps for the menu, stage-select and game screens, and decodes them from
 * Glb.res when needed. Load methods decode only while the field is null. Recycle methods free the
 * bitmap and null the field, so a later load decodes it again. The result dialog loads only the
 * image that matches Glb.cur_status. Glb.res and Glb.package_name must be set before any loader
 * runs.
 */
package com.sohu.blog.lzn1007.bubblefishing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

public class Bmp {

	public static Bitmap home_bk, button_fire, select_bubble_bar,
			select_stage_icon, select_stage_locked, select_stage_pre,
			select_stage_next, select_stage_bn_back;

	public static Bitmap game_bk, game_left_bar, game_strength_bk,
			game_menu_bn, game_rotate_bn, game_success, game_fail,
			game_menu_dlg, game_menu_checked, game_menu_unchecked;

	public static Bitmap[] water_direction = new Bitmap[5],
			select_stage_star = new Bitmap[4];

	public static Bitmap numbers_white, numbers_split_white, mode_locked,
			submode_locked;

	public final static int[] mode_bk_index = { 0, 1, 2, 3 };
	/**
	 * Sized from Glb.main_extra_mode_num plus Cst.mode_num for modes, and from Cst.submode_max_num
	 * for submodes.
	 */
	public static Bitmap[] mode = new Bitmap[Glb.main_extra_mode_num + Cst.mode_num],
			submode = new Bitmap[Cst.submode_max_num];

	public static void f_load_menu() {
		if (game_menu_dlg == null) {
			game_menu_dlg = BitmapFactory.decodeResource(Glb.res,
					R.drawable.bs_menu);
		}
	}

	public static void f_recycle_menu() {
		if (game_menu_dlg != null) {
			if (!game_menu_dlg.isRecycled())
				game_menu_dlg.recycle();
			game_menu_dlg = null;
		}
	}

	public static void f_load_result_dlg() {
		// Only the success or fail status loads an image; any other status loads nothing.
		if (Glb.cur_status == Glb.gm_status.success) {
			if (game_success == null) {
				game_success = BitmapFactory.decodeResource(Glb.res,
						R.drawable.bs_game_success);
			}
		} else if (Glb.cur_status == Glb.gm_status.fail) {
			if (game_fail == null) {
				game_fail = BitmapFactory.decodeResource(Glb.res,
						R.drawable.bs_game_fail);
			}
		}
	}

	public static void f_recycle_result_dlg() {
		if (game_success != null) {
			if (!game_success.isRecycled())
				game_success.recycle();
			game_success = null;
		}
		if (game_fail != null) {
			if (!game_fail.isRecycled())
				game_fail.recycle();
			game_fail = null;
		}
	}

	// 获取白色数字目标位图的矩形位置
	public static Rect f_get_number_white_rect(int num) {
		Rect r = new Rect();
		// The white digit strip is split into ten equal glyphs, 0 to 9. With a 205-pixel strip
		// each glyph is 20.5 wide, so digit 9 spans 184 to 205. The float width keeps the last
		// glyph flush with the right edge.
		float bmp_w = numbers_white.getWidth() / 10f;
		int bmp_h = numbers_white.getHeight();
		r.left = (int) (num * bmp_w);
		r.right = (int) ((num + 1) * bmp_w);
		r.top = 0;
		r.bottom = bmp_h;
		return r;
	}

	public static void f_load_game_bk(int index) {

		// 按名称 bs_main_bk_<index> 查找背景资源
		int id = Glb.res.getIdentifier("bs_main_bk_"+index,
		 "drawable", Glb.package_name);
		
		 game_bk = ((BitmapDrawable) Glb.res.getDrawable(id)).getBitmap();

		System.gc();
	}

}
