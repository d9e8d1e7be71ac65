/*
 * Declares the video list screen's views and a VideosViewModel slot that a concrete subclass fills
 * through setViewModel. The views are a back button, a RecyclerView, a top view, a title, two tab
 * texts and an empty-state text. Static inflate and bind overloads without a component argument
 * forward with DataBindingUtil.getDefaultComponent(), and the deprecated ones pass videos_activity
 * to ViewDataBinding, which creates the concrete binding. Callers set the view model after
 * obtaining the binding, and getViewModel returns whatever was last stored, or null before that.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.dralarix.lormetro.R;
import cn.lormetro.dralarix.ui.video.VideosViewModel;

public abstract class VideosActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView albumTab;

  @NonNull
  public final AppCompatTextView appTab;

  @NonNull
  public final AppCompatTextView emptyText;

  @Bindable
  protected VideosViewModel mViewModel;

  /**
   * Views arrive already located by the subclass; the parameter order is the contract a subclass
   * must follow.
   */
  protected VideosActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, RecyclerView recyclerView, View topView,
      AppCompatTextView titleText, AppCompatTextView albumTab, AppCompatTextView appTab,
      AppCompatTextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.topView = topView;
    this.titleText = titleText;
    this.albumTab = albumTab;
    this.appTab = appTab;
    this.emptyText = emptyText;
  }

  @NonNull
  public static VideosActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideosActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideosActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VideosActivityBinding>inflateInternal(inflater, R.layout.videos_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VideosActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated view comes back unattached.
    return ViewDataBinding.<VideosActivityBinding>inflateInternal(inflater, R.layout.videos_activity, null, false, component);
  }

  public static VideosActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideosActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from videos_activity.
    return (VideosActivityBinding)bind(component, view, R.layout.videos_activity);
  }

  /**
   * Abstract, so the concrete binding decides which views a new view model refreshes; the
   * annotation allows null.
   */
  public abstract void setViewModel(@Nullable VideosViewModel viewModel);

  /**
   * Only returns the stored field and does not trigger any binding.
   */
  @Nullable
  public VideosViewModel getViewModel() {
    return mViewModel;
  }
}
