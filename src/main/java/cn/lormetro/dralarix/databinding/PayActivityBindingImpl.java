/*
 * Keeps the pay screen's goods list in step with the view model. setViewModel and invalidateAll
 * set dirty bits and request a rebind. executeBindings then reads viewModel.goodsList2, observes
 * it in slot 0 and hands its current value to PayActivity.updateAdapter. A later change to that
 * LiveData arrives through onFieldChange as bit 0x1 and follows the same path, so the adapter is
 * refreshed whenever the list or the view model changes.
 */
package cn.lormetro.dralarix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import cn.dralarix.lormetro.BR;
import cn.dralarix.lormetro.R;
import cn.lormetro.dralarix.ui.pay.PayViewModel;
import galbedex.lib.entity.Goods;

import java.util.List;

/**
 * Dirty bits: 0x1 is a goodsList2 change, 0x2 a new view model and 0x4 invalidateAll.
 */
public class PayActivityBindingImpl extends PayActivityBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // goodsRecycler is tagged binding_1 (app:goods); the rest have only ids, in slots 2 to 7.
    sViewsWithIds.put(R.id.agreementText, 2);
    sViewsWithIds.put(R.id.backButton, 3);
    sViewsWithIds.put(R.id.payButton, 4);
    sViewsWithIds.put(R.id.policyText, 5);
    sViewsWithIds.put(R.id.usernameText, 6);
    sViewsWithIds.put(R.id.webView, 7);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public PayActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 slots: the root in 0, goodsRecycler in 1 and the six id'd views in 2 to 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private PayActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 observed LiveData slot: 0 is viewModel.goodsList2.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.webkit.WebView) bindings[7]
        );
    // goodsRecycler carries a binding tag because an expression targets it; mapBindings has
    // already found it, so the tag is cleared along with the root's.
    this.goodsRecycler.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
    if (BR.viewModel == variableId) {
      setViewModel((cn.lormetro.dralarix.ui.pay.PayViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable cn.lormetro.dralarix.ui.pay.PayViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the only observed field, so any other slot reports no change.
        return onChangeViewModelGoodsList2((androidx.lifecycle.LiveData<java.util.List<galbedex.lib.entity.Goods>>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelGoodsList2(androidx.lifecycle.LiveData<java.util.List<galbedex.lib.entity.Goods>> object, int fieldId) {
    // Returning true tells the base class the binding is dirty, so it schedules executeBindings;
    // other field ids are ignored.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are copied and cleared under the lock, so a change that arrives during this bind
      // sets fresh bits and leads to another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    PayViewModel viewModel = mViewModel;
    LiveData<List<Goods>> viewModelGoodsList2 = null;
    List<Goods> viewModelGoodsList2GetValue = null;

    // Every bit reaches this block, e.g. 0x2 after setViewModel or 0x1 after a list change; both
    // re-read the same chain from the view model.
    if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                // read viewModel.goodsList2
                viewModelGoodsList2 = viewModel.getGoodsList2();
            }
            // Called even when the getter gave null, so slot 0 follows whichever LiveData the
            // current view model holds, or none.
            updateLiveDataRegistration(0, viewModelGoodsList2);


            if (viewModelGoodsList2 != null) {
                // read viewModel.goodsList2.getValue()
                viewModelGoodsList2GetValue = viewModelGoodsList2.getValue();
            }
    }
    // batch finished
    if ((dirtyFlags & 0x7L) != 0) {
        // app:goods="@{viewModel.goodsList2}"; the list may be null.
        cn.lormetro.dralarix.ui.pay.PayActivity.updateAdapter(this.goodsRecycler, viewModelGoodsList2GetValue);
    }
  }
}
