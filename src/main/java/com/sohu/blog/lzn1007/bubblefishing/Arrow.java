/*
 * Manages the arrows the player shoots: the queue of arrows left for the stage, the next arrow
 * ready to fire, and the arrows in flight. f_ini builds the shared lists and f_stage_ini fills the
 * queue from the per-mode stage tables. f_fire turns next_kind into a live cls_arrow together with
 * a circle body in PhysicalWorld, kept at the same index. Each f_refresh copies positions and
 * speeds back from the physics world, applies each kind's special behaviour, and removes arrows
 * that leave through the top. It also pulls the next arrow from the queue once nothing is in
 * flight. f_draw renders the ready arrow, the last trail, the queue and the flying arrows with the
 * enemies they carry.
 */
package com.sohu.blog.lzn1007.bubblefishing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import org.jbox2d.common.Vec2;

public class Arrow
{
    /**
     * Scratch vectors, overwritten for each arrow in f_refresh. They hold the physics position and
     * speed before these are scaled to pixels.
     */
    private static Vec2 pos;//存放中间计算用数值的变量
    private static Vec2 speed;
    /**
     * Pixel speed of the current arrow before this refresh. Comparing its sign with the new speed
     * shows a bounce, which triggers the laser and breakable handling.
     */
    private static float old_speed_x, old_speed_y;
    /**
     * Both are set in f_ini to width*100/900, so 100 on a 900-wide window. The threshold is
     * compared with the product of old and new speed, and the base divides the speed to get the
     * piece count.
     */
    private static float breakable_speed_threshold, breakable_speed_base;//易碎箭的速度阀值
    //箭的种类
    enum arrow_kind
    {
        normal,
        multi,
        scatter,
        powerful,
        breakable,
        laser,
        none
    }
    /**
     * Equals the length of arrow_radius and bmp_bullet. The kind none has ordinal 6, past the end
     * of both arrays, so it must never reach cls_arrow or a bitmap lookup; f_fire and f_draw check
     * for it.
     */
    public static int kind_num = 6;//箭的总类数
    //箭的半径
    final static int []arrow_radius = new int[]{25, 30, 25, 25, 25, 25};
    /**
     * The arrow shown at the player and fired by f_fire. It is none while arrows are in flight or
     * when the queue is exhausted; f_refresh refills it only when no arrow is in flight.
     */
    static arrow_kind next_kind;//下一支箭的种类
    /**
     * A queued arrow and the screen rectangle it is drawn in. The rect is recomputed by
     * f_set_remain_rect on every refresh.
     */
    static class cls_remain_arrow
    {
        Rect rect;
        arrow_kind kind;//箭的种类
        cls_remain_arrow(arrow_kind kind)
        {
            this.kind = kind;
            // Top and bottom are both 0 here. Because 0 is never below the previous entry's
            // bottom, f_set_remain_rect snaps this entry directly under its neighbour on the first
            // layout.
            rect = new Rect(Glb.r_win.width() * 5 / 900, 0, Glb.r_win.width() * 45 / 900, 0);
        }
        /**
         * Maps a stage table value to a kind by ordinal, 0 to 5. Any other value matches no case
         * and leaves kind null.
         */
        cls_remain_arrow(int kind)
        {
            switch(kind) {
                case 0:
                    this.kind = arrow_kind.normal;
                    break;
                case 1:
                    this.kind = arrow_kind.multi;
                    break;
                case 2:
                    this.kind = arrow_kind.scatter;
                    break;
                case 3:
                    this.kind = arrow_kind.powerful;
                    break;
                case 4:
                    this.kind = arrow_kind.breakable;
                    break;
                case 5:
                    this.kind = arrow_kind.laser;
                    break;
            }
            rect = new Rect(Glb.r_win.width() * 5 / 900, 0, Glb.r_win.width() * 45 / 900, 0);
        }
        /**
         * Used for arrows added at the bottom. The given rect keeps its start position, so
         * f_set_remain_rect can slide the arrow up from there.
         */
        cls_remain_arrow(Rect r, arrow_kind kind)
        {
            this.kind = kind;
            rect = r;
        }
    }
    /**
     * A live arrow. Its index in cur_arrow must match the index of its body in PhysicalWorld,
     * because every lookup there uses that index.
     */
    static class cls_arrow
    {
        arrow_kind kind;//箭的种类
        float position_x, position_y;//位置坐标
        float speed_x, speed_y;//速度
        float radius;//圆形箭的半径
        List<Integer> lst_enemy;//本支箭射上的所有敌人类型
        List<Point> lst_cur_line;//本支箭在行进过程中形成的一系列位置
        int cur_line_point;//距上次记录位置经过的帧数
        int frame;//本支箭现存在过多少帧

