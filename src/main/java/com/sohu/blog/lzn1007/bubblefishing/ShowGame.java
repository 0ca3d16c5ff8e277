/*
 * Runs one game stage full screen. Touches become aiming, firing, menu and result-dialog actions.
 * A background thread steps the game objects and repaints a SurfaceView. The activity and that
 * thread share the volatile flags looping and isdrawing and the static state in Glb, Role, Arrow
 * and the other classes; onPause and onResume switch drawing off and on, and onDestroy ends the
 * loop. Button rectangles are scaled from a 900×600 layout to Glb.r_win.
 */
package com.sohu.blog.lzn1007.bubblefishing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;

public class ShowGame extends Activity 
{
    //*******主要处理游戏按键和显示的问题
	
	volatile boolean looping=true;
	/**
	 * The render thread steps and draws only while this is true; looping ends its run loop
	 * altogether.
	 */
	volatile boolean isdrawing=true;
	/**
	 * Counts frames: a shot sets it to 10 and each gaming frame lowers it by one, so shots are at
	 * least 10 frames apart.
	 */
	int cur_fire_delay=0;
	
	Rect r_water_direction;
	Rect r_rotate_clockwise;
	Rect r_rotate_anticlockwise;
	boolean role_moving;
	int role_moving_threshold;
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);       
        
        // Needs Glb.r_win already sized; the rectangles must exist before the drawing thread
        // starts in surfaceCreated.
        f_set_position();
        
        // Android requires window features to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		DrawGame d_game=new DrawGame(this);
        setContentView(d_game);   
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
    }
    
    void f_set_position()
    {
    	// Multiplies before dividing to map the 900×600 grid onto the window: on 1800×1200 this
    	// rectangle spans x 140–460 and y 1100–1170.
    	r_water_direction=new Rect(Glb.r_win.width()*70/900,Glb.r_win.height()*550/600,Glb.r_win.width()*230/900,Glb.r_win.height()*585/600);
    	r_rotate_clockwise=new Rect(Glb.r_win.width()*70/900,Glb.r_win.height()*0/600,Glb.r_win.width()*140/900,Glb.r_win.height()*70/600);
    	r_rotate_anticlockwise=new Rect(Glb.r_win.width()*0/900,Glb.r_win.height()*70/600,Glb.r_win.width()*70/900,Glb.r_win.height()*140/600);
    	role_moving_threshold= Glb.r_win.width()*10/900;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	int x,y;
    	
    	x=(int)event.getX();
    	y=(int)event.getY();
    	
    	
    	// While the guide is shown, a touch only dismisses it and is consumed.
    	if(Guide.showing)
    	{
    		Guide.showing=false;
    		return true;
    	}
		//***no touch response when dialog show
		if(Glb.cur_status!=Glb.gm_status.gaming)
		{
    		// Called on every touch made while the status is success, not just once.
    		if(Glb.cur_status==Glb.gm_status.success)		
    			DataManage.f_stage_complete(ShowGame.this);
    		
			if(Glb.cur_status==Glb.gm_status.success||Glb.cur_status==Glb.gm_status.fail)
			{
				// Back returns RESULT_OK with the launching intent to the caller.
				if(Glb.r_bn_back.contains(x, y))
				{
					Intent  i=getIntent();  
	                setResult(RESULT_OK, i);
					finish();
				}
				else if(Glb.r_bn_retry.contains(x, y))
				{
					// In select-bubbles mode a retry restores the arrow list from a new copy of
					// Glb.lst_remain_arrow_set, so play that changes the list leaves the stored
					// set unchanged.
					GameIni.f_stage_ini(Glb.gm_stage);
   					if(Glb.gm_mode==Cst.mode_select_bubbles)
   					{
						Arrow.lst_remain_arrow=new ArrayList<>(Glb.lst_remain_arrow_set);	
   					}
					Glb.cur_status=Glb.gm_status.gaming;				
   				}  				
			}    		
			// Any other touch outside the gaming status is consumed with no effect.
			return true;
		}
    	
    	//	---fire---	
    	if(event.getAction()==MotionEvent.ACTION_DOWN)
    	{		
    		// Firing needs Arrow.f_get_arrow_num() to return 0 and the fire button to be hit.
    		if(Arrow.f_get_arrow_num()==0&&Glb.r_button_fire.contains(x,y))
    		{
    			
    			//****int fire_delay,force fire delay
    			if(cur_fire_delay<=0)
    			{
		    		//**got arrow start position
    				float 	itx=(float) (Role.position_x+(Role.width/2.0f)*Math.cos(Role.angle*Math.PI/180));
    				// The angle is in degrees and converted to radians. The start point lies on
    				// the ellipse around the role, e.g. at 0° it is (position_x + width/2,
    				// position_y). Screen y grows downward, so larger angles aim lower.
    				float 	ity=(float) (Role.position_y+(Role.height/2.0f)*Math.sin(Role.angle*Math.PI/180));
    					
    					
    				// Velocity is strength split by cos and sin: strength 10 at 0° gives (10, 0),
    				// and at 90° nearly (0, 10).
    				Arrow.f_fire(itx,
    						ity,
    						(float) (Role.f_get_strength()*Math.cos(Role.angle*Math.PI/180)),
    						(float) (Role.f_get_strength()*Math.sin(Role.angle*Math.PI/180)));
    				Role.f_set_strength_pre();
    				cur_fire_delay=10;
    				Role.f_set_status(Role.role_status.fire);
    				Role.f_reset_strength();
    				
    				//---play music when play fire---
    				SoundManage.f_fire();
    			}
    		}    		
    		else  if(r_rotate_clockwise.contains(x, y))
    		{
    			// The rotate buttons step 5° and clamp the angle to 0–90.
    			Role.angle+=5;
    			if(Role.angle>90)
    				Role.angle=90;
    		}
    		else if(r_rotate_anticlockwise.contains(x,y))
    		{
    			Role.angle-=5;
    			if(Role.angle<0)
    				Role.angle=0;
    		}
    		else
    		  f_role_rotate_move(x,y);
    		
    		// The menu handling runs after the aim or fire branch, not instead of it, on every
    		// ACTION_DOWN.
    		if(!Glb.menu_show)
    		{
    			if(Glb.r_menu_bn.contains(x, y))
    			{
    				// Menu bitmaps are loaded before menu_show is set, because the draw thread
    				// starts painting them once the flag is true.
    				Bmp.f_load_menu();
    				Glb.menu_show=true;
    			}
    		}
    		else
    		{
    			if(Glb.r_menu_music.contains(x, y))
    			{
    				SoundManage.music_on=!SoundManage.music_on;
    				if(SoundManage.music_on)
    					SoundManage.f_start_background();
    				else
    					SoundManage.f_stop();
    				// The toggled music setting is saved right away.
    				DataManage.f_config_save();
    			}
    			else if(Glb.r_menu_restart.contains(x, y))
    			{
    				GameIni.f_stage_ini(Glb.gm_stage);
   					if(Glb.gm_mode==Cst.mode_select_bubbles)
   					{
						Arrow.lst_remain_arrow=new ArrayList<>(Glb.lst_remain_arrow_set);	
   					}
					Glb.menu_show=false;		
    			}
    			else if(Glb.r_menu_quit.contains(x, y))
    				finish();
    			else if(Glb.r_menu_resume.contains(x, y))
    			{
    				Glb.menu_show=false;
    				// The flag is cleared before the menu bitmaps are recycled.
    				Bmp.f_recycle_menu();
    			}
    		}     		            
            
    	}
    	else if(event.getAction()==MotionEvent.ACTION_MOVE)
    	{
    		f_role_rotate_move(x,y);
    		
    	}
    	else if(event.getAction()==MotionEvent.ACTION_UP)
    	{
    		//**************move,keep up time
    		Role.f_move_stop();
    		role_moving=false;
    	}			
	
        // Touches in the gaming status return whatever the superclass returns.
        return super.onTouchEvent(event);
    }
    
    void f_role_rotate_move(int x,int y )
    {
    	// Aims only for touches below and to the right of the role; atan(dy/dx) yields 0–90°, e.g.
    	// 100 right and 100 down gives 45°.
    	if(x>Role.position_x&&y>Role.position_y)		// first quadrant 第一象限
		{
			if(!Glb.r_not_rotate.contains(x, y))	// but not bottom bar 不是底部区域
			{
					Role.angle=(float) (180*Math.atan((y-Role.position_y)/(x-Role.position_x))/Math.PI);
					if(Role.angle<0)  Role.angle=0;
					if(Role.angle>90) Role.angle=90;
			}
		}
    }
    
    @Override
    protected void onDestroy() {
    	// Ends the run loop; the thread exits after its current iteration.
    	isdrawing=false;
    	looping=false;
    	Bmp.f_recycle_menu();
    	Bmp.f_recycle_result_dlg();
    	super.onDestroy();
    }
    
    @Override
    protected void onPause() {
    	// Drawing stops, but the loop keeps polling every 100 ms until onResume sets the flag
    	// again.
    	isdrawing=false;
    	
    	SoundManage.f_stop();
    	super.onPause();
    }
    
    @Override
    protected void onResume() {
    	isdrawing=true;
    	
    	role_moving=false;
    	
    	SoundManage.f_start_background();
    	super.onResume();
    }
    	
    
    /**
     * The game's surface view; its own thread runs the update and draw loop.
     */
    private class DrawGame extends SurfaceView implements SurfaceHolder.Callback,Runnable
	{

		Thread m_thread=null;
		SurfaceHolder sh;
		Canvas cv;
		Paint pt;
		
		
		public DrawGame(Context context) {
	  
			super(context);
			m_thread=new Thread(this);
			sh=getHolder();
			sh.addCallback(this);
	        setFocusable(true);
	        
	        pt= new Paint();	  
	
		}
	
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
					int height) {
		
		}
	
		public void surfaceCreated(SurfaceHolder holder) {
			// surfaceCreated can fire again when the surface is recreated, and a Thread can be
			// started only once.
			if(!m_thread.isAlive())
			{
				m_thread.start();	  
			}
		}
	
		public void surfaceDestroyed(SurfaceHolder holder) {
		
		}
	
		public void run() {
			while(looping)
			{
				// When not drawing or not gaming, control falls to the 100 ms idle sleep below.
				if(isdrawing)
				if(Glb.cur_status==Glb.gm_status.gaming)
				{
					
					//---refresh----
					try {
					// Glb.gm_delay_time sets the frame pace.
					Thread.sleep(Glb.gm_delay_time);								

					} catch (InterruptedException e) {
					}

					// Updates freeze while the guide or menu is open, but frames are still drawn.
					if(!Guide.showing&&!Glb.menu_show)
					{
						Arrow.f_refresh();
						Role.f_refresh();
						Enemy.f_refresh();
						Sprayer.f_refresh();
						
						Func.f_adj_fps();
					}
					
					
					//check game status
					Func.f_check_game_status();
					
					if(cur_fire_delay>0)
		    			cur_fire_delay--;
										
					// The frame in which f_check_game_status leaves the gaming status is still
					// drawn, and that frame shows the result dialog. Later frames are skipped
					// until a retry sets the status back to gaming.
					synchronized (sh) {
						cv=sh.lockCanvas();
						// If no canvas is available, continue leaves the synchronized block and
						// retries on the next loop without unlocking.
						if(cv==null) continue;
						try
						{
							f_draw();	
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
						// Reached even when f_draw throws, since the exception is caught, so the
						// canvas is always posted.
						sh.unlockCanvasAndPost(cv);
					}
					// redraw right away while the game is running
					continue;
				}    				
				
				try {
				Thread.sleep(100);
				} catch (InterruptedException e) {
				}
					
			}
		}
		
		void f_draw()
		{
			// Draw order sets the layering: background, role, enemies, barriers, sprayers, arrows,
			// score, then overlays.
			Draw.f_draw_bk(cv, pt);		
			
			//--- water direction-----
        	if(Glb.water_direction==0)
        	{
        		// Direction 0 uses image 4; -1 uses 0 or 1 and 1 uses 2 or 3, chosen by
        		// water_pow_index. Any other combination draws nothing.
        		cv.drawBitmap(Bmp.water_direction[4], null, r_water_direction, pt);
        	}
        	else if(Glb.water_direction==-1)
        	{
        		if(Glb.water_pow_index==0)
        			cv.drawBitmap(Bmp.water_direction[0], null, r_water_direction, pt);
        		else if(Glb.water_pow_index==1)
        			cv.drawBitmap(Bmp.water_direction[1], null, r_water_direction, pt);
        	}
        	else if(Glb.water_direction==1)
        	{
        		if(Glb.water_pow_index==0)
        			cv.drawBitmap(Bmp.water_direction[2], null, r_water_direction, pt);
        		else if(Glb.water_pow_index==1)
        			cv.drawBitmap(Bmp.water_direction[3], null, r_water_direction, pt);
        	}
			
    		Role.f_draw(cv,pt);
    		Enemy.f_draw(cv, pt);
    		
		    Barrier.f_draw(cv,pt,Glb.gm_stage);
		    Sprayer.f_draw(cv,pt);
			Arrow.f_draw(cv,pt);		
			Draw.f_draw_new_score(cv,pt,Glb.gm_new_score);	
			
			if(Guide.showing)
			{
				Guide.f_show(cv,Glb.gm_mode,Glb.gm_submode,Glb.gm_stage);
			}
			
			// fail or success
    		pt.setAlpha(255);
    		// The sounds start from drawing; SoundManage skips a clip that is already playing.
    		if(Glb.cur_status==Glb.gm_status.success)
			{
    			SoundManage.f_success();    				
			}
    		else if(Glb.cur_status==Glb.gm_status.fail)
    		{
    			SoundManage.f_fail();    				
    		}
    		
			if(Glb.cur_status==Glb.gm_status.success)
			{
				pt.setStyle(Paint.Style.FILL);
				// Alpha 100 of 255 gives a translucent grey that dims the scene; alpha is reset to
				// 255 before the dialog bitmap.
				pt.setARGB(100, 100, 100, 100);
				cv.drawRect(Glb.r_win,pt);
				pt.setAlpha(255);
				
				//--load result dialog---
				Bmp.f_load_result_dlg();
				
				// f_load_result_dlg runs just before each use, and onDestroy recycles these
				// bitmaps.
				cv.drawBitmap(Bmp.game_success,null, Glb.r_game_result,pt);
			}
			else if(Glb.cur_status==Glb.gm_status.fail)
			{
				pt.setStyle(Paint.Style.FILL);
				pt.setARGB(100, 100, 100, 100);
				cv.drawRect(Glb.r_win,pt);
				pt.setAlpha(255);
				
				//--load result dialog---
				Bmp.f_load_result_dlg();
				
				cv.drawBitmap(Bmp.game_fail,null, Glb.r_game_result,pt);
			}
			
			if(Glb.menu_show)
			{
				pt.setStyle(Paint.Style.FILL);
				pt.setARGB(100, 100, 100, 100);
				cv.drawRect(Glb.r_win,pt);
				pt.setAlpha(255);
				
				// The menu is drawn last so it covers everything, and its checkbox image follows
				// music_on.
				cv.drawBitmap(Bmp.game_menu_dlg,null, Glb.r_menu_dlg,pt);
				if(SoundManage.music_on)
					cv.drawBitmap(Bmp.game_menu_checked,null, Glb.r_menu_music,pt);
				else
					cv.drawBitmap(Bmp.game_menu_unchecked,null, Glb.r_menu_music,pt);
				
			}
		}
	
	}

}
