/*
 * Resets game objects: f_ini sets up the role, arrows and Enemy for stage 0, and f_stage_ini
 * clears score and status, sets the goal to the one-star threshold, then rebuilds water flow,
 * arrows, Enemy, physics bounds, barriers and sprayers for a stage.
 */
package com.sohu.blog.lzn1007.bubblefishing;

public class GameIni {

	public static void f_ini() {
		// 主角初始化
		Role.f_ini();
		// 箭初始化
		Arrow.f_ini();
		// 气泡初始化
		Enemy.f_ini(0);
	}

	public static void f_stage_ini(int cur_stage) {
		// 积分初始化
		Glb.cur_score = 0;
		Glb.gm_new_score = 0;
		Glb.gm_new_score_frame = 0;
		Glb.gm_stage_goal = Func.f_get_star_score(Glb.gm_mode, Glb.gm_submode, cur_stage, 1);
		// 游戏状态
		Glb.cur_status = Glb.gm_status.gaming;
		// 水流
		Func.f_set_water_flow();
		// 箭初始化
		Arrow.f_stage_ini(cur_stage);
		// 气泡初始化
		Enemy.f_ini(cur_stage);
		// 物理世界
		PhysicalWorld.f_body_clear();
		PhysicalWorld.f_add_bound(true, true, false, true);
		// 障碍初始化
		Barrier.f_ini(cur_stage);
		Sprayer.f_ini();
		// 设置键菜单关闭
		Glb.menu_show = false;
	}

}
