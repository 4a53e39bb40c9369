/*
 * Copies the text and image values of an EventLayerVO into the ten views of the event item.
 * setEventVO, and setVariable for the eventVO id, raise dirty bit 0x1, while invalidateAll raises
 * bit 0x2, and each of them requests a rebind. executeBindings later takes and clears the flags
 * under the lock and, if either bit is set, reads every getter of the current item and pushes the
 * values to the views. A single Color string sets the background of all three label views, and the
 * image URL goes to DataBindingAdapter.loadImgURL.
 */
package com.melrorix.dfs.ec.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melrorix.dfs.ec.common.BR;
import com.melrorix.dfs.ec.common.recyclerview.vo.EventLayerVO;

public class ItemLayerNewEventListBindingImpl extends ItemLayerNewEventListBinding  {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because every view is found through its binding tag rather than through an id lookup.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemLayerNewEventListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 sizes the bindings array: the root lands in slot 0 and the other nine views
        // fill slots 1 to 9, which the private constructor casts to their view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemLayerNewEventListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // The mapping step has already read the binding tags, so they are cleared here and the
        // views' tags are left free for other uses.
        this.date.setTag(null);
        this.eventLayerImg.setTag(null);
        this.eventParentLayout.setTag(null);
        this.subTitle1.setTag(null);
        this.subTitle2.setTag(null);
        this.textLabel1.setTag(null);
        this.textLabel2.setTag(null);
        this.textLabel3.setTag(null);
        this.title1.setTag(null);
        this.title2.setTag(null);
        // Stores this binding on the root so that a later bind call on the same view finds this
        // instance.
        setRootTag(root);
        // Schedules a first full pass, so the views get bound even before any item is set, in
        // which case all values are null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning replaces any pending 0x1 bit, but nothing is lost, because
                // executeBindings tests 0x1 and 0x2 together through the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones value the field starts
            // with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the eventVO id is handled. Other ids return false, which tells the caller that the
        // variable does not belong to this layout, and a value of the wrong type throws
        // ClassCastException.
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
        // The item is stored before the flag is raised, so the pass that the flag triggers reads
        // the new item.
        this.mEventVO = EventVO;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered on this binding for the eventVO property.
        notifyPropertyChanged(BR.eventVO);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed together under the lock, so a setEventVO arriving during
        // a pass raises a fresh bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title1 = null;
        java.lang.String subTitle1 = null;
        java.lang.String title2 = null;
        java.lang.String subTitle2 = null;
        java.lang.String Color = null;
        java.lang.String Date = null;
        java.lang.String Label2 = null;
        java.lang.String Label3 = null;
        java.lang.String ImgUrl = null;
        java.lang.String Label1 = null;
        // Reads the field once, so every getter below uses the same item even if setEventVO runs
        // while this pass is in progress.
        com.melrorix.dfs.ec.common.recyclerview.vo.EventLayerVO eventVO = mEventVO;

        // The mask 0x3 covers both the item bit and the invalidateAll bit. For example, right
        // after construction the flags are 0x2 and 0x2 & 0x3 = 2, so the views are bound.
        if ((dirtyFlags & 0x3L) != 0) {


                // With a null item all ten locals stay null, so every text, the image URL and the
                // label backgrounds are set from null.
                if (eventVO != null) {
                    // read eventVO.getTitle1()
                    title1 = eventVO.getTitle1();
                    // read eventVO.getSubTitle1()
                    subTitle1 = eventVO.getSubTitle1();
                    // read eventVO.getTitle2()
                    title2 = eventVO.getTitle2();
                    // read eventVO.getSubTitle2()
                    subTitle2 = eventVO.getSubTitle2();
                    // read eventVO.getColor()
                    Color = eventVO.getColor();
                    // read eventVO.getDate()
                    Date = eventVO.getDate();
                    // read eventVO.getLabel2()
                    Label2 = eventVO.getLabel2();
                    // read eventVO.getLabel3()
                    Label3 = eventVO.getLabel3();
                    // read eventVO.getImgUrl()
                    ImgUrl = eventVO.getImgUrl();
                    // read eventVO.getLabel1()
                    Label1 = eventVO.getLabel1();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, Date);
            DataBindingAdapter.loadImgURL(this.eventLayerImg, ImgUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subTitle1, subTitle1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subTitle2, subTitle2);
            // The same Color value drives the background of textLabel1, textLabel2 and textLabel3.
            DataBindingAdapter.dataBindingImgResBackgroundResourceStr(this.textLabel1, Color);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLabel1, Label1);
            DataBindingAdapter.dataBindingImgResBackgroundResourceStr(this.textLabel2, Color);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLabel2, Label2);
            DataBindingAdapter.dataBindingImgResBackgroundResourceStr(this.textLabel3, Color);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLabel3, Label3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title1, title1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title2, title2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): eventVO
        flag 1 (0x2L): null
    flag mapping end*/
}
