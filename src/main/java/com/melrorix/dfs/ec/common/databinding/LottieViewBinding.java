/*
 * Declares the binding holder for the lottie_view layout and exposes its eighteen
 * LottieAnimationView instances, lottieAnim0 to lottieAnim17, as public final fields. A subclass
 * finds the views and passes them to the protected constructor, which stores each one unchanged.
 * The static factories either inflate lottie_view or attach to a view already inflated from it.
 * All of them end in ViewDataBinding with the fixed id R.layout.lottie_view, and the
 * non-deprecated overloads just supply DataBindingUtil's default binding component.
 */
package com.melrorix.dfs.ec.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.melrorix.dfs.ec.common.R;

public abstract class LottieViewBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView lottieAnim0;

  @NonNull
  public final LottieAnimationView lottieAnim1;

  @NonNull
  public final LottieAnimationView lottieAnim10;

  @NonNull
  public final LottieAnimationView lottieAnim11;

  @NonNull
  public final LottieAnimationView lottieAnim12;

  @NonNull
  public final LottieAnimationView lottieAnim13;

  @NonNull
  public final LottieAnimationView lottieAnim14;

  @NonNull
  public final LottieAnimationView lottieAnim15;

  @NonNull
  public final LottieAnimationView lottieAnim16;

  @NonNull
  public final LottieAnimationView lottieAnim17;

  @NonNull
  public final LottieAnimationView lottieAnim2;

  @NonNull
  public final LottieAnimationView lottieAnim3;

  @NonNull
  public final LottieAnimationView lottieAnim4;

  @NonNull
  public final LottieAnimationView lottieAnim5;

  @NonNull
  public final LottieAnimationView lottieAnim6;

  @NonNull
  public final LottieAnimationView lottieAnim7;

  @NonNull
  public final LottieAnimationView lottieAnim8;

  @NonNull
  public final LottieAnimationView lottieAnim9;

  /**
   * Parameters run in string order of the field names, so lottieAnim10 to lottieAnim17 sit between
   * lottieAnim1 and lottieAnim2. Because each argument is stored in the field of the same name, a
   * caller passing views in numeric order would put them in the wrong fields.
   */
  protected LottieViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView lottieAnim0, LottieAnimationView lottieAnim1,
      LottieAnimationView lottieAnim10, LottieAnimationView lottieAnim11,
      LottieAnimationView lottieAnim12, LottieAnimationView lottieAnim13,
      LottieAnimationView lottieAnim14, LottieAnimationView lottieAnim15,
      LottieAnimationView lottieAnim16, LottieAnimationView lottieAnim17,
      LottieAnimationView lottieAnim2, LottieAnimationView lottieAnim3,
      LottieAnimationView lottieAnim4, LottieAnimationView lottieAnim5,
      LottieAnimationView lottieAnim6, LottieAnimationView lottieAnim7,
      LottieAnimationView lottieAnim8, LottieAnimationView lottieAnim9) {
    // _localFieldCount tells ViewDataBinding how many observable fields it must track.
    super(_bindingComponent, _root, _localFieldCount);
    this.lottieAnim0 = lottieAnim0;
    this.lottieAnim1 = lottieAnim1;
    this.lottieAnim10 = lottieAnim10;
    this.lottieAnim11 = lottieAnim11;
    this.lottieAnim12 = lottieAnim12;
    this.lottieAnim13 = lottieAnim13;
    this.lottieAnim14 = lottieAnim14;
    this.lottieAnim15 = lottieAnim15;
    this.lottieAnim16 = lottieAnim16;
    this.lottieAnim17 = lottieAnim17;
    this.lottieAnim2 = lottieAnim2;
    this.lottieAnim3 = lottieAnim3;
    this.lottieAnim4 = lottieAnim4;
    this.lottieAnim5 = lottieAnim5;
    this.lottieAnim6 = lottieAnim6;
    this.lottieAnim7 = lottieAnim7;
    this.lottieAnim8 = lottieAnim8;
    this.lottieAnim9 = lottieAnim9;
  }

  @NonNull
  public static LottieViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters; with true, the inflated views
    // are also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LottieViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the new root carries no parent layout parameters and stays
    // unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LottieViewBinding bind(@NonNull View view) {
    // Binds to an existing view tree inflated from lottie_view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LottieViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Fixes the layout to lottie_view, whatever component is passed.
    return ViewDataBinding.<LottieViewBinding>inflateInternal(inflater, R.layout.lottie_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LottieViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<LottieViewBinding>inflateInternal(inflater, R.layout.lottie_view, null, false, component);
  }

  @Deprecated
  public static LottieViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id selects the binding class made for lottie_view.
    return (LottieViewBinding)bind(component, view, R.layout.lottie_view);
  }
}
