package com.talroro.control.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.talroro.npbase_control.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop screen that Crop.start opens: shows the picture of the intent's data Uri in a
 * CropImageView; Done writes the framed part as a PNG to the EXTRA_OUTPUT Uri and answers
 * RESULT_OK with that Uri, Cancel answers RESULT_CANCELED, and a picture that cannot be read or
 * written answers Crop.RESULT_ERROR with the error. The manifest must declare this activity.
 */
public class CropImageActivity extends Activity implements View.OnClickListener {

	/** Longest side the picture is decoded at, to keep large photos within memory. */
	private static final int MAX_SIDE = 2048;

	private CropImageView mCropImageView;
	private Bitmap mBitmap;
	private Uri mSaveUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.npcrop_activity);
		mCropImageView = (CropImageView) findViewById(R.id.npcrop_image);
		findViewById(R.id.npcrop_done).setOnClickListener(this);
		findViewById(R.id.npcrop_cancel).setOnClickListener(this);

		Intent intent = getIntent();
		mSaveUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try {
			mBitmap = decode(intent.getData());
		} catch (IOException e) {
			finishWithError(e);
			return;
		}
		if (mBitmap == null) {
			finishWithError(new IOException("Cannot read the picture " + intent.getData()));
			return;
		}
		mCropImageView.setImage(mBitmap, intent.getIntExtra(Crop.EXTRA_ASPECT_X, 0),
				intent.getIntExtra(Crop.EXTRA_ASPECT_Y, 0));
	}

	private Bitmap decode(Uri source) throws IOException {
		if (source == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = getContentResolver().openInputStream(source);
		try {
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		int sampleSize = 1;
		while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
			sampleSize *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		in = getContentResolver().openInputStream(source);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.npcrop_done) {
			saveAndFinish();
		} else if (id == R.id.npcrop_cancel) {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	private void saveAndFinish() {
		Rect rect = mCropImageView.getCropRect();
		if (rect == null || rect.isEmpty()) {
			finishWithError(new IllegalStateException("Nothing to crop"));
			return;
		}
		Bitmap cropped = Bitmap.createBitmap(mBitmap, rect.left, rect.top, rect.width(), rect.height());
		try {
			// The callers pass file Uris (Uri.fromFile); those are written directly.
			OutputStream out = "file".equals(mSaveUri.getScheme())
					? new FileOutputStream(mSaveUri.getPath())
					: getContentResolver().openOutputStream(mSaveUri);
			try {
				cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			finishWithError(e);
			return;
		}
		setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, mSaveUri));
		finish();
	}

	private void finishWithError(Throwable e) {
		setResult(Crop.RESULT_ERROR, new Intent().putExtra(Crop.EXTRA_ERROR, e));
		finish();
	}
}