        cls_arrow(arrow_kind kind, float position_x, float position_y, float speed_x, float speed_y)
        {
            this.kind = kind;
            this.position_x = position_x;
            this.position_y = position_y;
            this.speed_x = speed_x;
            this.speed_y = speed_y;
            // The integer product is divided before the float conversion. A scatter on a 1080-wide
            // window gets 25*1080/900 = 30 px, and any fraction is dropped.
            this.radius = arrow_radius[kind.ordinal()] * Glb.r_win.width() / 900;
            this.lst_enemy = new ArrayList<>();
            this.lst_cur_line = new ArrayList<>();
            this.cur_line_point = 0;
            // Starts at 1 and is raised before the scatter check. The split at frame%5 == 0
            // therefore happens on the fourth refresh.
            this.frame = 1;
        }
    }
    /**
     * The y of the first queued arrow, in 600-high design units. It is set to 155 at stage start.
     * Taking an arrow raises it to 205, and f_refresh lowers it by 5 each frame, so the queue
     * eases up over 10 frames.
     */
    static int pos_top_remain_arrow;//剩余箭列表最上方的位置
    //六种箭的图片
    public static Bitmap []bmp_bullet = new Bitmap[kind_num];
    /**
     * Reassigned with a new RectF for every arrow in f_draw; only the last value is kept.
     */
    static RectF r_bullet = new RectF();//本支箭的位置
    static RectF r_enemy = new RectF();//本支箭上所载敌人的位置

    /**
     * With a value of 3, a trail point is recorded on every third refresh of an arrow.
     */
    final static int line_point_set = 3;//每隔多少帧记录一次箭的位置 - 用于显示踪迹
    /**
     * Drawn as small circles. It is replaced only when the last arrow in flight has left, so the
     * trail of the previous shot stays visible during the next one.
     */
    static List<Point> lst_line_display = new ArrayList<>();//当前正在显示的踪迹
    /**
     * Filled from the arrow in slot 0 when it leaves, and only if still empty. Copied into
     * lst_line_display once cur_arrow is empty.
     */
    static List<Point> lst_line_new = new ArrayList<>();//新箭射出后第一支箭的踪迹
    /**
     * Shares its indices with the bodies in PhysicalWorld. Appends and removals on both must
     * happen together and in the same order.
     */
    static List<cls_arrow> cur_arrow = new ArrayList<>();//当前所有箭
    /**
     * Stays null until f_ini runs, so f_ini must come before the constructor, f_stage_ini or any
     * other use.
     */
    static List<cls_remain_arrow> lst_remain_arrow;//剩余箭的种类和位置

    //模式0、子模式0各阶段的箭
    private final static int [][]stage_arrow_kind_0_0 = new int[][]{
            new int[4],
            new int[3],
            new int[2],
            new int[4],
            new int[3],
            new int[2],
            new int[6],
            new int[5],
            new int[4]};
    //模式0、子模式1各阶段的箭
    private final static int [][]stage_arrow_kind_0_1 = new int[][]{
            new int[]{2,2,2,2},
            new int[]{2,2,2},
            new int[]{2,2,2},
            new int[]{0,2,0},
            new int[]{0,2,0,2,0},
            new int[]{0,2,0,2,0},
            new int[]{2,0},
            new int[]{2,0,2,0},
            new int[]{2,0,2,0}};
    //模式0、子模式2各阶段的箭
    private final static int [][]stage_arrow_kind_0_2 = new int[][]{
            new int[]{1,1},
            new int[]{1,1,1},
            new int[]{1,1,1,1},
            new int[]{1,2,0},
            new int[]{1,2,1,0},
            new int[]{1,2,0,2,0},
            new int[]{1,2,0},
            new int[]{1,2,0,2,0},
            new int[]{1,2,1,2,0}};
    //模式0、子模式3各阶段的箭
    private final static int [][]stage_arrow_kind_0_3 = new int[][]{
            new int[]{4,4},
            new int[]{4,4,4},
            new int[]{4,4,4,4},
            new int[]{4,2,0},
            new int[]{4,2,4,0},
            new int[]{4,2,4,2,0},
            new int[]{4,2,4},
            new int[]{4,2,1,4},
            new int[]{4,2,1,2,4},
            new int[]{4,0,4},
            new int[]{0,4,0,0,4,0},};
    //模式0、子模式4各阶段的箭
    private final static int [][]stage_arrow_kind_0_4 = new int[][]{
            new int[]{5,5,5,5},
            new int[]{5,5,5,5,5},
            new int[]{5,5,5,5,5},
            new int[]{5,4,5,2},
            new int[]{5,4,1,2,5},
            new int[]{5,4,1,2,5},
            new int[]{5,4,5,2},
            new int[]{5,4,1,2,5},
            new int[]{5,4,0,1,2,0,5}};
    //模式0、子模式5各阶段的箭
    private final static int [][]stage_arrow_kind_0_5 = new int[][]{
            new int[]{3,3,3},
            new int[]{3,3,3,3,3},
            new int[]{3,3,3,3,3,3},
            new int[]{3,0,3,0,3,0,3,0},
            new int[]{3,4,1,3,2,5},
            new int[]{3,4,3,1,2,3,5},
            new int[]{4,0,2},
            new int[]{5,0},
            new int[]{5,0,3},
            new int[]{3,3,0,3,3,3,0,3,3},
            new int[]{3,0,3,3,2,3,3,0,3}};
    //模式1、子模式0各阶段的箭
    private final static int [][]stage_arrow_kind_1_0 = new int[][]{
            new int[4],
            new int[4],
            new int[4],
            new int[]{2,0,2},
            new int[]{1,0,0},
            new int[]{1,0,2,0},
            new int[]{0,1,0,2,0,2,0},
            new int[]{1,2,1,0},
            new int[]{4,2,4,1,0},
            new int[]{0,4,0,0,4,0}};
    //模式1、子模式1各阶段的箭
    private final static int [][]stage_arrow_kind_1_1 = new int[][]{
            new int[4],
            new int[]{2,0,0},
            new int[]{4,2,4},
            new int[]{5,4,5,2},
            new int[]{0,1,0,0},
            new int[]{4,0,5,0,2,0},
            new int[]{1,0,2,1,0},
            new int[]{5,0,5},
            new int[]{2,5,3,4,0},
            new int[]{4,0,2,0}};
    //模式1、子模式2各阶段的箭
    private final static int [][]stage_arrow_kind_1_2 = new int[][]{
            new int[]{0,4,0},
            new int[]{4,5,4,0},
            new int[]{0,2,0,2,0,2},
            new int[]{1,0,2,1,0},
            new int[]{1,0,2,0},
            new int[]{1,2,1,2,0},
            new int[]{4,2,0,1,4,0},
            new int[]{3,0,3,1,3,4,3},
            new int[]{3,0,3,1,3,4,3},};

