/*
 * Builds and draws the fixed obstacles of a stage. Layout tables give, for each game mode, submode
 * and stage, a list of {x, y, kind} points in a 900 by 600 reference frame. f_ini picks a table
 * from Glb.gm_mode and Glb.gm_submode, scales each point to the physics world rectangle, and hands
 * it to f_add_barrier. f_add_barrier turns the kind's circle and rectangle parts into
 * PhysicalWorld shapes. f_draw walks the same table, scales by Glb.r_win instead, and paints
 * bmp[kind] stretched over the kind's width and height, so sprites match bodies only when mode,
 * submode and stage are the same for both calls.
 */
package com.sohu.blog.lzn1007.bubblefishing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Holds only static state, so every caller shares one set of tables, one scratch rectangle and one
 * bitmap array.
 */
public class Barrier {
	/**
	 * Scratch kind written by each draw loop before it indexes the size tables and bmp; the init
	 * loops declare a local kind that shadows this field, so they never touch it.
	 */
	private static int kind;
	/**
	 * Every kind value in the layout tables must lie in 0..8 to index bmp and the size and part
	 * tables, and each of those four per-kind tables has exactly this many rows.
	 */
	public static final int kind_num = 9;
	//障碍物bitmap
	public static Bitmap[] bmp = new Bitmap[kind_num];

	/**
	 * Drawn width of each kind in 900-wide reference units; f_add_barrier also divides it by 500
	 * to scale the part tables, which are laid out as if the barrier were 500 units across. For
	 * kind 0, 100/500 = 0.2, so its radius 250 circle becomes 50, half the 100-unit sprite width.
	 */
	private static final float[] barrier_width_set = { 100, 200, 200, 200, 150, 200, 200, 50, 50 };
	/**
	 * Drawn height per kind in 600-high reference units; for physics only rectangle heights use
	 * it, since circle offsets and radii scale by width alone.
	 */
	private static final float[] barrier_height_set = { 100, 200, 200, 200, 150, 200, 200, 50, 50 };

	//各障碍物的圆形部件：相对障碍物中心的x，y偏移及半径
	//注意y坐标向下增大
	private static final int[][][] barrier_circle_x_y_r = {
		{{0, 0, 250}},
		{
		},
		{{0, -200, 50}, {0, 200, 50}},
		{{-95, -75, 145},{95, -75, 145}},
		{{0, 0, 250}},
		{{125,-125, 50}, {-125,125, 50}},
		{{-125,-125, 50}, {125,125, 50}},
		{{-95, -75, 145},{95, -75, 145}},
		{{0, 0, 250}}
	};
	//各障碍物的矩形部件：x，y偏移，宽，高及旋转角度
	private static final float[][][] barrier_rect_x_y_w_h = {
			{			
			},
			{{0, 0, 500, 500, 0}
			},
			{{0, 0, 100, 400, 0}
			},
			{{0 ,20, 290, 290, (float)Math.PI/4}
			},
			{			
			},
			{{0, 0, 100, 500, (float)Math.PI/4}
			},
			{{0, 0, 100, 500, -(float)Math.PI/4}
			},
			{{0 ,20, 290, 290, (float)Math.PI/4}
			},
			{			
			}
	};
	
	//一般规律{x,y,障碍物种类}
	private static final int[][][] barrier_x_y_k_mode_0_0 = {
		{
		},
		{
		},
		{
		},
		{
		},
		{
		},
		{
		},
		{
		},
		{
		},
		{
		},
		{
		},
		{
		},
		{
		}
	};
	
	/**
	 * Submode 0 of mode 1: one row per stage, each a list of {x, y, kind} barrier centres in the
	 * 900 by 600 frame; stage must be below this table's 10 rows.
	 */
	private static final int[][][] barrier_x_y_k_mode_1_0 = {
		{
			{300, 250, 0},
		},
		{
			{500, 350, 0},
		},
		{
			{400, 200, 4},
		},
		{
			{300, 150, 0},
			{500, 400, 0},
		},
		{
			{500, 350, 4},
		},
		{
			{350, 350, 4},
			{550, 200, 0},
		},
		{
			{270, 350, 0},
			{470, 450, 0},
			{600, 250, 0}
		},
		{
			{300, 380, 0},
			{620, 200, 0},
		},
		{
			{300, 350, 0},
			{600, 300, 0},
		},
		{
			{510, 205, 0},
			{280, 435, 0},
			{735, 435, 0}
		}
	};

