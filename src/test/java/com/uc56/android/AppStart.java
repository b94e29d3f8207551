/*
 * Launches the manifest's launcher under Robolectric with native graphics and follows each screen
 * that finishes itself to the one it started. It then prints the last screen's name and visible
 * texts and draws its window into target/screen.png.
 */
package com.uc56.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the server from stubs/server, the host setting, then the manifest's
 * launcher under Robolectric; prints the screen that shows and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		System.out.println("server: http://127.0.0.1:" + TestCourierApplication.server.port() + "/");
		Activity shown = AppTestSupport.startLauncher();
		AppTestSupport.idleFor(3000);
		// Each finishing screen is replaced by the activity it started last; followStarted fails
		// the test if it started none.
		while (shown.isFinishing()) {
			shown = AppTestSupport.followStarted(shown);
			AppTestSupport.idleFor(1000);
		}
		View root = shown.getWindow().getDecorView();
		System.out.println("screen: " + shown.getClass().getName());
		System.out.println("texts: " + AppTestSupport.visibleTexts(root));
		// Math.max keeps both sides at least 1, since a view not yet laid out reports 0 and
		// createBitmap rejects a zero size.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("picture: target/screen.png");
	}
}