    //模式2、子模式0各阶段的箭
    private final static int [][]stage_arrow_kind_2_0 = new int[][]{
            new int[]{0,4,0},
            new int[]{4,2,4},
            new int[]{0,1,0,0},
            new int[]{5,4,5,2},
            new int[]{1,2,1,0},
            new int[]{4,0,5,0,2,0},
            new int[]{5,0},
            new int[]{0,2,0,2,0,2},
            new int[]{4,2,0,1,4,0},
            new int[]{1,0,2,0},
            new int[]{3,3,0,3,3,3,0,3,3},
            new int[]{5,0,5}};
    //模式2、子模式1各阶段的箭
    private final static int [][]stage_arrow_kind_2_1 = new int[][]{
            new int[]{0,4,0},
            new int[]{4,2,4},
            new int[]{0,1,0,0},
            new int[]{5,4,5,2},
            new int[]{1,2,1,0},
            new int[]{0,4,0,2,0},
            new int[]{5,0},
            new int[]{0,2,0,2,0,2},
            new int[]{4,2,0,1,4,0},
            new int[]{1,0,2,0},
            new int[]{3,3,0,3,3,3,0,3,3},
            new int[]{5,0,3,0}};
    //模式2、子模式2各阶段的箭
    private final static int [][]stage_arrow_kind_2_2 = new int[][]{
            new int[]{0,4,0},
            new int[]{4,2,4},
            new int[]{0,1,0,0},
            new int[]{5,4,5,2},
            new int[]{1,2,1,0},
            new int[]{4,0,5,0,2,0},
            new int[]{5,0,3},
            new int[]{0,2,0,2,0,2},
            new int[]{4,2,0,1,4,0},
            new int[]{1,0,2,0},
            new int[]{3,3,0,3,3,3,0,3,3},
            new int[]{5,3,5}};
    //模式2、子模式3各阶段的箭
    private final static int [][]stage_arrow_kind_2_3 = new int[][]{
            new int[]{0,4,0},
            new int[]{4,5,4,0},
            new int[]{0,2,0,2,0,2},
            new int[]{1,2,0,1,2,0},
            new int[]{1,0,2,0},
            new int[]{1,2,1,2,0},
            new int[]{4,2,0,1,4,0},
            new int[]{3,0,3,1,3,4,3},
            new int[]{4,2,4,1,0}};

    //初始化某一阶段的箭的构成
    public static void f_stage_ini(int stage)
    {
        // The stage starts with one normal arrow ready, in addition to the table entries, so a
        // table row of length n gives n+1 shots.
        next_kind = arrow_kind.normal;//下一支箭设为普通箭
        lst_remain_arrow.clear();//清除剩余箭
        cur_arrow.clear();//清空所有箭
        // 155 is the resting value, so the queue starts without the slide-up animation.
        pos_top_remain_arrow = 155;
        // Modes other than 0 to 2 add nothing, leaving only the ready arrow. A stage past the end
        // of the chosen table throws ArrayIndexOutOfBoundsException.
        switch (Glb.gm_mode) {//根据模式和阶段初始化剩余箭
            case 0:
                f_ini_mode_0(stage);
                break;
            case 1:
                f_ini_mode_1(stage);
                break;
            case 2:
                f_ini_mode_2(stage);
                break;
        }
        // Lays out the new entries at once, since their rects were created with zero height.
        f_set_remain_rect();//设置所有剩余箭的位置
        lst_line_display.clear();//清空箭的运动踪迹
        lst_line_new.clear();
    }

