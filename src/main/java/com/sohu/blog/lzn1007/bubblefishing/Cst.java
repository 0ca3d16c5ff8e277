/*
 * Holds the game's fixed settings: feature flags, package and version identity, the mode and stage
 * layout, and per-stage score tables. Mode and submode indices select rows of submode_num and
 * stage_num. The max counts size the progress arrays in DataManage, so every index must stay
 * within them. Each star table has three rows of score thresholds, with one column per stage of
 * its submode. The stage_score_start arrays hold one value per stage of mode 3.
 */
package com.sohu.blog.lzn1007.bubblefishing;

public class Cst {

	public static final boolean ad_show = true;
	public static final boolean test_mode = false;

	public static final String str_package_name = "com.sohu.blog.lzn1007.bubblefishing";

	public static final int versionCode = 2;
	public static final String package_version_name = "2.0";

	/**
	 * These three counts size the dimensions of the progress arrays. 24 equals the largest entry
	 * in stage_num, so every stage fits.
	 */
	public static final int mode_num = 4, submode_max_num = 6,
			stage_max_num = 24;

	/**
	 * Mode indices 0 to 3 match the first dimension of stage_num and of the progress arrays.
	 */
	public static final int mode_magic_bubbles = 0, mode_barrier = 1,
			mode_sprayer = 2, mode_select_bubbles = 3;
	/**
	 * Submode count per mode. DataManage treats submode_num[mode] - 1 as the last submode, so
	 * finishing the last stage of mode 0's submode 5 moves play on to mode 1.
	 */
	public static final int[] submode_num = { 6, 3, 3, 3, 1 };

	// 每关的水流压力级别
	public static final int[] stage_water_pow_set_0_0 = { 0, 0, 0, 1, 1, 1, 2,
			2, 2 };

	public static final float water_pow[] = { 3f, 4f };// 水流基础速度
	/**
	 * A grid of 3 columns by 3 rows, 9 cells.
	 */
	public static final int stage_num_column = 3, stage_num_row = 3;
	// 每个模式下各子模式的关卡数
	public static final int[][] stage_num = {
			{ 9, 9, 9, 11, 9, 11 },
			{ 9, 10, 9, 0, 0 },
			{ 12, 12, 12, 12, 24 },
			{ 11, 16, 19, 0, 0 },
	};

	public static final int new_score_frame_set = 10;
	// 各关卡获得一、二、三星所需的分数
	public static final int[][] stage_score_0_0_star = {
			{ 50, 50, 50, 100, 100, 100, 200, 350, 300 },
			{ 50, 50, 50, 100, 100, 100, 300, 400, 400 },
			{ 50, 50, 50, 150, 150, 150, 350, 450, 450 } }, stage_score_0_1_star = {
			{ 350, 450, 450, 300, 700, 800, 400, 700, 750 },
			{ 450, 550, 550, 350, 850, 900, 600, 900, 950 },
			{ 500, 600, 650, 400, 900, 1000, 750, 1100, 1200 } }, stage_score_0_2_star = {
			{ 100, 300, 700, 300, 700, 800, 300, 700, 750 },
			{ 100, 350, 850, 350, 850, 900, 350, 850, 900 },
			{ 150, 400, 900, 400, 900, 1000, 400, 900, 1000 } }, stage_score_0_3_star = {
			{ 100, 300, 700, 300, 700, 750, 650, 900, 1450, 1200, 1600 },
			{ 100, 350, 850, 350, 850, 900, 750, 1050, 1600, 1600, 2000 },
			{ 150, 400, 900, 400, 900, 1000, 800, 1250, 1750, 2400, 2500 } }, stage_score_0_4_star = {
			{ 100, 300, 150, 300, 700, 1050, 250, 800, 800 },
			{ 100, 350, 200, 350, 1100, 1450, 300, 950, 1300 },
			{ 150, 400, 250, 400, 1250, 1700, 350, 1100, 1600 } }, stage_score_0_5_star = {
			{ 100, 200, 300, 400, 800, 900, 400, 700, 500, 600, 400 },
			{ 100, 300, 400, 450, 950, 1400, 450, 800, 800, 800, 550 },
			{ 100, 300, 500, 500, 1100, 1700, 550, 900, 1100, 1000, 700 } };

