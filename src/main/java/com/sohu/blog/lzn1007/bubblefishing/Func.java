/*
 * Game rules shared by the stage code: star score thresholds looked up from Cst tables by mode,
 * submode and stage, star rating and win/lose checks that write Glb.cur_status, random water flow
 * that sets physics gravity, a frame-delay adjuster, and point-to-segment distance. Most functions
 * read and update Glb's static fields rather than taking them as arguments.
 */
package com.sohu.blog.lzn1007.bubblefishing;

import android.graphics.Point;

public class Func {

	// 返回过关星级分数：1、2、3星
	public static int f_get_star_score(int mode, int submode, int stage, int star) {
		// Mode/submode pairs with no table leave r at 0; star must be 1 to 3 because it indexes
		// row star - 1, and stage is the column.
		int r = 0;
		switch(mode) {
		case 0:
			switch(submode) {
			case 0:
				r = Cst.stage_score_0_0_star[star - 1][stage];
				break;
			case 1:
				r = Cst.stage_score_0_1_star[star - 1][stage];
				break;
			case 2:
				r = Cst.stage_score_0_2_star[star - 1][stage];
				break;
			case 3:
				r = Cst.stage_score_0_3_star[star - 1][stage];
				break;
			case 4:
				r = Cst.stage_score_0_4_star[star - 1][stage];
				break;
			case 5:
				r = Cst.stage_score_0_5_star[star - 1][stage];
				break;
			}
			break;
		case 1:
			switch(submode) {
			case 0:
				r = Cst.stage_score_1_0_star[star - 1][stage];
				break;
			case 1:
				r = Cst.stage_score_1_1_star[star - 1][stage];
				break;
			case 2:
				r = Cst.stage_score_1_2_star[star - 1][stage];
				break;
			}
			break;
		case 2:
			switch(submode) {
			case 0:
				r = Cst.stage_score_2_0_star[star - 1][stage];
				break;
			case 1:
				r = Cst.stage_score_2_1_star[star - 1][stage];
				break;
			case 2:
				r = Cst.stage_score_2_2_star[star - 1][stage];
				break;
			case 3:
				r = Cst.stage_score_2_3_star[star - 1][stage];
				break;
			}
			break;
		case 3:
			switch(submode) {
			case 0:
				r = Cst.stage_score_3_0_star[star - 1][stage];
				break;
			case 1:
				r = Cst.stage_score_3_1_star[star - 1][stage];
				break;
			case 2:
				r = Cst.stage_score_3_2_star[star - 1][stage];
				break;
			}
			break;
		}
		return r;
	}

	// 返回过关开始分数
	public static int f_get_start_score(int mode, int submode, int stage) {
		// Modes 1, 2 and 3 all read the same start tables; mode 0 or any other mode returns 0.
		int r = 0;
		switch(mode) {
		case 1:
		case 2:
		case 3:
			switch(submode) {
			case 0:
				r = Cst.stage_score_start_3_0[stage];
				break;
			case 1:
				r = Cst.stage_score_start_3_1[stage];
				break;
			case 2:
				r = Cst.stage_score_start_3_2[stage];
				break;
			}
			break;
		}
		return r;
	}

	// 设置水流状态
	public static void f_set_water_flow() {
		if(f_get_water_pow_set(Glb.gm_mode, Glb.gm_submode, Glb.gm_stage) > 0) {
			// 如果需要设置水流
			// 设置随机水流，3种情况
			double r = Math.random();
			if(r < 0.2) {
				Glb.water_direction = 0;
			}
			else if(r < 0.6) {
				Glb.water_direction = -1;
			}
			else {
				Glb.water_direction = 1;
			}
			// 如果该关的极限设置只有一级，直接取 0 index
			if(f_get_water_pow_set(Glb.gm_mode, Glb.gm_submode, Glb.gm_stage) == 1) {
				Glb.water_pow_index = 0;
			}
			else {
				Glb.water_pow_index = (int)(2 * Math.random());
			}
		}
		else {
			// 否则，静止
			Glb.water_direction = 0;
		}
		// Horizontal gravity is direction times the chosen strength, so with direction 0 the index
		// has no effect; vertical gravity is -10 either way.
		PhysicalWorld.f_set_gravity(Glb.water_direction * Cst.water_pow[Glb.water_pow_index], -10);
	}

	// 获取水流极限设置
	// 0 - 没有水流，1 - 只有一级强度，2 - 随机两级强度
	public static int f_get_water_pow_set(int mode, int submode, int stage) {
		// Only mode 0 submode 0 has a per-stage setting; every other mode reports 2.
		if(mode == 0 && submode == 0) {
			return Cst.stage_water_pow_set_0_0[stage];
		}
		else {
			return 2;
		}
	}

