/*
 * Declares a data-binding holder for the live_exoplayer_controls layout. It exposes that layout's
 * player control views as public final fields and offers static factories that either inflate the
 * layout or attach to a view already inflated from it. The constructor only stores the views it is
 * handed, so the subclass that finds them decides which view lands in which field. Every factory
 * ends in ViewDataBinding with the fixed id R.layout.live_exoplayer_controls, and the
 * non-deprecated overloads just supply DataBindingUtil's default binding component.
 */
package com.melrorix.dfs.ec.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melrorix.dfs.ec.common.R;
import com.melrorix.dfs.ec.common.previewexoplayer.exoplayerutil.ExoplayerPreviewTimeBar;

public abstract class LiveExoplayerControlsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoFfwd;

  @NonNull
  public final ImageButton exoNext;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final ImageButton exoPrev;

  @NonNull
  public final ExoplayerPreviewTimeBar exoProgress;

  @NonNull
  public final ImageButton exoRew;

  @NonNull
  public final ImageView imgVodThumb;

  @NonNull
  public final View layoutPlayBtn;

  @NonNull
  public final FrameLayout previewFrameLayout;

  @NonNull
  public final TextView txtRemainigTime;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to watch. Each view argument
   * is stored unchanged in the field of the same name, so callers must pass them in this parameter
   * order, which is alphabetical by field name rather than the order of the layout.
   */
  protected LiveExoplayerControlsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout controlsLayout, TextView exoDuration, ImageButton exoFfwd, ImageButton exoNext,
      ImageButton exoPause, ImageButton exoPlay, TextView exoPosition, ImageButton exoPrev,
      ExoplayerPreviewTimeBar exoProgress, ImageButton exoRew, ImageView imgVodThumb,
      View layoutPlayBtn, FrameLayout previewFrameLayout, TextView txtRemainigTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.controlsLayout = controlsLayout;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoNext = exoNext;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoPrev = exoPrev;
    this.exoProgress = exoProgress;
    this.exoRew = exoRew;
    this.imgVodThumb = imgVodThumb;
    this.layoutPlayBtn = layoutPlayBtn;
    this.previewFrameLayout = previewFrameLayout;
    this.txtRemainigTime = txtRemainigTime;
  }

  @NonNull
  public static LiveExoplayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters to the new views; with true, they
    // are also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveExoplayerControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root has no parent layout parameters and stays
    // unattached until the caller adds it somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveExoplayerControlsBinding bind(@NonNull View view) {
    // Wraps a view tree inflated from live_exoplayer_controls elsewhere instead of inflating a new
    // one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LiveExoplayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed layout id means the result is always built from live_exoplayer_controls, whatever
    // component is passed.
    return ViewDataBinding.<LiveExoplayerControlsBinding>inflateInternal(inflater, R.layout.live_exoplayer_controls, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LiveExoplayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LiveExoplayerControlsBinding>inflateInternal(inflater, R.layout.live_exoplayer_controls, null, false, component);
  }

  @Deprecated
  public static LiveExoplayerControlsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id selects the binding class made for
    // live_exoplayer_controls.
    return (LiveExoplayerControlsBinding)bind(component, view, R.layout.live_exoplayer_controls);
  }
}
