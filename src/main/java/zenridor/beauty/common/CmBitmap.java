/*
 * Loads, rotates, crops, draws and saves Android bitmaps, and resolves media-store Uris to file
 * paths. Content Uris go through getMediaPath, which either looks up an image _id or queries the
 * Uri directly. The resulting path can feed loadBitmap(String), which reads the EXIF rotation via
 * getExifOrientationToDegrees and downsamples so the longest side is at most MAX_IMAGE_SIZE. The
 * byte-array loader follows the same decode steps with an angle the caller supplies. Saves write
 * PNG either to an absolute path or to the app's private files, which loadBitmap(Context, String)
 * reads back; all methods are static and share only TAG and MAX_IMAGE_SIZE.
 */
package zenridor.beauty.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.melrorix.dfs.ec.common.util.Logger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Local 저장소, Asset, 외부 저장소 등 Bitmap Handling
 **/
public class CmBitmap {
	private static final String TAG = "CmBitmap";
	/**
	 * Upper bound in pixels for the longer side after power-of-two downsampling in both
	 * decode-based loadBitmap overloads; a 2000 px image is decoded with inSampleSize 2, giving
	 * about 1000 px.
	 */
	public static final int MAX_IMAGE_SIZE = 1280;

    /**
     * 비트맵을 잘라서 리턴해주는 메서드
     *
     * @param original
     * @param orgInRect 원본 이미지에서 잘릴 영역
     * @param finalRect 최종 이미지 사이즈
     * @return 잘린 이미지
     */
    public static Bitmap cropBitmap(Bitmap original, Rect orgInRect, Rect finalRect) {
        // Ratio of the original's width to the crop region's width, used to turn finalRect into
        // pixel coordinates of the original, so orgInRect must have a nonzero width. For a 2000 px
        // wide original and a 1000 px wide orgInRect, scale is 2, so finalRect (0,0,500,300) gives
        // a 1000x600 output copied from source rectangle (0,0,1000,600).
        float scale = (float) original.getWidth() / orgInRect.width();
        Bitmap firstBitmap = Bitmap.createBitmap(
                (int) (finalRect.width() * scale),
                (int) (finalRect.height() * scale),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(firstBitmap);
        Rect resultRect = new Rect((int)(finalRect.left*scale),(int)(finalRect.top*scale),(int)(finalRect.right*scale),(int)(finalRect.bottom*scale));
        // The destination covers the whole new bitmap, so the selected source region is copied one
        // to one at the original's resolution.
        canvas.drawBitmap(original,resultRect,new Rect(0,0, resultRect.width(),resultRect.height()),null);
        return firstBitmap;
    }

	/**
	 * EXIF Orientation 값을 얻는다.
	 *
	 * @param filePath
	 * @return
	 */
	
	public static int getExifOrientationToDegrees(String filePath) {
		// Stays 0 when the file cannot be read, so an IOException ends as 0 degrees rather than an
		// error.
		int exifOrientation = 0;
		try {
			ExifInterface exif = new ExifInterface(filePath);
			exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
		} catch (IOException e) {
			Logger.d(TAG, "IOException: " + e.getMessage());
		}

		// Only the three pure-rotation tags map to angles; normal, undefined and the flip and
		// transpose values all give 0, so mirrored images come back unrotated.
		int exifDegree = 0;
		if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
			exifDegree = 90;
		} else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
			exifDegree = 180;
		} else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
			exifDegree = 270;
		}
		return exifDegree;
	}
	
	// content:// 형식의 Uri 에서 파일 경로를 구한다.
	public static String getFilePathFromContentUri(Context context, Uri contentUri) {
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(contentUri, filePathColumn, null, null, null);
		// Starts as "" so that a null cursor or an empty result returns an empty string, whereas
		// getMediaPathFromUri returns null in those cases.
		String imageFilePath = "";
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				imageFilePath = cursor.getString(columnIndex);
			}
			cursor.close();
		}
		return imageFilePath;
	}
	
	public static String getMediaPath(Context context, Uri uri) {
		String path;

		// A path such as "/document/image:42" splits into "/document/image" and "42", and the last
		// piece "42" is looked up as an image _id; paths without ':' are queried directly.
		if (uri.getPath().contains(":")) {
			// Uri getPath 의 결과값에 : 가 있으면 : 기준으로 나눠서
			// 마지막 값을 media id로 인식하여 media uri로 곧바로 path를 구한다.
			String[] mediaPathArray = uri.getPath().split(":");
			// The length check covers a path that is only ":", whose split is empty, so "" is used
			// as the id.
			path = getMediaPathFromMediaId(context, mediaPathArray.length > 0 ? mediaPathArray[mediaPathArray.length - 1] : "");
		} else {
			// 그 외에는 Uri 로 직접 path를 구한다.
			path = getMediaPathFromUri(context, uri);
		}

		return path;
	}

	public static String getMediaPathFromMediaId(Context context, String mid) {
		String path = null;
		// Queries the external images table for the row whose _id equals mid, with a null
		// projection so all columns come back; the DATA column is then found by name.
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_id = ? ", new String[] { mid }, null);

		// A null cursor and zero rows both yield null; the cursor is closed on every exit.
		if (cursor == null || cursor.getCount() < 1) {
			if (cursor != null) cursor.close();
			return null;
		} else {
			cursor.moveToFirst();
			int dataIdx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			// A negative index means the result has no DATA column, so null is returned instead of
			// reading column -1.
			if (dataIdx < 0) {
				cursor.close();
				return null;
			}
			path = cursor.getString(dataIdx);
			cursor.close();
		}

		return path;
	}

	public static String getMediaPathFromUri(Context context, Uri uri) {
		String path = null;
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		// Asks the Uri's provider for just the DATA column; a null cursor, no rows or a missing
		// column each give null, and the cursor is closed on every path.
		Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);

		if (cursor == null || cursor.getCount() < 1) {
			if (cursor != null) cursor.close();
			return null;
		} else {
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			if (columnIndex < 0) {
				cursor.close();
				return null;
			}
			path = cursor.getString(columnIndex);
			cursor.close();
		}

		return path;
	}



	/**
	 * 경로에서 비트맵을 만든다.
	 *
	 * @param filePath
	 * @return
	 */
	public static Bitmap loadBitmap(String filePath) {
		Bitmap image = null;
		BitmapFactory.Options imageResize = new BitmapFactory.Options();
		// The first pass decodes bounds only: with inJustDecodeBounds no pixels are allocated and
		// just outWidth and outHeight are filled in.
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(filePath, o);
		// If the file cannot be decoded, the bounds stay -1, so length is -1, the loop is skipped,
		// scale stays 1 and the later decode returns null.
		int length = Math.max(o.outHeight, o.outWidth);

		int scale = 1;
		// Scale steps through 2, 4, 8, 16… until the longest side divided by it is at most
		// MAX_IMAGE_SIZE. For example, at 3000 px, 3000/2 = 1500 is too big and 3000/4 = 750 fits,
		// so scale is 4.
		while ((length / scale) > MAX_IMAGE_SIZE) {
			if (scale <= 1) {
				scale = 2;
			} else {
				scale = scale * 2;
			}
		}
		// A separate Options object carries the sample size, because the bounds-only one has
		// inJustDecodeBounds set and would again return no pixels.
		imageResize.inSampleSize = scale;

		try {
			// 이미지 파일로 부터 회전 각도 얻어오기
			int degree = getExifOrientationToDegrees(filePath);

			// Rotation builds an extra full bitmap, so it runs only for 90, 180 or 270; 0 decodes
			// straight into the result.
			if (degree > 0) {
				// 이미지 회전 처리 작업
				Matrix matrix = new Matrix();
				matrix.postRotate(degree);

				Bitmap bmp = BitmapFactory.decodeFile(filePath, imageResize);
				if (bmp != null) {
					// Makes a filtered, rotated copy whose width and height swap for 90 and 270,
					// so 960x1280 becomes 1280x960.
					image = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
					// The unrotated decode is freed at once so two full-size bitmaps are not kept
					// alive together.
					bmp.recycle();
				}
			} else {
				image = BitmapFactory.decodeFile(filePath, imageResize);
			}

			if(image != null) {
				Logger.i(TAG, "loadBitmap() - ImageWidth  = " +image.getWidth());
				Logger.i(TAG, "loadBitmap() - ImageHeight = " +image.getHeight());
			}
		} catch (NullPointerException e) {
			Logger.e(TAG, "NullPointerException: " +e.getMessage());
		} catch (Exception e) {
			Logger.e(TAG, "Exception(loadBitmap*): " +e.getMessage());
		}

		// Null when decoding failed or any exception was caught, so callers must check it;
		// otherwise the bitmap is sampled by inSampleSize and possibly rotated.
		return image;
	}

	/**
	 * asset 파일에 해당하는 비트맵이 반환된다.<br/>
	 *
	 * @param ctx
	 * @param fileName
	 *            asset에 있는 파일 이름(경로 포함)
	 * @return Bitmap 이미지/ 파일이 없을시 null이 반환
	 */
	public static Bitmap loadFromAsset(Context ctx, String fileName) {
		// fileName is a path inside the app's assets, such as "img/a.png".
		AssetManager am = ctx.getResources().getAssets();
		InputStream fins = null;
		Bitmap bm = null;
		try {
			fins = am.open(fileName);
			// decodeStream returns null for data it cannot decode, and a failed open leaves bm
			// null, so null covers both a missing file and an unreadable one.
			bm = BitmapFactory.decodeStream(fins);

		} catch (IOException e) {
			Logger.e(TAG, "IOException: " +e.getMessage());
		} catch (Exception e) {
			Logger.e(TAG, "Exception: " +e.getMessage());
		}finally {
			// The stream is closed whether decoding succeeded or not; errors on close are ignored.
			if (fins != null) {
				try {
					fins.close();
				} catch (Exception ignored) {
				}
			}
		}
		return bm;
	}
	/**
	 * 이미지 위에 텍스트와 색이 있는 원을 입혀서 반환하여 준다. 
	 * @param context
	 * @param imgId 원본이미지 리소스 ID
	 * @param text 원에넣을 텍스트
	 * @param textSize 텍스트 크기
	 * @param textColor 텍스트 색
	 * @param bgColor 원 색
	 * @return
	 */
	public static Bitmap makeTextToBitmap(Context context, int imgId, String text, int textSize, int textColor, int bgColor) {

		// The resource is decoded only to take its width and height; its pixels are not drawn onto
		// the result.
		Bitmap resBitmap = BitmapFactory.decodeResource(context.getResources(), imgId);
		Bitmap bitmap = Bitmap.createBitmap(resBitmap.getWidth(), resBitmap.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		// The oval fills the whole bitmap, so it is a circle when the resource is square.
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setColor(bgColor);
		canvas.drawOval(rect, paint);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.LEFT);

		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		// Centres the text: x is the left edge because alignment is LEFT, and y is the baseline.
		// For a 100x100 bitmap and text bounds of 40x20, x = 30 and y = 60, which puts the glyph
		// box roughly between 40 and 60 vertically.
		int x = (bitmap.getWidth() - bounds.width()) / 2;
		int y = (bitmap.getHeight() + bounds.height()) / 2;

		canvas.drawText(text, x, y, paint);
		return bitmap;
	}

	/**
	 * 비트맵을 파일에 저장한다. 
	 * @param bitmap
	 * @param aFile 저장경로
	 * @return
	 */
	public static boolean saveBitmap(Bitmap bitmap, String aFile){
		FileOutputStream out = null;
		boolean isSuccess = false;

		// A null bitmap returns false before any file is created.
		if (bitmap == null) {
			return false;
		}

		try {
			// Creates or truncates the file at aFile; a missing directory raises
			// FileNotFoundException, which is logged and leaves the result false.
			out = new FileOutputStream(aFile);
			// PNG is lossless, so quality 100 has no effect; the return value is compress's own
			// success flag.
			isSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (FileNotFoundException e) {
			Logger.d(TAG,  "FileNotFoundException: " + e.getMessage());
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}

		return isSuccess;
	}

	/**
	 * Same PNG save, but into the app's private files directory under fileName, where
	 * loadBitmap(Context, String) reads it back; MODE_PRIVATE replaces any existing file of that
	 * name.
	 */
	public static boolean saveBitmap(Context context, Bitmap bmp, String fileName) {
		FileOutputStream fos = null;
		boolean isSuccess = false;

		if (bmp == null) {
			return false;
		}

		try {
			fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			isSuccess = bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);

		} catch (FileNotFoundException e) {
			Logger.e(TAG, "FileNotFoundException(saveBitmap): " +e.getMessage());
		} catch (Exception e) {
			Logger.e(TAG, "Exception(saveBitmap): " +e.getMessage());
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ignored) {}
			}
		}

		return isSuccess;
	}

	/**
	 * Byte에서 이미지를 만들어낸다.
	 * @param bytes 이미지의 byte[]
	 * @param exifDegree Exif Degree(0=정방향, 90=오른쪽으로 90도, 180=바닥방향, 270=왼쪽으로90도)
	 * @return
	 */
	public static Bitmap loadBitmap(byte[] bytes, int exifDegree) {
		Bitmap image = null;
		BitmapFactory.Options imageResize = new BitmapFactory.Options();
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;

		BitmapFactory.decodeByteArray(bytes, 0, bytes.length, o);
		int length = Math.max(o.outHeight, o.outWidth);

		int scale = 1;
		// Same two-pass sizing as loadBitmap(String): a longer side of exactly 1280 keeps scale 1,
		// while 1281 gets scale 2.
		while ((length / scale) > MAX_IMAGE_SIZE) {
			if (scale <= 1) {
				scale = 2;
			} else {
				scale = scale * 2;
			}
		}
		imageResize.inSampleSize = scale;

		try {
			// 전달받은 회전 각도
			int degree = exifDegree;

			// Zero and negative angles both skip rotation; any positive value, not only 90, 180 or
			// 270, is passed as it is to postRotate.
			if (0 < degree) {
				// 이미지 회전 처리 작업
				Matrix matrix = new Matrix();
				matrix.postRotate(degree);

				Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, imageResize);
				if (bmp != null) {
					image = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
					bmp.recycle();
				}
			} else {
				image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, imageResize);
			}

			if(image != null) {
				Logger.i(TAG, "loadBitmap() - ImageWidth  = " + image.getWidth());
				Logger.i(TAG, "loadBitmap() - ImageHeight = " + image.getHeight());
			}
		} catch (NullPointerException e) {
			Logger.e(TAG, "NullPointerException: " +e.getMessage());
		} catch (Exception e) {
			Logger.e(TAG, "Exception(loadByte): " +e.getMessage());
		}

		return image;
	}

	/**
	 * 내부 저장소에 저장된 비트맵 이미지를 읽어서 반환함.
	 * @param context 
	 * @param fileName
	 * @return
	 */
	public static Bitmap loadBitmap(Context context, String fileName) {
		// A null name returns null at once; any failure to open or decode, including a missing
		// file, is logged and also gives null.
		if (fileName == null) {
			return null;
		}
		FileInputStream fis = null;
		Bitmap bmp = null;

		try {
			// Reads from the app's private files directory, where saveBitmap(Context, Bitmap,
			// String) writes.
			fis = context.openFileInput(fileName);
			bmp = BitmapFactory.decodeStream(fis);
		} catch (Exception e) {
			Logger.e(TAG, "Exception(loadBitmap): " +e.getMessage());
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException ignored) {}
			}
		}
		return bmp;
	}
}
