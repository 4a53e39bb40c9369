/*
 * Base fragment that inflates the layout from getLayoutId through data binding and keeps the
 * generated binding for subclasses.
 */
package ixnodex.osd.common.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BaseNativeBindFragment<T extends ViewDataBinding> extends BaseNativeFragment {

    /**
     * Null until onInflateView runs.
     */
    protected T binding;

    @Override
    protected View onInflateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the returned root is attached by the caller.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }
}