	/**
	 * Submode 1 of mode 1, same {x, y, kind} layout over 10 stages.
	 */
	private static final int[][][] barrier_x_y_k_mode_1_1 = {
		{{350, 500, 1}},
		{{300, 340, 2}},
		{{530, 335, 5}},
		{{370, 200, 6}},
		{{360, 200, 5}, {515, 415, 6}},
		{{650, 160, 5}, {650, 350, 5}, {650, 515, 5}},
		{{300, 265, 0}, {500, 310, 2}, {700, 265, 0}},
		{{315, 100, 0}, {660, 420, 5}},
		{{135, 475, 0}, {535, 130, 5}, {440, 380, 5},{645, 500, 1}},
		{{410, 175, 5}, {685, 175, 6}, {555, 450, 0}}
	};

	/**
	 * Submode 2 of mode 1 has only 9 stages, so stage 9, valid in submodes 0 and 1, is out of
	 * range here.
	 */
	private static final int[][][] barrier_x_y_k_mode_1_2 = {
		{{450, 255, 3}},
		{{320, 410, 3},{625, 195, 3}},
		{{380, 200, 0}, {475, 515, 0}, {625, 300, 3}},
		{{320, 375, 7}, {380, 105, 7}, {495, 455, 7}, {605, 225, 7}, {790, 400, 7}, {795, 95, 7}},
		{{200, 380, 7}, {375, 130, 7}, {500, 575, 7}, {500, 355, 3}, {630, 130, 7}, {800, 380, 7}},
		{{275, 420, 7}, {405, 170, 7}, {450, 340, 3}, {650, 220, 7}},
		{{310, 360, 3}, {640, 140, 5}, {715, 555, 7}},
		{{250, 300, 6}, {400, 230, 7}, {500, 500, 3}, {600, 230, 7}, {750, 300, 5}},
		{{485, 235, 7}, {335, 130, 7}, {640, 130, 7}, {755, 300, 7}, {210, 300, 7}, {620, 440, 7}, {335, 440, 7}, {485, 530, 7}}
	};

	/**
	 * Mode 2 tables have 12 stages each; an empty row is a stage with no barriers, which f_ini and
	 * f_draw handle by skipping their loop.
	 */
	private static final int[][][] barrier_x_y_k_mode_2_0 = {
		{},
		{},
		{
			{360, 200, 5}, {515, 415, 6}
		},
		{
			{370, 200, 6}
		},
		{},
		{
			{650, 160, 5}, {650, 350, 5}, {650, 515, 5}
		},
		{},
		{
			{380, 200, 0}, {475, 515, 0}, {625, 300, 3}
		},
		{
			{310, 360, 3}, {640, 140, 5}, {630, 505, 7}
		},
		{},
		{},
		{
			{315, 100, 0}, {660, 420, 5}
		}
	};

	/**
	 * Same rows as submode 0 except stage 8, whose kind 7 barrier sits at (715, 555) instead of
	 * (630, 505).
	 */
	private static final int[][][] barrier_x_y_k_mode_2_1 = {
		{},
		{},
		{
			{360, 200, 5}, {515, 415, 6}
		},
		{
			{370, 200, 6}
		},
		{},
		{
			{650, 160, 5}, {650, 350, 5}, {650, 515, 5}
		},
		{},
		{
			{380, 200, 0}, {475, 515, 0}, {625, 300, 3}
		},
		{
			{310, 360, 3}, {640, 140, 5}, {715, 555, 7}
		},
		{},
		{},
		{
			{315, 100, 0}, {660, 420, 5}
		}
	};

