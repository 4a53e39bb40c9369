package com.zenridor.melrorixCnMobile.cs.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.melrorix.dfs.ec.common.webview.ECWebChromeClient;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.zenridor.melrorixCnMobile.R;

/**
 * The customer-service popup's web view: the EC web view set up with the app's icon and name, whose chrome client
 * (file chooser callbacks, camera photo path) the popup activity reads as browserChromeClient.
 */
public class CSWebView extends ECWebView {

    public ECWebChromeClient browserChromeClient;

    public CSWebView(Context context) {
        super(context);
    }

    public CSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CSWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setWebView() {
        setWebView(R.drawable.small_icon, R.string.app_name);
        browserChromeClient = ecWebCromeClient;
    }
}
