/*
 * Binds the settings screen to a SettingsViewModel: the username text, the visibility of the
 * share-info row, and the visibility of the contact-email row together with one companion text
 * view. Setting the view model, or a change in any of its four LiveData values, ORs a bit into
 * mDirtyFlags and leads to a rebind. executeBindings later takes and clears those bits under the
 * lock, re-registers the LiveData it reads, and updates only the views whose bits are set. Bits
 * 0x1, 0x2, 0x4 and 0x8 follow hasShareInfo, vip, username and contactEmail, 0x10 the view model
 * and 0x20 a full invalidation; higher bits are set only inside executeBindings to record which
 * branch a condition took.
 */
package cn.lormetro.dralarix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dralarix.lormetro.BR;
import cn.dralarix.lormetro.R;

public class SettingsActivityBindingImpl extends SettingsActivityBinding  {

    /**
     * No layouts are included, so null is what mapBindings receives for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view ID found only by ID to its slot in the bindings array, slots 5 to 15; slots 0
     * to 4 are the views that expressions update.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topView, 5);
        sViewsWithIds.put(R.id.ivBack, 6);
        sViewsWithIds.put(R.id.tvTitle, 7);
        sViewsWithIds.put(R.id.topBg, 8);
        sViewsWithIds.put(R.id.tv1, 9);
        sViewsWithIds.put(R.id.tvLogout, 10);
        sViewsWithIds.put(R.id.tvUserAgreement, 11);
        sViewsWithIds.put(R.id.tvPolicy, 12);
        sViewsWithIds.put(R.id.tvPermissionMgr, 13);
        sViewsWithIds.put(R.id.tvFeedback, 14);
        sViewsWithIds.put(R.id.tvDelAccount, 15);
    }
    /**
     * Views that expressions update but the parent class does not expose: the root, the username
     * text in slot 1 and the slot-4 text view whose visibility follows the contact-email
     * condition.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView4;

    /**
     * mapBindings walks the inflated tree once and returns a 16-entry array, one entry per slot 0
     * to 15; the private constructor then reads every field from that array.
     */
    public SettingsActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private SettingsActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the count of observed local fields, matching the LiveData ids 0 to 3 used by
        // updateLiveDataRegistration and onFieldChange; the casts must follow the parent
        // constructor's parameter order, so reordering the slots here would hand views to the
        // wrong fields.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.view.View) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            );
        // Clearing the tags of the bound views, including tvContactEmail and tvShareInfo below,
        // removes the markers mapBindings read to find them.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvContactEmail.setTag(null);
        this.tvShareInfo.setTag(null);
        // Stores this binding on the root view, so a later bind call on the same view can find it.
        setRootTag(root);
        // Marks everything dirty, so the first pass sets every bound view even before a view model
        // is set.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x20 rather than ORing into them; each of the masks 0x31, 0x3a, 0x34
     * and 0x3f includes 0x20, so one pass refreshes all views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True from any change until executeBindings zeroes the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is rejected with false.
        if (BR.viewModel == variableId) {
            setViewModel((cn.lormetro.dralarix.ui.settings.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets 0x10, which lies in each property mask, because a new view model means all four
     * LiveData must be read and re-registered; notifyPropertyChanged informs observers of this
     * binding itself.
     */
    @Override
    public void setViewModel(@Nullable cn.lormetro.dralarix.ui.settings.SettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Routes a change callback by local id, the same ids 0 to 3 that executeBindings registers;
     * any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHasShareInfo((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelVip((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelUsername((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelContactEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all notification marks bit 0x1 and returns true; any other fieldId leaves the
     * flags unchanged. The three methods below follow the same pattern with bits 0x2, 0x4 and 0x8.
     */
    private boolean onChangeViewModelHasShareInfo(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelHasShareInfo, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelVip(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelVip, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelUsername(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUsername, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelContactEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelContactEmail, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Snapshots the flags and zeroes them inside the lock, so a change that lands during this pass
     * sets fresh bits for another pass instead of being lost. Locals start at null, false or 0,
     * and that is what the views get when the view model or a LiveData is null.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelContactEmailGetValue = null;
        boolean viewModelContactEmailGetValueNotNull = false;
        boolean viewModelContactEmailGetValueNotEmpty = false;
        boolean viewModelVipViewModelContactEmailNotNull = false;
        boolean viewModelVipViewModelContactEmailNotEmpty = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelVipViewVISIBLEViewGONE = 0;
        java.lang.String viewModelUsernameGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelHasShareInfoViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelHasShareInfo = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelContactEmail = null;
        cn.lormetro.dralarix.ui.settings.SettingsViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelVip = false;
        java.lang.Boolean viewModelVipGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelVip = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelHasShareInfo = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUsername = null;
        java.lang.Boolean viewModelHasShareInfoGetValue = null;

        // 0x3f covers bits 0x1 through 0x20, so this block runs on any property or view-model
        // change.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is hasShareInfo, the view model or a full invalidation.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasShareInfo
                        viewModelHasShareInfo = viewModel.getHasShareInfo();
                    }
                    // Called even when the value is null, so slot 0 stops observing the previous
                    // LiveData when the view model goes away.
                    updateLiveDataRegistration(0, viewModelHasShareInfo);


                    if (viewModelHasShareInfo != null) {
                        // read viewModel.hasShareInfo.getValue()
                        viewModelHasShareInfoGetValue = viewModelHasShareInfo.getValue();
                    }


                    // safeUnbox turns a null Boolean into false, so a missing or unset value hides
                    // tvShareInfo.
                    androidxDatabindingViewDataBindingSafeUnboxViewModelHasShareInfo = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasShareInfoGetValue);
                if((dirtyFlags & 0x31L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelHasShareInfo) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    androidxDatabindingViewDataBindingSafeUnboxViewModelHasShareInfoViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelHasShareInfo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }


            // 0x3a is vip, contactEmail, the view model or a full invalidation; a contactEmail
            // change comes through here because the email is only consulted after vip is read.
            if ((dirtyFlags & 0x3aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.vip
                        viewModelVip = viewModel.getVip();
                    }
                    updateLiveDataRegistration(1, viewModelVip);


                    if (viewModelVip != null) {
                        // read viewModel.vip.getValue()
                        viewModelVipGetValue = viewModelVip.getValue();
                    }


                    androidxDatabindingViewDataBindingSafeUnboxViewModelVip = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVipGetValue);
                // Bit 0x200 (vip true) lets the contact email be read below; with vip false only
                // 0x100 is set and contactEmail is neither read nor registered in this pass.
                if((dirtyFlags & 0x3aL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelVip) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }


            // 0x34 is username, the view model or a full invalidation.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.username
                        viewModelUsername = viewModel.getUsername();
                    }
                    updateLiveDataRegistration(2, viewModelUsername);


                    if (viewModelUsername != null) {
                        // read viewModel.username.getValue()
                        viewModelUsernameGetValue = viewModelUsername.getValue();
                    }
            }
        }

        // Reached only when vip is true; the email's non-null test feeds the combined condition
        // below.
        if ((dirtyFlags & 0x200L) != 0) {

                if (viewModel != null) {
                    // read viewModel.contactEmail
                    viewModelContactEmail = viewModel.getContactEmail();
                }
                updateLiveDataRegistration(3, viewModelContactEmail);


                if (viewModelContactEmail != null) {
                    // read viewModel.contactEmail.getValue()
                    viewModelContactEmailGetValue = viewModelContactEmail.getValue();
                }


                viewModelContactEmailGetValueNotNull = (viewModelContactEmailGetValue != null);
        }

        // Combines vip with a non-null email; 0x80 marks true and enables the length check below,
        // while 0x40 marks false.
        if ((dirtyFlags & 0x3aL) != 0) {

                    viewModelVipViewModelContactEmailNotNull = ((androidxDatabindingViewDataBindingSafeUnboxViewModelVip) ? (viewModelContactEmailGetValueNotNull) : false);
            if((dirtyFlags & 0x3aL) != 0) {
                if(viewModelVipViewModelContactEmailNotNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }

        if ((dirtyFlags & 0x80L) != 0) {

                if (viewModel != null) {
                    // read viewModel.contactEmail
                    viewModelContactEmail = viewModel.getContactEmail();
                }
                updateLiveDataRegistration(3, viewModelContactEmail);


                if (viewModelContactEmail != null) {
                    // read viewModel.contactEmail.getValue()
                    viewModelContactEmailGetValue = viewModelContactEmail.getValue();
                }


                // A null string counts as length 0, so only a string of at least one character
                // counts as non-empty.
                viewModelContactEmailGetValueNotEmpty = ((viewModelContactEmailGetValue != null ? viewModelContactEmailGetValue.length() : 0) > 0);
        }

        // Worked case: vip true and email "" sets 0x200, then 0x80 because the string is non-null,
        // then 0x400 because its length is 0, giving GONE; email "a@b" reaches 0x800 and VISIBLE;
        // vip false or null stops at 0x100 and gives GONE.
        if ((dirtyFlags & 0x3aL) != 0) {

                    viewModelVipViewModelContactEmailNotEmpty = ((viewModelVipViewModelContactEmailNotNull) ? (viewModelContactEmailGetValueNotEmpty) : false);
            if((dirtyFlags & 0x3aL) != 0) {
                if(viewModelVipViewModelContactEmailNotEmpty) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                    androidxDatabindingViewDataBindingSafeUnboxViewModelVipViewVISIBLEViewGONE = ((viewModelVipViewModelContactEmailNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // The username string goes straight to the slot-1 text view whenever bit 0x4, 0x10 or 0x20
        // is set.
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelUsernameGetValue);
        }
        // The slot-4 view and tvContactEmail share one visibility value, so they always show or
        // hide together.
        if ((dirtyFlags & 0x3aL) != 0) {

                this.mboundView4.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelVipViewVISIBLEViewGONE);
                this.tvContactEmail.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelVipViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x31L) != 0) {

                this.tvShareInfo.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelHasShareInfoViewVISIBLEViewGONE);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x20.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
