/*
 * Role holds the player character as static state: a position, size and random tilt derived from
 * the window size, a two-state draw animation, and an attack strength that swings back and forth.
 * f_ini must run before f_draw, because it creates m_matrix, and bmp_idle must be set before
 * drawing. Each f_draw call builds the transform and draws the idle bitmap, then advances the
 * frame counters. Each f_refresh call moves strength_percent one step, and f_get_strength maps it
 * onto the strength range.
 */
package com.sohu.blog.lzn1007.bubblefishing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 主角
 *
 */
public class Role {
	public static float position_x, position_y, width, height, angle;
	public static Bitmap bmp_idle;

	enum role_status { // role运行状态枚举
		idle, // 暂停
		fire, // 开枪动画
	}

	static role_status cur_role_status = role_status.idle; // 当前状态
	/**
	 * Indexed by role_status ordinal, so the order must match the enum.
	 */
	static final int[] frame_num = { // 每种状态的帧数
	1, // 暂停
			4, // 开枪动画
	};
	static final int[] frame_delay_set = { // 每种状态的延迟设置
	3, // 暂停
			1, // 开枪动画
	};

	static int cur_frame; // 当前帧索引
	static int cur_frame_delay; // 延迟计数

	static RectF r_role = new RectF(); // 角色最小矩形
	static Matrix m_matrix; // 变换矩阵

	static float position_up_limit, position_down_limit; // role上下边界
	static float move_speed; // 图形移动速度
	static boolean move_up; // 向上移动标识
	static boolean moving; // 移动动画标识

	static float strength_max, strength_min; // 攻击力度最大/小值
	static float strength_percent_step; // 攻击力度每次增量
	static float strength_percent, strength_percent_pre; // 本次/上次攻击力度占比
	static boolean strength_increasing; // 攻击力度增量方向(true:增加, false:减少)

	public static void f_ini() { /* ----------------初始化-------------------*/
		// These are int sums, so the fractions drop: height 601 gives 601*150/600 = 150.
		position_up_limit = Glb.r_win.height() * 150 / 600; // 上边界
		position_down_limit = Glb.r_win.height() * 450 / 600; // 下边界
		move_speed = Glb.r_win.height() * 10 / 600; // 移动速度
		move_up = false; // 默认向下移动
		moving = false; // 默认不运动

		strength_max = Glb.r_win.width() * 450 / 900; // 攻击力度最大值
		strength_min = Glb.r_win.width() * 100 / 900; // 攻击力度最小值
		strength_percent_step = .02f; // 力度每次增长百分比
		strength_percent = 0.5f; // 攻击力度占比
		strength_percent_pre = 0f; // 前一次攻击力度占比
		strength_increasing = true; // 默认力度增大

		position_x = Glb.r_win.width() * 75 / 900; // 角色中心X坐标
		position_y = Glb.r_win.height() * 75 / 600; // 角色中心Y坐标

		// A random tilt from 0 up to 90 degrees, fixed until the next f_ini.
		angle = (float) (90 * Math.random()); // 旋转角度
		width = Glb.r_win.width() * 150 / 900; // 角色矩形的宽
		height = Glb.r_win.height() * 150 / 600; // 角色矩形的高

		cur_frame = 0; // 当前帧索引
		cur_frame_delay = 0; // 延迟计数

		m_matrix = new Matrix();
	}

