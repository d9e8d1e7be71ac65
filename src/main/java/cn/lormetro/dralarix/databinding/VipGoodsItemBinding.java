/*
 * Gives typed access to the item's LinearLayout and holds the bindable Goods that the subclass
 * shows. The inflate overloads all reach ViewDataBinding.inflateInternal with
 * R.layout.vip_goods_item, and the bind overloads wrap an inflated view using the same id. The
 * expected use is to inflate or bind, then call setGoods for each item.
 */
package cn.lormetro.dralarix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dralarix.lormetro.R;
import galbedex.lib.entity.Goods;

/**
 * Base binding for R.layout.vip_goods_item: one goods card of the pay screen.
 */
public abstract class VipGoodsItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout itemLayout;

  /**
   * Null until setGoods runs; getGoods returns it as it is.
   */
  @Bindable
  protected Goods mGoods;

  protected VipGoodsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout itemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemLayout = itemLayout;
  }

  @Nullable
  public Goods getGoods() {
    return mGoods;
  }

  /**
   * The subclass stores the goods, marks it dirty and requests a rebind.
   */
  public abstract void setGoods(@Nullable Goods goods);

  @NonNull
  public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // In a list, passing the parent with attachToRoot false gives the item the parent's layout
    // params without adding it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipGoodsItemBinding>inflateInternal(inflater, R.layout.vip_goods_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VipGoodsItemBinding>inflateInternal(inflater, R.layout.vip_goods_item, null, false, component);
  }

  public static VipGoodsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipGoodsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from vip_goods_item.
    return (VipGoodsItemBinding)bind(component, view, R.layout.vip_goods_item);
  }
}
