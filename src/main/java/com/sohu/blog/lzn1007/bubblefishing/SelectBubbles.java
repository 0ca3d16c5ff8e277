/*
 * Lets the player spend the current score on bubbles before a stage. A render thread repeatedly
 * draws a dimmed game scene with the bubble bar over it. Touches on the UI thread buy bubbles from
 * the bar, sell back queued ones, or start the game. Purchases go into Arrow.lst_remain_arrow and
 * their price comes off Glb.cur_score. Pressing fire copies that list into
 * Glb.lst_remain_arrow_set, opens ShowGame and closes this screen. The two volatile flags link the
 * lifecycle callbacks to the thread: onPause and onResume toggle drawing, and onDestroy ends the
 * loop.
 */
package com.sohu.blog.lzn1007.bubblefishing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.util.ArrayList;

public class SelectBubbles extends Activity {
	/**
	 * Written by the UI thread and read by the render thread, hence volatile; false makes run()
	 * return after its current pass.
	 */
	volatile boolean looping=true;
	volatile boolean isdrawing=true;
	Rect r_bubble_bar;
	// 5种气泡
	int bubble_num=5;
	RectF[] r_bubbles=new RectF[Arrow.kind_num];
	// 气泡栏中每个位置对应的arrow种类
	int[] bubbles_kind={0,5,4,2,1,3};
	// 各种arrow对应的分数，按arrow种类排列
	int bubbles_score[]={25,85,60,90,50,35};
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must exist before the view is created, since the render thread draws
        // r_bubble_bar and touches test r_bubbles.
        f_set_pos();
        this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		DrawGame dg=new DrawGame(this);
		setContentView(dg);
        //设置全屏
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				                  WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    
	private class DrawGame extends SurfaceView implements SurfaceHolder.Callback,Runnable{
    	Thread m_thread=null;
    	SurfaceHolder sh;
    	Canvas cv;
    	Paint pt;
    	
