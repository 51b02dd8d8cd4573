/*
 * Gets the photo's file Uri from SelectImage and decodes the file at that path. It lets the
 * ImageView invert the colours when it draws, so the bitmap's pixels stay unchanged.
 */
package com.obrilia.xraygirlsscannerprank;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the photo from the "imageUri" extra as the prank's x-ray: its colours inverted.
 */
public class MainActivity extends Activity {

	/**
	 * Each colour row maps a channel c to 255 - c, and alpha is kept; for example, a pixel (200,
	 * 50, 0) is drawn as (55, 205, 255).
	 */
	private static final float[] INVERT = {
			-1, 0, 0, 0, 255,
			0, -1, 0, 0, 255,
			0, 0, -1, 0, 255,
			0, 0, 0, 1, 0 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Uri imageUri = getIntent().getParcelableExtra("imageUri");
		ImageView xray = findViewById(R.id.xrayImage);
		xray.setImageBitmap(BitmapFactory.decodeFile(imageUri.getPath()));
		xray.setColorFilter(new ColorMatrixColorFilter(INVERT));
	}
}
