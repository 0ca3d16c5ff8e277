/*
 * Tracks player progress in memory as mode, submode and stage unlock flags plus a best star count
 * per stage, and mirrors it to shared preferences through Glb.sp and Glb.sp_ed. f_data_load must
 * run before the check methods reflect saved progress. f_stage_complete reads the current stage
 * from Glb, unlocks the next step, records stars and saves everything. The music setting is stored
 * separately by the config pair.
 */
package com.sohu.blog.lzn1007.bubblefishing;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

public class DataManage {

	// Key常量
	private static final String key_mode_unlocked = "mode_unlocked";
	private static final String key_submode_unlocked = "submode_unlocked";
	private static final String key_stage_unlocked = "stage_unlocked";
	private static final String key_stage_best_mark = "stage_best_mark";

	// 四种模式，每种最大子模式设置，每种子模式关卡下，对应关卡的完成情况(解锁)
	static int[][][] gm_stage_best_mark = new int[Cst.mode_num][Cst.submode_max_num][Cst.stage_max_num];
	static boolean[] gm_mode_unlocked = new boolean[Cst.mode_num];
	static boolean gm_submode_unlocked[][] = new boolean[Cst.mode_num][Cst.submode_max_num];
	static boolean gm_stage_unlocked[][][] = new boolean[Cst.mode_num][Cst.submode_max_num][Cst.stage_max_num];

