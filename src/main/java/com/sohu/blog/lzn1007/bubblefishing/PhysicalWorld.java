package com.sohu.blog.lzn1007.bubblefishing;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Settings;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

/**
 * 物理引擎
 */
public class PhysicalWorld {
	/**
	 * All state is static, so f_ini must run before any other method. Calling it again replaces
	 * the world and both lists without destroying the old bodies.
	 */
	private static World m_world;
	private static List<Body> lst_body;
	private static List<Body> lst_body_fixed;

	private static final float worldMargin = 5.0f;
	private static int m_worldWidth, m_worldHeight;
	private static Rect r_world;

	/**
	 * 初始化World
	 * 
	 * @param worldWidth
	 *            边界外包矩形宽度
	 * @param worldHeight
	 *            边界外包矩形高度
	 * @param gravity_h
	 *            X方向重力加速度
	 * @param gravity_v
	 *            Y方向重力加速度
	 */
	public static void f_ini(int worldWidth, int worldHeight, float gravity_h,
			float gravity_v) {
		// The world is unbounded; only the walls from f_add_bound keep bodies in. A body may
		// move up to 20 units a step (200 units/s at the 0.1 step), the old engine's limit, so
		// bubbles fired at up to 45 units/s keep their speed.
		Settings.maxTranslation = 20f;
		Settings.maxTranslationSquared = 400f;
		Vec2 m_gravity = new Vec2(gravity_h, gravity_v);
		m_world = new World(m_gravity, true);

		lst_body = new ArrayList<Body>();
		lst_body_fixed = new ArrayList<Body>();
		m_worldWidth = worldWidth;
		m_worldHeight = worldHeight;
		r_world = new Rect(0, 0, worldWidth, worldHeight);
	}

