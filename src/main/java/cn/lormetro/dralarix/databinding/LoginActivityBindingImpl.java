/*
 * Connects LoginViewModel to the login screen: phone and code text both ways, countdownText onto
 * both send-code buttons, loginStep choosing which step group shows, and the send-code and login
 * clicks. setViewModel and the LiveData callbacks only set dirty bits and request a rebind.
 * executeBindings then takes and clears the bits under the lock, re-reads and re-observes each
 * affected LiveData and writes only the matching views. The two InverseBindingListeners run the
 * other way, pushing EditText content into the model's MutableLiveData on each text change.
 */
package cn.lormetro.dralarix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import cn.dralarix.lormetro.BR;
import cn.lormetro.dralarix.ui.login.LoginViewModel;

/**
 * Dirty bits: 0x1 code, 0x2 countdownText, 0x4 loginStep and 0x8 phone, each set by a LiveData
 * change. 0x10 is a new view model and 0x20 is invalidateAll.
 */
public class LoginActivityBindingImpl extends LoginActivityBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * null: every mapped view takes part in an expression, so all eight slots are found by mapping
   * tags rather than by ids.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;

  /**
   * The phone step: shown while loginStep is 0 (or not set).
   */
  @NonNull
  private final android.widget.LinearLayout mboundView1;

  /**
   * The code step: shown while loginStep is 1.
   */
  @NonNull
  private final android.widget.LinearLayout mboundView4;

  /**
   * Root layout in slot 0; only its mapping tag is cleared.
   */
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  /**
   * Cached across passes and re-pointed with setValue, so a new model reuses the same listener
   * object; the OnClickListenerImpl1 field below is kept the same way.
   */
  @Nullable
  private OnClickListenerImpl mViewModelOnSendCodeClickAndroidViewViewOnClickListener;

  @Nullable
  private OnClickListenerImpl1 mViewModelOnLoginClickAndroidViewViewOnClickListener;

  /**
   * -1 marks every bit until the constructor's invalidateAll narrows it to 0x20.
   */
  private long mDirtyFlags = -1L;

  /**
   * @={viewModel.code}: typing in etCode writes back into the LiveData.
   */
  private androidx.databinding.InverseBindingListener etCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.code.getValue()
      //         is viewModel.code.setValue((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etCode);
      LoginViewModel viewModel = mViewModel;
      MutableLiveData<java.lang.String> viewModelCode = null;
      // With no model, or no code LiveData, the typed text is dropped. setValue can bring the text
      // back through a 0x1 pass, but TextViewBindingAdapter.setText leaves unchanged text alone,
      // so typing does not loop.
      if ((viewModel) != (null)) {
        viewModelCode = viewModel.getCode();
        if ((viewModelCode) != (null)) {
          viewModelCode.setValue(((java.lang.String) (callbackArg_0)));
        }
      }
    }
  };

  /**
   * @={viewModel.phone}
   */
  private androidx.databinding.InverseBindingListener etPhoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etPhone);
      LoginViewModel viewModel = mViewModel;
      MutableLiveData<java.lang.String> viewModelPhone = null;
      // Same path as etCode, for phone; a write here comes back through slot 3 and dirty bit 0x8.
      if ((viewModel) != (null)) {
        viewModelPhone = viewModel.getPhone();
        if ((viewModelPhone) != (null)) {
          viewModelPhone.setValue(((java.lang.String) (callbackArg_0)));
        }
      }
    }
  };

  public LoginActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 view slots: the root, the two step groups and the five views inside them.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private LoginActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 4 observed LiveData slots: 0 code, 1 countdownText, 2 loginStep, 3 phone.
    super(bindingComponent, root, 4
        , (com.github.widget.textview.RoundTextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (com.github.widget.textview.RoundTextView) bindings[3]
        );
    // Views driven by expressions lose their mapping tag once found, which frees their own tag.
    this.btnLogin.setTag(null);
    this.etCode.setTag(null);
    this.etPhone.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView4 = (android.widget.LinearLayout) bindings[4];
    this.mboundView4.setTag(null);
    this.tvResend.setTag(null);
    this.tvSendCode.setTag(null);
    // Tags root with this binding, so a later bind on the same root can return it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 is in every mask of executeBindings, and it alone installs the two text watchers.
        mDirtyFlags = 0x20L;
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
    // Only BR.viewModel is accepted; other ids return false.
    if (BR.viewModel == variableId) {
      setViewModel((cn.lormetro.dralarix.ui.login.LoginViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable cn.lormetro.dralarix.ui.login.LoginViewModel ViewModel) {
    // Written before the bit is set; executeBindings reads the field after taking the bits, so
    // that pass uses this model.
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x10 re-reads every LiveData and rebinds the click listeners, but not the text watchers:
      // those need 0x20 and stay attached from the first pass.
      mDirtyFlags |= 0x10L;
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
      case 3 :
        synchronized(this) {
            // Example: slot 2 (loginStep) gives 1L << 2 = 0x4. Limiting the cases to 0..3 keeps
            // any other slot from setting 0x10 or 0x20.
            mDirtyFlags |= (1L << localFieldId);
        }
        // Returning true makes the base class schedule a rebind.
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock; a change during this pass sets fresh bits for a later
      // pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LoginViewModel viewModel = mViewModel;
    MutableLiveData<java.lang.String> viewModelCode = null;
    java.lang.String viewModelCodeGetValue = null;
    MutableLiveData<java.lang.String> viewModelCountdownText = null;
    java.lang.String viewModelCountdownTextGetValue = null;
    MutableLiveData<java.lang.Integer> viewModelLoginStep = null;
    java.lang.Integer viewModelLoginStepGetValue = null;
    int phoneStepVisibility = 0;
    int codeStepVisibility = 0;
    MutableLiveData<java.lang.String> viewModelPhone = null;
    java.lang.String viewModelPhoneGetValue = null;
    android.view.View.OnClickListener viewModelOnSendCodeClickAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener viewModelOnLoginClickAndroidViewViewOnClickListener = null;

    // 0x3f is all six bits; with none set, nothing is read or written.
    if ((dirtyFlags & 0x3fL) != 0) {

        // 0x31 = code change 0x1, new model 0x10 or full rebind 0x20.
        if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.code
                    viewModelCode = viewModel.getCode();
                }
                // Called even with null, so the observer leaves any previous model's LiveData.
                updateLiveDataRegistration(0, viewModelCode);
                if (viewModelCode != null) {
                    // read viewModel.code.getValue()
                    viewModelCodeGetValue = viewModelCode.getValue();
                }
        }
        // 0x32: countdownText change, new model or full rebind.
        if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.countdownText
                    viewModelCountdownText = viewModel.getCountdownText();
                }
                updateLiveDataRegistration(1, viewModelCountdownText);
                if (viewModelCountdownText != null) {
                    viewModelCountdownTextGetValue = viewModelCountdownText.getValue();
                }
        }
        // 0x34: loginStep change, new model or full rebind.
        if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.loginStep
                    viewModelLoginStep = viewModel.getLoginStep();
                }
                updateLiveDataRegistration(2, viewModelLoginStep);
                if (viewModelLoginStep != null) {
                    viewModelLoginStepGetValue = viewModelLoginStep.getValue();
                }
                // read viewModel.loginStep.getValue() == 1 ? View.GONE : View.VISIBLE, and the
                // opposite for the code step. A null step unboxes to 0, the phone step.
                phoneStepVisibility = ((ViewDataBinding.safeUnbox(viewModelLoginStepGetValue) == 1) ? (View.GONE) : (View.VISIBLE));
                // Example: loginStep 1 hides the phone group and shows the code group; 0, 2 or
                // null do the reverse.
                codeStepVisibility = ((ViewDataBinding.safeUnbox(viewModelLoginStepGetValue) == 1) ? (View.VISIBLE) : (View.GONE));
        }
        // 0x38: phone change, new model or full rebind.
        if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.phone
                    viewModelPhone = viewModel.getPhone();
                }
                updateLiveDataRegistration(3, viewModelPhone);
                if (viewModelPhone != null) {
                    viewModelPhoneGetValue = viewModelPhone.getValue();
                }
        }
        // 0x30: the click bindings change only with a new model or a full rebind, never with a
        // LiveData change.
        if ((dirtyFlags & 0x30L) != 0) {
                // With a null model both listeners stay null, and the views lose their click
                // listeners below; otherwise the cached listeners are pointed at this model.
                if (viewModel != null) {
                    // read viewModel::onSendCodeClick
                    viewModelOnSendCodeClickAndroidViewViewOnClickListener = (((mViewModelOnSendCodeClickAndroidViewViewOnClickListener == null) ? (mViewModelOnSendCodeClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnSendCodeClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onLoginClick
                    viewModelOnLoginClickAndroidViewViewOnClickListener = (((mViewModelOnLoginClickAndroidViewViewOnClickListener == null) ? (mViewModelOnLoginClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnLoginClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
    }
    if ((dirtyFlags & 0x30L) != 0) {
        this.btnLogin.setOnClickListener(viewModelOnLoginClickAndroidViewViewOnClickListener);
        // tvResend and tvSendCode share one listener, so both call onSendCodeClick.
        this.tvResend.setOnClickListener(viewModelOnSendCodeClickAndroidViewViewOnClickListener);
        this.tvSendCode.setOnClickListener(viewModelOnSendCodeClickAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0x31L) != 0) {
        // Also reached after typing when the code LiveData is observed, because the inverse
        // listener's setValue then sets 0x1.
        TextViewBindingAdapter.setText(this.etCode, viewModelCodeGetValue);
    }
    // Only the full rebind installs the watchers; they stay attached on later passes and call the
    // inverse listeners above on each change.
    if ((dirtyFlags & 0x20L) != 0) {
        TextViewBindingAdapter.setTextWatcher(this.etCode, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etCodeandroidTextAttrChanged);
        TextViewBindingAdapter.setTextWatcher(this.etPhone, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etPhoneandroidTextAttrChanged);
    }
    if ((dirtyFlags & 0x38L) != 0) {
        TextViewBindingAdapter.setText(this.etPhone, viewModelPhoneGetValue);
    }
    // Both are set together from one value, so exactly one step group is visible.
    if ((dirtyFlags & 0x34L) != 0) {
        this.mboundView1.setVisibility(phoneStepVisibility);
        this.mboundView4.setVisibility(codeStepVisibility);
    }
    if ((dirtyFlags & 0x32L) != 0) {
        // Both buttons show the same countdown text; a null value leaves them empty.
        TextViewBindingAdapter.setText(this.tvResend, viewModelCountdownTextGetValue);
        TextViewBindingAdapter.setText(this.tvSendCode, viewModelCountdownTextGetValue);
    }
  }

  /**
   * Click listener that can be re-pointed at another model; it forwards clicks to onSendCodeClick.
   */
  public static class OnClickListenerImpl implements android.view.View.OnClickListener {
    private cn.lormetro.dralarix.ui.login.LoginViewModel value;

    public OnClickListenerImpl setValue(cn.lormetro.dralarix.ui.login.LoginViewModel value) {
      this.value = value;
      // Returning null for a null model means the view gets no listener rather than one with no
      // target.
      return value == null ? null : this;
    }

    @Override
    public void onClick(android.view.View arg0) {
      // Forwards to whichever model the last setValue stored.
      this.value.onSendCodeClick(arg0);
    }
  }

  /**
   * Same pattern as OnClickListenerImpl, forwarding to onLoginClick.
   */
  public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
    private cn.lormetro.dralarix.ui.login.LoginViewModel value;

    public OnClickListenerImpl1 setValue(cn.lormetro.dralarix.ui.login.LoginViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }

    @Override
    public void onClick(android.view.View arg0) {
      this.value.onLoginClick(arg0);
    }
  }
}
