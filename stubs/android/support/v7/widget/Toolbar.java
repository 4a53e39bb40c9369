// Stand-in for the support library's Toolbar (com.android.support:appcompat-v7; the app uses AndroidX): typekit
// 1.0.1 (TypekitContextWrapper) checks every inflated view against this class, which must therefore exist. No view
// of the app is one.
package android.support.v7.widget;

import android.content.Context;
import android.view.ViewGroup;

public abstract class Toolbar extends ViewGroup {

    public Toolbar(Context context) {
        super(context);
    }
}
