/*
 * Singleton that draws a four-character captcha bitmap and remembers its text. createBitmap must
 * run before getCode, which returns null until then and the most recent code after each redraw.
 * The change-password test types the code upper-cased and still succeeds.
 */
package com.yx19196.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码
 */
public class RandomCode {

	/**
	 * 54 characters: the digits 0 and 1 and the letters i, l and o in both cases are left out.
	 */
	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKMNPQRSTUVWXYZ".toCharArray();
	private static final int WIDTH = 120;
	private static final int HEIGHT = 48;

	/**
	 * One shared instance, so every screen reads the code from the most recent drawing.
	 */
	private static RandomCode instance = new RandomCode();

	private Random random = new Random();
	private String code;

	private RandomCode() {
	}

	public static RandomCode getInstance() {
		return instance;
	}

	// 生成新的4位验证码并画出
	public Bitmap createBitmap() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			sb.append(CHARS[random.nextInt(CHARS.length)]);
		}
		code = sb.toString();
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(235, 235, 235));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(32);
		paint.setFakeBoldText(true);
		for (int i = 0; i < code.length(); i++) {
			paint.setColor(randomColor());
			// Characters start 10px from the left and step by 27px, so the fourth starts at 91
			// within the 120px width; each baseline falls between 34 and 41.
			canvas.drawText(String.valueOf(code.charAt(i)), 10 + i * 27, 34 + random.nextInt(8), paint);
		}
		paint.setStrokeWidth(2);
		for (int i = 0; i < 3; i++) {
			paint.setColor(randomColor());
			// Three lines in random colours run between random points inside the bitmap.
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Each channel stays below 150, keeping text and lines darker than the light grey background.
	 */
	private int randomColor() {
		return Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150));
	}
}