    //模式0初始化
    static void f_ini_mode_0(int stage)
    {
        // Each submode has its own table, and the row for the stage is queued in order. Rows
        // written as new int[n] are all zeros, which means n normal arrows. Other submodes add
        // nothing.
        switch (Glb.gm_submode) {
            case 0:
                for(int i = 0; i < stage_arrow_kind_0_0[stage].length; ++i)
                    lst_remain_arrow.add(new cls_remain_arrow(stage_arrow_kind_0_0[stage][i]));
                break;
            case 1:
                for(int i = 0; i < stage_arrow_kind_0_1[stage].length; ++i)
                    lst_remain_arrow.add(new cls_remain_arrow(stage_arrow_kind_0_1[stage][i]));
                break;
            case 2:
                for(int i = 0; i < stage_arrow_kind_0_2[stage].length; ++i)
                    lst_remain_arrow.add(new cls_remain_arrow(stage_arrow_kind_0_2[stage][i]));
                break;
            case 3:
                for(int i = 0; i < stage_arrow_kind_0_3[stage].length; ++i)
                    lst_remain_arrow.add(new cls_remain_arrow(stage_arrow_kind_0_3[stage][i]));
                break;
            case 4:
                for(int i = 0; i < stage_arrow_kind_0_4[stage].length; ++i)
                    lst_remain_arrow.add(new cls_remain_arrow(stage_arrow_kind_0_4[stage][i]));
                break;
            case 5:
                for(int i = 0; i < stage_arrow_kind_0_5[stage].length; ++i)
                    lst_remain_arrow.add(new cls_remain_arrow(stage_arrow_kind_0_5[stage][i]));
                break;
        }
    }

    //模式1初始化
    static void f_ini_mode_1(int stage)
    {
        // Same pattern as mode 0, with submodes 0 to 2 only.
        switch (Glb.gm_submode) {
            case 0:
                for(int i = 0; i < stage_arrow_kind_1_0[stage].length; ++i)
                    lst_remain_arrow.add(new cls_remain_arrow(stage_arrow_kind_1_0[stage][i]));
                break;
            case 1:
                for(int i = 0; i < stage_arrow_kind_1_1[stage].length; ++i)
                    lst_remain_arrow.add(new cls_remain_arrow(stage_arrow_kind_1_1[stage][i]));
                break;
            case 2:
                for(int i = 0; i < stage_arrow_kind_1_2[stage].length; ++i)
                    lst_remain_arrow.add(new cls_remain_arrow(stage_arrow_kind_1_2[stage][i]));
                break;
        }
    }

    //模式2初始化
    static void f_ini_mode_2(int stage)
    {
        // Same pattern as mode 0, with submodes 0 to 3 only.
        switch (Glb.gm_submode) {
            case 0:
                for(int i = 0; i < stage_arrow_kind_2_0[stage].length; ++i)
                    lst_remain_arrow.add(new cls_remain_arrow(stage_arrow_kind_2_0[stage][i]));
                break;
            case 1:
                for(int i = 0; i < stage_arrow_kind_2_1[stage].length; ++i)
                    lst_remain_arrow.add(new cls_remain_arrow(stage_arrow_kind_2_1[stage][i]));
                break;
            case 2:
                for(int i = 0; i < stage_arrow_kind_2_2[stage].length; ++i)
                    lst_remain_arrow.add(new cls_remain_arrow(stage_arrow_kind_2_2[stage][i]));
                break;
            case 3:
                for(int i = 0; i < stage_arrow_kind_2_3[stage].length; ++i)
                    lst_remain_arrow.add(new cls_remain_arrow(stage_arrow_kind_2_3[stage][i]));
                break;
        }
    }

