/*
 * Binds the memory clean layout to a view model that no expression reads. The constructor maps the
 * root and four id'd views into slots, hands four of them to the base class and calls
 * invalidateAll, which requests a rebind. executeBindings then only clears the dirty flags.
 * setVariable and setViewModel store the view model and request the same rebind, so setting it
 * never changes a view.
 */
package cn.lormetro.dralarix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dralarix.lormetro.BR;
import cn.dralarix.lormetro.R;

/**
 * The layout has no expressions: the screen drives its views itself. mDirtyFlags bits: 0x1 the
 * view model, 0x2 everything.
 */
public class MemoryCleanActivityBindingImpl extends MemoryCleanActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers index the array mapBindings returns. The constructor passes slots 2 to 4
        // first and slot 1 last, so these numbers must stay in step with those casts.
        sViewsWithIds.put(R.id.f, 1);
        sViewsWithIds.put(R.id.a, 2);
        sViewsWithIds.put(R.id.b, 3);
        sViewsWithIds.put(R.id.e, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MemoryCleanActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array size: slot 0 for the root plus the four id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MemoryCleanActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag left on the root view; setRootTag then links the root back to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only BR.viewModel is accepted; any other id returns false and leaves the binding
        // unchanged.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((cn.lormetro.dralarix.ui.main.MemoryCleanViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.lormetro.dralarix.ui.main.MemoryCleanViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expression reads the view model, so clearing the flags is the whole bind.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2 before any
     * bind runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
