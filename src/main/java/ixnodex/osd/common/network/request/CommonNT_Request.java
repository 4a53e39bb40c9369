/*
 * Base for network requests. Subclasses set the URL, body, message, context and parser; the method
 * defaults to POST, and both timeouts are 3000 ms. process is handed the response stream and runs
 * the parser on the calling thread, then stores the parser's result. It then posts to the given
 * Handler, so the listener callback and any error dialog run on that handler's thread. A null
 * stream gives SERVER_FAIL and a parser exception gives NETWORK_FAIL; otherwise the parser's
 * boolean selects NETWORK_SUCCESS or NETWORK_DATA_NULL.
 */
package ixnodex.osd.common.network.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import ixnodex.common.setting.OLog;
import ixnodex.osd.common.R;
import ixnodex.osd.common.network.parser.CommonNT_Parser;
import ixnodex.osd.common.ui.dialog.DialogSimple;

/**
 * 네트워크 요청 공통 class
 *
 */
public abstract class CommonNT_Request {

    /************************************************************************
     *                          Constants
     ***********************************************************************/
    private final static int TIMEOUT = 3 * 1000; //3초  timeout setting
    /************************************************************************
     *                          Fields
     ***********************************************************************/
    private CommonNT_Parser parser;
    /**
     * errorDialog reads this field rather than the context passed to process, so a dialog appears
     * only when this one was set to an Activity.
     */
    private Context context;
    /**
     * Passed back unchanged in every listener callback.
     */
    private Message msg;
    private onConnectionListener connectionListener;
    private String url;
    private String body;
    /**
     * Copied from the parser after doParser returns, even when it returns false. If doParser
     * throws, this keeps its previous value, which is null on a fresh request.
     */
    private Object result;
    /**
     * Request Method 상수
     *
     */
    public static final class METHOD
    {
        public static final String GET = "GET";
        public static final String POST = "POST";
    }

    /**************************************************************************
     * Constructor
     **************************************************************************/
    public CommonNT_Request() {
        super();
    }

    /**
     * The four outcomes reported to onConnectionListener, one per path through process and
     * processWork.
     */
    public enum CONNECTION {
        NETWORK_SUCCESS, NETWORK_FAIL, SERVER_FAIL, NETWORK_DATA_NULL
    }

    /**
     * Connection 완료 시 listener method
     *
     */
    public interface onConnectionListener {
        void onConnection(Context context, CONNECTION connection, CommonNT_Request request, Message msg);
    }

    /**
     * @return the body
     */
    public String getBody() {
        return body;
    }

    /**
     * @return the connectionListener
     */
    public onConnectionListener getConnectionListener() {
        return this.connectionListener;
    }


    /**
     * Same 3000 ms value as getSocketTimeOut; both read the one TIMEOUT constant.
     */
    public int getConnectionTimeOut()
    {
        return TIMEOUT;
    }
    /**
     * @return the context
     */
    public Context getContext() {
        return context;
    }

    /**
     * @return the msg
     */
    public Message getMsg() {
        return msg;
    }

    /**
     * @return the parser
     */
    public CommonNT_Parser getParser() {
        return parser;
    }

    /**
     * @return the result
     */
    public Object getResult() {
        return result;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @return url 문자열로 만든 URL, 형식 오류 시 null
     */
    public URL geturl() {
        // Returns null when the stored string is not a valid URL; the exception is only logged.
        URL url=null;
        try{
            url = new URL(this.url);
        }catch(MalformedURLException e)
        {
            OLog.e(e.getMessage());
        }

        return url;
    }

    /**
     * Each branch ends with exactly one runnable posted to the handler, so the listener is called
     * at most once per process call. With no listener set, the failure branches can still show a
     * dialog.
     */
    public void process(Context context, InputStream is, Handler handler, boolean isDialog) {

        if (is != null) {
            try {
                processWork(context, is, handler, isDialog);
            } catch (Exception e) {
                // The failure is reported through the handler rather than directly, so listener
                // code runs on the handler's thread just as on success.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is requested before the listener is told, in both failure
                        // branches.
                        if (isDialog) {
                            errorDialog(context.getString(R.string.dialog_webview_servererror));
                        }
                        if (getConnectionListener() != null) {
                            OLog.ntlog("NETWORK_FAIL");
                            getConnectionListener().onConnection(context, CONNECTION.NETWORK_FAIL, CommonNT_Request.this, getMsg());
                        }
                    }
                });
                OLog.e(e.getMessage());
            }
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (isDialog) {
                        errorDialog(context.getString(R.string.dialog_webview_servererror));
                    }
                    if (getConnectionListener() != null) {
                        OLog.ntlog("SERVER_FAIL");
                        getConnectionListener().onConnection(context, CONNECTION.SERVER_FAIL, CommonNT_Request.this, getMsg());
                    }
                }
            });
        }
    }

    private void processWork(final Context context, InputStream is, Handler handler, final boolean isDialog) throws Exception {
        // Parsing happens synchronously on whatever thread called process; only the callback is
        // deferred.
        final boolean b = getParser().doParser(context, is);
        setResult(getParser().getResult());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Unlike the failure branches, this one shows no dialog when no listener is set,
                // because the isDialog check sits inside the listener check.
                if (getConnectionListener() != null) {
                    if (b) {
                        OLog.ntlog("NETWORK_SUCCESS");
                        getConnectionListener().onConnection(context, CONNECTION.NETWORK_SUCCESS, CommonNT_Request.this, getMsg());

                    } else {
                        OLog.ntlog("NETWORK_SUCCESS but data is null");
                        if (isDialog) {
                            errorDialog(context.getString(R.string.dialog_webview_servererror));
                        }
                        getConnectionListener().onConnection(context, CONNECTION.NETWORK_DATA_NULL, CommonNT_Request.this, getMsg());
                    }
                }
            }
        });
    }

    private void errorDialog(String msg) {
        // A non-Activity context, or none, skips the dialog. The click listener does nothing
        // beyond the dialog's default handling.
        if (context != null && context instanceof Activity) {
            DialogSimple.requestNetworkError(context, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }, msg);
        }
    }


    /**
     * @return the method
     */
    public String getMethod() {
        // Every request here returns POST unless a subclass overrides this.
        return METHOD.POST;
    }

    /**
     * @return the socketTimeOut
     */
    public int getSocketTimeOut() {
        return TIMEOUT;
    }


    /**
     * @param body the body to set
     */
    public void setBody(String body) {
        this.body = body;
    }

    /**
     * @param connectionListener the connectionListener to set
     */
    public void setConnectionListener(onConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    /**
     * @param context the context to set
     */
    public void setContext(Context context) {
        this.context = context;
    }


    /**
     * @param msg the msg to set
     */
    public void setMsg(Message msg) {
        this.msg = msg;
    }

    /**
     * @param parser the parser to set
     */
    public void setParser(CommonNT_Parser parser) {
        this.parser = parser;
    }

    /**
     * @param result the result to set
     */
    public void setResult(Object result) {
        this.result = result;
    }

    /**
     * @param url the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }


    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("url: ").append(getUrl()).append("\n");
        builder.append("Method: ").append(getMethod()).append("\n");
        builder.append("Body: ").append(getBody()).append("]\n");
        return builder.toString();
    }
}
