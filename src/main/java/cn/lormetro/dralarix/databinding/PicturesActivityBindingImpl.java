/*
 * Applies a PicturesViewModel to the pictures screen. It observes four LiveData values of the
 * model: the loading flag, the image list, the select mode and the type. From these it sets the
 * visibility of the back icon, progress bar, empty image, list and three text views, plus the
 * title text and the list adapter data. Changes arrive through setViewModel and through LiveData
 * callbacks into onFieldChange, and both only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits, reads just the values whose inputs changed
 * and writes only the views that depend on them. Some values are read only when a condition needs
 * them, signalled by a branch bit set in the local copy of the flags.
 */
package cn.lormetro.dralarix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import cn.dralarix.lormetro.BR;
import cn.dralarix.lormetro.R;
import cn.lormetro.dralarix.entity.MediaItem;
import cn.lormetro.dralarix.ui.pic.PicturesViewModel;

import java.util.ArrayList;

public class PicturesActivityBindingImpl extends PicturesActivityBinding {

  /**
   * No included layouts, so mapBindings has nothing extra to resolve.
   */
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // topView has an id but no expression; it is placed at slot 9 of the bindings array so the
    // base constructor can receive it as a field.
    sViewsWithIds.put(R.id.topView, 9);
  }

  /**
   * Root layout at slot 0, kept here so its tag can be cleared.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * Image view shown only when the list is empty and loading is false.
   */
  @NonNull
  private final androidx.appcompat.widget.AppCompatImageView mboundView6;

  /**
   * Progress bar, visible exactly while loading is true.
   */
  @NonNull
  private final android.widget.ProgressBar mboundView7;

  /**
   * Bits 0x1 to 0x8 mark the four LiveData sources (local field ids 0 to 3), 0x10 marks the view
   * model variable and 0x20 marks a full invalidation. The initial -1 keeps every bit set until
   * the constructor's invalidateAll replaces it with 0x20.
   */
  private long mDirtyFlags = -1L;

  public PicturesActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the tree and fills a 10-slot array. Tagged views go to their binding
    // index, and id-only views go to the index given in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private PicturesActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 4 is the number of observed LiveData slots and matches the cases in onFieldChange. Each
    // array index must match the layout, or the casts throw ClassCastException.
    super(bindingComponent, root, 4
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (android.view.View) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
    // mapBindings used these tags to locate the views; clearing them leaves every bound view's tag
    // null for other uses.
    this.ivBack.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView6 = (androidx.appcompat.widget.AppCompatImageView) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (android.widget.ProgressBar) bindings[7];
    this.mboundView7.setTag(null);
    this.recyclerView.setTag(null);
    this.tvFirst.setTag(null);
    this.tvSecond.setTag(null);
    this.tvCount.setTag(null);
    this.tvTitle.setTag(null);
    // Stores this binding on the root so a later bind or lookup on the same view finds it.
    setRootTag(root);
    // Makes the first executeBindings evaluate every expression.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment rather than OR is enough, because 0x20 alone satisfies every mask
        // tested in executeBindings (0x3f, 0x31, 0x32, 0x33, 0x34, 0x36, 0x3c, 0x3e).
        mDirtyFlags = 0x20L;
    }
    // Schedules the pass rather than running bindings here.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads under the same lock that every writer of mDirtyFlags uses.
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
    // Only the viewModel variable is known. Any other id returns false so the caller can tell the
    // value was not taken.
    if (BR.viewModel == variableId) {
      setViewModel((cn.lormetro.dralarix.ui.pic.PicturesViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable cn.lormetro.dralarix.ui.pic.PicturesViewModel ViewModel) {
    // Stored before the flag is set so the next pass reads the new model.
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x10 is in every mask, so a new model re-evaluates all expressions, and each LiveData read
      // in that pass is registered from the new model.
      mDirtyFlags |= 0x10L;
    }
    // Lets observers of this binding's viewModel property react to the swap.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot number given to updateLiveDataRegistration. Slot 0 is loading, 1
    // the list, 2 select mode and 3 type; any other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onChangeListData((androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.lormetro.dralarix.entity.MediaItem>>) object, fieldId);
      case 2 :
        return onChangeSelectMode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 3 :
        return onChangeType((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> object, int fieldId) {
    // LiveData changes arrive with fieldId BR._all. Returning true tells the base class to
    // schedule a rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Same pattern with bit 0x2, which drives the empty image, the adapter call and the select
   * actions.
   */
  private boolean onChangeListData(androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.lormetro.dralarix.entity.MediaItem>> object, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Same pattern with bit 0x4, which reaches the title, back icon, count and select actions.
   */
  private boolean onChangeSelectMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> object, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  /**
   * Same pattern with bit 0x8, which in the end affects only tvCount.
   */
  private boolean onChangeType(androidx.lifecycle.MutableLiveData<java.lang.Integer> object, int fieldId) {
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
    // Takes and zeroes the flags under the lock. A change that arrives mid-pass sets fresh bits
    // and schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LiveData<Boolean> viewModelLoading = null;
    // Read once into a local. With a null model every LiveData stays null and safeUnbox yields
    // false or 0, so the views get: progress GONE, list VISIBLE, empty image GONE, second title
    // string, back VISIBLE, count VISIBLE and select actions GONE.
    PicturesViewModel viewModel = mViewModel;
    Boolean viewModelLoadingGetValue = null;
    boolean viewModelLoadingGetValueBoolean = false;
    boolean viewModelLoadingBooleanFalse = false;
    int viewModelLoadingViewVISIBLEViewGONE = 0;
    int viewModelLoadingBooleanFalseViewVISIBLEViewGONE = 0;
    LiveData<ArrayList<MediaItem>> viewModelListData = null;
    ArrayList<MediaItem> viewModelListDataGetValue = null;
    boolean viewModelListDataGetValueEmpty = false;
    boolean viewModelListDataGetValueEmptyBooleanFalse = false;
    LiveData<Boolean> viewModelSelectMode = null;
    Boolean viewModelSelectModeGetValue = null;
    boolean viewModelSelectModeGetValueBoolean = false;
    boolean viewModelSelectModeBooleanFalse = false;
    String titleText = null;
    int viewModelSelectModeBooleanFalseViewVISIBLEViewINVISIBLE = 0;
    LiveData<Integer> viewModelType = null;
    Integer viewModelTypeGetValue = null;
    boolean viewModelTypeNotZero = false;
    boolean countHidden = false;
    int countVisibility = 0;
    boolean selectActionsShown = false;
    int selectActionsVisibility = 0;
    boolean emptyShown = false;
    int emptyVisibility = 0;

    // 0x3f covers the six input bits; inside, each block runs only when one of its own inputs is
    // dirty.
    if ((dirtyFlags & 0x3fL) != 0) {


        if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                // Adds, replaces or drops the observer in slot 0 to match the value just read, so
                // later changes reach onChangeLoading.
                updateLiveDataRegistration(0, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.loading.getValue()
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }


                // read viewModel.loading.getValue().booleanValue()
                viewModelLoadingGetValueBoolean = ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
            if((dirtyFlags & 0x31L) != 0) {
                if(viewModelLoadingGetValueBoolean) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }


                // read viewModel.loading.getValue().booleanValue() ? View.VISIBLE : View.GONE
                viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoadingGetValueBoolean) ? (View.VISIBLE) : (View.GONE));
                // read !viewModel.loading.getValue().booleanValue()
                viewModelLoadingBooleanFalse = !viewModelLoadingGetValueBoolean;
            if((dirtyFlags & 0x31L) != 0) {
                if(viewModelLoadingBooleanFalse) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read !viewModel.loading.getValue().booleanValue() ? View.VISIBLE : View.GONE
                viewModelLoadingBooleanFalseViewVISIBLEViewGONE = ((viewModelLoadingBooleanFalse) ? (View.VISIBLE) : (View.GONE));
        }
        // The list block also runs on a loading change (0x1 is in 0x33), because the empty-image
        // expression combines both values.
        if ((dirtyFlags & 0x33L) != 0) {

                if (viewModel != null) {
                    // read viewModel.listData
                    viewModelListData = viewModel.getImages();
                }
                updateLiveDataRegistration(1, viewModelListData);


                if (viewModelListData != null) {
                    // read viewModel.listData.getValue()
                    viewModelListDataGetValue = viewModelListData.getValue();
                }


                // A null list leaves the empty flag false, so it counts as non-empty from here on.
                if (viewModelListDataGetValue != null) {
                    // read viewModel.listData.getValue().isEmpty()
                    viewModelListDataGetValueEmpty = viewModelListDataGetValue.isEmpty();
                }
            if((dirtyFlags & 0x33L) != 0) {
                // 0x200 asks the later block to read loading when the list is empty, since
                // emptyShown needs that value even if only the list changed.
                if(viewModelListDataGetValueEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        // Select mode feeds several outputs. Its mask also holds 0x2 and 0x8, because the
        // list-based and type-based expressions test select mode first.
        if ((dirtyFlags & 0x3eL) != 0) {

                if (viewModel != null) {
                    // read viewModel.selectMode
                    viewModelSelectMode = viewModel.getSelectMode();
                }
                updateLiveDataRegistration(2, viewModelSelectMode);


                if (viewModelSelectMode != null) {
                    // read viewModel.selectMode.getValue()
                    viewModelSelectModeGetValue = viewModelSelectMode.getValue();
                }


                // read viewModel.selectMode.getValue().booleanValue()
                viewModelSelectModeGetValueBoolean = ViewDataBinding.safeUnbox(viewModelSelectModeGetValue);
            // 0x1000 (select mode off) asks for type to be read, since count visibility then
            // depends on it.
            if((dirtyFlags & 0x3cL) != 0) {
                if(viewModelSelectModeGetValueBoolean) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // 0x8000 (select mode on) asks for the list to be read, since the select actions then
            // depend on its emptiness.
            if((dirtyFlags & 0x36L) != 0) {
                if(viewModelSelectModeGetValueBoolean) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x34L) != 0) {
                if(viewModelSelectModeGetValueBoolean) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            // The title takes the first literal in select mode and the second otherwise. In select
            // mode the back icon turns INVISIBLE rather than GONE, so it keeps its space in the
            // layout.
            if((dirtyFlags & 0x34L) != 0) {
                // read viewModel.selectMode.getValue().booleanValue() ? "选择" : "图片列表"
                titleText = ((viewModelSelectModeGetValueBoolean) ? ("选择") : ("图片列表"));
                // read !viewModel.selectMode.getValue().booleanValue()
                viewModelSelectModeBooleanFalse = !viewModelSelectModeGetValueBoolean;
                if(viewModelSelectModeBooleanFalse) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
                // read !viewModel.selectMode.getValue().booleanValue() ? View.VISIBLE : View.INVISIBLE
                viewModelSelectModeBooleanFalseViewVISIBLEViewINVISIBLE = ((viewModelSelectModeBooleanFalse) ? (View.VISIBLE) : (View.INVISIBLE));
            }
        }
    }
    // Repeats the list block's read and slot-1 registration for the select actions. It runs even
    // when only select mode changed, in which case the list block did not run.
    if ((dirtyFlags & 0x8000L) != 0) {

            if (viewModel != null) {
                // read viewModel.listData
                viewModelListData = viewModel.getImages();
            }
            updateLiveDataRegistration(1, viewModelListData);


            if (viewModelListData != null) {
                // read viewModel.listData.getValue()
                viewModelListDataGetValue = viewModelListData.getValue();
            }


            if (viewModelListDataGetValue != null) {
                // read viewModel.listData.getValue().isEmpty()
                viewModelListDataGetValueEmpty = viewModelListDataGetValue.isEmpty();
            }
        if((dirtyFlags & 0x33L) != 0) {
            if(viewModelListDataGetValueEmpty) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }


            // read !viewModel.listData.getValue().isEmpty()
            viewModelListDataGetValueEmptyBooleanFalse = !viewModelListDataGetValueEmpty;
    }
    // Type is read only when select mode is off, because in select mode the count is hidden
    // whatever the type.
    if ((dirtyFlags & 0x1000L) != 0) {

            if (viewModel != null) {
                // read viewModel.type
                viewModelType = viewModel.getType();
            }
            updateLiveDataRegistration(3, viewModelType);


            if (viewModelType != null) {
                // read viewModel.type.getValue()
                viewModelTypeGetValue = viewModelType.getValue();
            }


            // read viewModel.type.getValue() != 0
            viewModelTypeNotZero = (ViewDataBinding.safeUnbox(viewModelTypeGetValue)) != (0);
    }
    // Example: select mode off with type 0 gives countHidden false and tvCount VISIBLE; type 2, or
    // select mode on, gives GONE.
    if ((dirtyFlags & 0x3cL) != 0) {
        // read viewModel.selectMode.getValue().booleanValue() ? true : viewModel.type.getValue() != 0
        countHidden = ((viewModelSelectModeGetValueBoolean) ? (true) : (viewModelTypeNotZero));
        if(countHidden) {
                dirtyFlags |= 0x20000L;
        }
        else {
                dirtyFlags |= 0x10000L;
        }
        countVisibility = ((countHidden) ? (View.GONE) : (View.VISIBLE));
    }
    if ((dirtyFlags & 0x36L) != 0) {
        // read viewModel.selectMode.getValue().booleanValue() ? !viewModel.listData.getValue().isEmpty() : false
        selectActionsShown = ((viewModelSelectModeGetValueBoolean) ? (viewModelListDataGetValueEmptyBooleanFalse) : (false));
        if(selectActionsShown) {
                dirtyFlags |= 0x80L;
        }
        else {
                dirtyFlags |= 0x40L;
        }
        selectActionsVisibility = ((selectActionsShown) ? (View.VISIBLE) : (View.GONE));
    }
    // Loading is re-read for the empty image only when the list is known to be empty.
    if ((dirtyFlags & 0x200L) != 0) {

            if (viewModel != null) {
                // read viewModel.loading
                viewModelLoading = viewModel.getLoading();
            }
            updateLiveDataRegistration(0, viewModelLoading);


            if (viewModelLoading != null) {
                // read viewModel.loading.getValue()
                viewModelLoadingGetValue = viewModelLoading.getValue();
            }


            // read viewModel.loading.getValue().booleanValue()
            viewModelLoadingGetValueBoolean = ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
        if((dirtyFlags & 0x31L) != 0) {
            if(viewModelLoadingGetValueBoolean) {
                    dirtyFlags |= 0x2000000L;
            }
            else {
                    dirtyFlags |= 0x1000000L;
            }
        }


            // read !viewModel.loading.getValue().booleanValue()
            viewModelLoadingBooleanFalse = !viewModelLoadingGetValueBoolean;
        if((dirtyFlags & 0x31L) != 0) {
            if(viewModelLoadingBooleanFalse) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
        }
    }
    // emptyShown is true only for an empty, non-null list while loading is false. For example, an
    // empty list with loading true keeps the image GONE until loading turns false.
    if ((dirtyFlags & 0x33L) != 0) {
        // read viewModel.listData.getValue().isEmpty() ? !viewModel.loading.getValue().booleanValue() : false
        emptyShown = ((viewModelListDataGetValueEmpty) ? (viewModelLoadingBooleanFalse) : (false));
        if(emptyShown) {
                dirtyFlags |= 0x800000L;
        }
        else {
                dirtyFlags |= 0x400000L;
        }
        emptyVisibility = ((emptyShown) ? (View.VISIBLE) : (View.GONE));
    }
    // View writes come last and each group tests its own mask. A change of type alone (0x8)
    // therefore runs the select-mode read and then updates just tvCount.
    if ((dirtyFlags & 0x34L) != 0) {
        this.ivBack.setVisibility(viewModelSelectModeBooleanFalseViewVISIBLEViewINVISIBLE);
        TextViewBindingAdapter.setText(this.tvTitle, titleText);
    }
    if ((dirtyFlags & 0x33L) != 0) {
        this.mboundView6.setVisibility(emptyVisibility);
    }
    if ((dirtyFlags & 0x31L) != 0) {
        this.mboundView7.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        this.recyclerView.setVisibility(viewModelLoadingBooleanFalseViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x32L) != 0) {
        // Passes the list value, possibly null, to PicturesActivity.updateAdapter when the list or
        // the model changes; a loading change alone does not call it.
        cn.lormetro.dralarix.ui.pic.PicturesActivity.updateAdapter(this.recyclerView, viewModelListDataGetValue);
    }
    if ((dirtyFlags & 0x36L) != 0) {
        this.tvFirst.setVisibility(selectActionsVisibility);
        this.tvSecond.setVisibility(selectActionsVisibility);
    }
    if ((dirtyFlags & 0x3cL) != 0) {
        this.tvCount.setVisibility(countVisibility);
    }
  }
}
