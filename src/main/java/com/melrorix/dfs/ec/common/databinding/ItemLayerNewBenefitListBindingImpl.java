/*
 * Binds an EventLayerVO onto the benefit list item. setEventVO stores the value, sets dirty bit
 * 0x1 and requests a rebind; executeBindings later reads the value's strings and pushes them into
 * the views. Text goes through TextViewBindingAdapter, the image URL through
 * DataBindingAdapter.loadImgURL, and the one color string through
 * dataBindingImgResBackgroundResourceStr onto all three labels. mDirtyFlags is the state shared by
 * the setter and the binding pass, and it is only touched under the object's lock.
 */
package com.melrorix.dfs.ec.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrorix.dfs.ec.common.BR;
import com.melrorix.dfs.ec.common.recyclerview.vo.EventLayerVO;

public class ItemLayerNewBenefitListBindingImpl extends ItemLayerNewBenefitListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // mapBindings gets no id map and fills 9 slots, with slot 0 being the RelativeLayout root that
    // is passed as eventParentLayout.
    sViewsWithIds = null;
  }

  private long mDirtyFlags = -1L;

  public ItemLayerNewBenefitListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ItemLayerNewBenefitListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slot order differs from the field order; for example, date comes from slot 8 and title2
    // from slot 6. These indexes must stay in step with the layout.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[8]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        );
    // Every view's tag is cleared before setRootTag stores this binding on the root.
    this.date.setTag(null);
    this.eventLayerImg.setTag(null);
    this.eventParentLayout.setTag(null);
    this.subTitle1.setTag(null);
    this.textLabel1.setTag(null);
    this.textLabel2.setTag(null);
    this.textLabel3.setTag(null);
    this.title1.setTag(null);
    this.title2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 marks a full invalidation, separate from bit 0x1 set by setEventVO; either bit
      // makes executeBindings rebind.
      mDirtyFlags = 0x2L;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only BR.eventVO is accepted. The value is cast to EventLayerVO, so an object of another type
    // throws ClassCastException. An unknown id returns false and changes nothing.
    if (BR.eventVO == variableId) {
      setEventVO((EventLayerVO) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setEventVO(@Nullable EventLayerVO EventVO) {
    // The value is stored before the flag is set, so the scheduled pass reads the new object.
    // Listeners of BR.eventVO are notified before the rebind is requested.
    this.mEventVO = EventVO;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.eventVO);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared together under the lock. A setEventVO that arrives during this
    // pass therefore sets a fresh bit and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String eventVOTitle1 = null;
    java.lang.String eventVOSubTitle1 = null;
    java.lang.String eventVOTitle2 = null;
    java.lang.String eventVOColor = null;
    java.lang.String eventVODate = null;
    java.lang.String eventVOLabel2 = null;
    java.lang.String eventVOLabel3 = null;
    java.lang.String eventVOImgUrl = null;
    java.lang.String eventVOLabel1 = null;

    EventLayerVO eventVO = mEventVO;

    // Mask 0x3 covers both bits. After setEventVO the flags are 0x1, and 0x1 & 0x3 = 1, so every
    // getter is read again. A null eventVO leaves all nine locals null.
    if ((dirtyFlags & 0x3L) != 0) {



            if (eventVO != null) {
              // read eventVO.title1
              eventVOTitle1 = eventVO.getTitle1();
              // read eventVO.subTitle1
              eventVOSubTitle1 = eventVO.getSubTitle1();
              // read eventVO.title2
              eventVOTitle2 = eventVO.getTitle2();
              // read eventVO.color
              eventVOColor = eventVO.getColor();
              // read eventVO.date
              eventVODate = eventVO.getDate();
              // read eventVO.label2
              eventVOLabel2 = eventVO.getLabel2();
              // read eventVO.label3
              eventVOLabel3 = eventVO.getLabel3();
              // read eventVO.imgUrl
              eventVOImgUrl = eventVO.getImgUrl();
              // read eventVO.label1
              eventVOLabel1 = eventVO.getLabel1();
            }
    }
    // All views are written in one block under the same mask, so a null eventVO passes null text
    // and a null URL to the adapters.
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, eventVODate);
      com.melrorix.dfs.ec.common.databinding.DataBindingAdapter.loadImgURL(this.eventLayerImg, eventVOImgUrl);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subTitle1, eventVOSubTitle1);
      // All three labels get the same color background, each applied before its text. A color the
      // adapter skips or cannot parse leaves the label's previous background in place.
      com.melrorix.dfs.ec.common.databinding.DataBindingAdapter.dataBindingImgResBackgroundResourceStr(this.textLabel1, eventVOColor);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLabel1, eventVOLabel1);
      com.melrorix.dfs.ec.common.databinding.DataBindingAdapter.dataBindingImgResBackgroundResourceStr(this.textLabel2, eventVOColor);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLabel2, eventVOLabel2);
      com.melrorix.dfs.ec.common.databinding.DataBindingAdapter.dataBindingImgResBackgroundResourceStr(this.textLabel3, eventVOColor);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLabel3, eventVOLabel3);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title1, eventVOTitle1);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title2, eventVOTitle2);
    }
  }
  /* flag mapping
      flag 0 (0x1L): eventVO
      flag 1 (0x2L): null
    flag mapping end*/
}