	/**
	 * Row for row identical to submode 1 of this mode.
	 */
	private static final int[][][] barrier_x_y_k_mode_2_2 = {
		{},
		{},
		{
			{360, 200, 5}, {515, 415, 6}
		},
		{
			{370, 200, 6}
		},
		{},
		{
			{650, 160, 5}, {650, 350, 5}, {650, 515, 5}
		},
		{},
		{
			{380, 200, 0}, {475, 515, 0}, {625, 300, 3}
		},
		{
			{310, 360, 3}, {640, 140, 5}, {715, 555, 7}
		},
		{},
		{},
		{
			{315, 100, 0}, {660, 420, 5}
		}
	};

	/**
	 * Twelve stages, all empty, so submode 0 of mode 3 adds and draws nothing at any stage below
	 * 12.
	 */
	private static final int[][][] barrier_x_y_k_mode_3_0 = {
		{},
		{},
		{},
		{},
		{},
		{},
		{},
		{},
		{},
		{},
		{},
		{}
	};


	/**
	 * 16 stages; rows 2 to 7 and 9 match mode 1 submode 1, while row 8 moves its second kind 5
	 * barrier to (395, 420).
	 */
	private static final int[][][] barrier_x_y_k_mode_3_1 = {
		{{270, 350, 0}, {470, 450, 0}, {600, 250, 0}},
		{{300, 380, 0},{620, 200, 0}},
		{{530, 335, 5}},
		{{370, 200, 6}},
		{{360, 200, 5}, {515, 415, 6}},
		{{650, 160, 5}, {650, 350, 5}, {650, 515, 5}},
		{{300, 265, 0}, {500, 310, 2}, {700, 265, 0}},
		{{315, 100, 0}, {660, 420, 5}},
		{{135, 475, 0}, {535, 130, 5}, {395, 420, 5},{645, 500, 1}},
		{{410, 175, 5}, {685, 175, 6}, {555, 450, 0}},
		{{320, 410, 3},{625, 195, 3}},
		{{380, 200, 0}, {475, 515, 0}, {625, 300, 3}},
		{{320, 375, 7}, {380, 105, 7}, {495, 455, 7}, {605, 225, 7}, {790, 400, 7}, {795, 95, 7}},
		{{200, 380, 7}, {375, 130, 7}, {500, 575, 7}, {500, 355, 3}, {630, 130, 7}, {800, 380, 7}},
		{{275, 420, 7}, {405, 170, 7}, {450, 340, 3}, {650, 220, 7}},
		{{250, 300, 6}, {400, 230, 7}, {500, 500, 3}, {600, 230, 7}, {750, 300, 5}}
	};

	/**
	 * 19 stages, the longest table here; rows 10 to 17 repeat rows 1 to 8.
	 */
	private static final int[][][] barrier_x_y_k_mode_3_2 = {
		{},
		{
			{360, 200, 5}, {515, 415, 6}
		},
		{
			{370, 200, 6}
		},
		{},
		{
			{650, 160, 5}, {650, 350, 5}, {650, 515, 5}
		},
		{},
		{
			{380, 200, 0}, {475, 515, 0}, {625, 300, 3}
		},
		{
			{310, 360, 3}, {640, 140, 5}, {715, 555, 7}
		},
		{},
		{},
		{
			{360, 200, 5}, {515, 415, 6}
		},
		{
			{370, 200, 6}
		},
		{},
		{
			{650, 160, 5}, {650, 350, 5}, {650, 515, 5}
		},
		{},
		{
			{380, 200, 0}, {475, 515, 0}, {625, 300, 3}
		},
		{
			{310, 360, 3}, {640, 140, 5}, {715, 555, 7}
		},
		{},
		{
			{315, 100, 0}, {660, 420, 5}
		}
	};

	/**
	 * One rectangle reused by every draw loop, so drawing allocates nothing per barrier; it is
	 * filled and passed to drawBitmap at once, so after a draw it holds only the last barrier's
	 * bounds.
	 */
	private static Rect r_barrier = new Rect();

