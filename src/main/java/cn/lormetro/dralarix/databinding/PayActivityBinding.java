/*
 * Declares the pay screen's views that carry ids, plus the bound PayViewModel, and offers static
 * factories that inflate that layout or look up its binding. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.pay_activity, and every bind overload ends in the
 * base bind lookup for the same layout, so both routes return the binding object built for it. The
 * view fields are final and set once, from the subclass constructor, in parameter order.
 */
package cn.lormetro.dralarix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralarix.lormetro.R;
import cn.lormetro.dralarix.ui.pay.PayViewModel;

/**
 * Base binding for R.layout.pay_activity. It holds the views that have ids and the bound view
 * model; the subclass feeds viewModel.goodsList2 to the goods list.
 */
public abstract class PayActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final RecyclerView goodsRecycler;

  @NonNull
  public final TextView payButton;

  @NonNull
  public final TextView policyText;

  @NonNull
  public final TextView usernameText;

  @NonNull
  public final WebView webView;

  /**
   * Stays null until setViewModel is called; getViewModel returns it as is, so callers must allow
   * for null.
   */
  @Bindable
  protected PayViewModel mViewModel;

  protected PayActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView agreementText, TextView backButton, RecyclerView goodsRecycler, TextView payButton,
      TextView policyText, TextView usernameText, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreementText = agreementText;
    this.backButton = backButton;
    this.goodsRecycler = goodsRecycler;
    this.payButton = payButton;
    this.policyText = policyText;
    this.usernameText = usernameText;
    this.webView = webView;
  }

  @Nullable
  public PayViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable PayViewModel viewModel);

  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Adds the default binding component and, through the two-argument overload, inflates with no
    // parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PayActivityBinding>inflateInternal(inflater, R.layout.pay_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PayActivityBinding>inflateInternal(inflater, R.layout.pay_activity, null, false, component);
  }

  public static PayActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PayActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Only a view that is the root of a pay_activity layout yields a binding of this type; the
    // plain bind(view) route fills in the default component.
    return (PayActivityBinding)bind(component, view, R.layout.pay_activity);
  }
}