	public static void f_draw(Canvas cv, Paint pt) { /* ----------------绘制-------------------*/
		// 设置role最小矩形
		pt.setARGB(255, 255, 0, 0);
		r_role.left = position_x - width / 2;
		r_role.right = position_x + width / 2;
		r_role.top = position_y - height / 2;
		r_role.bottom = position_y + height / 2;

		// With fire's 4 frames and delay 1, cur_frame climbs once per draw and reaches 4 after the
		// fourth draw. The fifth draw lands here, switches to idle and draws idle.
		if (cur_frame >= frame_num[cur_role_status.ordinal()]) { // 动画结束
			cur_frame = 0;
			switch (cur_role_status) {
			case fire: // 开枪动画结束, 恢复idle状态
				f_set_status(role_status.idle);
				break;
			}
		}

		// 根据运动状态绘制
		switch (cur_role_status) {
		case idle: // 停止/开枪动画下保持一致
			f_set_matrix((int) position_x, (int) position_y, (int) angle,
					width, height, bmp_idle.getWidth(), bmp_idle.getHeight());
			cv.drawBitmap(bmp_idle, m_matrix, pt);
			break;
		case fire: // 开枪动画下的画法
			f_set_matrix((int) position_x, (int) position_y, (int) angle,
					width, height, bmp_idle.getWidth(), bmp_idle.getHeight());
			cv.drawBitmap(bmp_idle, m_matrix, pt);
			break;
		}

		// 动画延迟计数
		cur_frame_delay++;
		// Idle's delay of 3 moves cur_frame to 1 every third draw, and the check above then wraps
		// it back to 0.
		if (cur_frame_delay >= frame_delay_set[cur_role_status.ordinal()]) {
			cur_frame++;
			cur_frame_delay = 0;
		}
	}

	// 设置matrix
	static void f_set_matrix(int x, int y, int angle, float dst_w, float dst_h,
			int bmp_w, int bmp_h) {
		// Puts the bitmap centre on (x, y), so the rotation and scaling below both pivot on the
		// role's centre.
		m_matrix.setTranslate(x - bmp_w / 2, y - bmp_h / 2); // 平移到角色中心
		m_matrix.postRotate(angle, x, y); // 旋转
		// Stretches the bitmap to the role rectangle; a 300-wide bitmap drawn 150 wide scales by
		// 0.5.
		m_matrix.postScale(dst_w / bmp_w, dst_h / bmp_h, x, y); // 缩放到角色矩形
	}

	// 获取action中第frame帧的矩形Rect
	static Rect f_get_role_rect(role_status status, int frame) {
		float width = 0;
		int height = 0;
		float num = 1;
		switch (status) {
		case idle:
			width = bmp_idle.getWidth();
			height = bmp_idle.getHeight();
			num = frame_num[status.ordinal()];
			break;
		}
		// Cuts the sheet into num equal horizontal slices; idle has one frame, so frame 0 is the
		// whole bitmap.
		Rect r = new Rect((int) (frame * width / num), 0,
				(int) ((frame + 1) * width / num), height);
		return r;
	}

	/***************************** 力度增减 ********************************/
	public static void f_refresh() {
		if (strength_increasing) {
			strength_percent += strength_percent_step;
			// An overshoot is clamped to 1 and the direction flips, so the percentage keeps
			// bouncing between 0 and 1.
			if (strength_percent > 1.0f) {
				strength_percent = 1f;
				strength_increasing = false;
			}
		} else {
			strength_percent -= strength_percent_step;
			if (strength_percent < 0f) {
				strength_percent = 0f;
				strength_increasing = true;
			}
		}
	}

	/*
	 * 记录当前力度占比
	 */
	public static void f_set_strength_pre() {
		strength_percent_pre = strength_percent;
	}

	/*
	 * 获取当前力度占比
	 */
	public static float f_get_strength_percent() {
		return strength_percent;
	}

	/*
	 * 获取之前力度占比
	 */
	public static float f_get_strength_percent_pre() {
		return strength_percent_pre;
	}

	/*
	 * 计算攻击力度
	 */
	public static float f_get_strength() {
		// With a 900-wide window the range is 100 to 450, so 0.5 gives 100 + 350 * 0.5 = 275.
		return strength_min + (strength_max - strength_min) * strength_percent;
	}

	/*
	 * 恢复力度
	 */
	public static void f_reset_strength() {
		// Restarts the sweep from the minimum and rising, unlike f_ini, which starts at the
		// midpoint.
		strength_percent = 0f;
		strength_increasing = true;
	}

	// 停止移动
	public static void f_move_stop() {
		moving = false;
	}

	// 设置状态
	public static void f_set_status(role_status status) {
		cur_role_status = status;
		// Clearing both counters starts the new animation at its first frame with a full delay.
		cur_frame = 0;
		cur_frame_delay = 0;
	}
}
