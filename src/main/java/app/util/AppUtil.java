/*
 * Static helpers for an Android app: URL checks, path splitting, soft keyboard control, private
 * file storage keyed by an integer flag, JavaScript calls into a WebView, file-size formatting, a
 * custom toast and dp-to-pixel conversion. Most literals are produced at run time through
 * KeyValue2.decodeXor or XorStringDecoder.decode. writeFile, readFile and deleteFile each map
 * flags 1 to 4 to a file name and work in the app's internal files directory. The class keeps no
 * state besides its constant empty string.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;


import com.melrorix.dfs.ec.common.util.CommonUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.text.DecimalFormat;

import zenridor.beauty.R;

public class AppUtil {
    private static final String emptyString = "";

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isWebUrl(String url) {
        // Stays false for null, empty or unmatched-prefix input, because only URLs that start with
        // one of the two decoded prefixes are examined.
        boolean isWebUrl = false;
        if (isEmpty(url))
            return false;
        if (url.startsWith(KeyValue2.decodeXor(""))
                || url.startsWith(XorStringDecoder.decode(""))) {
            // The Patterns.WEB_URL regex is tried first; when it rejects the URL, the looser check
            // below gets a second chance.
            isWebUrl = Patterns.WEB_URL.matcher(url).matches();
            if (!isWebUrl) {
                String temp = url + "";
                // Fallback: the URL counts as valid if URLUtil sees a network scheme and
                // java.net.URL can parse it without throwing.
                if (URLUtil.isNetworkUrl(temp)) {
                    try {
                        new URL(temp);
                        isWebUrl = true;
                    } catch (Exception e) {
                        // URLUtil.isNetworkUrl(url)에서 확인했기 때문에
                        // 여기서는 new URL()에서 예외가 발생했는지만 확인하면 된다.
                    }
                }
            }
        }
        return isWebUrl;
    }

    /**
     * 부모폴더명을 반환한다.
     */
    public static String getParentPath(String path) {
        // Keeps everything up to and including the last separator; if there is no separator,
        // lastIndexOf gives -1 and the result is an empty string.
        return path.substring(0, path.lastIndexOf(XorStringDecoder.decode("")) + 1);
    }

    /**
     * 파일명을 반환한다.
     */
    public static String getFileName(String path, boolean isExtensionIncluded) {
        // With the extension, the result is all text after the last occurrence of the decoded
        // marker, or the whole path when the marker is absent.
        if (isExtensionIncluded) {
            return path.substring(path.lastIndexOf(KeyValue2.decodeXor("")) + 1);
        } else {
            // Without the extension, the result is the text between the last occurrences of two
            // decoded markers; the second must come after the first, or substring throws.
            return path.substring(path.lastIndexOf(XorStringDecoder.decode("")) + 1,
                    path.lastIndexOf(KeyValue2.decodeXor("")));
        }
    }

    /**
     * 파일명을 반환한다.
     */
    public static String getFileNameOrNull(String path) {
        String fileName = path.substring(
                path.lastIndexOf(KeyValue2.decodeXor("")) + 1, path.length());
        // A path that ends with the marker leaves an empty tail, which is reported as null rather
        // than as an empty name.
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        return fileName;
    }

    private static InputMethodManager inputMethodManager(Context ctx) {
        // Looks up the input method service by its decoded name and casts it; callers pass only a
        // non-null Context.
        return (InputMethodManager) ctx
                .getSystemService(XorStringDecoder.decode(""));
    }

    /**
     * SIP를 보여준다.
     */
    public static void showKeyboard(Context ctx, View view) {
        if (ctx == null || view == null)
            return;
        InputMethodManager imm = inputMethodManager(ctx);
        // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * SIP를 가린다.
     */
    public static void hideKeyboard(Context ctx, View view) {
        if (ctx == null || view == null)
            return;
        InputMethodManager imm = inputMethodManager(ctx);
        // Uses the view's window token, so the view must be attached to a window for the hide to
        // take effect.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * SIP가 가려져 있으면 보여주고 아니면 가린다.
     */
    public static void toggleKeyboard(Context ctx) {
        if (ctx == null)
            return;
        InputMethodManager imm = inputMethodManager(ctx);
        // Flips the keyboard's current state; nothing is returned to say which way it went.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    public static void writeFile(Context context, int flag, String data) {
        // Flags 1 to 4 each pick a file name; any other flag leaves the name as emptyString.
        String fileName = emptyString;
        if (flag == AppConstants.MODE_1) {
            fileName = XorStringDecoder.decode("");
        } else if (flag == AppConstants.MODE_2) {
            fileName = KeyValue2.decodeXor("");
        } else if (flag == 3) {
            fileName = XorStringDecoder.decode("");
        } else if (flag == 4) {
            fileName = KeyValue2.decodeXor("");
        }
        try {
            // MODE_PRIVATE replaces any earlier contents, so each call stores only the latest
            // data; failures are caught and only printed.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
                    context.openFileOutput(fileName, Context.MODE_PRIVATE));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The posting kept under flag has been saved on the server: its local draft is dropped. */
    public static void markUpdated(Context context, int flag) {
        deleteFile(context, flag);
    }

    public static String readFile(Context context, int flag) {
        // Stays as emptyString when the file is missing or cannot be read, so callers cannot tell
        // a missing file from an empty one.
        String ret = emptyString;
        String fileName = emptyString;
        if (flag == AppConstants.MODE_1) {
            fileName = XorStringDecoder.decode("");
        } else if (flag == AppConstants.MODE_2) {
            fileName = KeyValue2.decodeXor("");
        } else if (flag == 3) {
            fileName = XorStringDecoder.decode("");
        } else if (flag == 4) {
            fileName = KeyValue2.decodeXor("");
        }
        try {
            InputStream inputStream = context.openFileInput(fileName);

            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(
                        inputStream);
                BufferedReader bufferedReader = new BufferedReader(
                        inputStreamReader);
                String receiveString = emptyString;
                StringBuilder stringBuffer = new StringBuilder();

                // readLine strips line terminators and they are not added back, so multi-line data
                // comes back joined into a single line.
                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuffer.append(receiveString);
                }

                inputStream.close();
                ret = stringBuffer.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 스트림의 내용을 문자열로 반환한다.
     */
    public static String readStream(InputStream stream) {
        StringBuffer buffer = new StringBuffer();
        BufferedReader reader = null;
        try {
            // Lines are appended without separators; closing the reader in finally also closes the
            // underlying stream, even after a read error.
            reader = new BufferedReader(new InputStreamReader(stream));
            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer.toString();
    }

    public static void deleteFile(Context context, int flag) {
        String fileName = emptyString;
        if (flag == AppConstants.MODE_1) {
            fileName = KeyValue2.decodeXor("");
        } else if (flag == AppConstants.MODE_2) {
            fileName = XorStringDecoder.decode("");
        } else if (flag == 3) {
            fileName = KeyValue2.decodeXor("");
        } else if (flag == 4) {
            fileName = XorStringDecoder.decode("");
        }
        // The file is resolved under getFilesDir, the same directory openFileOutput writes to;
        // delete's boolean result is ignored.
        String path = context.getFilesDir().getAbsolutePath();
        File file = new File(path, fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    public static void callJavaScript(WebView view, String methodName,
                                      Object... params) {
        // Builds one string of the form decoded prefix, method name, opening part, comma-separated
        // arguments and closing part, then hands it to loadUrl.
        StringBuilder buf = new StringBuilder();
        buf.append(KeyValue2.decodeXor(""));
        buf.append(methodName);
        buf.append(XorStringDecoder.decode(""));
        // delim starts empty, so the first argument has no leading separator; after that it holds
        // the decoded delimiter.
        String delim = emptyString;
        for (Object o : params) {
            buf.append(delim);
            delim = KeyValue2.decodeXor("");
            boolean quote = o instanceof String;
            if (quote)
                buf.append(XorStringDecoder.decode(""));
            // Backslashes are escaped first so the escapes added for quotes and line breaks are
            // not doubled; non-String values are appended through StringBuilder.append(Object), so
            // null becomes "null". Example: "a'b" becomes a\'b between the quote markers.
            buf.append(quote ? ((String) o).replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
                    .replace("\n", "\\n").replace("\r", "\\r") : o);
            if (quote)
                buf.append(KeyValue2.decodeXor(""));
        }
        buf.append(XorStringDecoder.decode(""));
        final String call = buf.toString();
        view.loadUrl(call);
    }

    public static void sendViewBroadcast(Activity ctx, final Uri uri) {
        // The intent's action is a decoded constant and the Uri is its data; the broadcast is sent
        // through the given activity.
        Intent intent = new Intent(KeyValue2.decodeXor(""), uri);
        ctx.sendBroadcast(intent);
    }

    public static String formatFileSize(long size) {
        // Zero and negative sizes return a fixed decoded text instead of reaching the logarithm.
        if (size <= 0)
            return XorStringDecoder.decode("");
        String[] units = new String[]{KeyValue2.decodeXor(""),
                XorStringDecoder.decode(""), KeyValue2.decodeXor(""),
                XorStringDecoder.decode(""), KeyValue2.decodeXor("")};
        // digitGroups is floor(log base 1024 of size); for 1536 bytes, 3.186 / 3.010 ≈ 1.06 gives
        // 1, so 1536 / 1024 = 1.5 is formatted with units[1]. The five units cover groups 0 to 4.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat(XorStringDecoder.decode("")).format(size
                / Math.pow(1024, digitGroups))
                + KeyValue2.decodeXor("")
                + units[digitGroups];
    }

    public static long getSizeInUnit(long size) {
        if (size <= 0)
            return 0;
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        // Same grouping as formatFileSize, but truncated to a whole number: 1536 gives 1 and 3000
        // gives 2.
        return (long) (size / Math.pow(1024, digitGroups));
    }

    // format with offset
    public static String formatFileSizeWithOffset(long size, long offset) {
        if (size <= 0)
            return KeyValue2.decodeXor("");
        String[] units = new String[]{XorStringDecoder.decode(""),
                KeyValue2.decodeXor(""), XorStringDecoder.decode(""),
                KeyValue2.decodeXor(""), XorStringDecoder.decode("")};
        // The unit is chosen from size alone while size + offset is the value divided; with size
        // 1000 and offset 100, group 0 is kept and 1100 is shown in units[0].
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat(KeyValue2.decodeXor(""))
                .format((size + offset) / Math.pow(1024, digitGroups))
                + XorStringDecoder.decode("")
                + units[digitGroups];
    }

    public static int getScreenWidth(Context ctx) {
        // Reports the current width in pixels, which follows the device's orientation at call
        // time.
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    public static void showToast(Activity ctx, String msg) {
        // Returns early when CommonUtil.isValidContext rejects the activity, so no toast is built.
        if (!CommonUtil.isValidContext(ctx)) {
            return;
        }

        Toast toast = new Toast(ctx.getBaseContext());
        LayoutInflater inflater = ctx.getLayoutInflater();

        // The custom toast layout is inflated with a container looked up in the activity as its
        // root; the message text has its shadow turned off before it is shown for the long
        // duration.
        View toastLayout = inflater.inflate(R.layout.toast_tipping, (ViewGroup) ctx.findViewById(R.id.tipping_toast_container));

        TextView toastTextView = (TextView) toastLayout.findViewById(R.id.toast_message);
        toastTextView.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
        toastTextView.setText(msg);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastLayout);
        toast.show();
    }

    public static float dpToPx(float dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // Scales by densityDpi / 160 from the system resources and rounds to whole pixels: 10 dp
        // at 480 dpi gives 30 px.
        float px = Math.round(dp * (displayMetrics.densityDpi / 160f));
        return px;
    }

    public static String xorDecode(String esc) {
        int l = esc.length();

        char[] original = new char[l];

        for (int i = l - 1; i >= 0; i--) {
            // Decodes backwards in pairs: the last character is XORed with 112 and the one before
            // with 81, alternating toward index 0.
            original[i] = (char) (esc.charAt(i) ^ 112);
            i--;
            if (i < 0) break;

            original[i] = (char) (esc.charAt(i) ^ 81);
        }

        return new String(original);
    }
}
