package com.melrorix.dfs.ec.common.fragment;

import android.app.Activity;
import android.content.Intent;

/**
 * A result that a fragment started with startFragmentForResult hands back to the fragment that
 * asked for it. SHBaseActivity keeps it under the caller's tag and delivers it when the started
 * fragment is destroyed.
 */
public class FragmentResult {
    private final SHBaseFragment from;
    private final int requestCode;
    private int resultCode = Activity.RESULT_CANCELED;
    private Intent intent;

    public FragmentResult(SHBaseFragment from, int requestCode) {
        this.from = from;
        this.requestCode = requestCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void doActionResult() {
        if (from != null) {
            from.onFragmentResult(requestCode, resultCode, intent);
        }
    }
}
