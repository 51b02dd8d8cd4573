/*
 * Asks the camera app to write a full-size photo to a fixed file and, after a successful result,
 * hands that file's Uri to MainActivity. The Uri lives in a field between the click and
 * onActivityResult, because the result intent's data is never read.
 */
package com.obrilia.xraygirlsscannerprank;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * Takes the photo with the device's camera app and hands it to MainActivity.
 */
public class SelectImage extends Activity {

	/**
	 * onActivityResult matches this request code to recognise the camera request.
	 */
	private static final int CAMERA_REQUEST = 1888;
	private Uri imageUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_image);
		findViewById(R.id.takePhoto).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Every capture goes to the same xray.jpg in the app's external files directory,
				// so each new photo overwrites the last.
				imageUri = Uri.fromFile(new File(getExternalFilesDir(null), "xray.jpg"));
				Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				camera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(camera, CAMERA_REQUEST);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture starts nothing, so MainActivity opens only after the camera reports
		// success.
		if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
			Intent i = new Intent(SelectImage.this, MainActivity.class);
			i.putExtra("imageUri",imageUri);
			startActivity(i);
		}
	}
}