	//障碍物添加
	public static void f_ini(int stage){
		// Each call passes every barrier's parts to PhysicalWorld again, and nothing in this class
		// removes them; mode 0 and unknown modes create nothing.
		switch(Glb.gm_mode){
		case 0: f_ini_mode_0 (stage);
			break;
		case 1: f_ini_mode_1 (stage);
			break;
		case 2: f_ini_mode_2 (stage);
			break;
		case 3: f_ini_mode_3(stage);
			break;
		default:
			break;
		}
	}
	/**
	 * Mode 0 places no barriers.
	 */
	static void f_ini_mode_0(int stage){
	}
	 /**
	  * Picks one of three layout tables by Glb.gm_submode and feeds each entry to f_add_barrier;
	  * stage must index that table or the access throws ArrayIndexOutOfBoundsException, and an
	  * unknown submode adds nothing.
	  */
	 static void f_ini_mode_1(int stage){
		 // World rectangle is read once for positions; f_add_barrier reads it again for part
		 // sizes.
		 Rect r_world = PhysicalWorld.f_get_world_rect();
		 switch(Glb.gm_submode){
		 case 0:			 
			 for(int i=0;i<barrier_x_y_k_mode_1_0[stage].length;i++){
				 int kind = barrier_x_y_k_mode_1_0[stage][i][2];
				 // int times int divided by int, so the position truncates before the float store:
				 // x = 300 with a world 1000 wide gives 300*1000/900 = 333, not 333.33.
				 float pos_x = barrier_x_y_k_mode_1_0[stage][i][0]*r_world.width()/900;
				 // y scales against 600 the same way; with a world 600 high the table value passes
				 // through unchanged.
				 float pos_y = barrier_x_y_k_mode_1_0[stage][i][1]*r_world.height()/600;
				 
				 // The scaled point is the barrier centre; the part tables hold offsets from it.
				 f_add_barrier(pos_x,pos_y,kind);				 			 
			 }
			 break;
		 case 1: 
			 for(int i=0;i<barrier_x_y_k_mode_1_1[stage].length;i++){
				 int kind = barrier_x_y_k_mode_1_1[stage][i][2];
				 float pos_x = barrier_x_y_k_mode_1_1[stage][i][0]*r_world.width()/900;
				 float pos_y = barrier_x_y_k_mode_1_1[stage][i][1]*r_world.height()/600;
				 
				 f_add_barrier(pos_x,pos_y,kind);
			 }
			 break;
		 case 2: 
			 for(int i=0;i<barrier_x_y_k_mode_1_2[stage].length;i++){
				 int kind = barrier_x_y_k_mode_1_2[stage][i][2];
				 float pos_x = barrier_x_y_k_mode_1_2[stage][i][0]*r_world.width()/900;
				 float pos_y = barrier_x_y_k_mode_1_2[stage][i][1]*r_world.height()/600;
				 
				 f_add_barrier(pos_x,pos_y,kind);
			 }
			 break;
		default: 
			break;                  
		 }
	}
	/**
	 * Same three-way table choice as mode 1, over the mode 2 tables, whose 12 rows bound stage.
	 */
	static void f_ini_mode_2(int stage){
		 Rect r_world = PhysicalWorld.f_get_world_rect();
		 switch(Glb.gm_submode){
		 case 0: 
			 for(int i=0;i<barrier_x_y_k_mode_2_0[stage].length;i++){
				 int kind = barrier_x_y_k_mode_2_0[stage][i][2];
				 float pos_x = barrier_x_y_k_mode_2_0[stage][i][0]*r_world.width()/900;
				 float pos_y = barrier_x_y_k_mode_2_0[stage][i][1]*r_world.height()/600;
				 
				 f_add_barrier(pos_x,pos_y,kind);
			 }
			 break;
		 case 1: 
			 for(int i=0;i<barrier_x_y_k_mode_2_1[stage].length;i++){
				 int kind = barrier_x_y_k_mode_2_1[stage][i][2];
				 float pos_x = barrier_x_y_k_mode_2_1[stage][i][0]*r_world.width()/900;
				 float pos_y = barrier_x_y_k_mode_2_1[stage][i][1]*r_world.height()/600;
				 
				 f_add_barrier(pos_x,pos_y,kind);
			 }
			 break;
		 case 2: 
			 for(int i=0;i<barrier_x_y_k_mode_2_2[stage].length;i++){
				 int kind = barrier_x_y_k_mode_2_2[stage][i][2];
				 float pos_x = barrier_x_y_k_mode_2_2[stage][i][0]*r_world.width()/900;
				 float pos_y = barrier_x_y_k_mode_2_2[stage][i][1]*r_world.height()/600;
				 
				 f_add_barrier(pos_x,pos_y,kind);
			 }
			 break;
		 default:   
		}
	}
	/**
	 * Mode 3 tables differ in length (12, 16 and 19 stages), so a stage valid for one submode can
	 * be out of range for another.
	 */
	static void f_ini_mode_3(int stage){
		 Rect r_world = PhysicalWorld.f_get_world_rect();
		 switch(Glb.gm_submode){
		 case 0: 
			 // Never runs its body, since every row of the submode 0 table is empty.
			 for(int i=0;i<barrier_x_y_k_mode_3_0[stage].length;i++){
				int kind = barrier_x_y_k_mode_3_0[stage][i][2];
				float pos_x = barrier_x_y_k_mode_3_0[stage][i][0]*r_world.width()/900;
				float pos_y = barrier_x_y_k_mode_3_0[stage][i][1]*r_world.height()/600;
				 
				f_add_barrier(pos_x,pos_y,kind);
			}
			 break;
		 case 1: 
			 for(int i=0;i<barrier_x_y_k_mode_3_1[stage].length;i++){
				int kind = barrier_x_y_k_mode_3_1[stage][i][2];
				float pos_x = barrier_x_y_k_mode_3_1[stage][i][0]*r_world.width()/900;
				float pos_y = barrier_x_y_k_mode_3_1[stage][i][1]*r_world.height()/600;
				 
				f_add_barrier(pos_x,pos_y,kind);
			}
			 break;
		 case 2: 
			 for(int i=0;i<barrier_x_y_k_mode_3_2[stage].length;i++){
				int kind = barrier_x_y_k_mode_3_2[stage][i][2];
				float pos_x = barrier_x_y_k_mode_3_2[stage][i][0]*r_world.width()/900;
				float pos_y = barrier_x_y_k_mode_3_2[stage][i][1]*r_world.height()/600;
				 
				f_add_barrier(pos_x,pos_y,kind);
			}
			 break;
		 default:   
		}
	}

