/*
 * Shows up to six submodes of the current mode as a 2x3 grid of tiles and opens SelectStage for
 * the one tapped. onResume loads one tile bitmap per slot and the mode's background into shared
 * Bmp fields, and onDestroy recycles the tiles. Locked submodes are drawn with a shared lock image
 * instead of their tile. A tap on an unlocked tile sets Glb.gm_submode, runs GameIni.f_ini and
 * sets submode_selected, which blocks touches until the next onResume.
 */
package com.sohu.blog.lzn1007.bubblefishing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class SelectSubMode extends Activity {

	DrawScreen ds;
	// 关卡区域
	Rect r_back;
	/**
	 * Six fixed slots, so Cst.submode_num for any mode must not exceed 6 or the touch and draw
	 * loops index past this array.
	 */
	Rect[] r_submode=new Rect[6];
	int submode_selected;
	
	// delay of 1 and 2 touch, 防止连续触发
	int touch_delay=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		f_set_rect();
		this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		ds=new DrawScreen(this);
		RelativeLayout rl=new RelativeLayout(this);
		rl.addView(ds);
		setContentView(Ad.f_get_layout(this,rl));
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	protected void onResume() {
		f_load_bmp();
		Bmp.f_load_game_bk(Bmp.mode_bk_index[Glb.gm_mode]);
		// Returning from SelectStage makes the tiles respond to touches again.
		submode_selected=-1;
		super.onResume();
	}
	
	protected void onDestroy() {
		f_recycle_bmp();
		super.onDestroy();
	}
	
	void f_load_bmp(){
		String resName;
		for(int i=0;i<6;i++){
			int bmpId;
			// Tile images are found by name, so mode 1, slot 2 looks up drawable bs_sub_mode_1_2.
			resName="bs_sub_mode_"+Glb.gm_mode+"_"+i;
			bmpId=this.getResources().getIdentifier(resName, "drawable", this.getPackageName());
			Bmp.submode[i]=BitmapFactory.decodeResource(this.getResources(), bmpId);
		}
	}
	
	/**
	 * Each slot is nulled after recycling, so a second call skips it.
	 */
	void f_recycle_bmp(){
		for(int i=0;i<6;i++){
			if(Bmp.submode[i]!=null){
		    	if(!Bmp.submode[i].isRecycled()){
		    		Bmp.submode[i].recycle();
		    	}
		    	Bmp.submode[i]=null;
		    }
		}
	}
	
	/**
	 * Tiles use an 800x480 design, 220x115 each: the top row spans y 100..215 and the bottom row y
	 * 250..365, with columns starting at x 30, 290 and 550.
	 */
	void f_set_rect(){
		//　关卡位置
		r_submode[0]=new Rect(Glb.r_win.width()*30/800,Glb.r_win.height()*100/480,Glb.r_win.width()*250/800,Glb.r_win.height()*215/480); 
		r_submode[1]=new Rect(Glb.r_win.width()*290/800,Glb.r_win.height()*100/480,Glb.r_win.width()*510/800,Glb.r_win.height()*215/480); 
		r_submode[2]=new Rect(Glb.r_win.width()*550/800,Glb.r_win.height()*100/480,Glb.r_win.width()*770/800,Glb.r_win.height()*215/480); 
		r_submode[3]=new Rect(Glb.r_win.width()*30/800,Glb.r_win.height()*250/480,Glb.r_win.width()*250/800,Glb.r_win.height()*365/480); 
		r_submode[4]=new Rect(Glb.r_win.width()*290/800,Glb.r_win.height()*250/480,Glb.r_win.width()*510/800,Glb.r_win.height()*365/480); 
		r_submode[5]=new Rect(Glb.r_win.width()*550/800,Glb.r_win.height()*250/480,Glb.r_win.width()*770/800,Glb.r_win.height()*365/480); 
		// 左上角back
		r_back=new Rect(0,0,Glb.r_win.width()*60/900,Glb.r_win.height()*60/600);
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		// Once a submode is chosen, touches are consumed without effect until onResume.
		if(submode_selected==-1&&touch_delay<=0){
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				int x=(int)event.getX();
				int y=(int)event.getY();
				// back
				if(r_back.contains(x, y)){
					finish();
					return true;
				}
				for(int i=0;i<Cst.submode_num[Glb.gm_mode];i++){
					if(r_submode[i].contains(x, y)&&DataManage.f_check_submode_unlocked(Glb.gm_mode,i)){
						// submode should begin from 0
						Glb.gm_submode=i;
						GameIni.f_ini();
						submode_selected=i;
						startActivity(new Intent(SelectSubMode.this,SelectStage.class));
					}
				}
			}
			return super.onTouchEvent(event);
		}
		return true;
	}
	
	private class DrawScreen extends View implements Runnable{

		public DrawScreen(Context context) {
		    super(context);
	    }
		 
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			Paint pt=new Paint();
			// Any exception while drawing is printed and the frame ends early, so the delay
			// countdown below still runs.
			try {
				f_draw(canvas,pt);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(touch_delay>0){
				touch_delay--;
				ds.postInvalidate();
			}
		}

		public void run() {
		}
		
		void f_draw(Canvas canvas,Paint pt){
			pt.setARGB(255, 0, 0, 0);
			canvas.drawBitmap(Bmp.game_bk, null, Glb.r_win, pt);
			// 画 back 标志
			canvas.drawBitmap(Bmp.select_stage_bn_back, null, r_back, pt);
			// 画各个submode
			for(int i=0;i<Cst.submode_num[Glb.gm_mode];i++){
				if(DataManage.f_check_submode_unlocked(Glb.gm_mode, i)){
					canvas.drawBitmap(Bmp.submode[i], null, r_submode[i], pt);
				}else{
					canvas.drawBitmap(Bmp.submode_locked, null, r_submode[i], pt);
				}
			}
		}
	}
}
