/*
 * Shows the stages of the current mode and submode as pages of a 3x3 grid and opens the chosen
 * one. A plain View redraws only when postInvalidate is called. Each draw shows locked stages as a
 * lock icon and unlocked ones with their star rating and number. Each draw also counts touch_delay
 * down, so page turns ignore touches for a few frames. Selecting an unlocked stage sets
 * Glb.gm_stage and runs GameIni.f_stage_ini. It then opens SelectBubbles in the bubble-choosing
 * mode, or ShowGame otherwise. game_selected blocks further touches until onResume clears it.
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
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class SelectStage extends Activity {
	
	DrawScreen ds;
	/**
	 * Slot s of a page sits at row s/3, column s%3; r_stage_index holds the number area and
	 * r_scores the star area of the same slot.
	 */
	Rect[] r_stages=new Rect[9];
	Rect[] r_stage_index=new Rect[9];
	Rect[] r_scores=new Rect[9];
	/*
	 * 当前关卡大关，亚关，分数
	 * r_cur_score_1表示显示十位的Rect，r_cur_score_2表示显示个位的Rect
	 */
	Rect r_cur_score_1;
	Rect r_cur_score_2;
	Rect r_back;
	// touch numbers
	int game_selected;
	// delay of 1 and 2 touch, 防止多次翻页
	int touch_delay=0;
	// 页码
	Rect r_page_pre;
	Rect r_page_next;
	int page_num=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Glb.gm_stage_page=0;
		// compute max page num
		page_num=(int)Math.ceil(Cst.stage_num[Glb.gm_mode][Glb.gm_submode]/9f);
		f_set_rect();
		this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		ds=new DrawScreen(this);
		RelativeLayout rl=new RelativeLayout(this);
		rl.addView(ds);
		setContentView(Ad.f_get_layout(this,rl));
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	private class DrawScreen extends View implements Runnable{

		public DrawScreen(Context context) {
		    super(context);
	    }
		 
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			Paint pt=new Paint();
			pt.setARGB(255, 0, 0, 0);
			canvas.drawBitmap(Bmp.game_bk, null, Glb.r_win, pt);
			// 画 back 标志
			canvas.drawBitmap(Bmp.select_stage_bn_back, null, r_back, pt);
			// 画 翻页 标志
			if(Glb.gm_stage_page<page_num-1){
				canvas.drawBitmap(Bmp.select_stage_next, null, r_page_next, pt);
			}
			if(Glb.gm_stage_page>0){
				canvas.drawBitmap(Bmp.select_stage_pre, null, r_page_pre, pt);
			}
			// 画9个关卡，画星级数和icon
			for(int i=0;i<r_stages.length;i++){
				// Page and slot map to a stage index; slots past the stage count stay empty on the
				// last page.
				int stage=Glb.gm_stage_page*Cst.stage_num_row*Cst.stage_num_column+i;
				if(stage>=Cst.stage_num[Glb.gm_mode][Glb.gm_submode]){
					break;
				}
				if(!DataManage.f_check_stage_unlocked(Glb.gm_mode,Glb.gm_submode,stage)){
					canvas.drawBitmap(Bmp.select_stage_locked, null, r_stages[i], pt);
				}else{
					canvas.drawBitmap(Bmp.select_stage_icon, null, r_stages[i], pt);
					canvas.drawBitmap(Bmp.select_stage_star[DataManage.f_get_stage_star(Glb.gm_mode,Glb.gm_submode,stage)], null, r_scores[i], pt);
					// 画关卡号
					Draw.f_draw_numbers_white(canvas,pt,r_stage_index[i],2,stage+1);
				}
			}
			// Each draw uses up one unit of the delay and asks for another draw, until it reaches
			// 0 and touches are accepted again.
			if(touch_delay>0){
				touch_delay--;
				ds.postInvalidate();
			}
		}

		public void run() {
		}
	}
	
	protected void onResume() {
		// Clears the selection made before a stage was launched, so touches work again after
		// returning.
		game_selected=-1;
		super.onResume();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Positions come from a 900x600 design scaled to the window: slot 4 is row 1, column 1,
	 * centred at 450,280 on a 900x600 window in a 125x125 box; its number area runs 40 left and
	 * right and from 40 above to 10 below the centre, and its star area is the 98x51 bottom-right
	 * corner.
	 */
	void f_set_rect(){
		// stage in the middle
		int stage_width=Glb.r_win.width()*125/900;
		int stage_height=Glb.r_win.height()*125/600;
		int score_width=Glb.r_win.width()*98/900;
		int score_height=Glb.r_win.height()*51/600;
		for(int s=0;s<r_stages.length;s++){
			int i=s/3;int j=s%3;
			// 位置
			r_stages[s]=new Rect((j*200+250)*Glb.r_win.width()/900-stage_width/2,(i*150+130)*Glb.r_win.height()/600-stage_height/2,(j*200+250)*Glb.r_win.width()/900+stage_width/2,(i*150+130)*Glb.r_win.height()/600+stage_height/2);
			r_stage_index[s]=new Rect(r_stages[s].centerX()-Glb.r_win.width()*40/900,r_stages[s].centerY()-Glb.r_win.height()*40/600,r_stages[s].centerX()+Glb.r_win.width()*40/900,r_stages[s].centerY()+Glb.r_win.height()*10/600);
			r_scores[s]=new Rect(r_stages[s].right-score_width,r_stages[s].bottom-score_height,r_stages[s].right,r_stages[s].bottom);
		}
		// stage select 上部显示当前分数,分别为十位个位显示
		r_cur_score_1=new Rect(Glb.r_win.width()*319/900,Glb.r_win.height()*11/600,Glb.r_win.width()*358/900,Glb.r_win.height()*68/600);
		r_cur_score_2=new Rect(Glb.r_win.width()*361/900,Glb.r_win.height()*11/600,Glb.r_win.width()*400/900,Glb.r_win.height()*68/600);
		// stage select back
		r_back=new Rect(0,0,Glb.r_win.width()*60/900,Glb.r_win.height()*60/600);
		// 翻页
		r_page_pre=new Rect(Glb.r_win.width()*0/900,Glb.r_win.height()*130/600,Glb.r_win.width()*100/900,Glb.r_win.height()*430/600);
		r_page_next=new Rect(Glb.r_win.width()*800/900,Glb.r_win.height()*130/600,Glb.r_win.width()*900/900,Glb.r_win.height()*430/600);
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		// While a stage is being opened or a page turn is settling, every touch is swallowed.
		if(game_selected==-1&&touch_delay<=0){
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				int x=(int)event.getX();
				int y=(int)event.getY();
				if(r_back.contains(x, y)){
					finish();
					return true;
				}
				Glb.f_ini();
				// turn page
				if(r_page_next.contains(x, y)&&Glb.gm_stage_page<page_num-1){
					Glb.gm_stage_page++;
					touch_delay=5;
					ds.postInvalidate();
				}
				if(r_page_pre.contains(x, y)&&Glb.gm_stage_page>0){
					Glb.gm_stage_page--;
					touch_delay=5;
					ds.postInvalidate();
				}
				for(int i=0;i<r_stages.length;i++){
					int stage=Glb.gm_stage_page*Cst.stage_num_row*Cst.stage_num_column+i;
					if(r_stages[i].contains(x, y)&&DataManage.f_check_stage_unlocked(Glb.gm_mode,Glb.gm_submode,stage)){
						Glb.f_ini();
						Glb.gm_stage=stage;
						// Set before launching so repeated taps cannot start a second activity;
						// onResume resets it.
						game_selected=i;
						ds.postInvalidate();
						// 重要，在这里对关卡的参数进行初始化，取出某些关卡特有的参数，一定要放在showgame之前
						GameIni.f_stage_ini(Glb.gm_stage);
						// 初始化分数，根据不同模式和关卡初始分数不同，需要转到select bubble
						if(Glb.gm_mode==Cst.mode_select_bubbles){
							// In bubble-choosing mode the player first spends a start score in
							// SelectBubbles, which then opens ShowGame itself.
							Glb.cur_score=Func.f_get_start_score(Glb.gm_mode, Glb.gm_submode, Glb.gm_stage);
							if(Glb.gm_submode==0&&Glb.gm_stage==0){
								Guide.showing=true;
							}
							Intent it=new Intent();
							it.setClass(SelectStage.this, SelectBubbles.class);
							startActivityForResult(it,0);
						}else{
							// Other modes skip bubble choosing and open ShowGame directly.
							Guide.showing=Guide.f_check_showing(Glb.gm_mode, Glb.gm_submode, Glb.gm_stage);
							// 为新模式或者亚关重新加载图片
							Guide.bmp_loaded=false;
							Intent it=new Intent();
							it.setClass(SelectStage.this, ShowGame.class);
							startActivityForResult(it,0);
						}
						break;
					}
				}
			}
			return super.onTouchEvent(event);
		}
		return true;
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Redraw on return so the grid re-reads stars and unlock states from DataManage.
		ds.postInvalidate();
		super.onActivityResult(requestCode, resultCode, data);
	}

}
