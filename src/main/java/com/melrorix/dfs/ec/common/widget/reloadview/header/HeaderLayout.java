package com.melrorix.dfs.ec.common.widget.reloadview.header;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The header a PullReloadView shows above its content while it is pulled down.
 */
public class HeaderLayout extends FrameLayout {
    public HeaderLayout(Context context) {
        super(context);
    }
}