	/**
	 * Converts one barrier into its physics parts, scaling each table value first by the kind's
	 * width over 500, then by world width over 900. For kind 3 in a 900 by 600 world the scale is
	 * 0.4: circle offset (-95, -75) with radius 145 becomes (-38, -30) with radius 58, and the 290
	 * by 290 rectangle becomes 116 by 116 at y offset 8.
	 */
	public static void f_add_barrier(float pos_x,float pos_y,int kind){
		Rect r_world = PhysicalWorld.f_get_world_rect();
		// Kind 1 has no circles, so this loop is skipped for it.
		int circle_num = barrier_circle_x_y_r[kind].length;
		for(int i=0;i<circle_num;i++){
			float x = pos_x+barrier_circle_x_y_r[kind][i][0]*(barrier_width_set[kind]/500)*r_world.width()/900;
			// The y offset multiplies by world width/900, not height/600, so circles keep their
			// shape and their place around the centre when the world is not 3:2.
			float y = pos_y+barrier_circle_x_y_r[kind][i][1]*(barrier_width_set[kind]/500)*r_world.width()/900;
			
			// Radius uses the width scale only.
			float radius = barrier_circle_x_y_r[kind][i][2]*(barrier_width_set[kind]/500)*r_world.width()/900;
			PhysicalWorld.f_add_circle(x, y, radius, 0, 0,0f,0.5f,true);
		}
		// Kinds 0, 4 and 8 have no rectangles and end after their circle.
		int rect_num = barrier_rect_x_y_w_h[kind].length;
		for(int i=0;i<rect_num;i++){
			float x = pos_x+barrier_rect_x_y_w_h[kind][i][0]*(barrier_width_set[kind]/500)*r_world.width()/900;
			// Rectangle offsets also scale by width alone, like circle offsets.
			float y = pos_y+barrier_rect_x_y_w_h[kind][i][1]*(barrier_width_set[kind]/500)*r_world.width()/900;
			
			float width  = barrier_rect_x_y_w_h[kind][i][2]*(barrier_width_set[kind]/500)*r_world.width()/900;
			// Height is the only value scaled by the kind's height and world height/600, so in a
			// world not 3:2 rectangles stretch while circles keep a width-based size.
			float height = barrier_rect_x_y_w_h[kind][i][3]*(barrier_height_set[kind]/500)*r_world.height()/600;
			
			// Angle is copied unscaled and is in radians, as the Math.PI/4 entries show; kinds 5
			// and 6 tilt the same 100 by 500 bar in opposite directions with +PI/4 and -PI/4.
			float angle =  barrier_rect_x_y_w_h[kind][i][4];
			PhysicalWorld.f_add_rect(x, y, width, height, angle, 0, 0.5f,true);
		}			
	}