    	public DrawGame(Context context){
    		super(context);
    		m_thread=new Thread(this);
    		sh=this.getHolder();
    		sh.addCallback(this);
    		this.setFocusable(true);
    		pt=new Paint();
    	}
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
	        // A Thread can be started only once, so a re-created surface finds it alive and leaves
	        // it running.
	        if(!m_thread.isAlive()){
	        	m_thread.start();
	        }
		}
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
		}
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
		}
		@Override
		public void run() {
			while(looping){
				if(!isdrawing){
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}
					continue;
				}
				Arrow.f_refresh();
				synchronized (sh){
		    		cv=sh.lockCanvas();
					// lockCanvas returns null when no surface is ready; continue leaves the
					// synchronized block and tries again on the next pass.
					if(cv==null) continue;
					Draw.f_draw_bk(cv,pt);
					Role.f_draw(cv,pt);
					Enemy.f_draw(cv,pt);
					Barrier.f_draw(cv,pt,Glb.gm_stage);
					Sprayer.f_draw(cv,pt);
					pt.setStyle(Paint.Style.FILL);
					pt.setARGB(100, 100, 100, 100);
					cv.drawRect(Glb.r_win, pt);
					pt.setAlpha(255);
					Arrow.f_draw(cv,pt);
					// 画气泡图片
					cv.drawBitmap(Bmp.select_bubble_bar, null, r_bubble_bar, pt);
					// 画引导
					if(Guide.showing){
						pt.setARGB(100, 255, 255, 255);
						cv.drawRect(Glb.r_win, pt);
						pt.setAlpha(255);
						cv.drawBitmap(Guide.bmp_select_bubble, null, Glb.r_win, pt);
					}
					sh.unlockCanvasAndPost(cv);
				}
			}
		}		
    }
	
	/**
	 * Scales a 900x600 design to Glb.r_win: on a 900x600 window the bar spans x 66..150 and y
	 * 163..595, 432 pixels tall, split evenly into r_bubbles.length slots from the top; the slot
	 * height comes from integer division, so any remainder is left below the last slot.
	 */
	void f_set_pos(){
		// 位置
		// 进度条
		r_bubble_bar=new Rect(Glb.r_win.width()*66/900, Glb.r_win.height()*163/600, Glb.r_win.width()*150/900, Glb.r_win.height()*595/600);
		//气泡
		float bubble_height=r_bubble_bar.height()/r_bubbles.length;
		for(int i=0;i<r_bubbles.length;i++){
			r_bubbles[i]=new RectF(r_bubble_bar.left,r_bubble_bar.top+bubble_height*i,r_bubble_bar.right,r_bubble_bar.top+bubble_height*(i+1));
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x=(int)event.getX();
		int y=(int)event.getY();
		// Any press first dismisses the guide overlay, then is handled as fire, buy or sell.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			if(Guide.showing==true){
				Guide.showing=false;
			}
			if(Glb.r_button_fire.contains(x,y)){
				Glb.lst_remain_arrow_set=new ArrayList<Arrow.cls_remain_arrow>(Arrow.lst_remain_arrow);
				Intent it=new Intent();
				it.setClass(SelectBubbles.this, ShowGame.class);
				startActivity(it);
				finish();
				return true;
			}else{
				// get bubble from pool if enough score
				for(int i=0;i<r_bubbles.length;i++){
					// Slot i sells kind bubbles_kind[i] at that kind's bubbles_score, e.g. slot 0
					// is kind 0 for 25 points and slot 1 is kind 5 for 35; with too little score
					// the tap falls through to the sell check below.
					if(r_bubbles[i].contains(x,y)&&Glb.cur_score>=bubbles_score[bubbles_kind[i]]){
						Arrow.lst_remain_arrow.add(new Arrow.cls_remain_arrow(bubbles_kind[i]));
						Glb.cur_score-=bubbles_score[bubbles_kind[i]];
						return true;
					}
				}
				// Tapping a queued bubble refunds its kind's price and removes it from the queue.
				for(int i=0;i<Arrow.lst_remain_arrow.size();i++){
					if(Arrow.lst_remain_arrow.get(i).rect.contains(x, y)){
						Glb.cur_score+=bubbles_score[Arrow.lst_remain_arrow.get(i).kind.ordinal()];
						Arrow.lst_remain_arrow.remove(i);
					}
				}   
			}
		}
		return super.onTouchEvent(event);
	}
	
	protected void onDestroy() {
		isdrawing=false;
		looping=false;
		f_recycle_bmp();
		super.onDestroy();
	}
	
	protected void onPause() {
		isdrawing=false;
		super.onPause();
	}
	
	protected void onResume() {
		// Bitmaps are loaded before drawing resumes so the next frame finds them decoded.
		f_load_bmp();
		isdrawing=true;
		super.onResume();
	}
	
	void f_load_bmp(){
		if(Bmp.select_bubble_bar==null){
			Bmp.select_bubble_bar=BitmapFactory.decodeResource(this.getResources(), R.drawable.bs_select_bubble_bar);
		}
		// The guide image is decoded only on stage 0, matching SelectStage, which turns the guide
		// on for this screen only on stage 0 of submode 0.
		if(Glb.gm_stage==0&&Guide.bmp_select_bubble==null){
			Guide.bmp_select_bubble=BitmapFactory.decodeResource(this.getResources(), R.drawable.bs_guide_select_bubble);
		}
	}
	
	void f_recycle_bmp(){
		if(Bmp.select_bubble_bar!=null){
			if(!Bmp.select_bubble_bar.isRecycled()){
				Bmp.select_bubble_bar.recycle();
			}
			Bmp.select_bubble_bar=null;
		}
		if(Guide.bmp_select_bubble!=null){
			if(!Guide.bmp_select_bubble.isRecycled()){
				Guide.bmp_select_bubble.recycle();
			}
			Guide.bmp_select_bubble=null;
		}
	}
	
}
