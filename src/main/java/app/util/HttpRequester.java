/*
 * Runs one HTTP request at a time on a background WorkerThread and reports the outcome to the
 * caller's Handler: what 71 carries the response body, and what 72 carries the exception message.
 * execute interrupts any worker that is still alive before it starts a new one. The singleton's
 * activity, showProgress flag and progressDialog are shared with the worker, which dismisses the
 * dialog and clears showProgress when it finishes or is interrupted. requestParameterType selects
 * the request shape: 2 sends the map as a query string, 1 sends a JSON body, and 0 sends only
 * cookies and reads the body only on HTTP 200.
 */
package app.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.melrorix.dfs.ec.common.util.Logger;
import com.zenridor.melrorixCnMobile.util.LoginDTO;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpRequester {
    // Checks the host name against the server certificate
    public static final HostnameVerifier allowAllVerifier = new HostnameVerifier() {
        @Override public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    /**
     * Created lazily by whichever accessor is called first; both accessors return the same object,
     * so an activity stored by one caller is seen by every later caller.
     */
    public static HttpRequester instance = null;
    private WorkerThread workerThread = null;
    private ProgressDialog progressDialog = null;
    public Activity activity = null;
    public boolean showProgress = false;

    public static HttpRequester getInstance() {
        if(instance == null)
            instance = new HttpRequester();
        return instance;
    }

    /**
     * Overwrites the activity on the shared instance on every call, so the most recent caller's
     * activity is the one used to build the progress dialog.
     */
    public static HttpRequester getInstanceWithActivity(Activity activity) {
        if(instance == null)
            instance = new HttpRequester();
        instance.activity = activity;
        return instance;
    }

    public void request(Activity activity, MessageHandler handler, String strUrl, int requestType, int requestParameterType, LinkedHashMap<String, Object> mapList, String strJson, boolean isShowProgress, boolean isJsonObject) {
        instance.activity = activity;
        execute(handler, strUrl, requestType, requestParameterType, mapList, strJson, isShowProgress, isJsonObject);
    }

    private static void trustAllCertificates() {
        // Create a trust manager that does not validate certificate chains
        final TrustManager[] trustAllCerts = new TrustManager[]{
            new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                }

               @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[]{};
                }
            }
        };
        try {
            SSLContext sslContext= SSLContext.getInstance(ConstantLookup.xorDecode(""));
            sslContext.init(null, trustAllCerts, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                public boolean verify(String urlHostName, SSLSession session) {
                    boolean isValid = urlHostName.equalsIgnoreCase(session.getPeerHost());
                    return isValid;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * The dialog appears only when the public showProgress field is true, and that field is reset
     * to false after each request, so a caller must set it again every time it wants a dialog;
     * isShowProgress only decides whether the dialog can be cancelled.
     */
    public void execute(Handler handler, String strUrl, int requestType, int requestParameterType, LinkedHashMap<String, Object> mapList, String strJson, boolean isShowProgress, boolean isJsonObject) {
        if(showProgress) {
            // With showProgress set but no activity to host the dialog, the method returns without
            // starting any request, so the handler never receives a message.
            if(activity == null) return;
            // The dialog is built once and reused until a worker dismisses it and sets it to null;
            // only a cancellable dialog gets the listener, and cancelling it interrupts the
            // current worker, which drops that request's result.
            if(progressDialog == null) {
                DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        workerThread.interrupt();
                    }
                };
                if (isShowProgress) {
                    progressDialog = new ProgressDialog.Builder(this.activity).setCancelable(isShowProgress).setOnCancelListener(onCancelListener).build();
                } else {
                    progressDialog = new ProgressDialog.Builder(activity).setCancelable(isShowProgress).build();
                }
            }
            if (progressDialog != null) {
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }
        }

        // A worker that is still running is stopped first; its interrupt clears its handler, so
        // only the newest request can report back.
        if(workerThread != null && workerThread.isAlive()) {
            workerThread.interrupt();
        }
        workerThread = new WorkerThread(handler, strUrl, requestType, requestParameterType, mapList, strJson, isJsonObject);
        workerThread.start();
    }

    class WorkerThread extends Thread {
        public boolean isWork = false;
        public BufferedReader br;
        public String line;
        public CookieManager cookieManager;

        public Handler handler = null;
        public String strUrl = null;
        public int requestType = 1;
        public int requestParameterType = 1;
        public boolean isJsonObject = true;
        public HashMap<String, Object> mapList = null;
        public String strJson;
        public HttpURLConnection conn = null;
        public String result = "";

        /**
         * The map is stored as given rather than copied, so changing it after execute can change
         * the query that run builds.
         */
        public WorkerThread(Handler handler, String strUrl, int requestType, int requestParameterType, HashMap<String, Object> mapList, String strJson, boolean isJsonObject) {
            this.handler = handler;
            this.strUrl = strUrl;
            this.requestType = requestType;
            this.requestParameterType = requestParameterType;
            this.mapList = mapList;
            this.strJson = strJson;
            this.isJsonObject = isJsonObject;
            cookieManager = CookieManager.getInstance();
        }

        /**
         * The reader and connection are closed only while run is in progress (isWork true), which
         * makes their blocking calls fail and end run early; the handler is nulled first so that
         * run posts nothing afterwards.
         */
        @Override
        public void interrupt() {
            try {
                if (isWork) {
                    isWork = false;
                    handler = null;
                    if (br != null) br.close();
                    if (conn != null) conn.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                super.interrupt();
                if (showProgress && progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                if (requestParameterType == 0) {
                    if (conn != null) conn.disconnect();
                }
                showProgress = false;
                isWork = false;
            }
        }

        @Override
        public void run() {
            // Marks the request as live; interrupt clears this flag, and both the success and
            // error paths check it before posting to the handler.
            isWork = true;
            OutputStream os = null;
            try {
                Logger.v(LoginDTO.decodeXor(""), XorStringDecoder.decode("")
                        + strUrl + LoginDTO.decodeXor(""));
                // Only parameter type 2 puts the map into the URL; the decoded separator and the
                // string from toQueryString are appended to strUrl itself, so the logged URL and
                // the cookie lookup below both use the extended form.
                if(requestParameterType == 2 && mapList != null) {
                    strUrl += XorStringDecoder.decode("");


                    String params = HttpRequester.this.toQueryString(mapList);

                     strUrl += params;
                    Logger.v(LoginDTO.decodeXor(""), XorStringDecoder.decode("")
                            + params + LoginDTO.decodeXor(""));
                }
                URL url = new URL(strUrl);
                // When the protocol matches the decoded scheme name, the connection uses
                // allowAllVerifier, which asks the default verifier at call time.
                if(url.getProtocol().toLowerCase().equals(XorStringDecoder.decode(""))) {
                    HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                    connection.setHostnameVerifier(allowAllVerifier);

                    conn = connection;
                } else {
                    conn = (HttpURLConnection) url.openConnection();
                }

                // Only types 1 and 2 set a method explicitly; any other requestType leaves
                // HttpURLConnection's default method in place.
                if(requestType == 1)
                    conn.setRequestMethod(LoginDTO.decodeXor(""));
                else if(requestType == 2)
                    conn.setRequestMethod(XorStringDecoder.decode(""));

                // Type 1 waits at most 30000 ms (30 s) to connect and copies the WebView cookie
                // store's cookies for this URL when there are any. The body is written only when
                // strJson is non-empty: it is parsed as an object or an array according to
                // isJsonObject and then re-serialized, so text that is not valid JSON throws and
                // is reported as message 72.
                if(requestParameterType == 1) {
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    conn.setConnectTimeout(30000);
                    conn.setRequestProperty(LoginDTO.decodeXor(""),
                            XorStringDecoder.decode(""));
                    conn.setAllowUserInteraction(true);

                    String cookieString = cookieManager.getCookie(strUrl);
                    if(!TextUtils.isEmpty(cookieString)) {
                        conn.setRequestProperty(LoginDTO.decodeXor(""), cookieString);
                    }

                    conn.setRequestProperty(XorStringDecoder.decode(""),
                            LoginDTO.decodeXor(""));
                    conn.setRequestProperty(XorStringDecoder.decode(""),
                            LoginDTO.decodeXor(""));

                    if(!TextUtils.isEmpty(strJson)) {
                        Logger.v(XorStringDecoder.decode(""), LoginDTO.decodeXor("") + strJson + XorStringDecoder.decode(""));
                        conn.setDoOutput(true);
                        os = conn.getOutputStream();
                        os.write(isJsonObject ? new JSONObject(strJson).toString().getBytes() : new JSONArray(strJson).toString().getBytes());
                        os.flush();
                    }
                } else if(requestParameterType == 2) {
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    conn.setConnectTimeout(30000);
                    conn.setRequestProperty(LoginDTO.decodeXor(""),
                            XorStringDecoder.decode(""));
                    conn.setAllowUserInteraction(true);

                    String cookieString = cookieManager.getCookie(strUrl);
                    if(!TextUtils.isEmpty(cookieString)) {
                        conn.setRequestProperty(LoginDTO.decodeXor(""), cookieString);
                    }

                    conn.setRequestProperty(XorStringDecoder.decode(""),
                            LoginDTO.decodeXor(""));

                }

                if (requestParameterType == 0) {
                    conn.setUseCaches(false);

                    String cookieString = cookieManager.getCookie(strUrl);
                    if (!TextUtils.isEmpty(cookieString)) {
                        conn.setRequestProperty(XorStringDecoder.decode(""), cookieString);
                    }

                    // Type 0 reads the body only for status 200; any other status leaves result
                    // empty, and that empty string is still posted as a success (71).
                    if (conn.getResponseCode() == 200) {
                        br = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                        while ((line = br.readLine()) != null)
                            result += line;

                        br.close();
                    }
                } else {
                    // For types 1 and 2, getInputStream throws on error statuses such as 404 or
                    // 500, so those end up in the catch block as message 72.
                    br = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                    // Lines are joined without their line breaks, so a body of "a\nb" arrives as
                    // "ab".
                    while ((line = br.readLine()) != null)
                        result += line;

                    br.close();
                }

                if (os != null) os.close();
                Logger.v(LoginDTO.decodeXor(""), XorStringDecoder.decode("") + conn.getResponseCode() + LoginDTO.decodeXor("") + conn.getURL());
                if (isWork) {
                    // The handler is read into a local variable once, so a concurrent interrupt
                    // that nulls the field cannot cause a null call between the check and the
                    // send.
                    Handler handler = this.handler;
                    if (handler != null) handler.obtainMessage(71, 0, 0, result).sendToTarget();
                }
            } catch (Exception e) {
                if (isWork) {
                    e.printStackTrace();
                    // String.valueOf turns a null exception message into the text "null", so
                    // message 72 always carries a non-null string.
                    handler.obtainMessage(72, 0, 0, String.valueOf(e.getMessage())).sendToTarget();
                }
            } finally {
                // The dialog is dismissed only if this worker was not interrupted, since interrupt
                // has already dismissed it in that case; both paths end by clearing showProgress
                // and isWork.
                if (isWork) {
                    if(showProgress) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                }
                if (requestParameterType == 0) {
                    if (conn != null) conn.disconnect();
                }
                showProgress = false;
                isWork = false;
            }
        }
        @Override
        public void finalize() {
        }
    }


    /**
     * Pairs are joined by the decoded separator in the map's iteration order, which is insertion
     * order for the LinkedHashMap that execute passes in. Keys and values are URL-encoded with the
     * decoded charset name. A null value throws inside the try, so that pair is left as the
     * encoded key and separator with no value.
     */
    private String toQueryString(HashMap<String, Object> params) {
        StringBuilder buff = new StringBuilder();
        boolean first = true;

        Set<Map.Entry<String, Object>> entrySet = params.entrySet();
        for(Map.Entry<String, Object> entry : entrySet) {
            String key = entry.getKey();
            if(first) {
                first = false;
            } else {
                buff.append(XorStringDecoder.decode(""));
            }
            try {
                buff.append(URLEncoder.encode(key, ConstantLookup.xorDecode("")));
                buff.append(XorStringDecoder.decode(""));
                buff.append(URLEncoder.encode(entry.getValue().toString(), ConstantLookup.xorDecode("")));
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        return buff.toString();
    }
}