    //设置所有剩余箭的位置
    static void f_set_remain_rect()
    {
        // Runs each frame and lays out the list top-down, so each entry depends on the one above
        // it after that one has been moved.
        for(int i = 0; i < lst_remain_arrow.size(); ++i) {//遍历所有剩余箭
            // The head is pinned to pos_top_remain_arrow and is 45 design units tall. On a
            // 600-high window at rest that gives 155 to 200 px.
            if (i == 0) {
                lst_remain_arrow.get(i).rect = new Rect(Glb.r_win.width() * 5 / 900,
                        pos_top_remain_arrow * Glb.r_win.height() / 600,
                        Glb.r_win.width() * 45 / 900, (pos_top_remain_arrow + 45) * Glb.r_win.height() / 600);
            } else {
                // Snaps the entry to 10 units below its neighbour when it is no more than 15 units
                // below that neighbour's bottom, or above it. With the head ending at 200, the
                // second entry goes to 210 to 250 and the third to 260 to 300.
                if (lst_remain_arrow.get(i).rect.top <= lst_remain_arrow.get(i - 1).rect.bottom + Glb.r_win.height() * 15 / 600) {
                    lst_remain_arrow.get(i).rect.top = lst_remain_arrow.get(i - 1).rect.bottom + Glb.r_win.height() * 10 / 600;
                    lst_remain_arrow.get(i).rect.bottom = lst_remain_arrow.get(i).rect.top + Glb.r_win.height() * 40 / 600;
                }
                else
                {
                    // An entry further down, such as one added at the bottom, rises 5 raw pixels
                    // per frame until the snap rule above catches it. The rise is not scaled by
                    // window height.
                    lst_remain_arrow.get(i).rect.top -= 5;
                    lst_remain_arrow.get(i).rect.bottom = lst_remain_arrow.get(i).rect.top + Glb.r_win.height() * 40 / 600;
                }
            }
        }
    }

    //构造函数
    public Arrow()
    {
        // Adds a normal arrow to the shared queue on each construction, which needs f_ini to have
        // created the list.
        lst_remain_arrow.add(new cls_remain_arrow(arrow_kind.normal));
    }

    //全局箭初始化
    public static void f_ini()
    {
        // Creates the queue list, so any earlier queue object is dropped rather than cleared.
        lst_remain_arrow = new ArrayList<>();
        cur_arrow.clear();
        lst_line_display.clear();
        lst_line_new.clear();
        // Both values scale with window width, so the break-up rule behaves the same at any
        // resolution.
        breakable_speed_threshold = Glb.r_win.width() * 100 / 900;
        breakable_speed_base = Glb.r_win.width() * 100 / 900;
    }

    //发射一支箭
    public static void f_fire(float position_x, float position_y, float speed_x, float speed_y){
        // Firing is ignored while next_kind is none, for example while earlier arrows are still
        // flying.
        if (next_kind != arrow_kind.none) {//如果还有箭可发射
            f_add_arrow(next_kind, position_x, position_y, speed_x, speed_y);
            // Clearing next_kind blocks another shot until f_refresh finds cur_arrow empty and
            // loads the next queued kind.
            next_kind = arrow_kind.none;
        }
    }

    //添加一支箭，并在物理世界中创建对应的圆形物体
    public static void f_add_arrow(arrow_kind kind, float position_x, float position_y, float speed_x, float speed_y)
    {
        cur_arrow.add(new cls_arrow(kind, position_x, position_y, speed_x, speed_y));//形成新箭
        // The window maps onto a physics area 90 units wide and 60 high. On a 900x600 window, x =
        // 450 px becomes 45 units, and the drawn radius of the new arrow converts the same way.
        // The body is created right after the cls_arrow is appended, which is the pairing
        // f_refresh relies on.
        PhysicalWorld.f_add_circle(position_x * 90 / Glb.r_win.width(),
                position_y * 60 / Glb.r_win.height(),//计算新箭予以一个物理速度
                cur_arrow.get(cur_arrow.size() - 1).radius * 90 / Glb.r_win.width(),
                speed_x * 90 / Glb.r_win.width(), speed_y * 60 / Glb.r_win.height(),
                7, 0.5f, false);
    }

    public static int f_get_arrow_num()
    {
        return cur_arrow.size();
    }

    //判断下一个箭或剩余箭里有威力箭
    public static boolean f_check_have_powerful()
    {
        // Checks only the ready arrow and the queue. Arrows already in flight are not counted.
        if (next_kind != arrow_kind.powerful) {
            for (int i = 0; i < lst_remain_arrow.size(); ++i)
                if (lst_remain_arrow.get(i).kind == arrow_kind.powerful)
                    return true;
            return false;
        } else
            return true;
    }

    //得到剩余箭的数量
    public static int f_get_remain_num()
    {
        // Counts the ready arrow as well. With next_kind normal and three queued, the result is 4;
        // with next_kind none it is just the queue size.
        return (next_kind != arrow_kind.none ? lst_remain_arrow.size() + 1 : lst_remain_arrow.size());
    }

    //得到本支箭的种类
    public static arrow_kind f_get_kind(int index)
    {
        // The index must be valid for cur_arrow, otherwise get throws.
        return cur_arrow.get(index).kind;
    }

    //得到箭身上有多少个敌人
    public static int f_get_enemy_num(int index)
    {
        return cur_arrow.get(index).lst_enemy.size();
    }

    //得到第i支箭的位置
    public static PointF f_get_arrow_pos(int index)
    {
        return new PointF(cur_arrow.get(index).position_x, cur_arrow.get(index).position_y);
    }

