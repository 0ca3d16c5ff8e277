/*
 * Builds, animates, draws and queries a set of sprayers, each with up to four flow directions, and
 * reports the flow strength vector at a screen point. f_ini scales sizes to the window width,
 * clears the shared list and refills it from one table row chosen by Glb.gm_mode, Glb.gm_submode
 * and Glb.gm_stage; each entry gives a position on a 900×600 layout, a kind and a start angle.
 * Each frame, f_refresh turns the rotating kinds and recomputes the flow segments, f_draw renders
 * the sprayer and flow bitmaps through the shared m_matrix, and f_get_flow_strength adds up every
 * sprayer's strength at a point. f_ini needs Glb.r_win and the mode fields already set, and both
 * bitmap arrays must be filled before f_draw.
 */
package com.sohu.blog.lzn1007.bubblefishing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class Sprayer
{
    /**
     * Number of sprayer kinds. Kinds 0..15 index both bmp_sprayer and the rows of
     * sprayer_flow_length_set, so all three must stay in step.
     */
    public static final int sprayer_num = 16;
    /**
     * These four start values are overwritten by f_ini before any sprayer is built, because the
     * cls_sprayer constructor reads sprayer_width and spray_flow_width.
     */
    private static int sprayer_width = 100;//宽度
    private static int sprayer_height = 100;//高度
    private static int spray_flow_width = 300;//喷射液宽度
    private static int spray_flow_height = 100;//喷射液高度
    /**
     * Indexed by a sprayer's kind and drawn as a sprayer_width × sprayer_height square centred on
     * its position.
     */
    public static Bitmap[] bmp_sprayer = new Bitmap[sprayer_num];//喷射器图片
    /**
     * One image per animation frame. cur_frame cycles through 0..spray_flow_frame-1, so this
     * length must stay equal to spray_flow_frame.
     */
    public static Bitmap[] bmp_spray_flow = new Bitmap[5];//喷射液图片
    /**
     * Shared output of f_set_matrix. f_draw sets it to a fresh Matrix before the first
     * f_set_matrix call, and each set call starts from setScale, which replaces its earlier
     * content.
     */
    private static Matrix m_matrix;

    /**
     * One row per kind, one column per direction angle+i*90. A zero column has no flow, so kinds
     * 0/4/8/12 spray one way and 3/7/11/15 spray four ways. A negative value flips the strength
     * that direction gives and draws its image mirrored.
     */
    private static final int[][] sprayer_flow_length_set={
        {200,0,0,0},//0
        {200,200,0,0},//1
        {200,200,200,0},//2
        {200,200,200,200},//3
        {-200,0,0,0},//4
        {-200,-200,0,0},//5
        {-200,-200,-200,0},//6
        {-200,-200,-200,-200},//7
        {200,0,0,0},//8
        {200,200,0,0},//9
        {200,200,200,0},//10
        {200,200,200,200},//11
        {-200,0,0,0},//12
        {-200,-200,0,0},//13
        {-200,-200,-200,0},//14
        {-200,-200,-200,-200} //15
    };//喷射液初始的长度-负值表示反向

    /**
     * 模式2子模式0的喷射器的坐标和位置
     * 1、{x,y}:x、y坐标(坐标规定的坐标系为900X600)
     * 2、第3项:喷射器类型
     * 3、第4项:喷射器初始角度
     */
    private static final int[][][] sprayer_x_y_k_r_mode_2_0={
            {{620,480,0,270}},/*progress=0喷射器位置和类型*/
            {{440,540,0,270},{560, 320,0,0}},/*progress=1喷射器位置和类型*/
            {{365,515,0,270}},/*progress=2喷射器位置和类型*/
            {{600,390,1,180}},/*progress=3喷射器位置和类型*/
            {{300,400,1,270}},/*progress=4喷射器位置和类型*/
            {{240,140,1,0}},/*progress=5喷射器位置和类型*/
            {{470,420,2,180}},/*progress=6喷射器位置和类型*/
            {{240,400,2,270}},/*progress=7喷射器位置和类型*/
            {{510,245,2,270}},/*progress=8喷射器位置和类型*/
            {{600,320,3,0}},/*progress=9喷射器位置和类型*/
            {{610,340,3,0}},/*progress=10喷射器位置和类型*/
            {{510,325,3,0}}/*progress=11喷射器位置和类型*/
    };

    /**
     * 模式2子模式1的喷射器的坐标和位置
     * 1、{x,y}:x、y坐标(坐标规定的坐标系为900X600)
     * 2、第3项:喷射器类型
     * 3、第4项:喷射器初始角度
     */
    private static final int[][][] sprayer_x_y_k_r_mode_2_1={
            {{395,535,4,270}},/*progress=0喷射器位置和类型*/
            {{440,540,4,270},{560, 320,0,0}},/*progress=1喷射器位置和类型*/
            {{365,515,0,270},{500,260,4,270}},/*progress=2喷射器位置和类型*/
            {{600,390,5,90}},/*progress=3喷射器位置和类型*/
            {{300,400,5,270},{640,100,1,90}},/*progress=4喷射器位置和类型*/
            {{240,140,1,0},{550,540,5,180}},/*progress=5喷射器位置和类型*/
            {{520,280,6,0}},/*progress=6喷射器位置和类型*/
            {{470,400,6,45}},/*progress=7喷射器位置和类型*/
            {{610,390,6,135}},/*progress=8喷射器位置和类型*/
            {{509,275,7,45}},/*progress=9喷射器位置和类型*/
            {{588,340,7,45}},/*progress=10喷射器位置和类型*/
            {{525,202,7,45}}/*progress=11喷射器位置和类型*/
    };

    /**
     * 模式2子模式2的喷射器的坐标和位置
     * 1、{x,y}:x、y坐标(坐标规定的坐标系为900X600)
     * 2、第3项:喷射器类型
     * 3、第4项:喷射器初始角度
     */
    private static final int[][][] sprayer_x_y_k_r_mode_2_2={
            {{400,435,8,270}},/*progress=0喷射器位置和类型*/
            {{440,540,12,270},{560, 320,8,0}},/*progress=1喷射器位置和类型*/
            {{260,550,8,270},{550,280,12,315}},/*progress=2喷射器位置和类型*/
            {{640,390,9,180}},/*progress=3喷射器位置和类型*/
            {{300,400,13,270},{630,130,9,45}},/*progress=4喷射器位置和类型*/
            {{240,140,9,0},{550,540,13,135}},/*progress=5喷射器位置和类型*/
            {{470,420,10,180}},/*progress=6喷射器位置和类型*/
            {{180,460,10,290}},/*progress=7喷射器位置和类型*/
            {{659,450,10,270}},/*progress=8喷射器位置和类型*/
            {{509,275,15,45}},/*progress=9喷射器位置和类型*/
            {{588,340,11,45}},/*progress=10喷射器位置和类型*/
            {{340,410,11,0}}/*progress=11喷射器位置和类型*/
    };

    /**
     * 模式2子模式3的喷射器的坐标和位置
     * 1、{x,y}:x、y坐标(坐标规定的坐标系为900X600)
     * 2、第3项:喷射器类型
     * 3、第4项:喷射器初始角度
     */
    private static final int[][][] sprayer_x_y_k_r_mode_2_3={
            {{620,480,0,270}},/*progress=0喷射器位置和类型*/
            {{440,540,0,270},{560, 320,0,0}},/*progress=1喷射器位置和类型*/
            {{365,515,0,270}},/*progress=2喷射器位置和类型*/
            {{600,390,1,180}},/*progress=3喷射器位置和类型*/
            {{300,400,1,270}},/*progress=4喷射器位置和类型*/
            {{240,140,1,0}},/*progress=5喷射器位置和类型*/
            {{470,420,2,180}},/*progress=6喷射器位置和类型*/
            {{240,400,2,270}},/*progress=7喷射器位置和类型*/
            {{510,245,2,270}},/*progress=8喷射器位置和类型*/
            {{600,320,3,0}},/*progress=9喷射器位置和类型*/
            {{610,340,3,0}},/*progress=10喷射器位置和类型*/
            {{510,325,3,0}}/*progress=11喷射器位置和类型*/
    };

    /**
     * 模式3子模式0的喷射器的坐标和位置
     * 1、{x,y}:x、y坐标(坐标规定的坐标系为900X600)
     * 2、第3项:喷射器类型
     * 3、第4项:喷射器初始角度
     */
    private static final int[][][] sprayer_x_y_k_r_mode_3_0={
            {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {},
    };

    /**
     * 模式3子模式1的喷射器的坐标和位置
     * 1、{x,y}:x、y坐标(坐标规定的坐标系为900X600)
     */
    private static final int[][][] sprayer_x_y_k_r_mode_3_1={
            {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {},
    };

    /**
     * 模式3子模式2的喷射器的坐标和位置
     * 1、{x,y}:x、y坐标(坐标规定的坐标系为900X600)
     * 2、第3项:喷射器类型
     * 3、第4项:喷射器初始角度
     */
    private static final int[][][] sprayer_x_y_k_r_mode_3_2={
            {{440,540,0,270},{560, 320,0,0}},/*progress=0喷射器位置和类型*/
            {{365,515,0,270}},/*progress=1喷射器位置和类型*/
            {{600,390,1,180}},/*progress=2喷射器位置和类型*/
            {{300,400,5,270},{640,100,1,90}},/*progress=3喷射器位置和类型*/
            {{240,140,1,0},{550,540,5,180}},/*progress=4喷射器位置和类型*/
            {{520,280,6,0}},/*progress=5喷射器位置和类型*/
            {{240,400,2,270}},/*progress=6喷射器位置和类型*/
            {{510,245,2,270}},/*progress=7喷射器位置和类型*/
            {{509,275,7,45}},/*progress=8喷射器位置和类型*/
            {{440,540,12,270},{560, 320,8,0}},/*progress=9喷射器位置和类型*/
            {{260,550,8,270},{550,280,12,315}},/*progress=10喷射器位置和类型*/
            {{640,390,9,180}},/*progress=11喷射器位置和类型*/
            {{300,400,13,270},{630,130,9,45}},/*progress=12喷射器位置和类型*/
            {{240,140,9,0},{550,540,13,135}},/*progress=13喷射器位置和类型*/
            {{470,420,10,180}},/*progress=14喷射器位置和类型*/
            {{180,460,10,290}},/*progress=15喷射器位置和类型*/
            {{659,450,10,270}},/*progress=16喷射器位置和类型*/
            {{588,340,11,45}},/*progress=17喷射器位置和类型*/
            {{340,410,11,0}},/*progress=18喷射器位置和类型*/
    };

    /**
     * Rebuilt by every f_ini call and walked in order by f_refresh, f_draw and
     * f_get_flow_strength.
     */
    private static List<cls_sprayer> lst_sprayer = new ArrayList<cls_sprayer>();//喷射器列表
    /**
     * The static f_get_flow_strength returns this same object on every call, so a caller that
     * needs the result after the next call must copy it.
     */
    private static PointF strength_total = new PointF();//总效力

    /**
     * Number of f_draw calls that show each flow image before the next one.
     */
    private static final int spray_flow_frame_delay = 3;//动画显示延时
    private static final int spray_flow_frame = 5;//喷射液图片数量
    /**
     * Upper bound in degrees of the random step a rotating sprayer turns per f_refresh.
     */
    private static final int sprayer_rotate_speed = 1;//转动速度
    /**
     * Peak strength factor, set in f_ini from the window width.
     */
    private static float strength_max;//效力
    private static PointF strength_cur = new PointF();//效力

    //初始化喷射器
    public static void f_ini()
    {
        //按屏幕宽度换算尺寸
        sprayer_width = 50*Glb.r_win.width()/900;
        // Integer arithmetic: at a width of 1800, sprayer sides become 50*1800/900 = 100, the flow
        // length 400 and the flow thickness 100.
        sprayer_height = 50*Glb.r_win.width()/900;
        spray_flow_width = 200*Glb.r_win.width()/900;
        spray_flow_height = 50*Glb.r_win.width()/900;
        // Integer division happens before the float assignment, so a width of 1000 gives 15000/900
        // = 16 rather than 16.67.
        strength_max = 15*Glb.r_win.width()/900;

        // Clearing first lets f_ini be called again for a new stage without old sprayers piling
        // up.
        lst_sprayer.clear();
        // Modes other than 2 and 3 leave the list empty, so drawing shows nothing and every
        // strength query returns (0,0).
        switch(Glb.gm_mode)
        {
            case 2:
                f_ini_mode_2(Glb.gm_stage);
                break;
            case 3:
                f_ini_mode_3(Glb.gm_stage);
                break;
            default:
                break;
        }

        return;
    }

    /**
     * Gm_submode picks the table and progress picks its row. All four mode-2 tables have 12 rows,
     * so progress must be 0..11 or the array access throws. A submode outside 0..3 adds nothing.
     */
    static void f_ini_mode_2(int progress)
    {
        switch (Glb.gm_submode)
        {
            case 0:
                //喷射器列表
                for(int k=0;k<Sprayer.sprayer_x_y_k_r_mode_2_0[progress].length;k++)
                {
                    // Entry layout is {x, y, kind, angle}: the kind is read from index 2 and the
                    // angle from index 3.
                    int kind = Sprayer.sprayer_x_y_k_r_mode_2_0[progress][k][2];
                    // Layout coordinates scale separately per axis, and the multiply comes before
                    // the divide to keep integer precision: x 620 on an 1800-wide window gives
                    // 620*1800/900 = 1240, and y 480 on a 1200-high window gives 960.
                    int x = Sprayer.sprayer_x_y_k_r_mode_2_0[progress][k][0]*Glb.r_win.width()/900;//乘以比例
                    int y = Sprayer.sprayer_x_y_k_r_mode_2_0[progress][k][1]*Glb.r_win.height()/600;//乘以比例
                    int angle = Sprayer.sprayer_x_y_k_r_mode_2_0[progress][k][3];
                    f_add_sprayer(kind, x, y,angle);
                }

                break;
            case 1:
                //喷射器列表
                for(int k=0;k<Sprayer.sprayer_x_y_k_r_mode_2_1[progress].length;k++)
                {
                    int kind = Sprayer.sprayer_x_y_k_r_mode_2_1[progress][k][2];
                    int x = Sprayer.sprayer_x_y_k_r_mode_2_1[progress][k][0]*Glb.r_win.width()/900;//乘以比例
                    int y = Sprayer.sprayer_x_y_k_r_mode_2_1[progress][k][1]*Glb.r_win.height()/600;//乘以比例
                    int angle = Sprayer.sprayer_x_y_k_r_mode_2_1[progress][k][3];
                    f_add_sprayer(kind, x, y,angle);
                }

                break;
            case 2:
                //喷射器列表
                for(int k=0;k<Sprayer.sprayer_x_y_k_r_mode_2_2[progress].length;k++)
                {
                    int kind = Sprayer.sprayer_x_y_k_r_mode_2_2[progress][k][2];
                    int x = Sprayer.sprayer_x_y_k_r_mode_2_2[progress][k][0]*Glb.r_win.width()/900;//乘以比例
                    int y = Sprayer.sprayer_x_y_k_r_mode_2_2[progress][k][1]*Glb.r_win.height()/600;//乘以比例
                    int angle = Sprayer.sprayer_x_y_k_r_mode_2_2[progress][k][3];
                    f_add_sprayer(kind, x, y,angle);
                }

                break;
            case 3:
                //喷射器列表
                for(int k=0;k<Sprayer.sprayer_x_y_k_r_mode_2_3[progress].length;k++)
                {
                    int kind = Sprayer.sprayer_x_y_k_r_mode_2_3[progress][k][2];
                    int x = Sprayer.sprayer_x_y_k_r_mode_2_3[progress][k][0]*Glb.r_win.width()/900;//乘以比例
                    int y = Sprayer.sprayer_x_y_k_r_mode_2_3[progress][k][1]*Glb.r_win.height()/600;//乘以比例
                    int angle = Sprayer.sprayer_x_y_k_r_mode_2_3[progress][k][3];
                    f_add_sprayer(kind, x, y,angle);
                }

                break;
            default:
                break;
        }


        return;
    }

    /**
     * Rows of submodes 0 and 1 are empty, so those stages get no sprayers. Submode 2 has 19 rows,
     * so progress may reach 18 there, while submodes 0 and 1 allow 0..11 and 0..17.
     */
    static void f_ini_mode_3(int progress)
    {
        switch (Glb.gm_submode)
        {
            case 0:
                //喷射器列表
                for(int k=0;k<Sprayer.sprayer_x_y_k_r_mode_3_0[progress].length;k++)
                {
                    int kind = Sprayer.sprayer_x_y_k_r_mode_3_0[progress][k][2];
                    int x = Sprayer.sprayer_x_y_k_r_mode_3_0[progress][k][0]*Glb.r_win.width()/900;//乘以比例
                    int y = Sprayer.sprayer_x_y_k_r_mode_3_0[progress][k][1]*Glb.r_win.height()/600;//乘以比例
                    int angle = Sprayer.sprayer_x_y_k_r_mode_3_0[progress][k][3];
                    f_add_sprayer(kind, x, y,angle);
                }

                break;
            case 1:
                //喷射器列表
                for(int k=0;k<Sprayer.sprayer_x_y_k_r_mode_3_1[progress].length;k++)
                {
                    int kind = Sprayer.sprayer_x_y_k_r_mode_3_1[progress][k][2];
                    int x = Sprayer.sprayer_x_y_k_r_mode_3_1[progress][k][0]*Glb.r_win.width()/900;//乘以比例
                    int y = Sprayer.sprayer_x_y_k_r_mode_3_1[progress][k][1]*Glb.r_win.height()/600;//乘以比例
                    int angle = Sprayer.sprayer_x_y_k_r_mode_3_1[progress][k][3];
                    f_add_sprayer(kind, x, y,angle);
                }

                break;
            case 2:
                //喷射器列表
                for(int k=0;k<Sprayer.sprayer_x_y_k_r_mode_3_2[progress].length;k++)
                {
                    int kind = Sprayer.sprayer_x_y_k_r_mode_3_2[progress][k][2];
                    int x = Sprayer.sprayer_x_y_k_r_mode_3_2[progress][k][0]*Glb.r_win.width()/900;//乘以比例
                    int y = Sprayer.sprayer_x_y_k_r_mode_3_2[progress][k][1]*Glb.r_win.height()/600;//乘以比例
                    int angle = Sprayer.sprayer_x_y_k_r_mode_3_2[progress][k][3];
                    f_add_sprayer(kind, x, y,angle);
                }

                break;
            default:
                break;
        }

        return;
    }

    /**
     * Sizes and flow segments are fixed at construction from the current static sizes, which is
     * why f_ini scales them before it builds the list.
     */
    private static void f_add_sprayer(int kind,int x,int y,int angle)
    {
        cls_sprayer sprayer = new cls_sprayer(kind, x,y,angle);
        lst_sprayer.add(sprayer);

        return;
    }

    /**
     * Must run before f_get_flow_strength in a frame, so the strength test uses the segments that
     * match the current angle.
     */
    public static void f_refresh()
    {
        for(int i=0;i<lst_sprayer.size();i++){
            lst_sprayer.get(i).f_refresh();
        }

        return;
    }

    //绘制喷射器和喷射液
    public static void f_draw(Canvas cv,Paint pt)
    {
        // Sprayers are drawn in list order, so later entries paint over earlier ones. Each call
        // also advances every sprayer's animation counter.
        for(int i=0;i<lst_sprayer.size();i++){
            lst_sprayer.get(i).f_draw(cv,pt);
        }

        return;
    }

    //判断点该点的喷射液房向和效力---多个喷射器
    public static PointF f_get_flow_strength(int x,int y)
    {
        // Reset needed because the same static object carries over from the previous call.
        strength_total.x = 0;
        strength_total.y = 0;
        for(int i=0;i<lst_sprayer.size();i++){
            // Each sprayer returns its single strongest direction, and the loop adds these across
            // sprayers, so overlapping sprayers stack.
            strength_cur = lst_sprayer.get(i).f_get_flow_strength(x,y);
            strength_total.x += strength_cur.x;
            strength_total.y += strength_cur.y;
        }

        return strength_total;
    }

    /**
     * One sprayer: a fixed centre, a current angle and four flow segments, one per direction
     * angle+i*90, stored as start and end points.
     */
    private static class cls_sprayer//喷射器
    {
        int kind;//类型
        int pos_x;//x坐标
        int pos_y;//y坐标
        Rect rect;
        float angle;
        /**
         * Rotating kinds swing around this value, and the angle stays within about ±46 degrees of
         * it.
         */
        float angle_center;//originally angle
        /**
         * Index i holds the segment for direction angle+i*90 degrees. Each runs from
         * sprayer_width/2 out to spray_flow_width+sprayer_width/2 from the centre.
         */
        double[] flow_start_x = new double[4];//喷射液起始x坐标
        double[] flow_start_y = new double[4];//喷射液起始y坐标
        double[] flow_end_x = new double[4];//喷射液结束x坐标
        double[] flow_end_y = new double[4];//喷射液结束y坐标
        double[] flow_length = new double[4];//喷射液长度

        /**
         * Index into bmp_spray_flow, kept in 0..spray_flow_frame-1 by f_draw.
         */
        int cur_frame;
        int cur_frame_delay;
        /**
         * Chosen at random at construction, so rotating sprayers in the same stage need not swing
         * in step.
         */
        boolean rotate_clockwise;
        cls_sprayer(int k,int x,int y,int angle)//类型，位置，角度
        {
            kind = k;
            pos_x = x;
            pos_y = y;
            this.angle = angle;
            this.angle_center = angle;//set original angle as rotate center
            // Integer halves: with sprayer_width 50 the square spans x-25..x+25.
            rect = new Rect(x - sprayer_width/2,y - sprayer_height/2, x + sprayer_width/2, y+sprayer_height/2);
            cur_frame = 0;
            cur_frame_delay = 0;
            //generate the rotate direction
            if(Math.random()<0.5){
                rotate_clockwise = true;//clock-wise
            }else{
                rotate_clockwise = false;
            }
            // Example: centre (620,480), angle 270, sprayer_width 50 and flow 200. Direction 0 has
            // cos ≈ 0 and sin = -1, so the flow starts at (620,455) and ends at (620,255),
            // pointing up the screen because y grows downward.
            for(int i=0;i<4;i++)
            {
                flow_start_x[i] = pos_x + sprayer_width/2 * Math.cos((i*90+angle)*Math.PI/180);//起点=中心点+1/2偏移
                flow_start_y[i] = pos_y + sprayer_width/2 * Math.sin((i*90+angle)*Math.PI/180);//起点=中心点+1/2偏移
                flow_end_x[i] = pos_x + (spray_flow_width+sprayer_width/2) * Math.cos((i*90+angle)*Math.PI/180);//终点=中心点+1/2偏移
                flow_end_y[i] = pos_y + (spray_flow_width+sprayer_width/2) * Math.sin((i*90+angle)*Math.PI/180);//终点=中心点+1/2偏移
                // Computed only here. Rotation keeps both radii, so the length stays about
                // spray_flow_width apart from the int truncation of the end points.
                flow_length[i] = Func.f_get_distance(new Point((int)flow_start_x[i],(int)flow_start_y[i]),new Point((int)flow_end_x[i],(int)flow_end_y[i]));
            }
        }

        /**
         * Only kinds 8..15 change angle, but every sprayer's segments are recomputed each call.
         */
        void f_refresh()//更新
        {
            // Direction flips once the angle passes 45 degrees from the centre. Because a step of
            // up to sprayer_rotate_speed is added before the test, the angle can reach about 46.
            if(kind>=8 && kind<=15)//rotate it randomly within 45 degrees of the center
            {
                if(rotate_clockwise){
                    // Math.random gives a step in [0,1) times the speed, so the swing pace varies
                    // per frame.
                    angle += Math.random()*sprayer_rotate_speed;
                    if(angle - angle_center > 45){
                        rotate_clockwise = false;
                    }
                }else{
                    angle -= Math.random()*sprayer_rotate_speed;
                    if(angle_center - angle > 45){
                        rotate_clockwise = true;
                    }
                }
            }

            for(int i=0;i<4;i++)
            {
                flow_start_x[i] = pos_x + sprayer_width/2 * Math.cos((angle+i*90)*Math.PI/180);//起点=中心点+1/2偏移
                flow_start_y[i] = pos_y + sprayer_width/2 * Math.sin((angle+i*90)*Math.PI/180);//起点=中心点+1/2偏移
                flow_end_x[i] = pos_x + (spray_flow_width+sprayer_width/2) * Math.cos((angle+i*90)*Math.PI/180);//终点=中心点+1/2偏移
                flow_end_y[i] = pos_y + (spray_flow_width+sprayer_width/2) * Math.sin((angle+i*90)*Math.PI/180);//终点=中心点+1/2偏移
            }

            return;
        }

        void f_draw(Canvas cv,Paint pt)//绘制喷射器和喷射液
        {
            //set matrix and draw sprayer
            m_matrix = new Matrix();
            // Size comes from the scaled static sizes and the centre is the sprayer position, so
            // the image turns about its own middle by the current angle.
            f_set_matrix(bmp_sprayer[this.kind], this.angle, sprayer_width, sprayer_height, this.pos_x, this.pos_y);
            cv.drawBitmap(bmp_sprayer[this.kind],m_matrix,pt);

            //sprayer flow
            for(int i=0;i<4;i++)
            {
                // Zero columns skip drawing, which matches the strength test that ignores the same
                // columns.
                if(Math.abs(sprayer_flow_length_set[kind][i]) > 0)
                {
                    // This point is the middle of the flow segment, since the segment spans radii
                    // sprayer_width/2 to spray_flow_width+sprayer_width/2 and the image is centred
                    // here.
                    double x = pos_x +(spray_flow_width/2+sprayer_width/2)*Math.cos((angle+i*90)*Math.PI/180);
                    double y = pos_y +(spray_flow_width/2+sprayer_width/2)*Math.sin((angle+i*90)*Math.PI/180);
                    // Length comes from column 0 of the kind's row for every direction, scaled by
                    // width: 200 on a 1800-wide window gives 400. A negative value gives a
                    // negative x scale, so the image is mirrored along its length but stays
                    // centred on (x, y).
                    f_set_matrix(bmp_spray_flow[cur_frame], angle+i*90, sprayer_flow_length_set[kind][0]*Glb.r_win.width()/900, spray_flow_height, (float)x, (float)y);
                    cv.drawBitmap(bmp_spray_flow[cur_frame],m_matrix,pt);
                }
            }

            //切换喷射液动画帧
            cur_frame_delay++;
            // Frames advance once per spray_flow_frame_delay draws and wrap to 0 after the last
            // image. Timing follows draw calls, not f_refresh.
            if(cur_frame_delay>=spray_flow_frame_delay){
                cur_frame_delay = 0;
                cur_frame++;
                if(cur_frame>=spray_flow_frame){
                    cur_frame = 0;
                }
            }

            return;
        }

        /**
         * Tests the point against each active direction and keeps the one with the largest
         * magnitude, rather than adding them. A point outside every flow yields (0,0). A new
         * PointF is returned on each call.
         */
        PointF f_get_flow_strength(int x,int y) {//判断点该点的喷射液房向和效力
            PointF strength_total = new PointF();
            PointF strength = new PointF();
            for (int i = 0; i < 4; i++) {//计算各个方向的喷射液效力
                if (Math.abs(sprayer_flow_length_set[kind][i])>0) {
                    // Uses int-truncated segment ends, so results can differ by up to a pixel from
                    // the double coordinates.
                    double distance_p_line = Func.f_get_distance_point_line(new Point(x, y), new Point((int) flow_start_x[i], (int) flow_start_y[i]), new Point((int) flow_end_x[i], (int) flow_end_y[i]));
                    double distance_p_start = Func.f_get_distance(new Point(x, y), new Point((int) flow_start_x[i], (int) flow_start_y[i]));
                    double distance_p_end = Func.f_get_distance(new Point(x, y), new Point((int) flow_end_x[i], (int) flow_end_y[i]));
                    // Three gates: the point must lie within spray_flow_height of the line, and
                    // within flow_length of both the start and the end. Together these keep it
                    // beside the segment, not off either end.
                    if (distance_p_line > spray_flow_height) {//超过宽度
                        strength.x = 0;
                        strength.y = 0;
                    } else if (distance_p_start > flow_length[i]) {//超过起点之前
                        // Being farther than the length from the start leaves the point past the
                        // far end of the segment.
                        strength.x = 0;
                        strength.y = 0;
                    } else if (distance_p_end > flow_length[i]) {//超过终点之后
                        // Being farther than the length from the end leaves the point behind the
                        // start, on the sprayer's side.
                        strength.x = 0;
                        strength.y = 0;
                    } else {
                        // across_factor falls from 1 on the axis to 0 at spray_flow_height away.
                        // along_factor falls from 0.25 at the start point to 0.15 at the flow
                        // length. With strength_max 15, a point on the axis at the start gets
                        // 15*1*0.25 = 3.75 along the flow direction.
                        double across_factor = (spray_flow_height-distance_p_line)/spray_flow_height;
                        double along_factor = ((flow_length[i]*1.5-distance_p_start)/(flow_length[i]) * 0.1 + 0.1);
                        strength.x = (float) (strength_max * across_factor * along_factor * Math.cos((angle+i*90)*Math.PI/180));//根据距离计算分量x
                        strength.y = (float) (strength_max * across_factor * along_factor * Math.sin((angle+i*90)*Math.PI/180));//根据距离计算分量y
                    }

                    // Magnitudes are compared as squared lengths. Negation keeps the length, so
                    // the comparison still holds for flipped entries, and a zero result never
                    // replaces an earlier one.
                    if(strength.x*strength.x+strength.y*strength.y > strength_total.x*strength_total.x+strength_total.y*strength_total.y){//保留当前效力值最大的值
                        // For a negative column the strongest vector is stored negated, so it
                        // points back toward the sprayer.
                        if(Sprayer.sprayer_flow_length_set[kind][i]>0) {//负值表示反向
                            strength_total.x = strength.x;
                            strength_total.y = strength.y;
                        }
                        else{
                            strength_total.x = -strength.x;
                            strength_total.y = -strength.y;
                        }
                    }
                }
            }
            return strength_total;
        }
    }

    /**
     * Scales by the window ratio to the 900×600 layout rather than to a bitmap, so the size
     * arguments are in layout units. It writes m_matrix, so it needs m_matrix already created.
     */
    public static void f_set_matrix(float angle_before, float bmp_w_actual, float bmp_h_actual, float x_end, float y_end) {
        float w_ratio = (float) Glb.r_win.width() / 900;//w ratio depending on screen size
        float h_ratio = (float) Glb.r_win.height() / 600;//h ratio depending on screen size
        // Order matters: scale first, then rotate about the centre of the scaled image, then move
        // that centre to (x_end, y_end). Rotating before scaling would put the pivot in unscaled
        // units.
        m_matrix.setScale(w_ratio, h_ratio);
        m_matrix.postRotate(angle_before,bmp_w_actual*w_ratio/2,bmp_h_actual*h_ratio/2);
        m_matrix.postTranslate(x_end-bmp_w_actual*w_ratio/2,y_end-bmp_h_actual*h_ratio/2);


        return;
    }
    /**
     * Maps any bitmap onto a w_actual × h_actual box, turns it by angle_before degrees about the
     * box centre and centres it on (x_end, y_end).
     */
    public static void f_set_matrix(Bitmap bmp,float angle_before,float w_actual,float h_actual,float x_end,float y_end)
    {
        // Example: a 64×32 bitmap drawn at 200×50 gives ratios 3.125 and 1.5625.
        float w_ratio = w_actual / bmp.getWidth();//w ratio depending on bitmap size
        float h_ratio = h_actual / bmp.getHeight();//h ratio depending on bitmap size
        m_matrix.setScale(w_ratio, h_ratio);
        // Pivot is the centre of the already-scaled image, here (100,25), and the translate then
        // moves it by (x_end-100, y_end-25).
        m_matrix.postRotate(angle_before,w_actual/2,h_actual/2);
        m_matrix.postTranslate(x_end-w_actual/2,y_end-h_actual/2);

        return;
    }
}
