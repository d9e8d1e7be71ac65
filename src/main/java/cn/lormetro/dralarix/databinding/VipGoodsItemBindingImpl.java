/*
 * Shows one Goods in an item view: its name, current price, original price and checked state.
 * setGoods stores the object and sets a dirty bit; executeBindings takes and clears the bits under
 * the lock, reads all four Goods values at once and writes them to the views. Both bits share one
 * mask, so any change rewrites the whole item.
 */
package cn.lormetro.dralarix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.dralarix.lormetro.BR;

import galbedex.lib.entity.Goods;

/**
 * Dirty bits: 0x1 is a new goods and 0x2 invalidateAll. Goods is a plain object, so nothing is
 * observed; the adapter sets goods and calls executePendingBindings.
 */
public class VipGoodsItemBindingImpl extends VipGoodsItemBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;

  /**
   * The root FrameLayout is slot 0; the list layout, slot 1, sits in the base class.
   */
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  /**
   * Slot 2 holds the goods name.
   */
  @NonNull
  private final android.widget.TextView mboundView2;

  /**
   * Slot 3 holds the current price, prefixed with the currency sign.
   */
  @NonNull
  private final android.widget.TextView mboundView3;

  /**
   * Slot 4 holds the original price, prefixed with a fixed label.
   */
  @NonNull
  private final android.widget.TextView mboundView4;

  private long mDirtyFlags = -1L;

  public VipGoodsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: root 0, itemLayout 1 and the three texts 2 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private VipGoodsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, since Goods is not observed.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        );
    this.itemLayout.setTag(null);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns 0x2, which shares the 0x3 mask with 0x1, so the first pass writes every view.
        mDirtyFlags = 0x2L;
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
    // Only BR.goods is accepted; any other id returns false and changes nothing.
    if (BR.goods == variableId) {
      setGoods((galbedex.lib.entity.Goods) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setGoods(@Nullable galbedex.lib.entity.Goods Goods) {
    this.mGoods = Goods;
    synchronized(this) {
      // Bit 0x1 marks a new goods. Setting the same object again still marks it dirty, which is
      // what makes a changed field show.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.goods);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Changing a field of the current Goods updates nothing until setGoods or invalidateAll runs
    // again.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags inside one lock means a setGoods arriving later in this
      // method gets its own pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once, so every view in this pass shows the same goods.
    Goods goods = mGoods;
    String goodsName = null;
    String goodsNowPrice = null;
    String nowPriceText = null;
    String goodsOriginPrice = null;
    String originPriceText = null;
    boolean goodsChecked = false;

    // 0x3 covers both bits, so any dirty state re-reads all values.
    if ((dirtyFlags & 0x3L) != 0) {

            // With null goods, the strings stay null and checked stays false.
            if (goods != null) {
                // read goods.name
                goodsName = goods.getName();
                // read goods.nowPrice
                goodsNowPrice = goods.getNowPrice();
                // read goods.originPrice
                goodsOriginPrice = goods.getOriginPrice();
                // read goods.checked
                goodsChecked = goods.getChecked();
            }


            // read "¥" + goods.nowPrice
            nowPriceText = ("¥") + (goodsNowPrice);
            // read "原价¥" + goods.originPrice
            originPriceText = ("原价¥") + (goodsOriginPrice);
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
        // The selected state follows goods.checked and is false for null goods, so a reused item
        // does not keep an earlier selection.
        this.itemLayout.setSelected(goodsChecked);
        TextViewBindingAdapter.setText(this.mboundView2, goodsName);
        // For example, a nowPrice of 30 is shown as ¥30. The original-price text puts its fixed
        // label before ¥ in the same way.
        TextViewBindingAdapter.setText(this.mboundView3, nowPriceText);
        TextViewBindingAdapter.setText(this.mboundView4, originPriceText);
    }
  }
}
