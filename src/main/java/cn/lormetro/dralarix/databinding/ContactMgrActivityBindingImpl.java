/*
 * Drives the contacts screen from ContactMgrViewModel: the contacts list goes to
 * ContactMgrActivity.updateAdapter, editMode sets the visibility of tvEdit and tvDelete, and
 * loading sets the progress bar. setViewModel and the LiveData callbacks only set dirty bits and
 * request a rebind. executeBindings later takes and clears the bits under the lock, re-reads each
 * affected LiveData, moves its observer slot to it and writes only the views whose bits were set.
 */
package cn.lormetro.dralarix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import cn.dralarix.lormetro.BR;
import cn.dralarix.lormetro.R;
import cn.lormetro.dralarix.entity.ContactItem;
import cn.lormetro.dralarix.ui.contact.ContactMgrViewModel;

import java.util.ArrayList;

/**
 * Dirty bits: 0x1 contacts, 0x2 editMode and 0x4 loading, each set by a LiveData change; 0x8 is a
 * new view model and 0x10 is invalidateAll.
 */
public class ContactMgrActivityBindingImpl extends ContactMgrActivityBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // ivAction and tvTitle have no expression, so they are found by id in slots 5 and 6.
    sViewsWithIds.put(R.id.ivAction, 5);
    sViewsWithIds.put(R.id.tvTitle, 6);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * The progress bar in slot 4; it has no id, so only this binding reaches it.
   */
  @NonNull
  private final android.widget.ProgressBar mboundView4;

  /**
   * -1 marks every bit until the constructor's invalidateAll narrows it to 0x10.
   */
  private long mDirtyFlags = -1L;

  public ContactMgrActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 slots: root 0, list 1, tvEdit 2, tvDelete 3, progress bar 4, ivAction 5, tvTitle 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ContactMgrActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 observed LiveData slots: 0 contacts, 1 editMode, 2 loading.
    super(bindingComponent, root, 3
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (android.widget.ListView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        );
    // Views driven by expressions carry a mapping tag; clearing it once they are found frees the
    // view's own tag.
    this.listContacts.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView4 = (android.widget.ProgressBar) bindings[4];
    this.mboundView4.setTag(null);
    this.tvDelete.setTag(null);
    this.tvEdit.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 alone still hits every mask in executeBindings (0x19, 0x1a, 0x1c), so a full rebind
        // re-reads all three LiveData.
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
    // Only BR.viewModel is accepted; other ids return false, telling the caller the variable is
    // not part of this layout.
    if (BR.viewModel == variableId) {
      setViewModel((cn.lormetro.dralarix.ui.contact.ContactMgrViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable cn.lormetro.dralarix.ui.contact.ContactMgrViewModel ViewModel) {
    // Written before the bit is set; executeBindings reads this field after taking the bits, so
    // that pass uses this model.
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x8 falls in all three masks, so a new model re-reads contacts, editMode and loading and
      // moves the observers to its LiveData.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration; returning true makes the base
    // class schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeContacts((androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.lormetro.dralarix.entity.ContactItem>>) object, fieldId);
      case 1 :
        return onChangeEditMode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 2 :
        return onChangeLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeContacts(androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.lormetro.dralarix.entity.ContactItem>> object, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeEditMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> object, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> object, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the bits under the lock means a change that arrives during this pass
      // sets fresh bits for its own rebind instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ContactMgrViewModel viewModel = mViewModel;
    LiveData<ArrayList<ContactItem>> viewModelContacts = null;
    ArrayList<ContactItem> viewModelContactsGetValue = null;
    LiveData<Boolean> viewModelEditMode = null;
    boolean viewModelEditModeGetValueBoolean = false;
    int viewModelEditModeViewVISIBLEViewGONE = 0;
    LiveData<Boolean> viewModelLoading = null;
    boolean viewModelLoadingGetValueBoolean = false;
    int viewModelLoadingViewVISIBLEViewGONE = 0;

    // 0x1f is every bit; when none is set, nothing is read and no view is touched.
    if ((dirtyFlags & 0x1fL) != 0) {

        // 0x19 = contacts change 0x1, new model 0x8 or full rebind 0x10.
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.contacts
                    viewModelContacts = viewModel.getContacts();
                }
                // Called even with null, so the observer leaves any previous model's LiveData.
                updateLiveDataRegistration(0, viewModelContacts);


                if (viewModelContacts != null) {
                    // read viewModel.contacts.getValue()
                    viewModelContactsGetValue = viewModelContacts.getValue();
                }
        }
        // 0x1a = editMode change, new model or full rebind. A null model or null value unboxes to
        // false, so tvEdit and tvDelete become GONE.
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.editMode
                    viewModelEditMode = viewModel.getEditMode();
                }
                updateLiveDataRegistration(1, viewModelEditMode);


                // read viewModel.editMode.getValue().booleanValue()
                viewModelEditModeGetValueBoolean = ViewDataBinding.safeUnbox(viewModelEditMode != null ? viewModelEditMode.getValue() : null);
                // read viewModel.editMode.getValue().booleanValue() ? View.VISIBLE : View.GONE
                viewModelEditModeViewVISIBLEViewGONE = ((viewModelEditModeGetValueBoolean) ? (View.VISIBLE) : (View.GONE));
        }
        // 0x1c = loading change, new model or full rebind; a null model or null value hides the
        // progress bar.
        if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                updateLiveDataRegistration(2, viewModelLoading);


                // read viewModel.loading.getValue().booleanValue()
                viewModelLoadingGetValueBoolean = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
                // read viewModel.loading.getValue().booleanValue() ? View.VISIBLE : View.GONE
                viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoadingGetValueBoolean) ? (View.VISIBLE) : (View.GONE));
        }
    }
    // batch finished
    if ((dirtyFlags & 0x19L) != 0) {
        // Receives null when there is no model or no value; what the list then shows is left to
        // updateAdapter.
        cn.lormetro.dralarix.ui.contact.ContactMgrActivity.updateAdapter(this.listContacts, viewModelContactsGetValue);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
        // Both actions share one visibility, so they always appear and vanish together.
        this.tvDelete.setVisibility(viewModelEditModeViewVISIBLEViewGONE);
        this.tvEdit.setVisibility(viewModelEditModeViewVISIBLEViewGONE);
    }
    // Example: a loading change alone gives 0x4, so only this write runs and the list and edit
    // actions are not touched.
    if ((dirtyFlags & 0x1cL) != 0) {
        this.mboundView4.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
    }
  }
}
