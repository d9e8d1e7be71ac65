/*
 * Keeps the login form and LoginByPasswordViewModel in step both ways. executeBindings pushes the
 * username and password LiveData values into the two edit texts and sets the login button's click
 * listener, while two InverseBindingListeners write typed text back into the same LiveData.
 * setViewModel and onFieldChange record changes as bits in mDirtyFlags and ask for a rebind.
 * executeBindings takes and clears those bits under the lock, then refreshes only the views whose
 * bits are set. The text watchers are attached only on a full invalidation, which the constructor
 * triggers.
 */
package cn.lormetro.dralarix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import cn.dralarix.lormetro.BR;
import cn.dralarix.lormetro.R;
import com.github.user.login.LoginByPasswordViewModel;

/**
 * Dirty bits: 0x1 password and 0x2 username, each set by a LiveData change. 0x4 is a new view
 * model and 0x8 is invalidateAll.
 */
public class LoginPasswordActivityBindingImpl extends LoginPasswordActivityBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // The two links have no expression (their clicks are set by the activity), so they are found
    // by id.
    sViewsWithIds.put(R.id.tvRegister, 4);
    sViewsWithIds.put(R.id.tvResetPassword, 5);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  @Nullable
  private OnClickListenerImpl mViewModelOnLoginClickAndroidViewViewOnClickListener;

  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x8 before any
   * binding runs.
   */
  private long mDirtyFlags = -1L;

  /**
   * @={viewModel.password}
   */
  private androidx.databinding.InverseBindingListener etPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.password.getValue()
      //         is viewModel.password.setValue((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etPassword);
      // Reads mViewModel at the moment of typing; with no view model or no password LiveData the
      // typed text is dropped rather than stored.
      LoginByPasswordViewModel viewModel = mViewModel;
      MutableLiveData<java.lang.String> viewModelPassword = null;
      if ((viewModel) != (null)) {
        viewModelPassword = viewModel.getPassword();
        if ((viewModelPassword) != (null)) {
          viewModelPassword.setValue(((java.lang.String) (callbackArg_0)));
        }
      }
    }
  };

  /**
   * @={viewModel.username}
   */
  private androidx.databinding.InverseBindingListener etPhoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      // Same write-back as for the password, but into the LiveData from viewModel.getUsername().
      java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etPhone);
      LoginByPasswordViewModel viewModel = mViewModel;
      MutableLiveData<java.lang.String> viewModelUsername = null;
      if ((viewModel) != (null)) {
        viewModelUsername = viewModel.getUsername();
        if ((viewModelUsername) != (null)) {
          viewModelUsername.setValue(((java.lang.String) (callbackArg_0)));
        }
      }
    }
  };

  public LoginPasswordActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Six binding slots: 0 is the root layout, 1 to 3 are the phone, password and login views, and
    // 4 and 5 are the two links registered in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private LoginPasswordActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 observed LiveData slots: 0 password, 1 username.
    super(bindingComponent, root, 2
        , (com.github.widget.textview.RoundTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        );
    // The tags were needed only for mapBindings to find these views, so they are cleared once the
    // views are held in fields.
    this.btnLogin.setTag(null);
    this.etPassword.setTag(null);
    this.etPhone.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Requests the first rebind with the all-dirty bit, so the initial texts, the click listener
    // and the text watchers are all applied.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because 0x8 alone already selects every branch of
        // executeBindings (0x8 is within 0xd, 0xe and 0xc).
        mDirtyFlags = 0x8L;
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
    // Only the viewModel variable is known here; any other id returns false and leaves the binding
    // unchanged.
    if (BR.viewModel == variableId) {
      setViewModel((com.github.user.login.LoginByPasswordViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.github.user.login.LoginByPasswordViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x4 is in 0xd, 0xe and 0xc, so a new view model refreshes both text fields and the click
      // listener.
      mDirtyFlags |= 0x4L;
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
        synchronized(this) {
            // Slot 0 gives 1L<<0 = 0x1 and slot 1 gives 1L<<1 = 0x2, which are the bits the masks
            // 0xd and 0xe test for password and username.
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
      // Copying and zeroing under the lock means changes that land during this pass set fresh bits
      // for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LoginByPasswordViewModel viewModel = mViewModel;
    MutableLiveData<java.lang.String> viewModelPassword = null;
    java.lang.String viewModelPasswordGetValue = null;
    MutableLiveData<java.lang.String> viewModelUsername = null;
    java.lang.String viewModelUsernameGetValue = null;
    android.view.View.OnClickListener viewModelOnLoginClickAndroidViewViewOnClickListener = null;

    if ((dirtyFlags & 0xfL) != 0) {

        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.password
                    viewModelPassword = viewModel.getPassword();
                }
                // Re-registers slot 0 on the LiveData just read, or on null when there is no view
                // model, so the observer follows the current password LiveData.
                updateLiveDataRegistration(0, viewModelPassword);
                if (viewModelPassword != null) {
                    viewModelPasswordGetValue = viewModelPassword.getValue();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.username
                    viewModelUsername = viewModel.getUsername();
                }
                updateLiveDataRegistration(1, viewModelUsername);
                if (viewModelUsername != null) {
                    viewModelUsernameGetValue = viewModelUsername.getValue();
                }
        }
        // With no view model the listener stays null and the button's click listener is cleared.
        // Otherwise one OnClickListenerImpl is created lazily, reused across rebinds and pointed
        // at the current view model.
        if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    // read viewModel::onLoginClick
                    viewModelOnLoginClickAndroidViewViewOnClickListener = (((mViewModelOnLoginClickAndroidViewViewOnClickListener == null) ? (mViewModelOnLoginClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnLoginClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
    }
    if ((dirtyFlags & 0xcL) != 0) {
        this.btnLogin.setOnClickListener(viewModelOnLoginClickAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        // Example: dirtyFlags 0x1 (password changed) passes 0xd but not 0xe, so only etPassword is
        // rewritten and etPhone keeps its text.
        TextViewBindingAdapter.setText(this.etPassword, viewModelPasswordGetValue);
    }
    if ((dirtyFlags & 0x8L) != 0) {
        // Runs only under 0x8, so the watchers are installed once per full invalidation rather
        // than on every data change.
        TextViewBindingAdapter.setTextWatcher(this.etPassword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
        TextViewBindingAdapter.setTextWatcher(this.etPhone, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etPhoneandroidTextAttrChanged);
    }
    if ((dirtyFlags & 0xeL) != 0) {
        TextViewBindingAdapter.setText(this.etPhone, viewModelUsernameGetValue);
    }
  }

  public static class OnClickListenerImpl implements android.view.View.OnClickListener {
    private com.github.user.login.LoginByPasswordViewModel value;

    /**
     * Returns this so the caller can assign and use it in one expression; a null value yields
     * null, so no listener would be set.
     */
    public OnClickListenerImpl setValue(com.github.user.login.LoginByPasswordViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }

    @Override
    public void onClick(android.view.View arg0) {
      // Forwards the clicked view to the view model stored by the last setValue.
      this.value.onLoginClick(arg0);
    }
  }
}
