package com.sohu.blog.lzn1007.bubblefishing;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Players are static and shared by every activity.
 */
public class SoundManage {
	public static boolean music_on=true;
	/**
	 * Non-null before f_prepare, so isPlaying checks work. start() on an unprepared player throws
	 * IllegalStateException, which is caught.
	 */
	private static MediaPlayer music_background=new MediaPlayer();
	private static MediaPlayer music_fire=new MediaPlayer();
	private static MediaPlayer music_success=new MediaPlayer();
	private static MediaPlayer music_fail=new MediaPlayer();
	
	public static void f_prepare(Context context)
	{
		// Each sound has its own try, so one failing clip does not stop the others from loading.
		// A clip that cannot load keeps the player it had, so isPlaying still works.
		try
		{
		MediaPlayer mp=MediaPlayer.create(context, R.raw.fire);
		if(mp!=null) music_fire=mp;
		music_fire.prepare();
		}
		catch(Exception e)
		{}
		
		try
		{
			MediaPlayer mp=MediaPlayer.create(context, R.raw.background_0);
			if(mp!=null) music_background=mp;
			music_background.setLooping(true);
			music_background.prepare();
		}
		catch(Exception e)
		{}
		
		try
		{
			MediaPlayer mp=MediaPlayer.create(context, R.raw.success);
			if(mp!=null) music_success=mp;
			music_success.prepare();
		}
		catch(Exception e)
		{}
		
		try
		{
			MediaPlayer mp=MediaPlayer.create(context, R.raw.fail);
			if(mp!=null) music_fail=mp;
			music_fail.prepare();
		}
		catch(Exception e)
		{}
	}
	
	public static void f_start_background()
	{
		// The isPlaying check keeps start() from restarting a clip already playing. A shot fired
		// while the fire sound plays stays silent.
		if(music_on&&!music_background.isPlaying())
		try
		{
			music_background.start();
		}
		catch(IllegalStateException e)
		{}
	}
	
	public static void f_fire()
	{
		if(music_on&&!music_fire.isPlaying())
		try
		{
			music_fire.start();
		}
		catch(IllegalStateException e)
		{}
	}
	
	public static void f_success()
	{
		if(music_on&&!music_success.isPlaying())
		try
		{
			music_success.start();
		}
		catch(IllegalStateException e)
		{}	
	}
	
	public static void f_fail()
	{
		if(music_on&&!music_fail.isPlaying())
		try
		{
			music_fail.start();
		}
		catch(IllegalStateException e)
		{}
						
	}
	/**
	 * Only fire and background are paused; success and fail play to the end. pause() keeps the
	 * position, so background resumes from there; fire goes back to its start for the next shot.
	 */
	public static void f_stop()
	{
		
		if(music_fire.isPlaying())
		{
			try
			{
				music_fire.pause();
				music_fire.seekTo(0);
			} catch (IllegalStateException e) {
			e.printStackTrace();
			}
		}
		
		if(music_background.isPlaying())
		{
			try
			{
			music_background.pause();
			}
			catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
				
	}

}