	/**
	 * 增加球刚体
	 * 
	 * @param pos_x
	 *            X方向圆心
	 * @param pos_y
	 *            Y方向圆心
	 * @param radius
	 *            半径
	 * @param speed_x
	 *            X方向速度
	 * @param speed_y
	 *            Y方向速度
	 * @param density
	 *            密度
	 * @param restitution
	 *            反弹系数
	 * @param fixed
	 *            是否为固定刚体
	 */
	public static void f_add_circle(float pos_x, float pos_y, float radius,
			float speed_x, float speed_y, float density, float restitution,
			boolean fixed) {
		try {
			FixtureDef fixtureDef = new FixtureDef();
			fixtureDef.density = density;
			fixtureDef.friction = 11;
			fixtureDef.restitution = restitution;
			fixtureDef.shape = new CircleShape();
			fixtureDef.shape.m_radius = radius;

			BodyDef bodyDef = new BodyDef();
			// A fixed body or one without density stays put; the others move and get their mass
			// from the fixture.
			bodyDef.type = fixed || density == 0 ? BodyType.STATIC : BodyType.DYNAMIC;
			bodyDef.position.set(pos_x, pos_y);
			Body m_body = m_world.createBody(bodyDef);
			m_body.createFixture(fixtureDef);
			m_body.setLinearVelocity(new Vec2(speed_x, speed_y));

			// Only non-fixed bodies enter lst_body. The index taken by f_body_remove,
			// f_change_velocity, f_get_position and f_get_speed counts into this list in order of
			// addition. Fixed bodies are reached only by f_body_clear.
			if (!fixed)
				lst_body.add(m_body);
			else
				lst_body_fixed.add(m_body);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 增加矩形刚体
	 * 
	 * @param pos_x
	 *            X方向矩形几何中心
	 * @param pos_y
	 *            Y方向矩形几何中心
	 * @param width
	 *            矩形宽度
	 * @param height
	 *            矩形高度
	 * @param angle
	 *            旋转角度
	 * @param density
	 *            密度
	 * @param restitution
	 *            反弹系数
	 * @param fixed
	 *            是否为固定刚体
	 */

	public static void f_add_rect(float pos_x, float pos_y, float width,
			float height, float angle, float density, float restitution,
			boolean fixed) {
		try {
			FixtureDef fixtureDef = new FixtureDef();
			fixtureDef.density = density;
			fixtureDef.friction = 11;
			fixtureDef.restitution = restitution;
			PolygonShape box = new PolygonShape();
			// setAsBox takes half extents.
			box.setAsBox(width / 2, height / 2);
			fixtureDef.shape = box;

			BodyDef m_bodyDef = new BodyDef();
			m_bodyDef.type = fixed || density == 0 ? BodyType.STATIC : BodyType.DYNAMIC;
			m_bodyDef.position.set(pos_x, pos_y);
			m_bodyDef.angle = angle;
			Body m_body = m_world.createBody(m_bodyDef);
			m_body.createFixture(fixtureDef);

			if (!fixed)
				lst_body.add(m_body);
			else
				lst_body_fixed.add(m_body);
		} catch (Exception e) {

		}

	}

	/**
	 * 增加边界
	 * 
	 * @param left
	 *            左边界
	 * @param right
	 *            右边界
	 * @param top
	 *            上边界
	 * @param bottom
	 *            下边界
	 */
	public static void f_add_bound(boolean left, boolean right, boolean top,
			boolean bottom) {
		// Each wall is worldMargin thick, centred half a margin outside the edge, so its inner
		// face lies on the edge. The left wall spans x -5..0. The int halving drops fractions:
		// height 801 centres at 400.
		if (left)
			f_add_rect(-worldMargin / 2, m_worldHeight / 2, worldMargin,
					m_worldHeight, 0, 0, 0.5f, true);
		if (right)
			f_add_rect(m_worldWidth + worldMargin / 2, m_worldHeight / 2,
					worldMargin, m_worldHeight, 0, 0, 0.5f, true);
		if (top)
			f_add_rect(m_worldWidth / 2, -worldMargin / 2, m_worldWidth,
					worldMargin, 0, 0, 0.5f, true);
		if (bottom)
			f_add_rect(m_worldWidth / 2, m_worldHeight + worldMargin / 2,
					m_worldWidth, worldMargin, 0, 0, 0.5f, true);
	}

	/**
	 * 剔除所有物体
	 */
	public static void f_body_clear() {
		for (int i = 0; i < lst_body.size(); i++) {
			m_world.destroyBody(lst_body.get(i));
		}
		lst_body.clear();

		for (int i = 0; i < lst_body_fixed.size(); i++) {
			m_world.destroyBody(lst_body_fixed.get(i));
		}
		lst_body_fixed.clear();
	}

	/**
	 * 取消刚体
	 * 
	 * @param index 刚体索引
	 */
	public static void f_body_remove(int index) {
		// Removal shifts every later body down one index, so callers' stored indices above this
		// one go stale. An index outside the list throws from List.get.
		m_world.destroyBody(lst_body.get(index));
		lst_body.remove(index);
	}

	/**
	 * 启动推进器
	 */
	public static void f_start() {
		try {
			// Each call advances a fixed 0.1 time step with 10 velocity and 10 position iterations,
			// whatever the real frame time.
			m_world.step(0.1f, 10, 10);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置重力
	 * @param gravity_h 横向重力加速度
	 * @param gravity_v 纵向重力加速度
	 */
	public static void f_set_gravity(float gravity_h, float gravity_v)
	{
		m_world.setGravity(new Vec2(gravity_h, gravity_v));
	}
	/**
	 * 手工推进
	 */
	public static void f_refresh() {
		try {
			m_world.step(0.1f, 10, 10);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 改变已有刚体速度
	 */
	public static void f_change_velocity(int index, float d_x, float d_y) {
		// An index past the end is ignored. The change adds to the current velocity rather than
		// replacing it.
		if (index < lst_body.size()) {
			Vec2 v = lst_body.get(index).getLinearVelocity();
			lst_body.get(index).setLinearVelocity(new Vec2(v.x + d_x, v.y + d_y));
		}
	}

	/**
	 * 获取矩形边界
	 * 
	 * @return 边界矩形
	 */
	public static Rect f_get_world_rect() {
		return r_world;
	}

	/**
	 * 获取刚体位置
	 * @param index 刚体索引(按增加顺序)
	 * @return 该刚体位置
	 */
	public static Vec2 f_get_position(int index) {
		// An index past the end yields (0,0) instead of throwing.
		return index < lst_body.size() ? lst_body.get(index).getPosition()
				: new Vec2(0.0f, 0.0f);
	}

	/**
	 * 获取刚体速度
	 * @param index 刚体索引(按增加顺序)
	 * @return 该刚体速度
	 */
	public static Vec2 f_get_speed(int index) {
		return index < lst_body.size() ? lst_body.get(index)
				.getLinearVelocity() : new Vec2(0.0f, 0.0f);
	}
}
