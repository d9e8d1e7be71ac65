/*
 * Holds the four id'd views of the picture manager layout and the static factories that inflate it
 * or look up its binding. inflate(inflater) and inflate(inflater, root, attach) add the default
 * component and fall through to the deprecated forms, which call inflateInternal with
 * R.layout.picture_mgr_activity. bind(view) does the same with the base bind lookup. The subclass
 * constructor supplies the views in parameter order: back, banner, first option, second option.
 */
package cn.lormetro.dralarix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dralarix.lormetro.R;

/**
 * Base binding for picture_mgr_activity: four views, no variables and no observed fields.
 */
public abstract class PictureMgrActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final FrameLayout customBanner;

  @NonNull
  public final AppCompatTextView firstOptionButton;

  @NonNull
  public final AppCompatTextView secondOptionButton;

  /**
   * The subclass passes slot 4 as customBanner, second in this list, so argument order, not slot
   * order, decides which field gets which view.
   */
  protected PictureMgrActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backButton, FrameLayout customBanner,
      AppCompatTextView firstOptionButton, AppCompatTextView secondOptionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.customBanner = customBanner;
    this.firstOptionButton = firstOptionButton;
    this.secondOptionButton = secondOptionButton;
  }

  @NonNull
  public static PictureMgrActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PictureMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PictureMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot only matters when root is non-null; the component-only overload passes null and
    // false.
    return ViewDataBinding.<PictureMgrActivityBinding>inflateInternal(inflater, R.layout.picture_mgr_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PictureMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PictureMgrActivityBinding>inflateInternal(inflater, R.layout.picture_mgr_activity, null, false, component);
  }

  public static PictureMgrActivityBinding bind(@NonNull View view) {
    // Same as the two-argument bind with DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PictureMgrActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of a picture_mgr_activity layout.
    return (PictureMgrActivityBinding)bind(component, view, R.layout.picture_mgr_activity);
  }
}
