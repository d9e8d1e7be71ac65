/*
 * Declares the typed handle for the password-login layout. The five view fields are set once by
 * the subclass constructor and never reassigned. mViewModel holds whatever the subclass's
 * setViewModel stores. Every inflate and bind overload ends in the ViewDataBinding helpers with
 * R.layout.login_password_activity, and the shorter forms supply DataBindingUtil's default
 * component, so each entry point yields the same concrete binding.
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

import com.github.user.login.LoginByPasswordViewModel;
import com.github.widget.textview.RoundTextView;

/**
 * Base binding for R.layout.login_password_activity: account and password fields, the login
 * button and the register and reset-password links, plus the bound LoginByPasswordViewModel.
 */
public abstract class LoginPasswordActivityBinding extends ViewDataBinding {
  @NonNull
  public final RoundTextView btnLogin;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final AppCompatEditText etPhone;

  @NonNull
  public final AppCompatTextView tvRegister;

  @NonNull
  public final AppCompatTextView tvResetPassword;

  /**
   * Null until setViewModel runs; it is protected so the subclass's text listeners and its rebind
   * pass can read it directly.
   */
  @Bindable
  protected LoginByPasswordViewModel mViewModel;

  /**
   * The views arrive already located from the inflated layout; _localFieldCount tells the
   * superclass how many observable slots to keep for LiveData registrations.
   */
  protected LoginPasswordActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundTextView btnLogin, AppCompatEditText etPassword,
      AppCompatEditText etPhone, AppCompatTextView tvRegister, AppCompatTextView tvResetPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.tvRegister = tvRegister;
    this.tvResetPassword = tvResetPassword;
  }

  @Nullable
  public LoginByPasswordViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Left to the subclass, which must also mark the binding dirty and request a rebind so the new
   * view model reaches the views.
   */
  public abstract void setViewModel(@Nullable LoginByPasswordViewModel viewModel);

  @NonNull
  public static LoginPasswordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoginPasswordActivityBinding>inflateInternal(inflater, R.layout.login_password_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LoginPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null root and attachToRoot false, so the caller must add the
    // returned root view to a parent itself.
    return ViewDataBinding.<LoginPasswordActivityBinding>inflateInternal(inflater, R.layout.login_password_activity, null, false, component);
  }

  public static LoginPasswordActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginPasswordActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of login_password_activity, since bind looks the binding
    // up by that layout id.
    return (LoginPasswordActivityBinding)bind(component, view, R.layout.login_password_activity);
  }
}
