/*
 * Links the register screen's account, password and password-visible LiveData to two edit texts,
 * an eye icon and a register button, with the two text fields bound both ways. setViewModel and
 * invalidateAll set dirty bits and request a rebind. executeBindings reads the LiveData those bits
 * name, registers them in slots 0 to 2, pushes their values to the views and installs click
 * listeners. Text the user types comes back through the two inverse listeners, which write it into
 * the matching MutableLiveData.
 */
package cn.lormetro.dralarix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import cn.dralarix.lormetro.BR;

import com.github.user.login.RegisterByPasswordViewModel;

/**
 * Dirty bits: 0x1 account, 0x2 password and 0x4 passwordVisible, each set by a LiveData change.
 * 0x8 is a new view model and 0x10 is invalidateAll.
 */
public class RegisterActivityBindingImpl extends RegisterActivityBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * null: no view gets a plain id mapping; all four bound views are found by their binding tags.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  /**
   * Cached so every rebind reuses one listener object and only swaps the view model it calls.
   */
  @Nullable
  private OnClickListenerImpl mViewModelOnEyeClickAndroidViewViewOnClickListener;

  @Nullable
  private OnClickListenerImpl1 mViewModelOnRegisterClickAndroidViewViewOnClickListener;

  /**
   * Starts all ones; the constructor's invalidateAll sets it to 0x10.
   */
  private long mDirtyFlags = -1L;

  /**
   * @={viewModel.account}
   */
  private androidx.databinding.InverseBindingListener etAccountandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.account.getValue()
      //         is viewModel.account.setValue((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etAccount);
      RegisterByPasswordViewModel viewModel = mViewModel;
      MutableLiveData<java.lang.String> viewModelAccount = null;
      if ((viewModel) != (null)) {
        viewModelAccount = viewModel.getAccount();
        if ((viewModelAccount) != (null)) {
          // The new value reaches this binding's slot 0 observer, if one is active, as bit 0x1.
          viewModelAccount.setValue(((java.lang.String) (callbackArg_0)));
        }
      }
    }
  };

  /**
   * @={viewModel.password}
   */
  private androidx.databinding.InverseBindingListener etPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      // Same path as the account listener, for etPassword and viewModel.password.
      java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etPassword);
      RegisterByPasswordViewModel viewModel = mViewModel;
      MutableLiveData<java.lang.String> viewModelPassword = null;
      if ((viewModel) != (null)) {
        viewModelPassword = viewModel.getPassword();
        if ((viewModelPassword) != (null)) {
          viewModelPassword.setValue(((java.lang.String) (callbackArg_0)));
        }
      }
    }
  };

  public RegisterActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 slots: the root in 0 and the four tagged views in 1 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private RegisterActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 observed LiveData slots: 0 account, 1 password, 2 passwordVisible.
    super(bindingComponent, root, 3
        , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (com.github.widget.textview.RoundTextView) bindings[4]
        );
    // Clears the binding tags set at inflation; mapBindings has already found these views.
    this.btnRegister.setTag(null);
    this.etAccount.setTag(null);
    this.etPassword.setTag(null);
    this.ivEye.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.viewModel is recognized; any other id returns false.
    if (BR.viewModel == variableId) {
      setViewModel((com.github.user.login.RegisterByPasswordViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.github.user.login.RegisterByPasswordViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // LiveData reports a change with field id 0 (BR._all); the slot picks the dirty bit.
    if (fieldId != BR._all) {
      return false;
    }
    switch (localFieldId) {
      case 0 :
      case 1 :
      case 2 :
        synchronized(this) {
            // E.g. slot 2 (passwordVisible) gives 1 << 2 = 0x4; slots 0 and 1 give 0x1 and 0x2.
            mDirtyFlags |= (1L << localFieldId);
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copy and clear under the lock; a change arriving during the bind sets new bits for the
      // next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    RegisterByPasswordViewModel viewModel = mViewModel;
    MutableLiveData<java.lang.String> viewModelAccount = null;
    java.lang.String viewModelAccountGetValue = null;
    MutableLiveData<java.lang.String> viewModelPassword = null;
    java.lang.String viewModelPasswordGetValue = null;
    MutableLiveData<java.lang.Boolean> viewModelPasswordVisible = null;
    // Defaults to false, so a missing view model or LiveData leaves the password masked.
    boolean viewModelPasswordVisibleGetValue = false;
    android.view.View.OnClickListener viewModelOnEyeClickAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener viewModelOnRegisterClickAndroidViewViewOnClickListener = null;

    if ((dirtyFlags & 0x1fL) != 0) {

        // 0x19 = 0x10 | 0x8 | 0x1: account is re-read after invalidateAll, a new view model or an
        // account change, but not for a password change alone.
        if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.account
                    viewModelAccount = viewModel.getAccount();
                }
                // Registering even a null LiveData keeps slot 0 pointed at the current view
                // model's account, or at none.
                updateLiveDataRegistration(0, viewModelAccount);
                if (viewModelAccount != null) {
                    viewModelAccountGetValue = viewModelAccount.getValue();
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.password
                    viewModelPassword = viewModel.getPassword();
                }
                updateLiveDataRegistration(1, viewModelPassword);
                if (viewModelPassword != null) {
                    viewModelPasswordGetValue = viewModelPassword.getValue();
                }
        }
        // 0x1c = 0x10 | 0x8 | 0x4, so only passwordVisible's own bit, a new view model or
        // invalidateAll re-reads it.
        if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.passwordVisible
                    viewModelPasswordVisible = viewModel.getPasswordVisible();
                }
                updateLiveDataRegistration(2, viewModelPasswordVisible);
                if (viewModelPasswordVisible != null) {
                    // read viewModel.passwordVisible.getValue().booleanValue(); null is false
                    viewModelPasswordVisibleGetValue = ViewDataBinding.safeUnbox(viewModelPasswordVisible.getValue());
                }
        }
        // The listeners depend only on the view model, so only 0x10 or 0x8 rebuild them; LiveData
        // bits leave them alone.
        if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    // read viewModel::onEyeClick
                    viewModelOnEyeClickAndroidViewViewOnClickListener = (((mViewModelOnEyeClickAndroidViewViewOnClickListener == null) ? (mViewModelOnEyeClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnEyeClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onRegisterClick
                    viewModelOnRegisterClickAndroidViewViewOnClickListener = (((mViewModelOnRegisterClickAndroidViewViewOnClickListener == null) ? (mViewModelOnRegisterClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnRegisterClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
    }
    // With a null view model both listeners are null here, which removes click handling from the
    // button and the eye.
    if ((dirtyFlags & 0x18L) != 0) {
        this.btnRegister.setOnClickListener(viewModelOnRegisterClickAndroidViewViewOnClickListener);
        this.ivEye.setOnClickListener(viewModelOnEyeClickAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0x19L) != 0) {
        TextViewBindingAdapter.setText(this.etAccount, viewModelAccountGetValue);
    }
    // Text watchers are installed only on invalidateAll; the inverse listeners read mViewModel
    // when they fire, so a new view model needs no new watcher.
    if ((dirtyFlags & 0x10L) != 0) {
        TextViewBindingAdapter.setTextWatcher(this.etAccount, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etAccountandroidTextAttrChanged);
        TextViewBindingAdapter.setTextWatcher(this.etPassword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
        TextViewBindingAdapter.setText(this.etPassword, viewModelPasswordGetValue);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
        // android:password="@{!viewModel.passwordVisible}" and the eye shows its selected state
        TextViewBindingAdapter.setPassword(this.etPassword, !viewModelPasswordVisibleGetValue);
        // The eye's selected state follows the same value that unmasks the field, so true shows
        // the text and selects the icon.
        this.ivEye.setSelected(viewModelPasswordVisibleGetValue);
    }
  }

  /**
   * Holds the view model that onEyeClick is called on; setValue returns null for a null view
   * model, so the binding then installs no listener.
   */
  public static class OnClickListenerImpl implements android.view.View.OnClickListener {
    private com.github.user.login.RegisterByPasswordViewModel value;

    public OnClickListenerImpl setValue(com.github.user.login.RegisterByPasswordViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }

    @Override
    public void onClick(android.view.View arg0) {
      // value is non-null whenever this listener is attached, because a null setValue makes
      // executeBindings install null instead.
      this.value.onEyeClick(arg0);
    }
  }

  /**
   * Same pattern as OnClickListenerImpl, calling onRegisterClick.
   */
  public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
    private com.github.user.login.RegisterByPasswordViewModel value;

    public OnClickListenerImpl1 setValue(com.github.user.login.RegisterByPasswordViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }

    @Override
    public void onClick(android.view.View arg0) {
      this.value.onRegisterClick(arg0);
    }
  }
}
