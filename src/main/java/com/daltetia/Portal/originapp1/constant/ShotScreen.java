package com.daltetia.Portal.originapp1.constant;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.view.View;

import java.io.FileOutputStream;

/**
 * Saves the current screen as the picture that sharing attaches.
 */
public class ShotScreen {
	public static String TEST_IMAGE = Environment.getExternalStorageDirectory()
			+ "/share_screen.png";

	/**
	 * Draws the activity's window without the status bar into TEST_IMAGE. A failure leaves the
	 * share without a picture.
	 */
	public static void shoot(Activity activity) {
		View view = activity.getWindow().getDecorView();
		Rect frame = new Rect();
		view.getWindowVisibleDisplayFrame(frame);
		int width = view.getWidth();
		int height = view.getHeight() - frame.top;
		if (width <= 0 || height <= 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.translate(0, -frame.top);
		view.draw(canvas);
		try {
			FileOutputStream out = new FileOutputStream(TEST_IMAGE);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