    //得到第i支箭的半径
    public static float f_get_arrow_radius(int index)
    {
        return cur_arrow.get(index).radius;
    }

    //删除一支箭
    public static void f_remove_arrow(int index)
    {
        // Removes the arrow and the physics body at the same index, so later indices shift equally
        // in both lists.
        cur_arrow.remove(index);
        PhysicalWorld.f_body_remove(index);
    }

    //给某支箭加上一个敌人
    public static void f_lst_enemy_add(int arrow_index, int kind)
    {
        // Enemy kinds are stored as ints and later index Enemy.bmp_enemies in f_draw and
        // Enemy.f_add_bonus on exit.
        cur_arrow.get(arrow_index).lst_enemy.add(kind);
    }

    //刷新
    public static void f_refresh()
    {
        // The world is stepped first, so every arrow below reads state from this frame.
        PhysicalWorld.f_refresh();//刷新物理世界
        for(int i = 0; i < cur_arrow.size(); ++i) {
            // Physics coordinates span 90 by 60, so a body at (45, 30) maps to (450, 300) px on a
            // 900x600 window.
            pos = PhysicalWorld.f_get_position(i);//读取物理世界中的位置
            cur_arrow.get(i).position_x = pos.x * Glb.r_win.width() / 90;//将计算结果转化为实际位置坐标
            cur_arrow.get(i).position_y = pos.y * Glb.r_win.height() / 60;
            // Saved before the new speed is read, so the checks below can detect a sign change
            // caused by a bounce during this step.
            old_speed_x = cur_arrow.get(i).speed_x;
            old_speed_y = cur_arrow.get(i).speed_y;
            speed = PhysicalWorld.f_get_speed(i);//读取物理世界中的速度
            cur_arrow.get(i).speed_x = speed.x * Glb.r_win.width() / 90;//将计算结果转化为实际速度
            cur_arrow.get(i).speed_y = speed.y * Glb.r_win.height() / 60;
            // Flow is sampled at the arrow's pixel position, truncated to int, and handed to the
            // body at the same index.
            if (cur_arrow.get(i).kind != arrow_kind.laser) {//激光箭不参与水流计算
                PointF p = Sprayer.f_get_flow_strength((int) cur_arrow.get(i).position_x, (int) cur_arrow.get(i).position_y);
                PhysicalWorld.f_change_velocity(i, p.x, p.y);//喷水管对箭的作用力
            }
            // Trail counter. After three refreshes, one point is appended and the counter restarts
            // at 0.
            cur_arrow.get(i).cur_line_point ++;
            if(cur_arrow.get(i).cur_line_point >= line_point_set){
                cur_arrow.get(i).cur_line_point = 0;
                cur_arrow.get(i).lst_cur_line.add(new Point((int)cur_arrow.get(i).position_x, (int)cur_arrow.get(i).position_y));
            }
            cur_arrow.get(i).frame++;
            // The two new arrows are appended to the end of cur_arrow. This loop reads size each
            // pass, so they are also processed in this same frame. Their x speeds are 2/3 and 4/3
            // of the parent's, giving three arrows in all, and the parent's kind change makes it
            // split only once.
            if (cur_arrow.get(i).kind == arrow_kind.scatter && cur_arrow.get(i).frame%5 == 0) {//散射箭分裂出两支普通箭后自身变为普通箭
                f_add_arrow(arrow_kind.normal, cur_arrow.get(i).position_x, cur_arrow.get(i).position_y,
                        cur_arrow.get(i).speed_x * 2 / 3, cur_arrow.get(i).speed_y);
                f_add_arrow(arrow_kind.normal, cur_arrow.get(i).position_x, cur_arrow.get(i).position_y,
                        cur_arrow.get(i).speed_x * 4 / 3, cur_arrow.get(i).speed_y);
                cur_arrow.get(i).kind = arrow_kind.normal;
            } else if (cur_arrow.get(i).kind == arrow_kind.laser) {//激光箭速度反向时减速
                // A negative product on either axis means that component reversed. The velocity
                // passed on is 7% of the new pixel speed.
                if(cur_arrow.get(i).speed_x*old_speed_x<0||cur_arrow.get(i).speed_y*old_speed_y<0){
                    PhysicalWorld.f_change_velocity(i, cur_arrow.get(i).speed_x * 0.07f, cur_arrow.get(i).speed_y * 0.07f);
                }
            } else if (cur_arrow.get(i).kind == arrow_kind.breakable) {//碰到墙后变成多支箭
                // The product is negative only when the x speed reversed, and it must go below
                // -threshold. For example, old 300 and new -250 give -75000, so on a 900-wide
                // window the arrow breaks into (int)(250/100 + 2) = 4 pieces.
                if (cur_arrow.get(i).speed_x*old_speed_x<-breakable_speed_threshold) {
                    f_scatter_by_wall(cur_arrow.get(i).position_x, cur_arrow.get(i).position_y,
                            cur_arrow.get(i).speed_x, cur_arrow.get(i).speed_y,
                            (int)(Math.abs(cur_arrow.get(i).speed_x) / breakable_speed_base+2));
                    cur_arrow.get(i).kind = arrow_kind.normal;
                } else if (cur_arrow.get(i).speed_y*old_speed_y<-breakable_speed_threshold) {
                    f_scatter_by_wall(cur_arrow.get(i).position_x, cur_arrow.get(i).position_y,
                            cur_arrow.get(i).speed_x, cur_arrow.get(i).speed_y,
                            (int)(Math.abs(cur_arrow.get(i).speed_y) / breakable_speed_base + 2));
                    cur_arrow.get(i).kind = arrow_kind.normal;
                }
            }

            //上方出界
            if (cur_arrow.get(i).position_y < -cur_arrow.get(i).radius) {
                // The arrow is entirely above the top edge when y is less than minus its radius.
                // Each enemy it carries is scored once on exit.
                for(int e = 0; e < cur_arrow.get(i).lst_enemy.size(); ++e)
                    Enemy.f_add_bonus(cur_arrow.get(i).lst_enemy.get(e));//加分
                // Only the first arrow's path is kept as the trail for the next display. It stays
                // in slot 0 until it leaves, and no path is kept before it.
                if (i == 0 && lst_line_new.isEmpty())
                    lst_line_new.addAll(cur_arrow.get(i).lst_cur_line);
                // The arrow and its body are removed at the same index to keep them paired; the
                // next arrow then shifts into slot i and is handled next.
                cur_arrow.remove(i);//删除箭
                PhysicalWorld.f_body_remove(i);//直接删除箭
                --i;
                //当前箭全部出界后，更新显示的踪迹
                if (cur_arrow.size() == 0) {
                    // Swaps in the trail of the shot that just ended; if slot 0 never recorded a
                    // point, the displayed trail becomes empty.
                    lst_line_display.clear();
                    lst_line_display.addAll(lst_line_new);
                    lst_line_new.clear();
                }
            }
        }
        // Loads the next arrow only once the field is empty and nothing is ready, so one shot,
        // with all its splits, resolves fully before the next.
        if (cur_arrow.size() == 0 && next_kind == arrow_kind.none) {//所有箭发完，切换下一支箭
            if (lst_remain_arrow.size() > 0) {
                // The queue is used from the front, so the table order is the firing order.
                next_kind = lst_remain_arrow.get(0).kind;
                lst_remain_arrow.remove(0);
                // Raising the head position makes the remaining queue slide up by 50 design units
                // over the next 10 frames.
                pos_top_remain_arrow = 205;
                //设置箭的初始重力
                if (next_kind == arrow_kind.laser)
                    PhysicalWorld.f_set_gravity(0, 0);//如果下一支箭是激光，那么设置整个场地无重力
                else
                    Func.f_set_water_flow();//重新设置喷头
            } else {
                next_kind = arrow_kind.none;//下一支箭设为不能射出的箭
            }

        }
        // Moves the head 5 design units per frame until it rests at 155.
        if (pos_top_remain_arrow > 155)
            pos_top_remain_arrow -= 5;
        f_set_remain_rect();//设置所有剩余箭的位置
    }

