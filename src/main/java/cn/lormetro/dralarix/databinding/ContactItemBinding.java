/*
 * Keeps the two id'd views of one contact row and offers static factories. Every inflate overload
 * funnels into inflateInternal with the contact_item layout, and bind wraps a row view that is
 * already inflated. Overloads without a component use DataBindingUtil's default; those that take
 * one are deprecated.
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

/**
 * Base binding for contact_item: the name and the check mark of one contacts row. No variables;
 * the list adapter sets the views itself.
 */
public abstract class ContactItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView chk;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * _localFieldCount sizes the observer slots; the implementation passes 0.
   */
  protected ContactItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView chk, AppCompatTextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chk = chk;
    this.tvName = tvName;
  }

  @NonNull
  public static ContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the row to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContactItemBinding>inflateInternal(inflater, R.layout.contact_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the row is inflated detached.
    return ViewDataBinding.<ContactItemBinding>inflateInternal(inflater, R.layout.contact_item, null, false, component);
  }

  public static ContactItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContactItemBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of a contact_item layout; the result is cast to this type.
    return (ContactItemBinding)bind(component, view, R.layout.contact_item);
  }
}
