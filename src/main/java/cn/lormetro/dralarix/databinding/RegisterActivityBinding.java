/*
 * Holds the register screen's account field, password field, eye icon and register button as final
 * fields, along with the RegisterByPasswordViewModel used by the layout's expressions. Every
 * inflate overload ends in inflateInternal with R.layout.register_activity. Every bind overload
 * wraps a view already inflated from that layout. Overloads without a component use
 * DataBindingUtil's default component. setViewModel is left abstract for a subclass to implement
 * for this layout.
 */
package cn.lormetro.dralarix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dralarix.lormetro.R;

import com.github.user.login.RegisterByPasswordViewModel;
import com.github.widget.textview.RoundTextView;

public abstract class RegisterActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText etAccount;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final AppCompatImageView ivEye;

  @NonNull
  public final RoundTextView btnRegister;

  /**
   * Written only through setViewModel; getViewModel returns null before the first call.
   */
  @Bindable
  protected RegisterByPasswordViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve for this layout's
   * expressions.
   */
  protected RegisterActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText etAccount, AppCompatEditText etPassword, AppCompatImageView ivEye,
      RoundTextView btnRegister) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.ivEye = ivEye;
    this.btnRegister = btnRegister;
  }

  @Nullable
  public RegisterByPasswordViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations store the model and request a rebind so the layout expressions re-run against
   * it; null leaves them without a source.
   */
  public abstract void setViewModel(@Nullable RegisterByPasswordViewModel viewModel);

  @NonNull
  public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot follow LayoutInflater's meaning and are passed through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RegisterActivityBinding>inflateInternal(inflater, R.layout.register_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RegisterActivityBinding>inflateInternal(inflater, R.layout.register_activity, null, false, component);
  }

  public static RegisterActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RegisterActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from register_activity, because the base bind picks
    // the binding class from that layout id.
    return (RegisterActivityBinding)bind(component, view, R.layout.register_activity);
  }
}
