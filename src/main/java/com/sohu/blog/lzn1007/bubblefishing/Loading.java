/*
 * Launch screen: it makes the window fullscreen, records the display size in Glb.r_win, stores
 * preferences and resources in Glb and decodes every game bitmap into static fields of Bmp, Role,
 * Enemy, Arrow, Barrier and Sprayer. It then loads saved data and config, sets up and starts the
 * physics world and prepares sound. Last, it reads this app's package name and version into Glb
 * and starts Main only when they match the expected values.
 */
package com.sohu.blog.lzn1007.bubblefishing;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class Loading extends Activity{

	
	@Override
	public void onCreate( Bundle savedInstanceState ){
		
		super.onCreate( savedInstanceState );
		
		// Window features have to be requested before any content is added to the window, so this
		// comes right after super.onCreate.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		
		// Full display size in pixels; Main scales its 800x480 layout from this rect, so it has to
		// be set before Main starts.
		Glb.r_win = new Rect( 0, 0, getWindowManager().getDefaultDisplay().getWidth(), 
				getWindowManager().getDefaultDisplay().getHeight() );
		
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );

		// Global setup, then preferences and resources (f_ini), then every bitmap, all before
		// saved data, config, physics and sound are set up.
		Glb.f_ini();
		
        f_ini();
        
        f_load_bmp();
        
        DataManage.f_data_load();
        
        DataManage.f_config_load();
        
        PhysicalWorld.f_ini( 90, 60, 0.0f, Glb.arrow_gravity );
        
        PhysicalWorld.f_add_bound( true, true, false, true );
        
        PhysicalWorld.f_start();
        
        SoundManage.f_prepare( this );
        
        // Name, version name and version code go into Glb for the check below; if the lookup
        // throws, the exception is dropped and those Glb fields keep whatever they held.
        try{
        	Glb.package_name = getPackageName();
        	PackageManager pm = getPackageManager();
        	PackageInfo pi = pm.getPackageInfo( Glb.package_name, 0 );
        	Glb.package_version_name = pi.versionName;
        	Glb.package_version_code = pi.versionCode;
        }
        catch( Exception e ){

        }        

		// only go on to the main screen when the package identity matches
		if( Glb.package_name.equals(  "com.sohu.blog.lzn1007.bubblefishing" ) &&
				Glb.package_version_name.equals( "2.0" ) &&
				Glb.package_version_code == 2
				)
		{       
	        // Finishing after startActivity takes this screen off the back stack, so Back from
	        // Main does not return here. If the check fails, this activity stays open with no
	        // content view set.
	        Intent intent = new Intent( this, Main.class );
	        startActivity( intent );
	        
	        this.finish();
		}
	}

	/**
	 * Puts this activity's private preferences, an editor on them and the Resources object in Glb,
	 * where other code can reach them without a Context.
	 */
	void f_ini(){
		Glb.sp = getPreferences( MODE_PRIVATE );
		Glb.sp_ed = Glb.sp.edit();	
		Glb.res = this.getResources();
	}
	
	/**
	 * Numbered images are found by name: slot i of an array gets the drawable named prefix + i,
	 * e.g. bs_mode_0, bs_mode_1, so each array's length must match the number of such resources.
	 */
	void f_load_bmp(){
		
		Resources res = getResources();
		
		Bmp.home_bk = BitmapFactory.decodeResource( res, R.drawable.bs_home_bk );
		
		Bmp.mode_locked = BitmapFactory.decodeResource( res, R.drawable.bs_mode_locked );
		
		Bmp.submode_locked = BitmapFactory.decodeResource( res, R.drawable.bs_sub_mode_locked );
		
		
		for( int i = 0; i < Bmp.mode.length; i++ ){
			
			int id = getResources().getIdentifier( "bs_mode_" + i, "drawable", getPackageName() );
			
			Bmp.mode[i] = BitmapFactory.decodeResource( res, id );	
		}

		Role.bmp_idle = BitmapFactory.decodeResource( res, R.drawable.bs_role_idle );

		Bmp.game_bk = BitmapFactory.decodeResource( res, R.drawable.bs_main_bk_0 );
		
		Bmp.button_fire = BitmapFactory.decodeResource( res, R.drawable.bs_button_fire );
		
		Bmp.game_left_bar = BitmapFactory.decodeResource( res, R.drawable.bs_game_left_bar );
		
		Bmp.game_rotate_bn = BitmapFactory.decodeResource( res, R.drawable.bs_game_rotate_bn );
		
		Bmp.game_strength_bk = BitmapFactory.decodeResource( res, R.drawable.bs_game_strength_bk );
		
		Bmp.game_menu_bn = BitmapFactory.decodeResource( res, R.drawable.bs_menu_bn );
		
		Bmp.game_menu_checked = BitmapFactory.decodeResource( res, R.drawable.bs_menu_checked );
		
		Bmp.game_menu_unchecked = BitmapFactory.decodeResource( res, R.drawable.bs_menu_unchecked );
		
		for( int i = 0; i < Enemy.bmp_enemies.length; i++ ){
			
			int id = getResources().getIdentifier( "bs_enemy_" + i, "drawable", getPackageName() );
			
			Enemy.bmp_enemies[i] = BitmapFactory.decodeResource( res, id );	
		}
		
		
		// This loop runs to Arrow.kind_num rather than the array length, so Arrow.bmp_bullet needs
		// at least kind_num slots.
		for( int i = 0; i < Arrow.kind_num; i++ ){
			
			int id = getResources().getIdentifier( "bs_bullet_" + i, "drawable", getPackageName() );
			
			Arrow.bmp_bullet[i] = BitmapFactory.decodeResource( res, id );	
		}
		
		
		
		Bmp.select_stage_icon = BitmapFactory.decodeResource( res, R.drawable.bs_select_stage_icon );
		
		Bmp.select_stage_locked = BitmapFactory.decodeResource( res, R.drawable.bs_select_stage_locked );
		

		
		// These loops take the bitmap out of the drawable instead of decoding it; the cast needs
		// each star, water direction, barrier, sprayer and spray flow resource to be a bitmap
		// drawable, or it throws ClassCastException.
		for( int i = 0; i < Bmp.select_stage_star.length; i++ ){
			
			int id = getResources().getIdentifier( "bs_star_" + i, "drawable", getPackageName() );		
			
			Bmp.select_stage_star[i] = ((BitmapDrawable) getResources().getDrawable(id)).getBitmap();
		}
		
		

		
		Bmp.select_stage_pre = BitmapFactory.decodeResource( res, R.drawable.bs_select_stage_pre );
		
		Bmp.select_stage_next = BitmapFactory.decodeResource( res, R.drawable.bs_select_stage_next );
		
		Bmp.select_stage_bn_back = BitmapFactory.decodeResource( res, R.drawable.bs_bn_back );
		

		
		for( int i = 0; i < Bmp.water_direction.length; i++ ){
			
			int id = getResources().getIdentifier( "bs_water_direction_" + i, "drawable", getPackageName() );		
			
			Bmp.water_direction[i] = ((BitmapDrawable) getResources().getDrawable(id)).getBitmap();

		}
		

		for( int i = 0 ; i < Barrier.bmp.length; i++ ){
			
			int id = getResources().getIdentifier( "barrier_" + i, "drawable", getPackageName() );		
			
			Barrier.bmp[i] = ((BitmapDrawable) getResources().getDrawable(id)).getBitmap();
			
		}
		
		
		
		for( int i = 0; i < Sprayer.bmp_sprayer.length; i++ ){
			
			int id = getResources().getIdentifier( "sprayer_" + i, "drawable", getPackageName() );

			Sprayer.bmp_sprayer[i] = ((BitmapDrawable) getResources().getDrawable( id )).getBitmap();

		}
		
		
		
		for( int i = 0; i < Sprayer.bmp_spray_flow.length; i++ ){
			
			int id = getResources().getIdentifier( "spray_flow_" + i, "drawable", getPackageName() );

			Sprayer.bmp_spray_flow[i] = ((BitmapDrawable) getResources().getDrawable( id )).getBitmap();
		}
		
		
		Bmp.numbers_white = BitmapFactory.decodeResource( res, R.drawable.numbers_white );
		
		Bmp.numbers_split_white = BitmapFactory.decodeResource( res, R.drawable.numbers_split_white );
	}

}
