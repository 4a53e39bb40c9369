/*
 * Plain holder of row views that BrandAdapter and ItemAdapter store as a view tag for reuse.
 */
package com.elravia.beacon.app.v4sdfs.adapter;

import android.view.View;
import android.widget.TextView;

public class ItemWrapper {
    public TextView headerText;
    public View divider;

    public TextView nameText;
    public TextView categoryText;

    public View line;
}