    //易碎箭碰墙处理方式，分散为多支箭
    static void f_scatter_by_wall(float pos_x, float pos_y, float speed_x, float speed_y, int num) {
        //判断是碰撞了哪一面墙
        if (Math.abs(Glb.r_win.height() - pos_y) < Math.min(pos_x, Math.abs(Glb.r_win.width() - pos_x))) {
            // When the bottom edge is nearer than both side edges, the horizontal speed is scaled
            // by a random factor in [-0.5, 0.5) and the vertical speed by one in [0.5, 1.5). The
            // pieces fan sideways and keep their vertical direction.
            for (int i = 0; i < num; ++i) {
                f_add_arrow(arrow_kind.normal, pos_x, pos_y, (float) (speed_x * (Math.random() - 0.5)), (float) (speed_y * (Math.random() + 0.5)));
            }
        } else {
            // Near a side wall the roles swap. The x speed keeps its sign with a factor in [0.5,
            // 1.5), while the y speed gets a factor in [-0.5, 0.5) and the pieces fan up and down.
            for (int i = 0; i < num; ++i) {
                f_add_arrow(arrow_kind.normal, pos_x, pos_y, (float) (speed_x * (Math.random() + 0.5)), (float) (speed_y * (Math.random() - 0.5)));
            }
        }
    }

