/*
 * Shared static game state: Android resources and preferences, screen-area rectangles, current
 * mode, stage, score and status, water flow choice and the per-frame delay. f_ini derives every
 * rectangle from r_win, so r_win must be assigned before it is called; each area is laid out on a
 * 900×600 grid and scaled to the real window.
 */
package com.sohu.blog.lzn1007.bubblefishing;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;

import java.util.List;

public class Glb {
	/**
	 * Stage result written by Func.f_check_game_status; GameIni.f_stage_ini sets it back to
	 * gaming.
	 */
	public enum gm_status {gaming, success, fail};
	// Resource 类对象
	public static Resources res;
	// package name
	public static String package_name;
	// 版本号
	public static int package_version_code;
	public static String package_version_name;
	// 箭的重力
	public static float arrow_gravity;
	// 游戏窗口尺寸
	public static Rect r_win;
	// 左边栏背景区域
	public static Rect r_left_bar;
	// 左边旋转指示区域
	public static Rect r_rotate_indicator;
	// 返回、重试按钮区域
	public static Rect r_bn_back;
	public static Rect r_bn_retry;
	public static Rect r_not_rotate;
	public static Rect r_rotate_bn;
	public static Rect r_strength_bk;
	public static Rect r_strength_cur;
	public static Rect r_strength_max;
	// 关卡星级
	public static Rect r_star;
	public static Rect r_button_down;
	public static Rect r_button_up;
	public static Rect r_button_fire;
	// 菜单相关区域
	public static Rect r_menu_bn;
	public static Rect r_menu_dlg;
	public static Rect r_menu_resume;
	public static Rect r_menu_restart;
	public static Rect r_menu_quit;
	public static Rect r_menu_music;
	// 新增得分显示区域
	public static Rect r_new_score;
	// 游戏结果区域
	public static Rect r_game_result;	
	// sp
	public static SharedPreferences sp;
	// speditor
	public static SharedPreferences.Editor sp_ed;
	public static int main_extra_mode_num;
	// 新增得分
	public static int gm_new_score = 0;
	// 新增得分显示剩余帧数
	public static int gm_new_score_frame = 0;
	// 关卡page
	public static int gm_stage_page = 0;
	// 菜单是否显示
	public static boolean menu_show = false;
	// 游戏模式与关卡
	public static int gm_mode;
	public static int gm_submode;
	public static int gm_stage;
	/**
	 * Score target drawn beside the current score; starts at the one-star threshold and is raised
	 * to two and then three stars as each is reached.
	 */
	public static int gm_stage_goal;
	// 当前得分
	public static int cur_score;
	// 游戏状态
	public static Glb.gm_status cur_status;
	// 水流方向
	public static int water_direction = 0;
	// 水流强度索引
	public static int water_pow_index = 0;
	public static List<Arrow.cls_remain_arrow> lst_remain_arrow_set;
	// 当前延时时间
	public static int gm_delay_time = 50;
	/**
	 * Each coordinate is multiplied before dividing so integer truncation loses less, e.g. a
	 * 1800×1200 window puts r_button_fire at (1600, 1000)-(1800, 1200).
	 */
	public static void f_ini() {
		main_extra_mode_num = 1;
		r_button_up = new Rect(r_win.width() * 0 / 900, r_win.height() * 0 / 600, r_win.width() * 100 / 900, r_win.height() * 100 / 600);
		r_button_down = new Rect(r_win.width() * 0 / 900, r_win.height() * 500 / 600, r_win.width() * 100 / 900, r_win.height() * 600 / 600);
		r_button_fire = new Rect(r_win.width() * 800 / 900, r_win.height() * 500 / 600, r_win.width() * 900 / 900, r_win.height() * 600 / 600);
		r_strength_max = new Rect(r_win.width() * 840 / 900, r_win.height() * 93 / 600, r_win.width() * 860 / 900, r_win.height() * 473 / 600);
		r_strength_cur = new Rect();
		// 左边栏区域
		r_left_bar = new Rect(0, 0, r_win.width() * 160 / 900, r_win.height() );
		// 左边旋转指示区域
		r_rotate_indicator = new Rect(r_win.width() * 60 / 900, r_win.height() * 60 / 600, r_win.width() * 225 / 900, r_win.height() * 225 / 600);
		r_rotate_bn = new Rect(r_win.width() * 0 / 900, r_win.height() * 0 / 600, r_win.width() * 140 / 900, r_win.height() * 140 / 600);
		// r_strength_bk and r_not_rotate cover the same bottom-right square, which also contains
		// r_button_fire.
		r_strength_bk = new Rect(r_win.width() * 770 / 900, r_win.height() * 470 / 600, r_win.width() * 900 / 900, r_win.height() * 600 / 600);
		r_game_result =	new Rect(r_win.width() * 250 / 900, r_win.height() * 185 / 600, r_win.width() * 650 / 900, r_win.height() * 415 / 600);
		// The menu button sits in the top-right corner, 70 by 70 design units.
		r_menu_bn = new Rect(r_win.width() * 830 / 900, r_win.height() * 0 / 600, r_win.width() * 900 / 900, r_win.height() * 70 / 600);
		r_menu_dlg =  new Rect(r_win.width() * 245 / 900, r_win.height() * 120 / 600, r_win.width() * 655 / 900, r_win.height() * 480 / 600);
		r_not_rotate = new Rect(r_win.width() * 770 / 900, r_win.height() * 470 / 600, r_win.width() * 900 / 900, r_win.height() * 600 / 600);
		// The back and retry buttons lie inside the r_game_result area.
		r_bn_back = new Rect(r_win.width() * 310 / 900, r_win.height() * 340 / 600, r_win.width() * 387 / 900, r_win.height() * 414 / 600);
		r_bn_retry = new Rect(r_win.width() * 512 / 900, r_win.height() * 340 / 600, r_win.width() * 587 / 900, r_win.height() * 414 / 600);
		// The music, restart, quit and resume areas all lie within r_menu_dlg.
		r_menu_music = new Rect(r_win.width() * 544 / 900, r_win.height() * 222 / 600, r_win.width() * 586 / 900, r_win.height() * 261 / 600);
		r_menu_restart = new Rect(r_win.width() * 295 / 900, r_win.height() * 206 / 600, r_win.width() * 411 / 900, r_win.height() * 359 / 600);
		r_menu_quit = new Rect(r_win.width() * 328 / 900, r_win.height() * 328 / 600, r_win.width() * 446 / 900, r_win.height() * 429 / 600);
		r_menu_resume = new Rect(r_win.width() * 464 / 900, r_win.height() * 279 / 600, r_win.width() * 582 / 900, r_win.height() * 380 / 600);
		// r_star sits just right of the score that Draw right-aligns at x 450 of 900, with
		// r_new_score further right.
		r_star = new Rect(r_win.width() * 470 / 900, r_win.height() * 10 / 600, r_win.width() * 550 / 900, r_win.height() * 50 / 600);
		r_new_score = new Rect(r_win.width() * 570 / 900, r_win.height() * 20 / 600, r_win.width() * 630 / 900, r_win.height() * 50 / 600);
		arrow_gravity = -15;
	}
}
