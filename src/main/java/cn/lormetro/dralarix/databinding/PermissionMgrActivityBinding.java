/*
 * Holds the two id'd views of the permission manager layout and the static factories that build or
 * look up its binding. The inflate overloads chain to inflateInternal with
 * R.layout.permission_mgr_activity, and the bind overloads look up the binding of an existing root
 * of that layout. The views are final and set once by the subclass constructor.
 */
package cn.lormetro.dralarix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dralarix.lormetro.R;

/**
 * Base binding for R.layout.permission_mgr_activity: back, and container, which hosts the
 * permission list fragment. It declares no data variables.
 */
public abstract class PermissionMgrActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * _localFieldCount goes to the base class as the number of observed slots; the subclass passes
   * 0.
   */
  protected PermissionMgrActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, AppCompatImageView ivBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivBack = ivBack;
  }

  @NonNull
  public static PermissionMgrActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root is returned unattached, and the default component is used.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PermissionMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component; with attachToRoot true and a non-null root, the inflated layout
    // is added to that root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PermissionMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PermissionMgrActivityBinding>inflateInternal(inflater, R.layout.permission_mgr_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PermissionMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PermissionMgrActivityBinding>inflateInternal(inflater, R.layout.permission_mgr_activity, null, false, component);
  }

  public static PermissionMgrActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PermissionMgrActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (PermissionMgrActivityBinding)bind(component, view, R.layout.permission_mgr_activity);
  }
}
