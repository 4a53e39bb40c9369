/*
 * Static helpers for asset images, small composed bitmaps, state selectors, unit conversion,
 * Hangul initials, coordinate conversion, label lookups and alert dialogs. The image loaders read
 * PNGs from the asset subfolder that matches the screen density; that folder is chosen on first
 * use and cached for the process. The bitmap composers load such an image, or create a blank one,
 * and draw bold centered text over it. Coordinate conversion reuses one Projection instance and
 * reconfigures it before every call. Labels and dialog text come from Strings by ID.
 */
package com.elravia.beacon.app.v4sdfs.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.dw.overlay.geo.Coordinate;
import com.dw.projection.Projection;
import com.elravia.beacon.app.v4sdfs.lang.Strings;
import com.elravia.beacon.app.v4sdfs.lang.Strings.ID;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
@SuppressLint("UseSparseArrays")
public class Utils {
	/**
	 * Resolved on the first image load and never re-resolved, so a later density change is not
	 * picked up.
	 */
	private static String mResourceFolderName;
	private static Map<Integer, String> DENSITY_MAP = null;
	private static Projection mConv = new Projection();
	public static String lang = "KOR";

	static {
		// Keys are DisplayMetrics.densityDpi values, and each folder prefix ends in a slash so a
		// file name can be appended directly.
		DENSITY_MAP = new HashMap<Integer, String>();
		DENSITY_MAP.put(160, "drawable-mdpi/");
		DENSITY_MAP.put(240, "drawable-hdpi/");
		DENSITY_MAP.put(320, "drawable-xhdpi/");
		DENSITY_MAP.put(480, "drawable-xxhdpi/");
		DENSITY_MAP.put(640, "drawable-xxxhdpi/");
	}

	private static final String getResourceFolderName(Context ctx) {
		if (TextUtils.isEmpty(mResourceFolderName)) {
			int density = ctx.getResources().getDisplayMetrics().densityDpi;
			mResourceFolderName = DENSITY_MAP.get(density);
			// Densities without an entry, such as 213 or 420 dpi, fall back to the hdpi folder.
			if (TextUtils.isEmpty(mResourceFolderName))
				mResourceFolderName = DENSITY_MAP.get(240);
		}

		return mResourceFolderName;
	}

	public static Bitmap getBitmap(Context ctx, String name) {
		return getBitmap(ctx, name, ".png");
	}

	public static Bitmap getBitmap(Context ctx, String name, String postFix) {
		Bitmap result = null;
		// Example: on a 320 dpi screen, name "icon" resolves to drawable-xhdpi/icon.png inside
		// assets.
		String filePath = getResourceFolderName(ctx) + name + postFix;

		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// No density scaling or subsampling, so the bitmap keeps the file's exact pixel size;
			// the folder already matches the screen.
			opts.inScaled = false;
			opts.inSampleSize = 1;
			InputStream is = ctx.getApplicationContext().getAssets().open(filePath);
			try {
				result = BitmapFactory.decodeStream(is, new Rect(), opts);
			} finally {
				is.close();
			}
		} catch (IOException e) {
			// A missing or unreadable asset yields null instead of an exception.
			e.printStackTrace();
		}

