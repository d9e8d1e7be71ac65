/*
 * Exposes the splash layout's two views, a FrameLayout container and a text view, as final fields,
 * and provides static entry points that inflate or bind splash_activity. Each inflate and bind
 * overload without a component argument forwards to its deprecated counterpart with
 * DataBindingUtil.getDefaultComponent(). That counterpart hands the layout id to ViewDataBinding,
 * which creates the concrete binding class for it.
 */
package cn.lormetro.dralarix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dralarix.lormetro.R;

public abstract class SplashActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatTextView tv;

  /**
   * Receives views the subclass has already located; _localFieldCount is the number of observed
   * fields, which the splash subclass sets to 0.
   */
  protected SplashActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, AppCompatTextView tv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.tv = tv;
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SplashActivityBinding>inflateInternal(inflater, R.layout.splash_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The one-argument overload arrives here with a null root and attachToRoot false, so the
    // inflated view comes back unattached.
    return ViewDataBinding.<SplashActivityBinding>inflateInternal(inflater, R.layout.splash_activity, null, false, component);
  }

  public static SplashActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SplashActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from splash_activity, because the binding returned is the
    // one the library maps to that layout id.
    return (SplashActivityBinding)bind(component, view, R.layout.splash_activity);
  }
}
