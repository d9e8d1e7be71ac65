/*
 * Declares the typed handle for R.layout.main_activity: five text views set once by the subclass
 * constructor, plus the bound MainViewModel in mViewModel. All inflate and bind overloads end in
 * ViewDataBinding's helpers with the main_activity layout id, and the shorter forms supply
 * DataBindingUtil's default component.
 */
package cn.lormetro.dralarix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dralarix.lormetro.R;
import cn.lormetro.dralarix.ui.main.MainViewModel;

/**
 * Base binding for R.layout.main_activity. b opens settings, c memory clean, f contacts, g
 * pictures and h videos; the subclass binds the date and storage texts of the view model.
 */
public abstract class MainActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView b;

  @NonNull
  public final AppCompatTextView c;

  @NonNull
  public final AppCompatTextView f;

  @NonNull
  public final AppCompatTextView g;

  @NonNull
  public final AppCompatTextView h;

  /**
   * Written by the subclass's setViewModel and null until then; the subclass's rebind pass reads
   * it.
   */
  @Bindable
  protected MainViewModel mViewModel;

  /**
   * The views arrive already located; _localFieldCount fixes how many observable slots the
   * superclass keeps for LiveData registrations.
   */
  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView b, AppCompatTextView c, AppCompatTextView f, AppCompatTextView g,
      AppCompatTextView h) {
    super(_bindingComponent, _root, _localFieldCount);
    this.b = b;
    this.c = c;
    this.f = f;
    this.g = g;
    this.h = h;
  }

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations must mark the binding dirty so the next rebind rereads the view model's
   * LiveData.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached binding whose root view is not added to any parent.
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, null, false, component);
  }

  public static MainActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of the main_activity layout.
    return (MainActivityBinding)bind(component, view, R.layout.main_activity);
  }
}
