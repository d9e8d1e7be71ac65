/*
 * Shows four strings from MainViewModel in four text views and keeps them current. setViewModel
 * and the LiveData observers record what changed as bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits under the lock, rereads and re-registers each
 * affected LiveData, then writes only the matching text views. The five click-target views are
 * exposed only through the base class fields, and nothing here binds them. A full invalidation
 * from the constructor makes the first pass fill all four texts.
 */
package cn.lormetro.dralarix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dralarix.lormetro.BR;
import cn.dralarix.lormetro.R;

/**
 * Binds MainViewModel to the main layout. mDirtyFlags bits: 0x1 yearLiveData, 0x2 dateLiveData,
 * 0x4 percentLiveData, 0x8 usageLiveData (the LiveData in registration slots 0 to 3), 0x10 the
 * view model itself, 0x20 everything.
 */
public class MainActivityBindingImpl extends MainActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 4 are the text views found by their binding tags; the click targets follow.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.b, 5);
        sViewsWithIds.put(R.id.c, 6);
        sViewsWithIds.put(R.id.f, 7);
        sViewsWithIds.put(R.id.g, 8);
        sViewsWithIds.put(R.id.h, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView4;

    public MainActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: 0 is the root, 1 to 4 are the bound text views, and 5 to 9 are the views
        // registered in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 LiveData registration slots, 0 to 3.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            );
        // Views 1 to 4 have no public field; these private references are what executeBindings
        // writes to.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // The mDirtyFlags field initializer has already run by this point, so the 0x20 set here is
        // what the first pass sees.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 lies inside every mask (0x31, 0x32, 0x34 and 0x38), so one full pass
                // rereads all four LiveData.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only viewModel is handled; any other variable id reports false.
        if (BR.viewModel == variableId) {
            setViewModel((cn.lormetro.dralarix.ui.main.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.lormetro.dralarix.ui.main.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 also lies in all four masks, so swapping the view model re-registers all four
            // slots on the new LiveData.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, and each slot maps to
        // exactly one dirty bit.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelYearLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelDateLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPercentLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelUsageLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelYearLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelYearLiveData, int fieldId) {
        // LiveData changes arrive with BR._all; any other field id is ignored, and returning false
        // reports that nothing changed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDateLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDateLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPercentLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPercentLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUsageLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUsageLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock lets changes that arrive during this pass set bits for the
            // next one.
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelYearLiveData = null;
        java.lang.String viewModelYearLiveDataGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDateLiveData = null;
        java.lang.String viewModelDateLiveDataGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPercentLiveData = null;
        java.lang.String viewModelPercentLiveDataGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUsageLiveData = null;
        java.lang.String viewModelUsageLiveDataGetValue = null;
        cn.lormetro.dralarix.ui.main.MainViewModel viewModel = mViewModel;

        // 0x3f covers every bit used here, so with none set no LiveData is read.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 = all | view model | yearLiveData.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.yearLiveData
                        viewModelYearLiveData = viewModel.getYearLiveData();
                    }
                    // Binds slot 0 to the current LiveData, or to null, so a replaced or removed
                    // view model's LiveData no longer triggers rebinds.
                    updateLiveDataRegistration(0, viewModelYearLiveData);


                    // With no view model or no LiveData the value stays null, and that null is
                    // what gets written to mboundView1 below.
                    if (viewModelYearLiveData != null) {
                        // read viewModel.yearLiveData.getValue()
                        viewModelYearLiveDataGetValue = viewModelYearLiveData.getValue();
                    }
            }
            // 0x32 = all | view model | dateLiveData.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dateLiveData
                        viewModelDateLiveData = viewModel.getDateLiveData();
                    }
                    updateLiveDataRegistration(1, viewModelDateLiveData);


                    if (viewModelDateLiveData != null) {
                        // read viewModel.dateLiveData.getValue()
                        viewModelDateLiveDataGetValue = viewModelDateLiveData.getValue();
                    }
            }
            // 0x34 = all | view model | percentLiveData.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.percentLiveData
                        viewModelPercentLiveData = viewModel.getPercentLiveData();
                    }
                    updateLiveDataRegistration(2, viewModelPercentLiveData);


                    if (viewModelPercentLiveData != null) {
                        // read viewModel.percentLiveData.getValue()
                        viewModelPercentLiveDataGetValue = viewModelPercentLiveData.getValue();
                    }
            }
            // 0x38 = all | view model | usageLiveData.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.usageLiveData
                        viewModelUsageLiveData = viewModel.getUsageLiveData();
                    }
                    updateLiveDataRegistration(3, viewModelUsageLiveData);


                    if (viewModelUsageLiveData != null) {
                        // read viewModel.usageLiveData.getValue()
                        viewModelUsageLiveDataGetValue = viewModelUsageLiveData.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {
            // Example: a date change sets only 0x2, which passes 0x32 but not 0x31, 0x34 or 0x38,
            // so only mboundView2 is rewritten.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelYearLiveDataGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelDateLiveDataGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelPercentLiveDataGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelUsageLiveDataGetValue);
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll overwrites it, and executeBindings
     * resets it to 0 after each pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
