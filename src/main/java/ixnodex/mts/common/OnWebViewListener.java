/*
 * Callbacks for a URL change and a finished page load, passed to CustomWebViewClient.
 */
package ixnodex.mts.common;

public interface OnWebViewListener {

	public void onUrlChange(String url);

	public void onFinish(String url);
}
