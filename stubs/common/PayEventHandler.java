// Stand-in for the WeChat OpenSDK's event handler (IWXAPIEventHandler) under the name the app's code uses.
package common;

public interface PayEventHandler {
    /** Nothing to report: the screen may close. */
    void onPayClose();

    /** WeChat answered the pay request. */
    void onPayResponse(PayResponse resp);
}
