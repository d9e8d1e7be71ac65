/*
 * Gives typed, final access to the thirteen views of the settings layout, all stored once by the
 * constructor, plus a protected view-model field that the subclass writes and reads. The inflate
 * overloads all reach ViewDataBinding.inflateInternal with R.layout.settings_activity, and the
 * shorter ones fill in the default binding component. The bind overloads wrap a view inflated
 * elsewhere, using the same layout id. Callers first get a binding through inflate or bind, then
 * set the view model.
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
import cn.lormetro.dralarix.ui.settings.SettingsViewModel;

/**
 * Base binding for R.layout.settings_activity. It holds the views that have ids and the bound view
 * model; SettingsActivityBindingImpl applies the username, share-info and contact-email bindings.
 */
public abstract class SettingsActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView topBg;

  /**
   * Typed as a plain View, so only the View API is available through this field.
   */
  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tvContactEmail;

  @NonNull
  public final AppCompatTextView tvDelAccount;

  @NonNull
  public final AppCompatTextView tvFeedback;

  @NonNull
  public final AppCompatTextView tvLogout;

  @NonNull
  public final AppCompatTextView tvPermissionMgr;

  @NonNull
  public final AppCompatTextView tvPolicy;

  @NonNull
  public final AppCompatTextView tvShareInfo;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUserAgreement;

  /**
   * Null until setViewModel runs; getViewModel returns it as it is.
   */
  @Bindable
  protected SettingsViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed fields, which the subclass passes up to
   * ViewDataBinding. This constructor only stores view references and reads nothing from the
   * views.
   */
  protected SettingsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, AppCompatImageView topBg, View topView, AppCompatTextView tv1,
      AppCompatTextView tvContactEmail, AppCompatTextView tvDelAccount, AppCompatTextView tvFeedback,
      AppCompatTextView tvLogout, AppCompatTextView tvPermissionMgr, AppCompatTextView tvPolicy,
      AppCompatTextView tvShareInfo, AppCompatTextView tvTitle, AppCompatTextView tvUserAgreement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.topBg = topBg;
    this.topView = topView;
    this.tv1 = tv1;
    this.tvContactEmail = tvContactEmail;
    this.tvDelAccount = tvDelAccount;
    this.tvFeedback = tvFeedback;
    this.tvLogout = tvLogout;
    this.tvPermissionMgr = tvPermissionMgr;
    this.tvPolicy = tvPolicy;
    this.tvShareInfo = tvShareInfo;
    this.tvTitle = tvTitle;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Nullable
  public SettingsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The subclass stores the model; reading it into the views is its job, not this class's.
   */
  public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends at the two-argument component overload, so there is no parent and attachToRoot is
    // false; the caller attaches the root itself, for example through setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent with attachToRoot false lets the parent's layout params apply to the root
    // without adding it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id chooses the concrete binding class that inflateInternal creates; the generic
    // argument only fixes the return type.
    return ViewDataBinding.<SettingsActivityBinding>inflateInternal(inflater, R.layout.settings_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SettingsActivityBinding>inflateInternal(inflater, R.layout.settings_activity, null, false, component);
  }

  public static SettingsActivityBinding bind(@NonNull View view) {
    // Uses the default component, the same one the inflate overloads use.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from settings_activity.
    return (SettingsActivityBinding)bind(component, view, R.layout.settings_activity);
  }
}
