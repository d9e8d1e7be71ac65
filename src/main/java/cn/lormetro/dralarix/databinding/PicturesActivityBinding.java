/*
 * Holds the views of the pictures screen layout as final fields, along with the PicturesViewModel
 * variable that the concrete subclass applies to them. Every inflate overload ends in
 * inflateInternal with R.layout.pictures_activity. Every bind overload wraps a view already
 * inflated from that layout. Overloads without a component argument pass DataBindingUtil's default
 * component. Callers inflate or bind first and then call setViewModel, since the layout
 * expressions have no source before that.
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
import cn.lormetro.dralarix.ui.pic.PicturesViewModel;

public abstract class PicturesActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView tvFirst;

  @NonNull
  public final AppCompatTextView tvSecond;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Written only through setViewModel, so getViewModel returns null until the first call and
   * afterwards the last value set.
   */
  @Bindable
  protected PicturesViewModel mViewModel;

  /**
   * Receives views the subclass has already located. _localFieldCount tells the base class how
   * many observable slots to reserve for this layout's expressions.
   */
  protected PicturesActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, RecyclerView recyclerView, View topView, AppCompatTextView tvFirst,
      AppCompatTextView tvSecond, AppCompatTextView tvCount, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.topView = topView;
    this.tvFirst = tvFirst;
    this.tvSecond = tvSecond;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  @Nullable
  public PicturesViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind. Passing null leaves every
   * expression without a source, so each one falls back to its default.
   */
  public abstract void setViewModel(@Nullable PicturesViewModel viewModel);

  @NonNull
  public static PicturesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PicturesActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root and attachToRoot are handed through unchanged, so they follow LayoutInflater's meaning
    // of these arguments.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PicturesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PicturesActivityBinding>inflateInternal(inflater, R.layout.pictures_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PicturesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the inflated tree is returned detached.
    return ViewDataBinding.<PicturesActivityBinding>inflateInternal(inflater, R.layout.pictures_activity, null, false, component);
  }

  public static PicturesActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PicturesActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from pictures_activity, because the base bind picks
    // the binding class from that layout id.
    return (PicturesActivityBinding)bind(component, view, R.layout.pictures_activity);
  }
}
