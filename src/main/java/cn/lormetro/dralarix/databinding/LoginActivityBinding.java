/*
 * Base type for the login screen binding: the constructor takes five views from the subclass's
 * slot array, and mViewModel backs getViewModel. setViewModel is left to the subclass, which wires
 * the click handlers and two-way text. The inflate overloads end in inflateInternal with the
 * login_activity layout, and bind wraps an inflated root; omitted components default to
 * DataBindingUtil's.
 */
package cn.lormetro.dralarix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dralarix.lormetro.R;
import cn.lormetro.dralarix.ui.login.LoginViewModel;

import com.github.widget.textview.RoundTextView;

/**
 * Base binding for R.layout.login_activity: the phone step (etPhone, tvSendCode) and the code step
 * (etCode, tvResend, btnLogin), plus the bound LoginViewModel.
 */
public abstract class LoginActivityBinding extends ViewDataBinding {
  @NonNull
  public final RoundTextView btnLogin;

  @NonNull
  public final AppCompatEditText etCode;

  @NonNull
  public final AppCompatEditText etPhone;

  @NonNull
  public final AppCompatTextView tvResend;

  @NonNull
  public final RoundTextView tvSendCode;

  /**
   * Null until setViewModel. The subclass's text listeners read it on every change, so while it is
   * null, typed text is not stored.
   */
  @Bindable
  protected LoginViewModel mViewModel;

  /**
   * The implementation passes 4 for _localFieldCount, one slot per observed LiveData.
   */
  protected LoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundTextView btnLogin, AppCompatEditText etCode, AppCompatEditText etPhone,
      AppCompatTextView tvResend, RoundTextView tvSendCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.tvResend = tvResend;
    this.tvSendCode = tvSendCode;
  }

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The implementation sets dirty bit 0x10 and requests a rebind, which re-reads all four LiveData
   * and re-points the click listeners.
   */
  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root; false uses root only for layout parameters.
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, null, false, component);
  }

  public static LoginActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of a login_activity layout; the result is cast to this type.
    return (LoginActivityBinding)bind(component, view, R.layout.login_activity);
  }
}
