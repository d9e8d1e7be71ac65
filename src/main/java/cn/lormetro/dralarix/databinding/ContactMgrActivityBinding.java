/*
 * Base type for the contacts-management screen binding: it keeps the five views that have ids and
 * the bound ContactMgrViewModel, and leaves setViewModel to the subclass. Every inflate overload
 * ends in inflateInternal with the contact_mgr_activity layout, and bind wraps an already inflated
 * root. Overloads without a component pass DataBindingUtil's default one.
 */
package cn.lormetro.dralarix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dralarix.lormetro.R;
import cn.lormetro.dralarix.ui.contact.ContactMgrViewModel;

/**
 * Base binding for contact_mgr_activity. It holds the views that have ids and the bound view
 * model; the subclass fills the list and shows the edit actions from the model's LiveData.
 */
public abstract class ContactMgrActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivAction;

  @NonNull
  public final ListView listContacts;

  @NonNull
  public final AppCompatTextView tvDelete;

  @NonNull
  public final AppCompatTextView tvEdit;

  @NonNull
  public final AppCompatTextView tvTitle;

  @Bindable
  protected ContactMgrViewModel mViewModel;

  /**
   * _localFieldCount sizes the subclass's observer slots; the subclass passes 3.
   */
  protected ContactMgrActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivAction, ListView listContacts, AppCompatTextView tvDelete,
      AppCompatTextView tvEdit, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAction = ivAction;
    this.listContacts = listContacts;
    this.tvDelete = tvDelete;
    this.tvEdit = tvEdit;
    this.tvTitle = tvTitle;
  }

  @Nullable
  public ContactMgrViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The implementation stores the model, sets dirty bit 0x8 and requests a rebind, which re-reads
   * all three LiveData.
   */
  public abstract void setViewModel(@Nullable ContactMgrViewModel viewModel);

  @NonNull
  public static ContactMgrActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ContactMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContactMgrActivityBinding>inflateInternal(inflater, R.layout.contact_mgr_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ContactMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the tree is inflated detached.
    return ViewDataBinding.<ContactMgrActivityBinding>inflateInternal(inflater, R.layout.contact_mgr_activity, null, false, component);
  }

  public static ContactMgrActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContactMgrActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of a contact_mgr_activity layout; the result is cast to this
    // type.
    return (ContactMgrActivityBinding)bind(component, view, R.layout.contact_mgr_activity);
  }
}
