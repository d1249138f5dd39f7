/*
 * A single shared instance holds the current code. Each getBitmap call replaces that code, so
 * getCode and diffCode always refer to the bitmap drawn last. Before the first getBitmap, getCode
 * returns null and diffCode returns false.
 */
package com.talroro.control.securitycode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * An image captcha: getBitmap() makes a new random code of letters and digits and draws it,
 * skewed and over noise lines, on a small bitmap; getCode() gives the current code and
 * diffCode() tells whether a typed code matches it (case ignored).
 */
public class NPSecurityCode {

	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
	private static final int CODE_LENGTH = 4;
	private static final int WIDTH = 240;
	private static final int HEIGHT = 90;
	private static final int FONT_SIZE = 60;
	private static final int LINE_COUNT = 4;

	private static NPSecurityCode sInstance;

	private final Random mRandom = new Random();
	private String mCode;

	/**
	 * The method is synchronized so that two threads asking at once still share one instance, and
	 * with it one mCode.
	 */
	public static synchronized NPSecurityCode getInstance() {
		if (sInstance == null) {
			sInstance = new NPSecurityCode();
		}
		return sInstance;
	}

	public Bitmap getBitmap() {
		mCode = createCode();
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xEE));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(FONT_SIZE);
		// The step is 240 / 5 = 48, so character i starts at 24 + 48i plus 0 to 23. For example,
		// the fourth character lands between 168 and 191.
		int step = WIDTH / (CODE_LENGTH + 1);
		for (int i = 0; i < CODE_LENGTH; i++) {
			paint.setColor(randomDarkColor());
			paint.setFakeBoldText(mRandom.nextBoolean());
			// nextInt(11) gives 0 to 10, so the skew runs from -0.5 to 0.5 in steps of 0.1.
			paint.setTextSkewX((mRandom.nextInt(11) - 5) / 10f);
			int x = step / 2 + i * step + mRandom.nextInt(step / 2);
			// The baseline is 45 + 20 + (0 to 14) - 7, which places it between 58 and 72 in the
			// 90-pixel height.
			int y = HEIGHT / 2 + FONT_SIZE / 3 + mRandom.nextInt(HEIGHT / 6) - HEIGHT / 12;
			canvas.drawText(String.valueOf(mCode.charAt(i)), x, y, paint);
		}
		paint.setStrokeWidth(2);
		// The noise lines are drawn after the text so that they cross the characters.
		for (int i = 0; i < LINE_COUNT; i++) {
			paint.setColor(randomDarkColor());
			canvas.drawLine(mRandom.nextInt(WIDTH), mRandom.nextInt(HEIGHT),
					mRandom.nextInt(WIDTH), mRandom.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	public String getCode() {
		return mCode;
	}

	public boolean diffCode(String code) {
		// The typed code is trimmed and compared without regard to case, so " ab3K" matches
		// "AB3k".
		return mCode != null && code != null && mCode.equalsIgnoreCase(code.trim());
	}

	private String createCode() {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			builder.append(CHARS[mRandom.nextInt(CHARS.length)]);
		}
		return builder.toString();
	}

	private int randomDarkColor() {
		// Keeping each channel below 160 keeps the text and lines darker than the 0xEE background.
		return Color.rgb(mRandom.nextInt(160), mRandom.nextInt(160), mRandom.nextInt(160));
	}
}
