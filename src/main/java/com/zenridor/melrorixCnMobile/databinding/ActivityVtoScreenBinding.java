/*
 * Holds final, typed references to each view of the activity_vto_screen layout and offers static
 * bind and inflate factories that return such a holder. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_vto_screen. Each bind overload ends in
 * ViewDataBinding.bind with the same layout id, so the data binding library picks the concrete
 * subclass and gives it the views it found. Overloads without a component argument fetch
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads that take one. The
 * constructor only stores views; any binding behaviour belongs to the subclass.
 */
package com.zenridor.melrorixCnMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenridor.melrorixCnMobile.R;
import com.ixnodex.vto.widgets.UIMakeupView;

/**
 * Callers work with this abstract type, while bind and inflate return an instance of the concrete
 * subclass that the library builds for R.layout.activity_vto_screen.
 */
public abstract class ActivityVtoScreenBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnClosePreview;

  @NonNull
  public final ImageButton btnCloseScreen;

  @NonNull
  public final ImageButton btnColorListHide;

  @NonNull
  public final ImageButton btnComparison;

  @NonNull
  public final TextView btnFinishCancel;

  @NonNull
  public final TextView btnFinishConfirm;

  @NonNull
  public final ImageButton btnPhotoPreview;

  @NonNull
  public final TextView btnSavePreview;

  @NonNull
  public final TextView btnSavedConfirm;

  @NonNull
  public final ImageButton btnSwitchCamera;

  @NonNull
  public final ImageButton btnTakePreview;

  @NonNull
  public final TextView btnTerminationConfirm;

  @NonNull
  public final ImageView imgPhotoPreview;

  @NonNull
  public final RecyclerView lstColorList;

  @NonNull
  public final RecyclerView lstSelectColor;

  /**
   * Typed as UIMakeupView, so the view at this id must be of that class or the subclass's cast
   * fails when the views are collected.
   */
  @NonNull
  public final UIMakeupView makeUpView;

  @NonNull
  public final TextView txtSelectedColor;

  @NonNull
  public final TextView txtTerminationMessage;

  @NonNull
  public final RelativeLayout viewColorListContent;

  @NonNull
  public final ConstraintLayout viewErrorPopupContent;

  @NonNull
  public final RelativeLayout viewFinishContent;

  @NonNull
  public final ConstraintLayout viewMakeUpContent;

  @NonNull
  public final View viewPopupClick;

  @NonNull
  public final ImageButton viewPopupClose;

  @NonNull
  public final LinearLayout viewPopupContent;

  @NonNull
  public final LinearLayout viewPopupGoCamera;

  @NonNull
  public final LinearLayout viewPopupGoPhoto;

  @NonNull
  public final RelativeLayout viewPreviewContent;

  @NonNull
  public final RelativeLayout viewSavedContent;

  @NonNull
  public final LinearLayout viewSelectColorContent;

  @NonNull
  public final View viewSelectedColor;

  @NonNull
  public final LinearLayout viewSelectedColorContent;

  @NonNull
  public final ImageView viewSliderIcon;

  @NonNull
  public final RelativeLayout viewTerminationContent;

  /**
   * After the ViewDataBinding arguments come one view per field, in alphabetical field order.
   * Callers must keep exactly this order, since neighbouring parameters share types: swapping
   * btnFinishCancel and btnFinishConfirm would compile but wire the wrong views.
   */
  public ActivityVtoScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnClosePreview, ImageButton btnCloseScreen, ImageButton btnColorListHide,
      ImageButton btnComparison, TextView btnFinishCancel, TextView btnFinishConfirm,
      ImageButton btnPhotoPreview, TextView btnSavePreview, TextView btnSavedConfirm,
      ImageButton btnSwitchCamera, ImageButton btnTakePreview, TextView btnTerminationConfirm,
      ImageView imgPhotoPreview, RecyclerView lstColorList, RecyclerView lstSelectColor,
      UIMakeupView makeUpView, TextView txtSelectedColor, TextView txtTerminationMessage,
      RelativeLayout viewColorListContent, ConstraintLayout viewErrorPopupContent,
      RelativeLayout viewFinishContent, ConstraintLayout viewMakeUpContent, View viewPopupClick,
      ImageButton viewPopupClose, LinearLayout viewPopupContent, LinearLayout viewPopupGoCamera,
      LinearLayout viewPopupGoPhoto, RelativeLayout viewPreviewContent,
      RelativeLayout viewSavedContent, LinearLayout viewSelectColorContent, View viewSelectedColor,
      LinearLayout viewSelectedColorContent, ImageView viewSliderIcon,
      RelativeLayout viewTerminationContent) {
    // The superclass must be set up before any field; _localFieldCount sizes the slots it keeps
    // for observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClosePreview = btnClosePreview;
    this.btnCloseScreen = btnCloseScreen;
    this.btnColorListHide = btnColorListHide;
    this.btnComparison = btnComparison;
    this.btnFinishCancel = btnFinishCancel;
    this.btnFinishConfirm = btnFinishConfirm;
    this.btnPhotoPreview = btnPhotoPreview;
    this.btnSavePreview = btnSavePreview;
    this.btnSavedConfirm = btnSavedConfirm;
    this.btnSwitchCamera = btnSwitchCamera;
    this.btnTakePreview = btnTakePreview;
    this.btnTerminationConfirm = btnTerminationConfirm;
    this.imgPhotoPreview = imgPhotoPreview;
    this.lstColorList = lstColorList;
    this.lstSelectColor = lstSelectColor;
    this.makeUpView = makeUpView;
    this.txtSelectedColor = txtSelectedColor;
    this.txtTerminationMessage = txtTerminationMessage;
    this.viewColorListContent = viewColorListContent;
    this.viewErrorPopupContent = viewErrorPopupContent;
    this.viewFinishContent = viewFinishContent;
    this.viewMakeUpContent = viewMakeUpContent;
    this.viewPopupClick = viewPopupClick;
    this.viewPopupClose = viewPopupClose;
    this.viewPopupContent = viewPopupContent;
    this.viewPopupGoCamera = viewPopupGoCamera;
    this.viewPopupGoPhoto = viewPopupGoPhoto;
    this.viewPreviewContent = viewPreviewContent;
    this.viewSavedContent = viewSavedContent;
    this.viewSelectColorContent = viewSelectColorContent;
    this.viewSelectedColor = viewSelectedColor;
    this.viewSelectedColorContent = viewSelectedColorContent;
    this.viewSliderIcon = viewSliderIcon;
    this.viewTerminationContent = viewTerminationContent;
  }

  @Deprecated
  public static ActivityVtoScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type; the layout id tells the library which binding class to
    // create for view.
    return (ActivityVtoScreenBinding)bind(component, view, R.layout.activity_vto_screen);
  }

  @Deprecated
  @NonNull
  public static ActivityVtoScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return (ActivityVtoScreenBinding)inflateInternal(inflater, R.layout.activity_vto_screen, root, attachToRoot, component);
  }

  /**
   * The default component is null unless DataBindingUtil.setDefaultComponent has been called.
   */
  public static ActivityVtoScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVtoScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, so the view is inflated with no parent and left
    // unattached for the caller to place.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVtoScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVtoScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the inflated root gets no parent layout
    // parameters.
    return (ActivityVtoScreenBinding)inflateInternal(inflater, R.layout.activity_vto_screen, null, false, component);
  }
}