	//障碍物绘制
	public static void f_draw(Canvas cv,Paint pt,int stage){
		// Mirrors the mode switch in f_ini; mode 0 and unknown modes draw nothing.
		switch(Glb.gm_mode){
		case 0: f_draw_mode_0 (cv,pt,stage);
			break;
		case 1: f_draw_mode_1 (cv,pt,stage);
			break;
		case 2: f_draw_mode_2 (cv,pt,stage);
			break;
		case 3: f_draw_mode_3(cv,pt,stage);
			break;
		default:
			break;
		}
	}
	static void f_draw_mode_0(Canvas cv,Paint pt,int stage){
	}
	/**
	 * Each entry becomes a destination rectangle centred on its table point, barrier_width_set
	 * wide and barrier_height_set high, scaled to pixels by Glb.r_win; with a null source
	 * rectangle drawBitmap stretches the whole bitmap into it.
	 */
	static void f_draw_mode_1(Canvas cv,Paint pt,int stage){
		switch(Glb.gm_submode){
		case 0: 
			for(int i=0;i<barrier_x_y_k_mode_1_0[stage].length;i++){
				// Writes the static kind field; the caller must load bmp[kind] before drawing.
				kind = barrier_x_y_k_mode_1_0[stage][i][2];
				// Float arithmetic followed by a truncating int cast: entry {300, 250, 0} in a
				// 1800 by 1200 window gives left (300-50)*2 = 500, right 700, top (250-50)*2 =
				// 400, bottom 600.
				r_barrier.left   = (int)((barrier_x_y_k_mode_1_0[stage][i][0] - (barrier_width_set[kind]/2))*Glb.r_win.width()/900);
				r_barrier.right  = (int)((barrier_x_y_k_mode_1_0[stage][i][0] + (barrier_width_set[kind]/2))*Glb.r_win.width()/900);
				r_barrier.top    = (int)((barrier_x_y_k_mode_1_0[stage][i][1] - (barrier_height_set[kind]/2))*Glb.r_win.height()/600);
				r_barrier.bottom = (int)((barrier_x_y_k_mode_1_0[stage][i][1] + (barrier_height_set[kind]/2))*Glb.r_win.height()/600); 
				cv.drawBitmap(bmp[kind],null,r_barrier,pt);				 
			}
			break;
		case 1: 
			for(int i=0;i<barrier_x_y_k_mode_1_1[stage].length;i++){
				kind = barrier_x_y_k_mode_1_1[stage][i][2];
				r_barrier.left   = (int)((barrier_x_y_k_mode_1_1[stage][i][0] - (barrier_width_set[kind]/2))*Glb.r_win.width()/900);
				r_barrier.right  = (int)((barrier_x_y_k_mode_1_1[stage][i][0] + (barrier_width_set[kind]/2))*Glb.r_win.width()/900);
				r_barrier.top    = (int)((barrier_x_y_k_mode_1_1[stage][i][1] - (barrier_height_set[kind]/2))*Glb.r_win.height()/600);
				r_barrier.bottom = (int)((barrier_x_y_k_mode_1_1[stage][i][1] + (barrier_height_set[kind]/2))*Glb.r_win.height()/600); 
				cv.drawBitmap(bmp[kind],null,r_barrier,pt);
			}
			break;
		case 2: 
			for(int i=0;i<barrier_x_y_k_mode_1_2[stage].length;i++){
				kind = barrier_x_y_k_mode_1_2[stage][i][2];
				r_barrier.left   = (int)((barrier_x_y_k_mode_1_2[stage][i][0] - (barrier_width_set[kind]/2))*Glb.r_win.width()/900);
				r_barrier.right  = (int)((barrier_x_y_k_mode_1_2[stage][i][0] + (barrier_width_set[kind]/2))*Glb.r_win.width()/900);
				r_barrier.top    = (int)((barrier_x_y_k_mode_1_2[stage][i][1] - (barrier_height_set[kind]/2))*Glb.r_win.height()/600);
				r_barrier.bottom = (int)((barrier_x_y_k_mode_1_2[stage][i][1] + (barrier_height_set[kind]/2))*Glb.r_win.height()/600); 
				cv.drawBitmap(bmp[kind],null,r_barrier,pt);
			}
			break;
		default:    
		}
	}
	/**
	 * Same drawing as mode 1 over the mode 2 tables; it scales by the window rectangle while
	 * f_ini_mode_2 used the world rectangle, so sprites and bodies coincide only when those
	 * rectangles have the same size.
	 */
	static void f_draw_mode_2(Canvas cv,Paint pt,int stage){
		switch(Glb.gm_submode){
		case 0: 
			for(int i=0;i<barrier_x_y_k_mode_2_0[stage].length;i++){
				kind = barrier_x_y_k_mode_2_0[stage][i][2];
				r_barrier.left   = (int)((barrier_x_y_k_mode_2_0[stage][i][0] - (barrier_width_set[kind]/2))*Glb.r_win.width()/900);
				r_barrier.right  = (int)((barrier_x_y_k_mode_2_0[stage][i][0] + (barrier_width_set[kind]/2))*Glb.r_win.width()/900);
				r_barrier.top    = (int)((barrier_x_y_k_mode_2_0[stage][i][1] - (barrier_height_set[kind]/2))*Glb.r_win.height()/600);
				r_barrier.bottom = (int)((barrier_x_y_k_mode_2_0[stage][i][1] + (barrier_height_set[kind]/2))*Glb.r_win.height()/600); 
				cv.drawBitmap(bmp[kind],null,r_barrier,pt);				 
			}
			break;
		case 1: 
			for(int i=0;i<barrier_x_y_k_mode_2_1[stage].length;i++){
				kind = barrier_x_y_k_mode_2_1[stage][i][2];
				r_barrier.left   = (int)((barrier_x_y_k_mode_2_1[stage][i][0] - (barrier_width_set[kind]/2))*Glb.r_win.width()/900);
				r_barrier.right  = (int)((barrier_x_y_k_mode_2_1[stage][i][0] + (barrier_width_set[kind]/2))*Glb.r_win.width()/900);
				r_barrier.top    = (int)((barrier_x_y_k_mode_2_1[stage][i][1] - (barrier_height_set[kind]/2))*Glb.r_win.height()/600);
				r_barrier.bottom = (int)((barrier_x_y_k_mode_2_1[stage][i][1] + (barrier_height_set[kind]/2))*Glb.r_win.height()/600); 
				cv.drawBitmap(bmp[kind],null,r_barrier,pt);				 
			}
			break;
		case 2: 
			for(int i=0;i<barrier_x_y_k_mode_2_2[stage].length;i++){
				kind = barrier_x_y_k_mode_2_2[stage][i][2];
				r_barrier.left   = (int)((barrier_x_y_k_mode_2_2[stage][i][0] - (barrier_width_set[kind]/2))*Glb.r_win.width()/900);
				r_barrier.right  = (int)((barrier_x_y_k_mode_2_2[stage][i][0] + (barrier_width_set[kind]/2))*Glb.r_win.width()/900);
				r_barrier.top    = (int)((barrier_x_y_k_mode_2_2[stage][i][1] - (barrier_height_set[kind]/2))*Glb.r_win.height()/600);
				r_barrier.bottom = (int)((barrier_x_y_k_mode_2_2[stage][i][1] + (barrier_height_set[kind]/2))*Glb.r_win.height()/600); 
				cv.drawBitmap(bmp[kind],null,r_barrier,pt);				 
			}
			break;
		default:    
		}
	}
	/**
	 * Mode 3 drawing; stage must fit the chosen table's 12, 16 or 19 rows, just as in
	 * f_ini_mode_3.
	 */
	static void f_draw_mode_3(Canvas cv,Paint pt,int stage){
		switch(Glb.gm_submode){
		case 0: 
			for(int i=0;i<barrier_x_y_k_mode_3_0[stage].length;i++){
				kind = barrier_x_y_k_mode_3_0[stage][i][2];
				r_barrier.left   = (int)((barrier_x_y_k_mode_3_0[stage][i][0] - (barrier_width_set[kind]/2))*Glb.r_win.width()/900);
				r_barrier.right  = (int)((barrier_x_y_k_mode_3_0[stage][i][0] + (barrier_width_set[kind]/2))*Glb.r_win.width()/900);
				r_barrier.top    = (int)((barrier_x_y_k_mode_3_0[stage][i][1] - (barrier_height_set[kind]/2))*Glb.r_win.height()/600);
				r_barrier.bottom = (int)((barrier_x_y_k_mode_3_0[stage][i][1] + (barrier_height_set[kind]/2))*Glb.r_win.height()/600); 
				cv.drawBitmap(bmp[kind],null,r_barrier,pt);				 
			}
			break;
		case 1: 
			for(int i=0;i<barrier_x_y_k_mode_3_1[stage].length;i++){
				kind = barrier_x_y_k_mode_3_1[stage][i][2];
				r_barrier.left   = (int)((barrier_x_y_k_mode_3_1[stage][i][0] - (barrier_width_set[kind]/2))*Glb.r_win.width()/900);
				r_barrier.right  = (int)((barrier_x_y_k_mode_3_1[stage][i][0] + (barrier_width_set[kind]/2))*Glb.r_win.width()/900);
				r_barrier.top    = (int)((barrier_x_y_k_mode_3_1[stage][i][1] - (barrier_height_set[kind]/2))*Glb.r_win.height()/600);
				r_barrier.bottom = (int)((barrier_x_y_k_mode_3_1[stage][i][1] + (barrier_height_set[kind]/2))*Glb.r_win.height()/600); 
				cv.drawBitmap(bmp[kind],null,r_barrier,pt);				 
			}
			break;
		case 2: 
			for(int i=0;i<barrier_x_y_k_mode_3_2[stage].length;i++){
				kind = barrier_x_y_k_mode_3_2[stage][i][2];
				r_barrier.left   = (int)((barrier_x_y_k_mode_3_2[stage][i][0] - (barrier_width_set[kind]/2))*Glb.r_win.width()/900);
				r_barrier.right  = (int)((barrier_x_y_k_mode_3_2[stage][i][0] + (barrier_width_set[kind]/2))*Glb.r_win.width()/900);
				r_barrier.top    = (int)((barrier_x_y_k_mode_3_2[stage][i][1] - (barrier_height_set[kind]/2))*Glb.r_win.height()/600);
				r_barrier.bottom = (int)((barrier_x_y_k_mode_3_2[stage][i][1] + (barrier_height_set[kind]/2))*Glb.r_win.height()/600); 
				cv.drawBitmap(bmp[kind],null,r_barrier,pt);				 
			}
			break;
		default:    
		}
		
	}

}