	/**
	 * Mode 1 tables, one for each of submodes 0 to 2, each with ten stage columns.
	 */
	public static final int[][] stage_score_1_0_star = {
			{ 50, 50, 50, 100, 200, 350, 700, 700, 900, 1400 },
			{ 50, 50, 50, 100, 300, 400, 850, 850, 1050, 1900 },
			{ 50, 50, 50, 150, 350, 450, 900, 900, 1250, 2400 },
	}, stage_score_1_1_star = {
			{ 50, 150, 650, 250, 300, 300, 600, 400, 600, 600 },
			{ 100, 200, 750, 300, 350, 400, 750, 700, 800, 700 },
			{ 100, 250, 800, 350, 400, 500, 900, 1000, 1000, 800 } },
			stage_score_1_2_star = {
					{ 150, 600, 650, 650, 300, 600, 900, 800, 700, 600 },
					{ 200, 700, 800, 800, 350, 850, 1050, 1200, 1000, 700 },
					{ 250, 800, 900, 900, 400, 1000, 1250, 1600, 1400, 800 } };

		/**
		 * Mode 2 tables. Submodes 0 to 2 have twelve columns each, matching stage_num[2].
		 */
		public static final int[][] stage_score_2_0_star = {
				{ 150, 600, 300, 300, 600, 300, 500, 600, 800, 300, 500, 700 },
				{ 200, 700, 350, 350, 750, 400, 800, 750, 1000, 350, 700, 900 },
				{ 250, 800, 400, 400, 900, 500, 1100, 900, 1200, 400, 1000, 1100 } };
		public static final int[][] stage_score_2_1_star = {
				{ 150, 600, 300, 250, 600, 300, 500, 600, 800, 300, 600, 500 },
				{ 200, 700, 350, 300, 750, 400, 800, 750, 1000, 350, 800, 800 },
				{ 250, 800, 400, 400, 900, 500, 1100, 900, 1200, 400, 1000, 1100 } };
		public static final int[][] stage_score_2_2_star = {
					{ 150, 600, 300, 300, 600, 300, 500, 600, 800, 300, 600, 500 },
					{ 200, 700, 350, 350, 750, 400, 800, 750, 1000, 350, 800, 800 },
					{ 250, 800, 400, 400, 900, 500, 1000, 900, 1200, 400, 1000, 1100 } };

		public static final int[][] stage_score_2_3_star = {
					{ 150, 600, 650, 650, 300, 600, 900, 1200, 600, 600 },
					{ 200, 700, 800, 800, 350, 850, 1050, 1400, 800, 700 },
					{ 250, 800, 900, 900, 400, 1000, 1250, 1600, 1000, 800 } };

		/**
		 * Twelve entries, one per column of stage_score_3_0_star.
		 */
		public static final int[] stage_score_start_3_0 = { 125, 175, 200, 175,
				300, 375, 350, 375, 350, 60, 125, 650 };
		public static final int[][] stage_score_3_0_star = {
				{ 350, 800, 700, 550, 1400, 900, 1200, 1300, 800, 700, 800,
						1150 },
				{ 400, 900, 850, 650, 1600, 1100, 1500, 1650, 950, 800, 950,
						900 },
				{ 450, 1000, 1000, 800, 1750, 1250, 1700, 1800, 1150, 900,
						1100, 1000 } };

		/**
		 * Sixteen entries, matching stage_num[3][1] and the columns of stage_score_3_1_star.
		 */
		public static final int[] stage_score_start_3_1 = { 250, 255, 160, 250,
				250, 300, 300, 125, 400, 160, 150, 250, 300, 200, 300, 500 };
		public static final int[][] stage_score_3_1_star = {
				{ 700, 700, 550, 300, 300, 350, 500, 600, 600, 500, 500, 600,
						600, 300, 600, 1000 },
				{ 800, 800, 700, 400, 400, 500, 750, 800, 800, 650, 650, 750,
						750, 350, 800, 1300 },
				{ 900, 900, 800, 500, 500, 600, 900, 1000, 1000, 800, 800, 900,
						900, 400, 1000, 1600 } };
		/**
		 * Nineteen entries, matching stage_num[3][2] and the columns of stage_score_3_2_star.
		 */
		public static final int[] stage_score_start_3_2 = { 160, 160, 180, 280,
				180, 115, 255, 300, 680, 160, 160, 180, 255, 200, 120, 255,
				300, 680, 140 };
		public static final int[][] stage_score_3_2_star = { { 500, 300, 300,
				600, 300, 700, 600, 800, 700, 600, 300, 300, 600, 300, 700, 600,
				800, 700, 700 }, { 650, 350, 350, 750, 400, 900, 750, 1000, 850,
				700, 350, 350, 750, 400, 900, 750, 1000, 850, 900 }, { 800, 400,
				400, 900, 500, 1100, 900, 1200, 1000, 800, 400, 400, 900, 500,
				1100, 900, 1200, 1000, 1100 } };
	}
