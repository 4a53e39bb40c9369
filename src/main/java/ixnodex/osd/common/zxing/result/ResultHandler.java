package ixnodex.osd.common.zxing.result;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

/**
 * What the scanner shows of a decoded code: its parsed contents and their type.
 */
public class ResultHandler {

    private final Activity activity;
    private final ParsedResult result;
    private final Result rawResult;

    ResultHandler(Activity activity, ParsedResult result, Result rawResult) {
        this.activity = activity;
        this.result = result;
        this.rawResult = rawResult;
    }

    public final ParsedResult getResult() {
        return result;
    }

    public final Result getRawResult() {
        return rawResult;
    }

    final Activity getActivity() {
        return activity;
    }

    /** The contents to show, with carriage returns dropped. */
    public CharSequence getDisplayContents() {
        String contents = result.getDisplayResult();
        return contents.replace("\r", "");
    }

    public final ParsedResultType getType() {
        return result.getType();
    }
}
