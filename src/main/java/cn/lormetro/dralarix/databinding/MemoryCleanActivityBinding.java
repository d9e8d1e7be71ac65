/*
 * Declares the typed handle for R.layout.memory_clean_activity: three image views and one text
 * view, each stored once by the constructor, plus the bound MemoryCleanViewModel. Every inflate
 * and bind overload funnels into ViewDataBinding's helpers with this layout id. The shorter ones
 * supply DataBindingUtil's default component, so all entry points produce the same concrete
 * binding.
 */
package cn.lormetro.dralarix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dralarix.lormetro.R;
import cn.lormetro.dralarix.ui.main.MemoryCleanViewModel;

/**
 * Base binding for R.layout.memory_clean_activity: a shows the scanned app's icon, b is the
 * spinner, e the scanned app's name and f the back button.
 */
public abstract class MemoryCleanActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView a;

  @NonNull
  public final AppCompatImageView b;

  @NonNull
  public final AppCompatTextView e;

  @NonNull
  public final AppCompatImageView f;

  @Bindable
  protected MemoryCleanViewModel mViewModel;

  /**
   * Receives views already located from the inflated layout, in the order a, b, e, f; these final
   * fields are never reassigned afterwards.
   */
  protected MemoryCleanActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView a, AppCompatImageView b, AppCompatTextView e, AppCompatImageView f) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.b = b;
    this.e = e;
    this.f = f;
  }

  @Nullable
  public MemoryCleanViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Left to the subclass, which must also schedule a rebind for the new view model to take effect.
   */
  public abstract void setViewModel(@Nullable MemoryCleanViewModel viewModel);

  @NonNull
  public static MemoryCleanActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MemoryCleanActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MemoryCleanActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MemoryCleanActivityBinding>inflateInternal(inflater, R.layout.memory_clean_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MemoryCleanActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: no parent is given, so the caller adds the root view itself.
    return ViewDataBinding.<MemoryCleanActivityBinding>inflateInternal(inflater, R.layout.memory_clean_activity, null, false, component);
  }

  public static MemoryCleanActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MemoryCleanActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of memory_clean_activity.
    return (MemoryCleanActivityBinding)bind(component, view, R.layout.memory_clean_activity);
  }
}
