package com.sohu.blog.lzn1007.bubblefishing;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start: runs the game as a launcher does, Loading first, then Main, and writes what Main
 * shows to target/main-screen.png. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurface.class)
public class StartGame {

	@After
	public void tearDown() {
		Host.close();
	}

	@Test
	public void start() throws Exception {
		Main main = Host.launch();
		Bitmap screen = Host.draw(main, 1);
		File png = new File("target/main-screen.png").getAbsoluteFile();
		try (OutputStream out = new FileOutputStream(png)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Main's screen: " + png);
	}
}
