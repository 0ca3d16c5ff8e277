/*
 * Home screen: a row of up to five mode buttons centred on index_middle, drawn by the inner view
 * DrawScreen. On release, a tap on the middle slot opens SelectSubMode for an unlocked mode or the
 * ad wall for slots past the real modes, a tap on a side slot starts a one-slot slide, and a drag
 * either slides or snaps back. The slide runs inside onDraw, which moves bn_offset a step toward
 * bn_offset_goal each frame and, on arrival, shifts index_middle and resets the offset to 0. Help
 * and quit buttons open dialogs on touch down, after which touch_delay blocks touches for a few
 * frames.
 */
package com.sohu.blog.lzn1007.bubblefishing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class Main extends Activity {
	

	int last_clicked = -1;
	
	int mouse_down_x = 0;
	
	/**
	 * Tells onDraw which way index_middle moves if a nonzero goal is reached: left goes to the
	 * next mode, right to the previous; idle means no animation is running.
	 */
	enum bn_move_status{ idle, left, right };
	
	bn_move_status cur_bn_status = bn_move_status.idle;
	
	/**
	 * Pixels moved per frame and the least drag that counts as a swipe: 30 and 100 on an 800-wide
	 * screen, 18 and 60 on a 480-wide one (integer division happens before the float store).
	 */
	float bn_move_speed;
	float bn_move_threshold_min;
	
	int touch_delay = 0;
	
	/**
	 * Each slot has a resting rect (_idle) and a current rect that f_cal_bn_rect shifts by
	 * bn_offset; only the current rects are drawn, while touch hit tests use the resting ones.
	 */
	Rect r_bn_left;
	Rect r_bn_left_idle;
	Rect r_bn_middle;
	Rect r_bn_middle_idle;
	Rect r_bn_right;
	Rect r_bn_right_idle;
	Rect r_bn_left2;
	Rect r_bn_left2_idle;
	Rect r_bn_right2;
	Rect r_bn_right2_idle;
	
	int index_middle = 0;
	
	/**
	 * Sideways shift of the whole row in pixels, from a drag or the animation; the goal is 0 for a
	 * snap back or plus or minus bn_gap_length for one slot.
	 */
	int bn_offset = 0;
	
	int bn_offset_goal = 0;
	
	int bn_gap_length;
	
	/**
	 * True only when the last down landed in one of the three central resting rects, so drags that
	 * start elsewhere leave the row alone.
	 */
	boolean need_check_slide = false;
	
	Rect r_help;
	Rect r_quit;
	
	DrawScreen ds;
	
	
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        
        f_set_pos();
        
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        
        ds = new DrawScreen( this );
        
        setContentView( ds );
        
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
    }

    void f_set_pos(){
        
        bn_move_speed = Glb.r_win.width() * 30 / 800;
    	bn_move_threshold_min =  Glb.r_win.width() * 100 / 800;
    	
    	// positions are laid out for an 800x480 screen and scaled to the real window
    	r_bn_left2_idle = new Rect( Glb.r_win.width() * ( -580 ) / 800, Glb.r_win.height() * 190 / 480, Glb.r_win.width() * ( -220 ) / 800, Glb.r_win.height() * 360 / 480 );
    	r_bn_left_idle = new Rect( Glb.r_win.width() * ( -180 ) / 800, Glb.r_win.height() * 190 / 480, Glb.r_win.width() * 180 / 800, Glb.r_win.height() * 360 / 480 );
    	r_bn_middle_idle = new Rect( Glb.r_win.width() * 220 / 800, Glb.r_win.height() * 190 / 480, Glb.r_win.width() * 580 / 800, Glb.r_win.height() * 360 / 480 );
    	r_bn_right_idle = new Rect( Glb.r_win.width() * 620 / 800, Glb.r_win.height() * 190 / 480, Glb.r_win.width() * 980 / 800, Glb.r_win.height() * 360 / 480 );
    	r_bn_right2_idle = new Rect( Glb.r_win.width() * 1020 / 800, Glb.r_win.height() * 190 / 480, Glb.r_win.width() * 1380 / 800, Glb.r_win.height() * 360 / 480 );
    	
    	// Distance between neighbouring slots, e.g. 220 - (-180) = 400 pixels on an 800-wide
    	// screen; a full slide moves the row by this much.
    	bn_gap_length = r_bn_middle_idle.left - r_bn_left_idle.left;

    	r_bn_left2 = new Rect( r_bn_left2_idle );
    	r_bn_left = new Rect( r_bn_left_idle );
    	r_bn_middle = new Rect( r_bn_middle_idle );
    	r_bn_right = new Rect( r_bn_right_idle );
    	r_bn_right2 = new Rect( r_bn_right2_idle );
    	
    	r_help = new Rect( Glb.r_win.width() * 610 / 800, Glb.r_win.height() * 400 / 480, Glb.r_win.width() * 690 / 800, Glb.r_win.height() * 480 / 480 );
    	r_quit = new Rect( Glb.r_win.width() * 720 / 800, Glb.r_win.height() * 400 / 480, Glb.r_win.width() * 800 / 800, Glb.r_win.height() * 480 / 480 );
    }
	
	protected void onResume(){
		
		last_clicked = -1;
		
		super.onResume();
	}
	
	protected void onDestroy(){
		
		super.onDestroy();
	}
	

	
	/**
	 * Decodes the home background and only those mode bitmaps that are null, so after
	 * f_recycle_bmp has freed and nulled them a call restores them and leaves bitmaps still held
	 * as they are.
	 */
	void f_load_bmp(){
		if( Bmp.home_bk == null ) Bmp.home_bk = BitmapFactory.decodeResource( getResources(), R.drawable.bs_home_bk );
		
		for( int i = 0; i < Bmp.mode.length; i++ ){
			
			if( Bmp.mode[i] == null ){
				
				int id = getResources().getIdentifier( "bs_mode_" + i, "drawable", getPackageName() );
				
				Bmp.mode[i] = BitmapFactory.decodeResource( getResources(), id );				
			}
		}
	}

	/**
	 * The null and isRecycled checks let this run even when some of these bitmaps are already
	 * gone.
	 */
	void f_recycle_bmp(){
		if( Bmp.home_bk != null ){
			if( !Bmp.home_bk.isRecycled() ){
				Bmp.home_bk.recycle();
			}
			Bmp.home_bk = null;
		}
		
		
        for( int i = 0; i < Bmp.mode.length; i++ ){
			
			if( Bmp.mode[i] != null ){
				
				if( !Bmp.mode[i].isRecycled() ) Bmp.mode[i].recycle();
				Bmp.mode[i] = null;		
			}
		}
	}
	
    @Override
    public boolean onTouchEvent( MotionEvent event ){
    	
    	// While touch_delay counts down after a dialog opens, every touch is consumed and ignored.
    	if( touch_delay > 0 ) return true;

    	int x = (int)event.getX();
    	int y = (int)event.getY();

    	
    	if( event.getAction() == MotionEvent.ACTION_DOWN ){
    		
    		mouse_down_x = x;

    		if( r_bn_left_idle.contains( x, y ) || r_bn_middle_idle.contains( x, y ) || r_bn_right_idle.contains( x, y ) ){
				
				need_check_slide = true;
			}
			else{
				need_check_slide = false;
			}
    	}
    	else if( event.getAction() == MotionEvent.ACTION_MOVE ){
    		
    		// While dragging, the row follows the finger directly; this is skipped during a slide
    		// animation so the drag and the animation do not both change bn_offset.
    		if( need_check_slide && cur_bn_status == bn_move_status.idle ){
			
				bn_offset = x - mouse_down_x;
				
				f_cal_bn_rect();
				
				ds.postInvalidate();
			}
    	}
    	else if( event.getAction() == MotionEvent.ACTION_UP ){    		

    		// Taps and swipes are resolved on release, and only when no slide is already
    		// animating.
    		if( cur_bn_status == bn_move_status.idle ){
    		
    			if( Math.abs( x - mouse_down_x ) < bn_move_threshold_min ){
    				
    				// A short drag puts the row back in place before the tap is handled.
    				bn_offset = 0;
    				f_cal_bn_rect();
    				ds.postInvalidate();
    				
    				// A real mode (below Cst.mode_num) opens SelectSubMode if unlocked, with
    				// Glb.gm_mode set first; the switch handles modes 0 to 3, and any slot past
    				// the real modes opens the ad wall.
    				if( r_bn_middle_idle.contains( x, y ) ){

    					if( index_middle < Cst.mode_num )
    					{
    						switch( index_middle )
    						{
    							case 0:
    	
    				    			if( DataManage.f_check_mode_unlocked( 0 ) ){
    				    				Glb.gm_mode = 0;
    				    				startActivity( new Intent( this, SelectSubMode.class ) );
    				    			}

    								break;
    							case 1:

    				    			if( DataManage.f_check_mode_unlocked( 1 ) ){
    				    				Glb.gm_mode = 1;
    				    				startActivity( new Intent( this, SelectSubMode.class ) );
    				    			}

    								break;
    							case 2:

    				    			if( DataManage.f_check_mode_unlocked( 2 ) ){
    				    				Glb.gm_mode = 2;
    				    				startActivity( new Intent( this, SelectSubMode.class ) );
    				    			}

    								break;
    							case 3:
    	
    				    			if( DataManage.f_check_mode_unlocked( 3 ) ){
    				    				Glb.gm_mode = 3;
    				    				startActivity( new Intent( this, SelectSubMode.class ) );
    				    			}

    								break;							
    						}
    					}
    					else
    					{
							Ad.f_show_ad_wall( this );  						
    					}

    				}
    				else if( r_bn_left_idle.contains( x, y ) )
    				{
    					// Tapping the left neighbour slides the row right by one slot; on the
    					// first mode nothing happens.
    					if( index_middle > 0 ){
    						
    						cur_bn_status = bn_move_status.right;
    						
    						bn_offset_goal = bn_gap_length;
    						
    						ds.postInvalidate();
    					}
    				}
    				else if( r_bn_right_idle.contains( x, y ) )
    				{
    					// There are Glb.main_extra_mode_num + Cst.mode_num slots in all, so
    					// Bmp.mode must hold at least that many.
    					if( index_middle + 1 < Glb.main_extra_mode_num + Cst.mode_num ){
    						
    						cur_bn_status = bn_move_status.left;
    						
    						bn_offset_goal = -bn_gap_length;
    						
    						ds.postInvalidate();
    					}

    				}

    			}
    			else if( need_check_slide ){
    				// Drag of at least the threshold: f_slide_bn picks either a slide or a snap
    				// back.
    				f_slide_bn( x - mouse_down_x );
    			}
    		}

    	}
    	
		// Help and quit open on the down action alone, so a long press or a drag across them
		// opens the dialog once. touch_delay = 5 then swallows touches for five frames.
		if( event.getAction() == MotionEvent.ACTION_DOWN && r_help.contains( x, y ) ){
		
			new AlertDialog.Builder(this)
			
			.setMessage( getResources().getString( R.string.msg_help ) )
			
			.setPositiveButton( getResources().getString( R.string.str_ok ), null )
			
			.setNegativeButton( getResources().getString( R.string.str_more_software ), new DialogInterface.OnClickListener(){
			
				public void onClick( DialogInterface dialog, int i ){
					Ad.f_show_ad_wall( Main.this );
				}
			} )
			
			.show();
			
			touch_delay = 5;
			
			ds.postInvalidate();
		}
		else if( event.getAction() == MotionEvent.ACTION_DOWN && r_quit.contains( x, y ) ){
			
			f_quit();
			
			touch_delay = 5;
			
			ds.postInvalidate();
		}
		else{
			
			return super.onTouchEvent( event );
		}
		
    	return true;    
    }
    
    /**
     * Past the threshold, a right drag (d_x > 0) goes to the previous mode and a left drag to the
     * next one, if that neighbour exists. E.g. d_x = 150 with threshold 100 and index_middle 0:
     * there is no previous mode, so the status stays idle and the row animates left back to offset
     * 0. A drag of exactly the threshold also snaps back.
     */
    void f_slide_bn( int d_x ){
    	
		if( Math.abs( d_x ) > bn_move_threshold_min ){
			
			if( d_x > 0 )
			{
				if( index_middle > 0 ){
					cur_bn_status = bn_move_status.right;
					
					bn_offset_goal = bn_gap_length;
				}
			}
			else
			{
				if( index_middle + 1 < Glb.main_extra_mode_num + Cst.mode_num ){
					cur_bn_status = bn_move_status.left;
					
					bn_offset_goal = -bn_gap_length;				
				}

			}
		}
		
		// slide too short or blocked at an end: move the buttons back into place
		if( cur_bn_status == bn_move_status.idle ){
			if( bn_offset != 0 ){
				if(	d_x > 0 )
				{
					cur_bn_status = bn_move_status.left;
					bn_offset_goal = 0;
				}
				else
				{
					cur_bn_status = bn_move_status.right;
					bn_offset_goal = 0;
				}
			}
		}
		
		if( cur_bn_status != bn_move_status.idle ){
			ds.postInvalidate();
		}
    
    }
    
    /**
     * Only the left and right edges change; top and bottom keep their resting values, so the row
     * moves only sideways.
     */
    void f_cal_bn_rect(){    	
    	
    	r_bn_left2.left = r_bn_left2_idle.left + bn_offset;
    	r_bn_left2.right = r_bn_left2_idle.right + bn_offset;
    	
		r_bn_left.left = r_bn_left_idle.left + bn_offset;
		r_bn_left.right = r_bn_left_idle.right + bn_offset;
		
		r_bn_middle.left = r_bn_middle_idle.left + bn_offset;
		r_bn_middle.right = r_bn_middle_idle.right + bn_offset;
		
		r_bn_right.left = r_bn_right_idle.left + bn_offset;
		r_bn_right.right = r_bn_right_idle.right + bn_offset;
		
		r_bn_right2.left = r_bn_right2_idle.left + bn_offset;
		r_bn_right2.right = r_bn_right2_idle.right + bn_offset;
    }
    
    void f_quit(){
    	 new AlertDialog.Builder(this)
         
         .setMessage( getResources().getString( R.string.msg_quit ) )
         
         .setPositiveButton( getResources().getString( R.string.str_ok ), new DialogInterface.OnClickListener(){

		 	public void onClick( DialogInterface dialog, int i ){

		 		Main.this.finish();
		 	}} )

		 .setNegativeButton( getResources().getString( R.string.str_cancel ), null )

		 .show();
    }
    
	/**
	 * Each onDraw draws one frame, then advances touch_delay and the slide by one step and calls
	 * postInvalidate to get the next frame, so the animation speed follows the frame rate.
	 */
	private class DrawScreen extends View implements Runnable {
		
		public DrawScreen( Context context ){
			super( context );

		}
		
		@Override
		protected void onDraw( Canvas canvas ){

			super.onDraw( canvas );
			
			Paint pt = new Paint();			
			
			try{
				f_draw( canvas, pt );
			}
			catch( Exception e ){
				e.printStackTrace();
			}
			
			if( touch_delay > 0 ){
				touch_delay--;
				ds.postInvalidate();
			}
			
			if( cur_bn_status == bn_move_status.left ){
				
				// Arrival means being within two steps of the goal. E.g. speed 30, gap 400, goal
				// -400 from offset 0: the offset drops by 30 per frame to -360, where |-360 + 400|
				// = 40 < 60, so the slide ends, index_middle grows by one and the rects return to
				// rest.
				if( Math.abs( bn_offset - bn_offset_goal ) < bn_move_speed * 2 ){
					if( bn_offset_goal == 0 ){
						cur_bn_status = bn_move_status.idle;
						bn_offset = 0;
					}
					else{
						cur_bn_status = bn_move_status.idle;
						index_middle++;
						bn_offset = 0;						
					}

				}
				else{
					if( bn_offset > bn_offset_goal ){
						bn_offset -= bn_move_speed;			
					}
					else{
						bn_offset += bn_move_speed;
					}
				}
				f_cal_bn_rect();

				ds.postInvalidate();
				
				
			}
			else if( cur_bn_status == bn_move_status.right ){
				
				// Same as the left case, except that reaching a nonzero goal moves index_middle
				// back by one.
				if( Math.abs( bn_offset - bn_offset_goal ) < bn_move_speed * 2 ){
					if( bn_offset_goal == 0 ){
						cur_bn_status = bn_move_status.idle;
						bn_offset = 0;
					}
					else{
						cur_bn_status = bn_move_status.idle;
						index_middle--;
						bn_offset = 0;						
					}

				}
				else{
					if( bn_offset > bn_offset_goal ){
						bn_offset -= bn_move_speed;			
					}
					else{
						bn_offset += bn_move_speed;
					}
				}
				f_cal_bn_rect();

				ds.postInvalidate();
			}
			
		}
		
		public void run() {
			
		}
		
		/**
		 * Draws the background, then each slot whose mode index is between 0 and the total slot
		 * count minus one, with the lock overlay on any mode DataManage reports as locked. The
		 * middle slot is drawn without a range check, so index_middle must stay in range.
		 */
		void f_draw( Canvas canvas, Paint pt ){
			
			pt.setARGB( 255, 0, 0, 0 );
			
			canvas.drawBitmap( Bmp.home_bk, null, Glb.r_win, pt );
			
			if( index_middle - 2 >= 0 )
			{
				canvas.drawBitmap( Bmp.mode[index_middle - 2], null, r_bn_left2, pt );
				
				if( DataManage.f_check_mode_unlocked( index_middle - 2 ) == false )
					canvas.drawBitmap( Bmp.mode_locked, null, r_bn_left2, pt );			
			}
			
			if( index_middle - 1 >= 0 )
			{
				canvas.drawBitmap( Bmp.mode[index_middle - 1], null, r_bn_left, pt );
				
				if( DataManage.f_check_mode_unlocked( index_middle - 1 ) == false )
					canvas.drawBitmap( Bmp.mode_locked, null, r_bn_left, pt );
			}
			
			canvas.drawBitmap( Bmp.mode[index_middle], null, r_bn_middle, pt );
			
			if( DataManage.f_check_mode_unlocked( index_middle ) == false )
				canvas.drawBitmap( Bmp.mode_locked, null, r_bn_middle, pt );
			
			if( index_middle + 1 < Glb.main_extra_mode_num + Cst.mode_num )
			{
				canvas.drawBitmap( Bmp.mode[index_middle + 1], null, r_bn_right, pt );
				
				if( DataManage.f_check_mode_unlocked( index_middle + 1 ) == false )
					canvas.drawBitmap( Bmp.mode_locked, null, r_bn_right, pt );
			}
			
			if( index_middle + 2 < Glb.main_extra_mode_num + Cst.mode_num )
			{
				canvas.drawBitmap( Bmp.mode[index_middle + 2], null, r_bn_right2, pt );	
				
				if( DataManage.f_check_mode_unlocked( index_middle + 2 ) == false )
					canvas.drawBitmap( Bmp.mode_locked, null, r_bn_right2, pt );
			}
		}
		
	}
}