	/**
	 * The check methods index the arrays directly, so an index past Cst's counts throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static boolean f_check_mode_unlocked(int index) {
		return gm_mode_unlocked[index];
	}

	public static boolean f_check_submode_unlocked(int mode, int submode) {
		return gm_submode_unlocked[mode][submode];
	}

	public static boolean f_check_stage_unlocked(int mode, int submode, int stage) {
		return gm_stage_unlocked[mode][submode][stage];
	}

	public static int f_get_stage_star(int mode, int submode, int stage) {
		return gm_stage_best_mark[mode][submode][stage];// 关卡最好成绩最多3
	}

	public static void f_stage_complete(Context context) {

		// 如果当前子模式还有后续关卡，解锁下一关
		// 如果已是当前子模式的最后一关，解锁下一子模式的首关
		// 如果已是当前模式的最后子模式，解锁下一模式
		// 如果已是最后模式的最后子模式，不解锁

		if (Glb.gm_stage < (Cst.stage_num[Glb.gm_mode][Glb.gm_submode]) - 1) {// 子模式未完成
			gm_stage_unlocked[Glb.gm_mode][Glb.gm_submode][Glb.gm_stage + 1] = true;
		} else if (Glb.gm_submode < Cst.submode_num[Glb.gm_mode] - 1) {
			// The toast shows only when the flag was still false, so replaying an already-cleared
			// final stage stays silent.
			if (!gm_submode_unlocked[Glb.gm_mode][Glb.gm_submode + 1]) {// 首次提示
				f_mode_unlock_toast(context);
			}
			gm_submode_unlocked[Glb.gm_mode][Glb.gm_submode + 1] = true;
			gm_stage_unlocked[Glb.gm_mode][Glb.gm_submode + 1][0] = true;
		} else if (Glb.gm_mode < Cst.mode_num - 1) {
			if (!gm_mode_unlocked[Glb.gm_mode + 1]) {
				f_mode_unlock_toast(context);
			}
			gm_mode_unlocked[Glb.gm_mode + 1] = true;
			gm_submode_unlocked[Glb.gm_mode + 1][0] = true;
			gm_stage_unlocked[Glb.gm_mode + 1][0][0] = true;
		}

		// Stars are recorded on every completion, after the unlock step, and f_data_save persists
		// both.
		f_set_stage_star(Glb.gm_mode, Glb.gm_submode, Glb.gm_stage,
				Glb.cur_score);
		f_data_save();
	}

	private static void f_mode_unlock_toast(Context context) {
		Resources r = context.getResources();
		String msg_mode_unlocked = r.getString(R.string.msg_mode_unlocked);
		Toast.makeText(context, msg_mode_unlocked, Toast.LENGTH_SHORT).show();
	}

	public static void f_set_stage_star(int mode, int submode, int stage, int score) {

		int new_star = 0;

		// Thresholds are tested from three stars down. For example, with 300, 400 and 500 for
		// levels 1 to 3, a score of 450 gives 2. Below the level-1 threshold new_star stays 0,
		// which never beats the stored value.
		if (score >= Func.f_get_star_score(mode, submode, stage, 3)) {
			new_star = 3;
		} else if (score >= Func.f_get_star_score(mode, submode, stage, 2)) {
			new_star = 2;
		} else if (score >= Func.f_get_star_score(mode, submode, stage, 1)) {
			new_star = 1;
		}

		if (new_star > gm_stage_best_mark[mode][submode][stage])
			gm_stage_best_mark[mode][submode][stage] = new_star;
	}

	public static void f_data_save()
	{

		try {
			// Each cell is written under a key such as stage_best_mark_1_2_3, including cells past
			// a submode's stage count. Any exception silently skips the rest of the writes and the
			// commit.
			for (int i = 0; i < gm_stage_best_mark.length; i++)
				for (int j = 0; j < gm_stage_best_mark[i].length; j++)
					for (int k = 0; k < gm_stage_best_mark[i][j].length; k++)
						Glb.sp_ed
								.putInt(key_stage_best_mark + "_" + i + "_" + j
										+ "_" + k, gm_stage_best_mark[i][j][k]);

			for (int i = 0; i < gm_mode_unlocked.length; i++)
				Glb.sp_ed
						.putBoolean(key_mode_unlocked + "_" + i,
								gm_mode_unlocked[i]);// 模式解锁情况

			for (int i = 0; i < gm_submode_unlocked.length; i++)
				for (int j = 0; j < gm_submode_unlocked[0].length; j++)
					Glb.sp_ed.putBoolean(key_submode_unlocked + "_" + i + "_"
							+ j, gm_submode_unlocked[i][j]);// 子模式解锁情况

			for (int i = 0; i < gm_stage_unlocked.length; i++)
				for (int j = 0; j < gm_stage_unlocked[0].length; j++)
					for (int k = 0; k < gm_stage_unlocked[0][0].length; k++)
						Glb.sp_ed
								.putBoolean(key_stage_unlocked + "_" + i + "_"
										+ j + "_" + k,
										gm_stage_unlocked[i][j][k]);// 关卡解锁情况

			// A single commit after all the puts writes the whole batch synchronously.
			Glb.sp_ed.commit();// 输出
		} catch (Exception e) {
		}
	}

	public static void f_data_load() {

		try {

			for (int i = 0; i < gm_stage_best_mark.length; i++)
				for (int j = 0; j < gm_stage_best_mark[i].length; j++)
					for (int k = 0; k < gm_stage_best_mark[i][j].length; k++)
						gm_stage_best_mark[i][j][k] = Glb.sp.getInt(
								key_stage_best_mark + "_" + i + "_" + j + "_"
										+ k, 0);

			for (int i = 0; i < gm_mode_unlocked.length; i++)
				gm_mode_unlocked[i] = Glb.sp.getBoolean(key_mode_unlocked + "_"
						+ i, false);
			// Absent keys read as 0 or false. The first mode, submode and stage are then forced
			// open, so a player with no saved data can still start.
			gm_mode_unlocked[0] = true;

			for (int i = 0; i < gm_submode_unlocked.length; i++)
				for (int j = 0; j < gm_submode_unlocked[0].length; j++)
					gm_submode_unlocked[i][j] = Glb.sp.getBoolean(
							key_submode_unlocked + "_" + i + "_" + j, false);
			gm_submode_unlocked[0][0] = true;

			for (int i = 0; i < gm_stage_unlocked.length; i++)
				for (int j = 0; j < gm_stage_unlocked[0].length; j++)
					for (int k = 0; k < gm_stage_unlocked[0][0].length; k++)
						gm_stage_unlocked[i][j][k] = Glb.sp.getBoolean(
								key_stage_unlocked + "_" + i + "_" + j + "_"
										+ k, false);
			gm_stage_unlocked[0][0][0] = true;

		} catch (Exception e) {
		}
	}

	// 系统数据
	private static final String key_music_on = "music_on";

	public static void f_config_save() {
		try {
			Glb.sp_ed.putBoolean(key_music_on, SoundManage.music_on);
			Glb.sp_ed.commit();
		} catch (Exception e) {
		}
	}

	public static void f_config_load() {
		try {
			// Music defaults to on when no value has been saved.
			SoundManage.music_on = Glb.sp.getBoolean(key_music_on, true);
		} catch (Exception e) {
		}
	}
}
