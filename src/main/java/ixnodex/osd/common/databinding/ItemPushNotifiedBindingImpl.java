/*
 * Concrete binding for a push inbox row that copies a PushVO's headline, message and send date
 * into three text views. mapBindings fills a five-slot array, with the text views found by binding
 * tag and the badge by id. setPushVO and invalidateAll set bits in mDirtyFlags and request a
 * rebind, and executeBindings then takes and clears the flags under the lock and writes the texts
 * if either bit was set.
 */
package ixnodex.osd.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import ixnodex.common.retrofit.vo.PushVO;
import ixnodex.osd.common.R;

/**
 * Binding for item_push_notified: binding_1..3 show pushVO's headline, message and send date.
 */
public class ItemPushNotifiedBindingImpl extends ItemPushNotifiedBinding {
  /** The layout's only variable (its BR id). */
  public static final int BR_PUSH_VO = 1;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView1;
  @NonNull
  private final TextView mboundView2;
  @NonNull
  private final TextView mboundView3;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the badge needs an id, because the three text views take slots 1 to 3 by their binding
    // tags, so the badge gets slot 4.
    sViewsWithIds.put(R.id.push_badge, 4);
  }

  public ItemPushNotifiedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemPushNotifiedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[4]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 means rebind everything and bit 0x1 means pushVO changed, and this assignment
      // replaces any pending bits rather than adding to them.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // BR_PUSH_VO is the only variable id, and any other id returns false.
    if (BR_PUSH_VO == variableId) {
      setPushVO((PushVO) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setPushVO(@Nullable PushVO pushVO) {
    this.mPushVO = pushVO;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  /**
   * PushVO is not observed, so edits inside a bound PushVO appear only after another setPushVO or
   * invalidateAll.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    PushVO pushVO = mPushVO;
    String headLine = null;
    String message = null;
    String sendDate = null;
    // Mask 0x3 covers both bits: after invalidateAll (0x2) then setPushVO (0x1) the flags read 0x3
    // and the texts are refreshed once, while a null pushVO leaves all three values null.
    if ((dirtyFlags & 0x3L) != 0 && pushVO != null) {
      headLine = pushVO.getHeadLine();
      message = pushVO.getMessage();
      sendDate = pushVO.getSendDate();
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView1, headLine);
      TextViewBindingAdapter.setText(this.mboundView2, message);
      TextViewBindingAdapter.setText(this.mboundView3, sendDate);
    }
  }
}
