/*
 * Gives typed, final access to the five views of the reset-password layout and keeps the bound
 * view model for the generated subclass. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.reset_password_activity. The bind overloads wrap a
 * view that is already inflated, using the same layout id. The shorter overloads fill in
 * DataBindingUtil's default component. Callers inflate or bind first, then call setViewModel.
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
import cn.lormetro.dralarix.ui.login.ResetPasswordViewModel;

import com.github.widget.textview.RoundTextView;

/**
 * Base binding for R.layout.reset_password_activity: phone, SMS code (with the send-code text) and
 * new password fields and the reset button, plus the bound ResetPasswordViewModel.
 */
public abstract class ResetPasswordActivityBinding extends ViewDataBinding {
  @NonNull
  public final RoundTextView btnReset;

  @NonNull
  public final AppCompatEditText etCode;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final AppCompatEditText etPhone;

  @NonNull
  public final AppCompatTextView tvSendCode;

  /**
   * Null until setViewModel runs. It is protected so the subclass can write it in setViewModel and
   * read it in executeBindings and the text listeners.
   */
  @Bindable
  protected ResetPasswordViewModel mViewModel;

  protected ResetPasswordActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundTextView btnReset, AppCompatEditText etCode,
      AppCompatEditText etPassword, AppCompatEditText etPhone, AppCompatTextView tvSendCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnReset = btnReset;
    this.etCode = etCode;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.tvSendCode = tvSendCode;
  }

  @Nullable
  public ResetPasswordViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The implementation stores the model, marks it dirty and requests a rebind, so the views follow
   * the new model on the next pass.
   */
  public abstract void setViewModel(@Nullable ResetPasswordViewModel viewModel);

  @NonNull
  public static ResetPasswordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload below, so there is no parent and attachToRoot is false;
    // the caller must attach the root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ResetPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResetPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id chooses the concrete binding class; the generic call only fixes the return
    // type.
    return ViewDataBinding.<ResetPasswordActivityBinding>inflateInternal(inflater, R.layout.reset_password_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ResetPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ResetPasswordActivityBinding>inflateInternal(inflater, R.layout.reset_password_activity, null, false, component);
  }

  public static ResetPasswordActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ResetPasswordActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view comes from reset_password_activity; a view from another
    // layout would bind to some other class.
    return (ResetPasswordActivityBinding)bind(component, view, R.layout.reset_password_activity);
  }
}
