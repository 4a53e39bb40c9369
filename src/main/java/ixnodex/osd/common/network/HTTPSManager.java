/*
 * Sends requests over HTTP on a background thread and hands each reply to its request.
 * onPreExecute runs on the UI thread and shows the progress dialog. doInBackground then handles
 * the requests one at a time, calling send and then the request's process. onPostExecute or
 * onCancelled closes the dialog. The context, handler and both flags are fixed at construction and
 * shared by every request in one run.
 */
package ixnodex.osd.common.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import ixnodex.common.setting.OLog;
import ixnodex.osd.common.network.request.CommonNT_Request;
import ixnodex.osd.common.ui.dialog.OProgressDialogManager;

/**
 * The task that sends each request's JSON body to its URL and hands the answer (null when none
 * came) to the request's own process, which parses it and posts the result to the handler.
 * isProgress shows the progress dialog while the task runs; isDialog lets the request show its
 * error dialog.
 */
@SuppressLint("NewApi")
public class HTTPSManager extends AsyncTask<CommonNT_Request, Void, Void> {

    /**
     * Used both to show and close the progress dialog and as the context passed to each request's
     * process.
     */
    private final Context context;
    private final Handler handler;
    private final boolean isProgress;
    private final boolean isDialog;

    public HTTPSManager(Context context, Handler handler, boolean isProgress, boolean isDialog) {
        this.context = context;
        this.handler = handler;
        this.isProgress = isProgress;
        this.isDialog = isDialog;
    }

    @Override
    protected void onPreExecute() {
        // Shown on the UI thread before any request starts, so it stays up for the whole batch.
        if (isProgress) {
            OProgressDialogManager.getInstance().show(context);
        }
    }

    @Override
    protected Void doInBackground(CommonNT_Request... requests) {
        for (CommonNT_Request request : requests) {
            // Cancellation is only checked between requests, so a request already sending still
            // finishes and is processed.
            if (isCancelled()) {
                break;
            }
            // Runs on the background thread, so process also runs there and has to post its result
            // through the handler.
            request.process(context, send(request), handler, isDialog);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (isProgress) {
            OProgressDialogManager.getInstance().dismiss(context);
        }
    }

    @Override
    protected void onCancelled() {
        // AsyncTask calls onCancelled instead of onPostExecute after cancel, so the dialog must be
        // closed here too.
        if (isProgress) {
            OProgressDialogManager.getInstance().dismiss(context);
        }
    }

    /** The answer's body, or null when the request could not be sent or the server did not answer 200. */
    private InputStream send(CommonNT_Request request) {
        URL url = request.geturl();
        if (url == null) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(request.getConnectionTimeOut());
            conn.setReadTimeout(request.getSocketTimeOut());
            conn.setRequestMethod(request.getMethod());
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            conn.setRequestProperty("Accept", "application/json");
            String body = request.getBody();
            // setDoOutput must be set before getOutputStream. A body is written only for POST with
            // a non-null body; other methods send headers alone.
            if (CommonNT_Request.METHOD.POST.equals(request.getMethod()) && body != null) {
                conn.setDoOutput(true);
                try (OutputStream os = conn.getOutputStream()) {
                    os.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // This sends the request if it has not gone yet, and blocks until the status line
            // arrives or the read timeout ends.
            int code = conn.getResponseCode();
            OLog.ntlog(url + " -> " + code);
            if (code != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // The whole reply is copied into memory so that the disconnect in finally does not cut
            // off the stream process reads. A 20,000-byte reply arrives as chunks of 8192, 8192
            // and 3616 bytes.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream is = conn.getInputStream()) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = is.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            return new ByteArrayInputStream(out.toByteArray());
        } catch (Exception e) {
            OLog.e(e.getMessage());
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
