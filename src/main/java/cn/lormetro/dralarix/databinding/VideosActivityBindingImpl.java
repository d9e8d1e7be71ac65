/*
 * Keeps the video list screen's views in step with a VideosViewModel by observing four of its
 * LiveData values: loading, the media list, selectable and type. Changes come from setViewModel or
 * from LiveData callbacks routed through onFieldChange. Each change only sets a bit in mDirtyFlags
 * and asks for a rebind. executeBindings later takes and clears those bits under the object's lock
 * and recomputes only the visibilities, title text and adapter data whose inputs are dirty. Bits 0
 * to 3 match LiveData registration slots 0 to 3, bit 4 marks a new view model, and bit 5 a full
 * invalidation that every update mask includes.
 */
package cn.lormetro.dralarix.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import cn.dralarix.lormetro.BR;
import cn.dralarix.lormetro.R;

public class VideosActivityBindingImpl extends VideosActivityBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only topView is looked up by resource id, into slot 9; slots 0 to 8 are filled by
        // mapBindings from the views' binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topView, 9);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Image view for the empty state: it is VISIBLE only when loading is false and the list is
     * non-null and empty.
     */
    @androidx.annotation.NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView6;
    /**
     * Progress bar that is VISIBLE while loading is true and GONE otherwise, the opposite of
     * recyclerView.
     */
    @androidx.annotation.NonNull
    private final android.widget.ProgressBar mboundView7;

    /**
     * Maps the inflated hierarchy into a 10-slot array (the root, eight tagged views and topView)
     * and passes it to the private constructor.
     */
    public VideosActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private VideosActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, matching registration slots 0 to 3 in
        // executeBindings. Each cast assumes the view type found in that slot, so changing a
        // view's class in the layout breaks it here.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.view.View) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // The tags were needed only to locate views during mapBindings, so they are cleared;
        // setRootTag then attaches this binding to the root view.
        this.ivBack.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.AppCompatImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ProgressBar) bindings[7];
        this.mboundView7.setTag(null);
        this.recyclerView.setTag(null);
        this.titleText.setTag(null);
        this.albumTab.setTag(null);
        this.appTab.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views show the view model's state, or the defaults
        // for a null view model, before any change arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This replaces rather than adds to the pending bits. Since every update mask in
        // executeBindings includes 0x20, the next pass recomputes every view.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit waits for executeBindings, whether it came from a field change, a new
        // view model or a full invalidation.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the viewModel variable is accepted; any other id returns false. A value that is not
        // a VideosViewModel makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((cn.lormetro.dralarix.ui.video.VideosViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.lormetro.dralarix.ui.video.VideosViewModel ViewModel) {
        // Null is accepted: executeBindings then treats loading and selectable as false and the
        // list as absent.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 4 (0x10) reruns every branch that reads from the view model, because all of
            // their masks include it.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 loading, 1 media list,
        // 2 selectable, 3 type. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeMediaList((androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.lormetro.dralarix.entity.MediaItem>>) object, fieldId);
            case 2 :
                return onChangeSelectable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeType((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // LiveData changes arrive with fieldId BR._all. Here that sets bit 0 (0x1), and returning
        // true signals that a rebind is needed. The next three handlers do the same for bits 1, 2
        // and 3.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMediaList(androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.lormetro.dralarix.entity.MediaItem>> ViewModelMediaList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSelectable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeType(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelType, int fieldId) {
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
        // Snapshot and clear under the lock, so a change that arrives while views are being
        // updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass works from one view model.
        cn.lormetro.dralarix.ui.video.VideosViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading = null;
        java.lang.Boolean ViewModelLoadingGetValue = null;
        boolean ViewModelLoadingUnboxed = false;
        boolean ViewModelLoadingNot = false;
        int ViewModelLoadingViewVISIBLEViewGONE = 0;
        int ViewModelLoadingNotViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.lormetro.dralarix.entity.MediaItem>> ViewModelMediaList = null;
        java.util.ArrayList<cn.lormetro.dralarix.entity.MediaItem> ViewModelMediaListGetValue = null;
        boolean ViewModelMediaListIsEmpty = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSelectable = null;
        java.lang.Boolean ViewModelSelectableGetValue = null;
        boolean ViewModelSelectableUnboxed = false;
        int ViewModelSelectableViewINVISIBLEViewVISIBLE = 0;
        java.lang.String ViewModelTitleString = null;
        boolean ViewModelSelectableAndNotEmpty = false;
        int ViewModelSelectableAndNotEmptyViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelType = null;
        java.lang.Integer ViewModelTypeGetValue = null;
        boolean ViewModelSelectableOrTypeNotZero = false;
        int ViewModelSelectableOrTypeNotZeroViewGONEViewVISIBLE = 0;
        boolean ViewModelLoadingNotAndEmpty = false;
        int ViewModelLoadingNotAndEmptyViewVISIBLEViewGONE = 0;

        // 0x3f covers all six base bits. The nested masks pick the inputs each result needs; for
        // example, 0x31 is loading, view model or invalidate-all.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loading
                    ViewModelLoading = viewModel.getLoading();
                }
                // Slot 0 makes later changes to the loading LiveData call onFieldChange(0, ...).
                // With no view model, null is registered for the slot.
                updateLiveDataRegistration(0, ViewModelLoading);


                if (ViewModelLoading != null) {
                    // read viewModel.loading.getValue()
                    ViewModelLoadingGetValue = ViewModelLoading.getValue();
                }


                // read safeUnbox(viewModel.loading.getValue())
                ViewModelLoadingUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelLoadingGetValue);
                // Bits from 0x100 upward record which side of a condition was taken, so later
                // steps can tell whether they must read another input. safeUnbox above has already
                // turned a null loading value into false.
                if((dirtyFlags & 0x31L) != 0) {
                    if(ViewModelLoadingUnboxed) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }


                // read viewModel.loading.getValue() ? View.VISIBLE : View.GONE
                ViewModelLoadingViewVISIBLEViewGONE = ((ViewModelLoadingUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read !viewModel.loading.getValue()
                ViewModelLoadingNot = !ViewModelLoadingUnboxed;
                if((dirtyFlags & 0x31L) != 0) {
                    if(ViewModelLoadingNot) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                // read !viewModel.loading.getValue() ? View.VISIBLE : View.GONE
                ViewModelLoadingNotViewVISIBLEViewGONE = ((ViewModelLoadingNot) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }


            // This block also runs when loading changes (0x33), because the empty-state view
            // combines the list with the loading flag.
            if ((dirtyFlags & 0x33L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mediaList
                    ViewModelMediaList = viewModel.getVideos();
                }
                // Slot 1 observes the LiveData returned by getVideos().
                updateLiveDataRegistration(1, ViewModelMediaList);


                if (ViewModelMediaList != null) {
                    // read viewModel.mediaList.getValue()
                    ViewModelMediaListGetValue = ViewModelMediaList.getValue();
                }


                // A null list leaves isEmpty false, so a missing list never counts as empty.
                if (ViewModelMediaListGetValue != null) {
                    // read viewModel.mediaList.getValue().isEmpty()
                    ViewModelMediaListIsEmpty = ViewModelMediaListGetValue.isEmpty();
                }
                // Bit 0x200 means the list is empty, which is the only case where the empty-state
                // result must also read loading.
                if((dirtyFlags & 0x33L) != 0) {
                    if(ViewModelMediaListIsEmpty) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }


            // Selectable feeds three results: the title and back button (0x34), the views shown
            // for a non-empty list (0x36), and appTab, which also depends on type (0x3c).
            if ((dirtyFlags & 0x3eL) != 0) {

                if (viewModel != null) {
                    // read viewModel.selectable
                    ViewModelSelectable = viewModel.getSelectable();
                }
                updateLiveDataRegistration(2, ViewModelSelectable);


                if (ViewModelSelectable != null) {
                    // read viewModel.selectable.getValue()
                    ViewModelSelectableGetValue = ViewModelSelectable.getValue();
                }


                // read safeUnbox(viewModel.selectable.getValue())
                ViewModelSelectableUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelSelectableGetValue);
                // 0x1000 marks selectable as false, the only case in which type must be read for
                // appTab.
                if((dirtyFlags & 0x3cL) != 0) {
                    if(ViewModelSelectableUnboxed) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // 0x8000 marks selectable as true, the only case in which the list must be checked
                // for titleText and albumTab.
                if((dirtyFlags & 0x36L) != 0) {
                    if(ViewModelSelectableUnboxed) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x34L) != 0) {
                    if(ViewModelSelectableUnboxed) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }


                // The title takes the first string when selectable is true and the second
                // otherwise. ivBack becomes INVISIBLE while selecting, so it keeps its layout
                // space, and VISIBLE otherwise.
                if ((dirtyFlags & 0x34L) != 0) {

                    // read viewModel.selectable.getValue() ? "选择" : "视频列表"
                    ViewModelTitleString = ((ViewModelSelectableUnboxed) ? ("选择") : ("视频列表"));
                    if((dirtyFlags & 0x34L) != 0) {
                        if(!ViewModelSelectableUnboxed) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }


                    // read !viewModel.selectable.getValue() ? View.VISIBLE : View.INVISIBLE
                    ViewModelSelectableViewINVISIBLEViewVISIBLE = ((!ViewModelSelectableUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
            }
        }


        // Reached only when selectable is true. The list is read again because the 0x33 block may
        // not have run, for example when only selectable changed (dirty 0x4).
        if ((dirtyFlags & 0x8000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mediaList
                    ViewModelMediaList = viewModel.getVideos();
                }
                updateLiveDataRegistration(1, ViewModelMediaList);


                if (ViewModelMediaList != null) {
                    // read viewModel.mediaList.getValue()
                    ViewModelMediaListGetValue = ViewModelMediaList.getValue();
                }


                if (ViewModelMediaListGetValue != null) {
                    // read viewModel.mediaList.getValue().isEmpty()
                    ViewModelMediaListIsEmpty = ViewModelMediaListGetValue.isEmpty();
                }
                if((dirtyFlags & 0x33L) != 0) {
                    if(ViewModelMediaListIsEmpty) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                // read !viewModel.mediaList.getValue().isEmpty()
                ViewModelSelectableAndNotEmpty = !ViewModelMediaListIsEmpty;
        }


        // Reached only when selectable is false, so slot 3 is registered for type only in that
        // case. A null type unboxes to 0.
        if ((dirtyFlags & 0x1000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.type
                    ViewModelType = viewModel.getType();
                }
                updateLiveDataRegistration(3, ViewModelType);


                if (ViewModelType != null) {
                    // read viewModel.type.getValue()
                    ViewModelTypeGetValue = ViewModelType.getValue();
                }


                // read safeUnbox(viewModel.type.getValue()) != 0
                ViewModelSelectableOrTypeNotZero = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelTypeGetValue) != 0;
        }


        // appTab is GONE when selectable is true or type is non-zero, else VISIBLE. For example,
        // selectable false with type 0 gives VISIBLE, type 2 gives GONE, and selectable true gives
        // GONE without type being read.
        if ((dirtyFlags & 0x3cL) != 0) {

                // read viewModel.selectable.getValue() ? true : viewModel.type.getValue() != 0
                if (ViewModelSelectableUnboxed) {
                    ViewModelSelectableOrTypeNotZero = true;
                }
                if((dirtyFlags & 0x3cL) != 0) {
                    if(ViewModelSelectableOrTypeNotZero) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                ViewModelSelectableOrTypeNotZeroViewGONEViewVISIBLE = ((ViewModelSelectableOrTypeNotZero) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }


        // titleText and albumTab are VISIBLE only when selectable is true and the list is not
        // empty. Because a null list counts as not empty, selectable true with no list value also
        // gives VISIBLE.
        if ((dirtyFlags & 0x36L) != 0) {

                // read viewModel.selectable.getValue() ? !viewModel.mediaList.getValue().isEmpty() : false
                if (!ViewModelSelectableUnboxed) {
                    ViewModelSelectableAndNotEmpty = false;
                }
                if((dirtyFlags & 0x36L) != 0) {
                    if(ViewModelSelectableAndNotEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                ViewModelSelectableAndNotEmptyViewVISIBLEViewGONE = ((ViewModelSelectableAndNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }


        // Reached only when the list is empty. Loading is read again because the 0x31 block may
        // not have run, for example when only the list changed (dirty 0x2).
        if ((dirtyFlags & 0x200L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loading
                    ViewModelLoading = viewModel.getLoading();
                }
                updateLiveDataRegistration(0, ViewModelLoading);


                if (ViewModelLoading != null) {
                    // read viewModel.loading.getValue()
                    ViewModelLoadingGetValue = ViewModelLoading.getValue();
                }


                // read safeUnbox(viewModel.loading.getValue())
                ViewModelLoadingUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelLoadingGetValue);
                if((dirtyFlags & 0x31L) != 0) {
                    if(ViewModelLoadingUnboxed) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }


                // read !viewModel.loading.getValue()
                ViewModelLoadingNot = !ViewModelLoadingUnboxed;
                if((dirtyFlags & 0x31L) != 0) {
                    if(ViewModelLoadingNot) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
        }


        // The empty-state view is VISIBLE only when loading is false and the list is empty;
        // loading true or a null list gives GONE. For a non-empty list, loadingNot may still hold
        // its default, which does not matter because the AND is already false.
        if ((dirtyFlags & 0x33L) != 0) {

                // read viewModel.mediaList.getValue().isEmpty() ? !viewModel.loading.getValue() : false
                ViewModelLoadingNotAndEmpty = ViewModelLoadingNot && ViewModelMediaListIsEmpty;
                if((dirtyFlags & 0x33L) != 0) {
                    if(ViewModelLoadingNotAndEmpty) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                ViewModelLoadingNotAndEmptyViewVISIBLEViewGONE = ((ViewModelLoadingNotAndEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Each view is written only when its inputs are dirty, so an unrelated change leaves it
        // untouched. Here ivBack gets its visibility and emptyText receives the title string.
        if ((dirtyFlags & 0x34L) != 0) {

            this.ivBack.setVisibility(ViewModelSelectableViewINVISIBLEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyText, ViewModelTitleString);
        }
        if ((dirtyFlags & 0x33L) != 0) {

            this.mboundView6.setVisibility(ViewModelLoadingNotAndEmptyViewVISIBLEViewGONE);
        }
        // The two visibilities are complementary: loading true shows only the progress bar, and
        // false shows only recyclerView.
        if ((dirtyFlags & 0x31L) != 0) {

            this.mboundView7.setVisibility(ViewModelLoadingViewVISIBLEViewGONE);
            this.recyclerView.setVisibility(ViewModelLoadingNotViewVISIBLEViewGONE);
        }
        // Passes the current list to VideosActivity.updateAdapter whenever the list, the view
        // model or everything is dirty. The list is null when there is no view model or no value.
        if ((dirtyFlags & 0x32L) != 0) {

            cn.lormetro.dralarix.ui.video.VideosActivity.updateAdapter(this.recyclerView, ViewModelMediaListGetValue);
        }
        // titleText and albumTab always share one visibility.
        if ((dirtyFlags & 0x36L) != 0) {

            this.titleText.setVisibility(ViewModelSelectableAndNotEmptyViewVISIBLEViewGONE);
            this.albumTab.setVisibility(ViewModelSelectableAndNotEmptyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x3cL) != 0) {

            this.appTab.setVisibility(ViewModelSelectableOrTypeNotZeroViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel.mediaList
        flag 2 (0x4L): viewModel.selectable
        flag 3 (0x8L): viewModel.type
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidate all
        higher flags: branches of the computed expressions
    flag mapping end*/
}