	public static int f_check_star(int stage, int cur_score) {
		int r = 0;

		//判断星级
		if(cur_score >= f_get_star_score(Glb.gm_mode, Glb.gm_submode, stage, 3)) {
			r = 3;
		}
		else if(cur_score >= f_get_star_score(Glb.gm_mode, Glb.gm_submode, stage, 2)) {
			r = 2;
		}
		else if(cur_score >= f_get_star_score(Glb.gm_mode, Glb.gm_submode, stage, 1)) {
			r = 1;
		}
		return r;
	}
	
	public static int f_check_star() {
		return Func.f_check_star(Glb.gm_stage, Glb.cur_score);
	}

	public static void f_check_game_status() {
		// 更新过关积分（如果超过下一档次，则更新）
		if(Glb.cur_score >= Glb.gm_stage_goal) {
			if(Glb.gm_stage_goal < Func.f_get_star_score(Glb.gm_mode, Glb.gm_submode, Glb.gm_stage, 2)) {
				Glb.gm_stage_goal = Func.f_get_star_score(Glb.gm_mode, Glb.gm_submode, Glb.gm_stage, 2);
			}
			else if(Glb.gm_stage_goal < Func.f_get_star_score(Glb.gm_mode, Glb.gm_submode, Glb.gm_stage, 3)) {
				Glb.gm_stage_goal = Func.f_get_star_score(Glb.gm_mode, Glb.gm_submode, Glb.gm_stage, 3);
			}
		}
		// 判断游戏是否成功（是否还有气泡/箭剩余）
		if(Arrow.f_get_arrow_num() == 0) {
			if(Arrow.f_get_remain_num() == 0 || Enemy.f_get_remain_num() == 0) {
				
				if(f_check_star() > 0) {
					Glb.cur_status = Glb.gm_status.success;
				}
				else {
					Glb.cur_status = Glb.gm_status.fail;
				}
			}
			// 判断游戏是否成功（是否消灭完毕）
			if(Enemy.f_check_have_not_guard() == false && Arrow.f_check_have_powerful() == false) {
				if(f_check_star() > 0) {
					Glb.cur_status = Glb.gm_status.success;
				}
				else {
					Glb.cur_status = Glb.gm_status.fail;
				}
			}
		}
	}
	public static long adj_time = 0;
	public static long adj_time_before = 0;
	// 调每帧延迟
	public static void f_adj_fps() {
		adj_time = System.currentTimeMillis();
		// Calls more than 100 ms apart lower gm_delay_time by one, not below 0, while closer calls
		// raise it by one; the first call compares against 0 and so counts as far apart.
		if(adj_time - adj_time_before > 100) {
			if(Glb.gm_delay_time > 0) {
				Glb.gm_delay_time --;
			}
		}
		else {
			Glb.gm_delay_time ++;
		}
		adj_time_before = adj_time;
	}

	// 返回一个点到一条线段的最短距离
	public static double f_get_distance_point_line(Point p, Point p_line_1, Point p_line_2) {
		// 获取三角形各点距离
		double d_line = Func.f_get_distance(p_line_1, p_line_2);
		// Sides of the triangle formed by p and the two endpoints; with integer points the 0.00001
		// checks amount to exact coincidence.
		double d_line_p1 = Func.f_get_distance(p_line_1, p);
		double d_line_p2 = Func.f_get_distance(p_line_2, p);
		// 如果是点
		if(d_line_p2 <= 0.00001) {
			return 0;
		}
		if(d_line_p1 <= 0.00001) {
			return 0;
		}
		// 线段退化为点，返回到该点的距离
		if(d_line <= 0.00001) {
			return d_line_p2;
		}
		// 如果角度为钝角，返回
		// 如果a * a >= b * b + c * c
		if( d_line_p2 * d_line_p2 >= d_line_p1 * d_line_p1 + d_line * d_line) {
			return d_line_p1;
		}
		if( d_line_p1 * d_line_p1 >= d_line_p2 * d_line_p2 + d_line * d_line) {
			return d_line_p2;
		}
		// 海伦公式求面积，再求高
		double half = (d_line_p2 + d_line_p1 + d_line) / 2;
		double area = Math.sqrt((half - d_line_p2) * half * (half - d_line_p1) * (half - d_line));
		return area * 2 / d_line;
	}

	public static double f_get_distance(Point p1, Point p2) {
		return Math.sqrt((p1.x - p2.x) * (p1.x - p2.x) +
				(p1.y - p2.y) * (p1.y - p2.y));
	}
}