		return result;
	}

	public static Bitmap getPointBitmap(Context ctx, String iconName, String floorText, int color) {
		Bitmap resultBitmap = getBitmap(ctx, iconName);
		// BitmapFactory decodes immutable bitmaps and a Canvas needs a mutable one, so the text is
		// drawn on an ARGB_8888 copy.
		resultBitmap = resultBitmap.copy(android.graphics.Bitmap.Config.ARGB_8888, true);

		Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		iconPaint.setStyle(Style.FILL);
		iconPaint.setTextAlign(Align.CENTER);
		iconPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		iconPaint.setColor(color);
		// The text size is 33% of the icon width in integer math, e.g. a 60 px wide icon gives 19
		// px.
		iconPaint.setTextSize(resultBitmap.getWidth() * 33 / 100);

		Canvas canvas = new Canvas(resultBitmap);

		// With CENTER alignment, x is the text's horizontal center and y its baseline; at density
		// 2 on a 60x60 icon, x = (60 - 4) / 2 = 28 and y = (60 + 8) / 2.1 ≈ 32.4, placing the
		// baseline just below the middle.
		canvas.drawText(floorText, (canvas.getWidth() - Utils.getPixel(ctx, 2)) / 2, (resultBitmap.getHeight() + Utils.getPixel(ctx, 4)) / 2.1f, iconPaint);

		return new BitmapDrawable(ctx.getResources(), resultBitmap).getBitmap();
	}

	public static Bitmap getPointIconBitmap(Context ctx, String text) {
		Bitmap resultBitmap = getBitmap(ctx, "img_destination_list");
		resultBitmap = resultBitmap.copy(android.graphics.Bitmap.Config.ARGB_8888, true);

		Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		iconPaint.setStyle(Style.FILL);
		iconPaint.setTextAlign(Align.CENTER);
		iconPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		iconPaint.setColor(0xffef3f3b);
		iconPaint.setTextSize(resultBitmap.getWidth() * 50 / 100);

		Canvas canvas = new Canvas(resultBitmap);
		// The baseline is half of (height + 2.5 dp) in integer division, e.g. a 48 px tall image
		// at density 2 gives (48 + 5) / 2 = 26.
		canvas.drawText(text, canvas.getWidth() / 2, (canvas.getHeight() + Utils.getPixel(ctx, 2.5f)) / 2, iconPaint);

		return new BitmapDrawable(ctx.getResources(), resultBitmap).getBitmap();
	}

	public static Bitmap getNavigationIndexBitmap(Context ctx, int index) {
		// A 20 dp square holding a dark filled circle with the 1-based index in white, e.g. index
		// 0 shows "1".
		int imageDiameter = Utils.getPixel(ctx, 20);
		Bitmap resultBitmap = Bitmap.createBitmap(imageDiameter, imageDiameter, Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(resultBitmap);
		Paint colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		int radius = imageDiameter / 2;
		colorPaint.setColor(0xff433135);
		cv.drawCircle(radius, radius, radius, colorPaint);
		cv.save();
		colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		colorPaint.setStyle(Style.FILL);
		colorPaint.setTextAlign(Align.CENTER);
		colorPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		colorPaint.setColor(Color.WHITE);
		colorPaint.setTextSize(resultBitmap.getWidth() * 50 / 100);

		// The baseline sits a third of the radius below center; at density 2 the diameter is 40
		// px, the radius 20 and the baseline 26, with 20 px text.
		cv.drawText(String.valueOf(index + 1), radius, radius + radius / 3, colorPaint);

		return new BitmapDrawable(ctx.getResources(), resultBitmap).getBitmap();
	}

	public static Drawable getDrawable(Context ctx, String name) {
		return getDrawable(ctx, name, ".png");
	}

	public static Drawable getDrawable(Context ctx, String name, String postFix) {
		Drawable result = null;
		String filePath = getResourceFolderName(ctx) + name + postFix;
		try {
			InputStream is = ctx.getApplicationContext().getAssets().open(filePath);
			try {
				// Decodes via Drawable.createFromStream without the no-scaling options getBitmap
				// sets; a missing asset yields null.
				result = Drawable.createFromStream(is, null);
			} finally {
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static StateListDrawable getDrawableSelector(Context ctx, String rName, String uName) {
		return getDrawableSelector(ctx, getDrawable(ctx, rName), getDrawable(ctx, uName));
	}

	public static StateListDrawable getDrawableSelector(Context ctx, Drawable rDrawable, Drawable uDrawable) {
		StateListDrawable selector = new StateListDrawable();

		// StateListDrawable uses the first matching entry in insertion order, so selected or
		// pressed shows uDrawable and every other state shows rDrawable.
		selector.addState(new int[] { android.R.attr.state_selected }, uDrawable);
		selector.addState(new int[] { android.R.attr.state_pressed }, uDrawable);
		selector.addState(new int[] { -android.R.attr.state_pressed }, rDrawable);

		return selector;
	}

	public static ColorStateList getColorSelector(int uColor, int rColor) {
		int[][] states = new int[][] { new int[] { android.R.attr.state_selected },
				new int[] { android.R.attr.state_pressed },
				new int[] { -android.R.attr.state_pressed }
		};

		// Colors pair with states by index: selected and pressed get rColor, and the unpressed
		// state gets uColor.
		int[] colors = new int[] { rColor, rColor, uColor };
		ColorStateList csl = new ColorStateList(states, colors);

		return csl;
	}

	public static int getPixel(Context ctx, float dp) {
		// The cast truncates: 2.5 dp is 5 px at density 2.0 but 3 px at density 1.5 (3.75).
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics());
	}

	public static float getDp(Context ctx, int size) {
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		float dpi = dm.density;
		// The inverse of getPixel without truncation, e.g. 30 px at density 1.5 gives 20.0.
		return size / dpi;
	}

	// Returns the initial consonant (choseong) of a Hangul syllable, or the character itself
	public static char getChosung(char unicode) {
		int uniVal = unicode;
		// Hangul syllables start at U+AC00 in blocks of 21 vowels × 28 finals per initial, so
		// dividing the offset by 28 and then by 21 gives the initial's index, which is added to
		// U+1100. Example: U+B098 has offset 1176; 1176 / 28 = 42 and 42 / 21 = 2, giving U+1102.
		char cho = (char) ((uniVal - 0xAC00) / 28 / 21 + 0x1100);

		// A result outside the 19 initials U+1100..U+1112 returns the input unchanged, e.g. 'A'
		// computes 0x10B5 and stays 'A'.
		if (cho < 0x1100 || cho > 0x1112) {
			return unicode;
		}

		return cho;
	}

	public static Coordinate convertWGS84ToUTMK(double x, double y) {
		// Source and destination types are set on the one shared Projection before each
		// conversion.
		mConv.SetSrcType(1, 0);
		mConv.SetDstType(1, 7);

		Coordinate pt = new Coordinate(x, y);
		return mConv.Conv(pt);
	}

	public static void showAlertDialog(Context ctx, ID alId, ID pId, OnClickListener pLinstener, ID nId, OnClickListener nLinstener) {
		String message, pText, nText;

		// A null ID becomes an empty string, which makes the other overload leave out that button
		// or show an empty message.
		message = alId == null ? "" : Strings.getString(alId);
		pText = pId == null ? "" : Strings.getString(pId);
		nText = nId == null ? "" : Strings.getString(nId);

		showAlertDialog(ctx, message, pText, pLinstener, nText, nLinstener);
	}

	public static void showAlertDialog(Context ctx, String alId, String pId, final OnClickListener pLinstener, String nId, final OnClickListener nLinstener) {
		// One listener serves both buttons: if the caller's listener for that button is null, the
		// dialog is just dismissed; otherwise that listener gets the click and decides whether to
		// dismiss.
		OnClickListener clickListener = new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					if (pLinstener == null) {
						dialog.dismiss();
					} else {
						pLinstener.onClick(dialog, which);
					}
				} else if (which == DialogInterface.BUTTON_NEGATIVE) {
					if (nLinstener == null) {
						dialog.dismiss();
					} else {
						nLinstener.onClick(dialog, which);
					}
				}
			}
		};

		// The title is always the localized NOTIFICATION text; alId is used as the message, and
		// pId and nId as button labels.
		Builder builder = new AlertDialog.Builder(ctx, AlertDialog.THEME_HOLO_LIGHT).setTitle(Strings.getString(ID.NOTIFICATION)).setMessage(alId);

		// A null or empty label leaves out its button, so the dialog can end up with no buttons at
		// all.
		if (TextUtils.isEmpty(pId) == false) {
			builder.setPositiveButton(pId, clickListener);
		}
		if (TextUtils.isEmpty(nId) == false) {
			builder.setNegativeButton(nId, clickListener);
		}

		builder.show();
	}

	public static String getSearchName(int index) {
		// Indexes 0 to 3 map to localized labels, and any other index returns "".
		return index == 0 ? Strings.getString(ID.MELRORIX_DUTY_FREE_SHOP) : index == 1 ? Strings.getString(ID.DUTYFREE_DELIVERY)
				: index == 2 ? Strings.getString(ID.INFORMATION_DESK) : index == 3 ? Strings.getString(ID.AIRCRAFT_GATE) : "";
	}

	public static String getCategoryName(String code) {
		// Codes 010000 through 090000 map to localized category labels; null or unknown codes give
		// "".
		return "010000".equals(code) ? Strings.getString(ID.CATEGORY_NAME_COSMETICS) : "020000".equals(code) ? Strings.getString(ID.CATEGORY_NAME_BAG)
				: "030000".equals(code) ? Strings.getString(ID.CATEGORY_NAME_FASION) : "040000".equals(code) ? Strings.getString(ID.CATEGORY_NAME_SUNGLASSES)
						: "050000".equals(code) ? Strings.getString(ID.CATEGORY_NAME_WATCH) : "060000".equals(code) ? Strings.getString(ID.CATEGORY_NAME_ELECTRONICS)
								: "070000".equals(code) ? Strings.getString(ID.CATEGORY_NAME_FOOD) : "080000".equals(code) ? Strings.getString(ID.CATEGORY_NAME_ALCOHOLIC_LIQUORS)
										: "090000".equals(code) ? Strings.getString(ID.CATEGORY_NAME_SOUVENIR) : "";
	}

	public static boolean isForeGround(Context ctx) {
		ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		// Looks for the running process named after the package and reports true only when its
		// importance is FOREGROUND or VISIBLE; if no process matches, the result is false.
		List<RunningAppProcessInfo> pInfos = am.getRunningAppProcesses();
		boolean result = false;

		for (RunningAppProcessInfo pInfo : pInfos) {
			if (ctx.getPackageName().equals(pInfo.processName)) {
				result = pInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND || pInfo.importance == RunningAppProcessInfo.IMPORTANCE_VISIBLE;
				break;
			} else {
				result = false;
			}
		}

		return result;
	}
}
