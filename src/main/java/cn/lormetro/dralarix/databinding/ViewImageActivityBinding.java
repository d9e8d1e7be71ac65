/*
 * Holds typed references to the image viewing screen's views and builds them from
 * R.layout.view_image_activity, either by inflating the layout or by binding an existing root. A
 * concrete subclass supplies the five view fields once through the protected constructor. The
 * shorter inflate and bind overloads add DataBindingUtil's default component and delegate to the
 * overloads that take one.
 */
package cn.lormetro.dralarix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dralarix.lormetro.R;

public abstract class ViewImageActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The parameters arrive in the order iv, ivBack, ivDelete, topView, tvTitle;
   * ViewImageActivityBindingImpl passes 0 observed fields.
   */
  protected ViewImageActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iv, AppCompatImageView ivBack, AppCompatImageView ivDelete, View topView,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.topView = topView;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ViewImageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // This goes through the component overload, which inflates with no parent and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewImageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewImageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; when attachToRoot is true, the
    // view is added to root.
    return ViewDataBinding.<ViewImageActivityBinding>inflateInternal(inflater, R.layout.view_image_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewImageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewImageActivityBinding>inflateInternal(inflater, R.layout.view_image_activity, null, false, component);
  }

  public static ViewImageActivityBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewImageActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding returned for R.layout.view_image_activity being of this type.
    return (ViewImageActivityBinding)bind(component, view, R.layout.view_image_activity);
  }
}