    //绘图
    public static void f_draw(Canvas cv, Paint pt)
    {
        // The ready arrow is drawn centred on the player in a box 40 by 40 design units.
        Rect r_next_arrow;

        pt.setAlpha(255);
        r_next_arrow = new Rect((int)(Role.position_x - Glb.r_win.width() * 20 / 900),
                (int)(Role.position_y - Glb.r_win.height() * 20 / 600),
                (int)(Role.position_x + Glb.r_win.width() * 20 / 900),
                (int)(Role.position_y + Glb.r_win.height() * 20 / 600));
        // Skipping none also avoids indexing bmp_bullet with ordinal 6, which is past its end.
        if (next_kind != arrow_kind.none)
            cv.drawBitmap(bmp_bullet[next_kind.ordinal()], null, r_next_arrow, pt);
        //绘制旧踪迹
        pt.setStyle(Paint.Style.STROKE);
        // Stroke style and width are set here and left on pt for the rest of this method.
        pt.setStrokeWidth(Glb.r_win.width() * 2 / 900);//宽度
        pt.setARGB(150, 255, 255, 0);//颜色
        // Each recorded point is drawn as an outline circle of radius 5 design units in
        // semi-transparent yellow.
        for(int n = 0; n < lst_line_display.size(); ++n)
            cv.drawCircle(lst_line_display.get(n).x, lst_line_display.get(n).y, Glb.r_win.width() * 5 / 900, pt);
        //绘制剩余箭
        pt.setAlpha(255);
        // setAlpha above restores full opacity after setARGB's alpha of 150, so queued arrows are
        // drawn opaque.
        for(int idx = 0; idx < lst_remain_arrow.size(); ++idx) {
            cv.drawBitmap(bmp_bullet[lst_remain_arrow.get(idx).kind.ordinal()], null, lst_remain_arrow.get(idx).rect, pt);
        }
        //绘制正在射出的箭
        for(int idx = 0; idx < cur_arrow.size(); ++idx){
            // Each flying arrow is drawn in its full radius box.
            r_bullet = new RectF(cur_arrow.get(idx).position_x - cur_arrow.get(idx).radius,
                    cur_arrow.get(idx).position_y - cur_arrow.get(idx).radius,
                    cur_arrow.get(idx).position_x + cur_arrow.get(idx).radius,
                    cur_arrow.get(idx).position_y + cur_arrow.get(idx).radius);
            // Carried enemies go in a box at 2/3 of the radius, centred on the arrow.
            r_enemy = new RectF(cur_arrow.get(idx).position_x - cur_arrow.get(idx).radius * 2 / 3,
                    cur_arrow.get(idx).position_y - cur_arrow.get(idx).radius * 2 / 3,
                    cur_arrow.get(idx).position_x + cur_arrow.get(idx).radius * 2 / 3,
                    cur_arrow.get(idx).position_y + cur_arrow.get(idx).radius * 2 / 3);
            // Every carried enemy is drawn into the same rect, so several enemies overlap in one
            // spot.
            for(int j = 0; j < cur_arrow.get(idx).lst_enemy.size(); ++j) {
                int kind = cur_arrow.get(idx).lst_enemy.get(j);
                cv.drawBitmap(Enemy.bmp_enemies[kind],
                        Enemy.f_get_src_rect(kind, 0),
                        r_enemy, pt);
            }
            // The arrow bitmap is drawn last, on top of the enemies it carries.
            cv.drawBitmap(bmp_bullet[cur_arrow.get(idx).kind.ordinal()],
                    null,
                    r_bullet, pt);
        }
    }

    //在剩余箭列表底部随机添加一支箭
    public static void f_add_arrow_to_remain_bottom()
    {
        // Starts at the window bottom, 560 to 600 design units; f_set_remain_rect then lifts it 5
        // px per frame toward the end of the queue.
        Rect r = new Rect(Glb.r_win.width() * 5 / 900,Glb.r_win.height() * 560 / 600,Glb.r_win.width() * 45 / 900,Glb.r_win.height() * 600 / 600);
        // One uniform draw picks the kind. The thresholds give normal 20%, multi 10%, scatter 20%,
        // powerful 20%, breakable 10% and laser 20%.
        double rnd = Math.random();
        if(rnd < 0.2){
            lst_remain_arrow.add(new cls_remain_arrow(r, arrow_kind.normal));
        }
        else if(rnd < 0.3){
            lst_remain_arrow.add(new cls_remain_arrow(r, arrow_kind.multi));
        }
        else if(rnd < 0.5){
            lst_remain_arrow.add(new cls_remain_arrow(r, arrow_kind.scatter));
        }
        else if(rnd < 0.7){
            lst_remain_arrow.add(new cls_remain_arrow(r, arrow_kind.powerful));
        }
        else if(rnd < 0.8){
            lst_remain_arrow.add(new cls_remain_arrow(r, arrow_kind.breakable));
        }
        else{
            lst_remain_arrow.add(new cls_remain_arrow(r, arrow_kind.laser));
        }

    }
}
