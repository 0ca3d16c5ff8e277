package com.sohu.blog.lzn1007.bubblefishing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's side of a SurfaceView, which Robolectric leaves without a surface: once the view is
 * attached, the surface is created as a window would, lockCanvas hands out a Canvas on a Bitmap of
 * the window's size, and each post keeps a copy of the frame, paced like a display.
 */
@Implements(SurfaceView.class)
public class GameSurface extends ShadowSurfaceView {

	/** The threads that drew on a surface, for the host to wait on once their activity ends. */
	static final List<Thread> painters = new ArrayList<>();

	final Holder holder = new Holder();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Implementation
	@Override
	protected void onAttachedToWindow() {
		for (SurfaceHolder.Callback cb : holder.getCallbacks()) {
			cb.surfaceCreated(holder);
		}
	}

	public static class Holder extends FakeSurfaceHolder {
		Bitmap surface;
		Bitmap frame;
		int frames;
		/** While set, the surface is gone: lockCanvas gives null, as on a device. */
		volatile boolean lost;

		@Override
		public synchronized Canvas lockCanvas() {
			if (lost) {
				return null;
			}
			if (surface == null) {
				synchronized (painters) {
					painters.add(Thread.currentThread());
				}
				surface = Bitmap.createBitmap(Glb.r_win.width(), Glb.r_win.height(), Bitmap.Config.ARGB_8888);
			}
			return new Canvas(surface);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			if (canvas == null) {
				throw new IllegalArgumentException("canvas object must be the same instance that was previously returned by lockCanvas");
			}
			synchronized (this) {
				frame = surface.copy(Bitmap.Config.ARGB_8888, false);
				frames++;
				notifyAll();
			}
			try {
				Thread.sleep(16);
			} catch (InterruptedException e) {
			}
		}

		/** Takes the surface away for ms, as when the screen is left while a frame is drawn. */
		void lose(long ms) throws InterruptedException {
			lost = true;
			Thread.sleep(ms);
			lost = false;
		}

		public synchronized Bitmap last() {
			return frame;
		}

		/** Waits for n more frames and returns the last one. */
		public synchronized Bitmap next(int n) throws InterruptedException {
			int goal = frames + n;
			long end = System.currentTimeMillis() + 20000;
			while (frames < goal && System.currentTimeMillis() < end) {
				wait(100);
			}
			if (frames < goal) {
				throw new AssertionError("no frame posted");
			}
			return frame;
		}
	}
}
