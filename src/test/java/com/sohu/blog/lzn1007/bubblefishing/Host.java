package com.sohu.blog.lzn1007.bubblefishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host around the game: starts Loading as a launcher does, follows the activities it starts,
 * touches and draws them as the screen would, and knows the players of the packaged clips.
 */
public class Host {

	static final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
	static final List<MediaPlayer> players = new ArrayList<>();

	/** Starts Loading from the launcher and returns the Main it hands on to. */
	static Main launch() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		Loading loading = start(Loading.class, new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(Cst.str_package_name, Loading.class.getName()));
		return follow(loading, Main.class);
	}

	/** The store that Loading reads progress and settings from. */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Loading", Context.MODE_PRIVATE);
	}

	/** Walks from Main to a stage as a player does, and returns the screen that the stage opens. */
	static Activity stage(Main main, int mode, int submode, int stage) {
		for (int i = 0; i < mode; i++) {
			tap(main, main.r_bn_right_idle);
			draw(main, 20);
		}
		tap(main, main.r_bn_middle_idle);
		SelectSubMode sm = follow(main, SelectSubMode.class);
		tap(sm, sm.r_submode[submode]);
		SelectStage ss = follow(sm, SelectStage.class);
		for (int p = 0; p < stage / 9; p++) {
			tap(ss, ss.r_page_next);
			draw(ss, 5);
		}
		tap(ss, ss.r_stages[stage % 9]);
		Class<? extends Activity> next = mode == Cst.mode_select_bubbles ? SelectBubbles.class : ShowGame.class;
		return follow(ss, next);
	}

	/** Sets a stage up without the screens, as SelectSubMode and SelectStage do on a tap. */
	static void set_up(int mode, int submode, int stage) {
		Glb.gm_mode = mode;
		Glb.gm_submode = submode;
		Glb.gm_stage = stage;
		GameIni.f_ini();
		GameIni.f_stage_ini(stage);
	}

	/** The player last made for a packaged clip. */
	static MediaPlayer player(int clip) {
		for (int i = players.size() - 1; i >= 0; i--) {
			if (((ShadowMediaPlayer) Shadow.extract(players.get(i))).getSourceResId() == clip) {
				return players.get(i);
			}
		}
		throw new AssertionError("no player for " + clip);
	}

	static <T extends Activity> T start(Class<T> c, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
		controllers.add(controller);
		return controller.get();
	}

	/** Starts the activity that from started last, which must be a c. */
	static <T extends Activity> T follow(Activity from, Class<T> c) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), next.getComponent().getClassName());
		return start(c, next);
	}

	static ActivityController<? extends Activity> controller(Activity a) {
		for (ActivityController<? extends Activity> c : controllers) {
			if (c.get() == a) {
				return c;
			}
		}
		throw new AssertionError("not started by the host");
	}

	/** Ends every activity still open, so no render thread outlives its test. */
	static void close() {
		for (int i = controllers.size() - 1; i >= 0; i--) {
			try {
				controllers.get(i).pause().stop().destroy();
			} catch (RuntimeException e) {
			}
		}
		controllers.clear();
		players.clear();
		synchronized (GameSurface.painters) {
			for (Thread t : GameSurface.painters) {
				try {
					t.join(5000);
				} catch (InterruptedException e) {
				}
			}
			GameSurface.painters.clear();
		}
	}

	static void touch(Activity a, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		a.dispatchTouchEvent(e);
		e.recycle();
	}

	static void tap(Activity a, Rect r) {
		touch(a, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
		touch(a, MotionEvent.ACTION_UP, r.centerX(), r.centerY());
	}

	static View content(Activity a) {
		return ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Draws the window n times as the display would, and returns the last picture. */
	static Bitmap draw(Activity a, int n) {
		View v = a.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		for (int i = 0; i < n; i++) {
			b.eraseColor(0);
			v.draw(new Canvas(b));
		}
		return b;
	}

	/**
	 * Aims at (x, y) with a drag as a player does, waits for the strength meter to stand between
	 * 60% and 96%, and fires.
	 */
	static void shoot(ShowGame g, int x, int y) throws InterruptedException {
		touch(g, MotionEvent.ACTION_DOWN, x, y);
		touch(g, MotionEvent.ACTION_UP, x, y);
		long end = System.currentTimeMillis() + 20000;
		float s;
		while ((s = Role.f_get_strength_percent()) < 0.6f || s > 0.96f) {
			assertTrue("meter stands still", System.currentTimeMillis() < end);
			Thread.sleep(2);
		}
		tap(g, Glb.r_button_fire);
	}

	/**
	 * Waits, frame by frame, until the shot's bubbles have all left or the stage has ended, and
	 * returns the screen then.
	 */
	static Bitmap settle(ShowGame g) throws InterruptedException {
		GameSurface.Holder h = surface(g);
		h.next(1);
		for (int i = 0; i < 400 && Arrow.f_get_arrow_num() > 0 && Glb.cur_status == Glb.gm_status.gaming; i++) {
			h.next(1);
		}
		if (Glb.cur_status == Glb.gm_status.gaming) {
			return h.next(1);
		}
		// the frame that shows the result is the last one
		Thread.sleep(300);
		return h.last();
	}

	/** Plays the first stage to a win, as PlayTest does step by step, and returns its screen. */
	static ShowGame won(Main main) throws InterruptedException {
		ShowGame g = (ShowGame) stage(main, 0, 0, 0);
		surface(g).next(2);
		tap(g, new Rect(450, 100, 451, 101));
		shoot(g, 475, 411);
		settle(g);
		assertEquals(Glb.gm_status.success, Glb.cur_status);
		return g;
	}

	/** Takes the bubbles still to come away, so the stage ends with the fish left. */
	static Bitmap lose(ShowGame g) throws InterruptedException {
		surface(g).next(1);
		Arrow.lst_remain_arrow.clear();
		Arrow.next_kind = Arrow.arrow_kind.none;
		return settle(g);
	}

	/** The surface of a game screen, whose own thread draws on it. */
	static GameSurface.Holder surface(Activity a) {
		return ((GameSurface) Shadow.extract(content(a))).holder;
	}
}
