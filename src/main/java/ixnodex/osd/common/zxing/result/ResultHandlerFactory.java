/*
 * Wraps a raw decode for display: ZXing's ResultParser turns the raw result into a typed
 * ParsedResult, and the handler keeps both together with the activity.
 */
package ixnodex.osd.common.zxing.result;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

/**
 * Makes the ResultHandler of a decoded code.
 */
public final class ResultHandlerFactory {

    /**
     * Private, so handlers are made only through makeResultHandler.
     */
    private ResultHandlerFactory() {
    }

    public static ResultHandler makeResultHandler(Activity activity, Result rawResult) {
        ParsedResult result = ResultParser.parseResult(rawResult);
        return new ResultHandler(activity, result, rawResult);
    }
}
