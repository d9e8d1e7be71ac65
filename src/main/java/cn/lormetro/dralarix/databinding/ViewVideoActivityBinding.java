/*
 * Holds typed references to the video playing screen's views, including its VideoView, and builds
 * them from R.layout.view_video_activity by inflating the layout or by binding an existing root. A
 * concrete subclass fills the seven final fields once through the protected constructor. The
 * shorter inflate and bind overloads pass DataBindingUtil's default component to the overloads
 * that accept one, and those overloads call into the base class.
 */
package cn.lormetro.dralarix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dralarix.lormetro.R;

public abstract class ViewVideoActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView leadingImage;

  @NonNull
  public final AppCompatImageView secondImage;

  @NonNull
  public final AppCompatImageView thirdImage;

  @NonNull
  public final AppCompatImageView fourthImage;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Player view that the screen drives directly; this binding only holds the reference.
   */
  @NonNull
  public final VideoView videoPlayer;

  /**
   * _localFieldCount is the number of observed fields the base class tracks, and the views arrive
   * in the same order as the fields they fill.
   */
  protected ViewVideoActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView leadingImage, AppCompatImageView secondImage,
      AppCompatImageView thirdImage, AppCompatImageView fourthImage, View divider,
      AppCompatTextView titleText, VideoView videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leadingImage = leadingImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.divider = divider;
    this.titleText = titleText;
    this.videoPlayer = videoPlayer;
  }

  @NonNull
  public static ViewVideoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // This goes through the component overload, which inflates with no parent and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewVideoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewVideoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; when attachToRoot is true, the
    // view is added to root.
    return ViewDataBinding.<ViewVideoActivityBinding>inflateInternal(inflater, R.layout.view_video_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewVideoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewVideoActivityBinding>inflateInternal(inflater, R.layout.view_video_activity, null, false, component);
  }

  public static ViewVideoActivityBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewVideoActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding returned for R.layout.view_video_activity being of this type.
    return (ViewVideoActivityBinding)bind(component, view, R.layout.view_video_activity);
  }
}
