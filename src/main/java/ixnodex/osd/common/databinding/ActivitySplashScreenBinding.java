/*
 * Abstract data-binding class for activity_splash_screen with typed handles to five views by id:
 * the splash image, a privacy-policy layout, a detail text view and confirm and cancel buttons.
 * The subclass maps the views and passes them to the constructor, and the static bind and inflate
 * methods hand the layout id and default binding component to the library to get that subclass.
 */
package ixnodex.osd.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenridor.melrorixCnMobile.R;

/**
 * Typed handles to the views of activity_splash_screen.
 */
public abstract class ActivitySplashScreenBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnAgreeCancel;

  @NonNull
  public final android.widget.Button btnAgreeConfirm;

  @NonNull
  public final android.widget.ImageView imgSplash;

  @NonNull
  public final android.widget.TextView layoutDetail;

  @NonNull
  public final android.widget.RelativeLayout layoutPrivacyPolicy;

  /**
   * Parameter order must match the subclass's slot order, cancel at slot 1 through the
   * privacy-policy layout at slot 5.
   */
  public ActivitySplashScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnAgreeCancel, android.widget.Button btnAgreeConfirm, android.widget.ImageView imgSplash, android.widget.TextView layoutDetail, android.widget.RelativeLayout layoutPrivacyPolicy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAgreeCancel = btnAgreeCancel;
    this.btnAgreeConfirm = btnAgreeConfirm;
    this.imgSplash = imgSplash;
    this.layoutDetail = layoutDetail;
    this.layoutPrivacyPolicy = layoutPrivacyPolicy;
  }

  public static ActivitySplashScreenBinding bind(@NonNull View view) {
    return (ActivitySplashScreenBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_splash_screen);
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (ActivitySplashScreenBinding)inflateInternal(inflater, R.layout.activity_splash_screen, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached from any parent, leaving the caller to attach the root view.
   */
  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
