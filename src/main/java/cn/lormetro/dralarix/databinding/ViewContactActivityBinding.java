/*
 * Holds typed references to the contact screen's views and builds them from
 * R.layout.view_contact_activity, either by inflating that layout or by binding an already
 * inflated root. A concrete subclass fills the seven final view fields once through the protected
 * constructor. The shorter inflate and bind overloads supply DataBindingUtil's default component
 * and delegate to the overloads that take one.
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

import com.github.widget.textview.RoundTextView;

public abstract class ViewContactActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final View topView;

  @NonNull
  public final RoundTextView tvDelete;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvPhone;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * _localFieldCount tells the base class how many observed fields the binding tracks;
   * ViewContactActivityBindingImpl passes 0.
   */
  protected ViewContactActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivBack, AppCompatImageView ivHead, View topView,
      RoundTextView tvDelete, AppCompatTextView tvName, AppCompatTextView tvPhone,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivHead = ivHead;
    this.topView = topView;
    this.tvDelete = tvDelete;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ViewContactActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // This goes through the component overload, which inflates with no parent and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewContactActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewContactActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; when attachToRoot is true, the
    // new view is added to root.
    return ViewDataBinding.<ViewContactActivityBinding>inflateInternal(inflater, R.layout.view_contact_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewContactActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewContactActivityBinding>inflateInternal(inflater, R.layout.view_contact_activity, null, false, component);
  }

  public static ViewContactActivityBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewContactActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the binding returned for R.layout.view_contact_activity being of this
    // type.
    return (ViewContactActivityBinding)bind(component, view, R.layout.view_contact_activity);
  }
}
