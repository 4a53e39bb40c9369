/*
 * Concrete binding for activity_splash_screen that maps its views once and then binds no values.
 * mapBindings fills a six-slot array from the inflated tree, slot 0 the root RelativeLayout and
 * slots 1 to 5 the views listed in sViewsWithIds, and the private constructor casts them and
 * passes them to the base class. The dirty flag is set on creation and cleared by executeBindings.
 */
package ixnodex.osd.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenridor.melrorixCnMobile.R;

/**
 * Binding for activity_splash_screen: a android.widget.RelativeLayout root and views found by id, no variables.
 */
public class ActivitySplashScreenBindingImpl extends ActivitySplashScreenBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final android.widget.RelativeLayout rootLayout;

  private long mDirtyFlags = -1L;

  static  {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each id's number is its index in the bindings array, and the casts in the private
    // constructor depend on this exact order.
    sViewsWithIds.put(R.id.btnAgreeCancel, 1);
    sViewsWithIds.put(R.id.btnAgreeConfirm, 2);
    sViewsWithIds.put(R.id.imgSplash, 3);
    sViewsWithIds.put(R.id.layoutDetail, 4);
    sViewsWithIds.put(R.id.layoutPrivacyPolicy, 5);
  }

  public ActivitySplashScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ActivitySplashScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[1]
        , (android.widget.Button) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.RelativeLayout) bindings[5]
        );
    this.mDirtyFlags = -1L;
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Stores this binding on the root view so that a later bind of the same view can return it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Reports every variable as set though nothing is stored, since the layout has none.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
