/*
 * Runs as a test. It launches the activity named by the package's launcher intent, lets the main
 * looper settle, draws the window's decor view into a PNG, then walks the content view and prints
 * the resource names of the views shown. Native graphics mode is what makes the decor view draw
 * real pixels into the bitmap.
 */
package com.belvinex.textonphotos.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The start command (README): launches the app's launcher activity under Robolectric, draws its
 * window into target/screen.png and prints the ids of the views shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class comes from the launcher intent, so the run follows whichever activity the
		// manifest marks as the launcher.
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(main, launch).setup().get();
		ShadowLooper.idleMainLooper();
		View window = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		// The path is relative to the working directory, and FileOutputStream fails unless a
		// target folder already exists there.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/screen.png");
		printShown(activity.findViewById(android.R.id.content));
	}

	private static void printShown(View view) {
		// A hidden view ends the walk for its whole subtree, since no child of a hidden parent is
		// shown either.
		if (!view.isShown()) {
			return;
		}
		// Ids whose top byte is 0x7f belong to the app's own resources, so views without an id and
		// framework ids are left unprinted.
		if (view.getId() > 0 && view.getId() >>> 24 == 0x7f) {
			System.out.println("shown: " + view.getResources().getResourceEntryName(view.getId()));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printShown(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
