/*
 * Shows a received push as a splash screen. onCreate inflates splash_layout, reads the launching
 * intent's extras through NotiKeyData, registers the login id as active, fills the title text,
 * picks a button action from the push type and logs each field. Only when both the sh and image
 * fields are non-empty does it start ImageLoadTask, which downloads on a worker thread and then
 * sets bannerImage on the UI thread. Log tags, labels, separators and push type values all come
 * from decodeString and decodeTaskString.
 */
package com.zenridor.melrorixCnMobile.noti;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenridor.melrorixCnMobile.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

import common.ActiveEntry;
import common.CloseClickListener;
import common.DataManager;
import common.DetailClickListener;
import common.LinkClickListener;
import common.NotiKeyData;

import org.json.JSONArray;

public class SplashActivity extends Activity implements Serializable
{
    /**
     * Views from splash_layout, assigned in onCreate before any listener or ImageLoadTask can read
     * them.
     */
    private ImageView bannerImage;
    private TextView notiText;
    private TextView bodyText;
    private WebView contentWebView;
    private LinearLayout closeButton;
    private LinearLayout detailButton;

    /**
     * Offset table read by decodeString; onCreate also uses single entries as key arguments, so
     * changing one entry can alter several built strings at once.
     */
    private static final byte[] encodedTable = {
        12, 94, 11, 118, 5, 9, -7, -24, 42, -8, -67, 30, -22, 33, 0, -7,
        22, -7, -35, 38, 21, -7, 17, -9, 15, 9, -85, 30, -22, 69, 19, 4,
        0, 1, -2, 2, 23, -7, 10, 3, -74, 30, -22, 0, 10, -3, -6, -64,
        30, -22, 30, -22, 18, -3, -7, 15, 5, 9, -7, -24, 42, -8, -67, 77,
        14, -79, -18, 10, -8, -26, 31, -64, 30, -22, 5, 9, -7, -28, 40, -2,
        -67, 30, -22, 33, 0, -7, 22, -7, -35, 38, 21, -7, 17, -9, 15, 9,
        -85, 30, -22, 84, 1, 10, -16, 19, 5, 9, -7, -69, 30, -22, 5, 9,
        -7, -17, 25, 15, -4, -3, -65, 30, -22, 26, 81, -4, 18, 4, -14, 10,
        2, -65, 77, 14, -79, -18, 10, -8, -15, 41, -5, -7, -65, 30, -22, 33,
        0, -7, 22, -7, -35, 38, 21, -7, 17, -9, 15, 9, -85, 30, -22, 82,
        5, 9, -7, -28, 40, -2, -53, 63, 14, -42, 44, 7, 8, 9, -77, 5,
        -5, 30, -22, -4, 18, 4, -14, 10, 2, -65, 30, -22, 1, 23, -15, -61,
        30, -22
    };
    /**
     * Masked with constants in onCreate to form decodeString keys, so changing it changes those
     * strings.
     */
    private static int seed = 215;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_layout);

        // initialise the Views
        this.bannerImage = (ImageView)findViewById(R.id.pms_img);
        this.notiText = (TextView) findViewById(R.id.pms_noti);
        this.bodyText = (TextView) findViewById(R.id.pms_text);
        this.contentWebView = (WebView) findViewById(R.id.pms_wv);
        this.closeButton = (LinearLayout) findViewById(R.id.pms_btn_close);
        this.detailButton = (LinearLayout) findViewById(R.id.pms_btn_detail);

        /**수신 푸시결과의 active 등록작업**/
        Intent tImage = getIntent();
        // One NotiKeyData parse supplies both the login id for registration and every display
        // field below.
        NotiKeyData notiKeyData = new NotiKeyData(tImage.getExtras());

        JSONArray active = new JSONArray();
        //액티브 등록작업
        active.put(ActiveEntry.create(notiKeyData.loginId));

        DataManager oDataManager = new DataManager(this);
        oDataManager.registerActive(active, null);


        //close
        closeButton.setOnClickListener(new CloseClickListener(this));

        String mp_login_id = notiKeyData.loginId;
        String mp_title = notiKeyData.title;
        String mp_content = notiKeyData.content;
        String mp_img_who = notiKeyData.imgWho;
        String mp_link_who = notiKeyData.linkWho;
        String mp_from = notiKeyData.from;
        String mp_sh = notiKeyData.sh;
        String push_type = notiKeyData.pushType;

        // notiText is set before the push type branch, so it is filled for every push type.
        notiText.setText(mp_title + decodeString(encodedTable[16], 138, 34) + mp_content
                + decodeString(encodedTable[14], encodedTable[14] | 0x91, (encodedTable[14] | 0x91) >>> 2) + mp_content);

        Log.e(decodeString(encodedTable[1] - 1, 136, encodedTable[13] - 1), decodeString(73, 105, encodedTable[5]) + mp_title + decodeString(encodedTable[16], 138, 34) + mp_content);

        // At most one action applies: the first type loads the link into the WebView and attaches
        // DetailClickListener with the image field, the second writes content and link into
        // bodyText, and the third replaces the close button's CloseClickListener with
        // LinkClickListener. Any other type keeps only the close behaviour.
        if(push_type.equals(decodeString(encodedTable[167] - 1, 121, 36))) {
            contentWebView.loadUrl(mp_link_who);
            detailButton.setOnClickListener(new DetailClickListener(this, mp_img_who));
        } else if(push_type.equals(decodeString(-encodedTable[40], 105, 36))) {
            bodyText.setText(decodeString(100, seed & 0x3ac, encodedTable[114]) + mp_content + decodeString(encodedTable[14], -encodedTable[10], encodedTable[36]) + mp_link_who);
        } else if(push_type.equals(decodeString(seed & 0x16a, 175, 36))) {
            closeButton.setOnClickListener(new LinkClickListener(this, mp_link_who));
        }

        Log.e(decodeString(encodedTable[1] - 1, 136, encodedTable[13] - 1), decodeString(73, 175, -encodedTable[46]) + getApplication().getResources().toString() );
        Log.e(decodeString(encodedTable[1] - 1, 136, encodedTable[13] - 1), decodeString(99, 121, encodedTable[11] - 1) + mp_login_id);
        Log.e(decodeString(encodedTable[1] - 1, 136, encodedTable[13] - 1), decodeString(100, encodedTable[63] + 1, encodedTable[114]) + mp_title);
        Log.e(decodeString(encodedTable[1] - 1, 136, encodedTable[13] - 1), decodeString(100, 184, encodedTable[121] + 1) + mp_content);
        Log.e(decodeString(encodedTable[1] - 1, 136, encodedTable[13] - 1), decodeString(100, 114, encodedTable[121] + 1) + mp_img_who);
        Log.e(decodeString(encodedTable[1] - 1, 136, encodedTable[13] - 1), decodeString(105, seed & 0x3b9, encodedTable[11] - 1) + mp_from);
        Log.e(decodeString(encodedTable[1] - 1, 136, encodedTable[13] - 1), decodeString(99, 54, 27) + push_type);
        Log.e(decodeString(encodedTable[1] - 1, 136, encodedTable[13] - 1), decodeString(99, encodedTable[5], encodedTable[5] | 0x12) + mp_link_who);
        Log.e(decodeString(encodedTable[1] - 1, 136, encodedTable[13] - 1), decodeString(90, encodedTable[14], encodedTable[11]) + mp_sh);
        // Every field is logged under the same tag; this last entry records only whether the image
        // field is empty.
        Log.e(decodeString(encodedTable[1] - 1, 136, encodedTable[13] - 1), decodeString(73, encodedTable[170] + 1, encodedTable[14]) + mp_img_who.isEmpty());

        // An empty sh field ends onCreate before the image check, so no banner loads even when an
        // image field is present.
        if (mp_sh.isEmpty()) {
            return;
        }

        if (mp_img_who.isEmpty()) {
            return;
        } else {
            // load the image in the background
            Toast.makeText(getApplicationContext(), mp_img_who, Toast.LENGTH_LONG).show();
            // The image field becomes urls[0] in doInBackground; the download finishes after
            // onCreate has returned.
            new ImageLoadTask().execute(mp_img_who);
        }
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

	/**
	 * Being non-static, the task holds the enclosing SplashActivity and writes its bannerImage.
	 * doInBackground runs on a worker thread and onPostExecute on the UI thread, so the view is
	 * touched only on the UI thread.
	 */
	public final class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

        /**
         * This array shadows the activity's encodedTable, so decodeTaskString reads these offsets,
         * not the outer ones.
         */
        private static final byte[] encodedTable = {
            0, -34, 104, 100, 33, 0, -7, 22, -7, -35, 38, 21, -7, 17, -9, 15,
            9, -85, 30, -22, 48, 39, -10, 7, -23, 40, -8, 10, 2, -27, 48, 1,
            2, -20, 1, -2, -40, 30, -22, 38, 43, 15, -3, -8, 19, -76, 72, 15,
            -34, 41, -40, 35, 6, 12, 0, 15, 1, 10, -3, -6, -56, 47, 37, 2,
            -5, 9, -3, -53, 4, 4, -10, 84, -11, 21, -13, 16, 10, -70, -5, -18,
            18, -3, -7, 15
        };
        private static int seed = 247;

		@Override
		protected Bitmap doInBackground(String... urls) {
			return downloadBitmap(urls);
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// result is null after a failed download or decode and is passed to setImageBitmap
			// unchanged.
			bannerImage.setImageBitmap(result);
		}

		
		private Bitmap downloadBitmap(String... urls) {

            Log.e(decodeTaskString(encodedTable[31], encodedTable[0], encodedTable[31]).intern(), decodeTaskString(encodedTable[0], encodedTable[31], encodedTable[0]).intern() + urls.toString());

            // Starting at null lets the finally block close the stream only if openConnection
            // succeeded.
            InputStream in = null;
            try {
				in = new URL(urls[0]).openConnection().getInputStream();
				// decodeStream returns null for data it cannot decode; the finally block still
				// closes the stream after this return.
				return BitmapFactory.decodeStream(in);
			} catch (MalformedURLException e) {
				// A malformed URL or I/O failure is printed and falls through to return null, so
				// onPostExecute receives null rather than an exception.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						// A failure while closing is only printed and does not replace the bitmap
						// already being returned.
						e.printStackTrace();
					}
				}
			}
			return null;
		}

        // Rebuilds an obfuscated string from the offsets stored in this task's encodedTable
        private static String decodeTaskString(int positionKey, int valueKey, int lengthKey) {
            // Length is 77 - lengthKey*72 and reading starts at positionKey*76+4; each later byte
            // is the previous plus the current entry minus 4. For example, lengthKey 1 gives a
            // 5-byte string.
            byte[] table = encodedTable;
            int index = 0;
            int position = positionKey * 76 + 4;
            int value = 103 - valueKey * 20;
            int length = 77 - lengthKey * 72;
            byte[] buffer = new byte[length];
            int lastIndex = length - 1;
            if (table == null) {
                int start = position;
                position++;
                value = start + value - 4;
            }
            while (true) {
                buffer[index] = (byte) value;
                if (index == lastIndex) {
                    return new String(buffer, 0);
                }
                byte offset = table[position];
                index++;
                position++;
                value = value + offset - 4;
            }
        }
	}

    // Rebuilds an obfuscated string from the offsets stored in encodedTable
    private static String decodeString(int valueKey, int positionKey, int lengthKey) {
        // position is incremented before each read, so offsets start at index 188 - positionKey,
        // and the first byte is valueKey + 10. For example, positionKey 100 reads from index 88
        // and lengthKey 30 yields 7 bytes; intern returns the pooled copy of the result.
        int value = valueKey + 10;
        int position = 187 - positionKey;
        int length = 37 - lengthKey;
        byte[] table = encodedTable;
        int index = 0;
        byte[] buffer = new byte[length];
        int lastIndex = length - 1;
        if (table == null) {
            value = value + lastIndex - 4;
        }
        while (true) {
            position++;
            buffer[index] = (byte) value;
            if (index == lastIndex) {
                return new String(buffer, 0).intern();
            }
            index++;
            value = value + table[position] - 4;
        }
    }
}
