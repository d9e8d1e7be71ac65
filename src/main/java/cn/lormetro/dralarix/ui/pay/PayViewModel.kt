/*
 * Configures the shared pay flow for this app: which payment methods it offers and the goods list
 * it shows.
 */
package cn.lormetro.dralarix.ui.pay

import androidx.lifecycle.LiveData
import com.github.dormedor.pay.AbstractPayViewModel
import galbedex.lib.entity.Goods
import galbedex.lib.utils.AppUtils

class PayViewModel : AbstractPayViewModel() {

    /*商品列表：与 goods 是同一个 LiveData，界面的选中状态即下单所用*/
    val goodsList2: LiveData<List<Goods>> = goods

    /**
     * Alipay and WeChat follow AppUtils' switches; H5 and balance are fixed.
     */
    override fun canUseAliPay(): Boolean = AppUtils.supportAlipay()

    override fun canUseWeChatPay(): Boolean = AppUtils.supportWxPay()

    /*界面带有 WebView，可承载微信 H5 支付*/
    override fun canUseH5Pay(): Boolean = true

    /*本应用没有余额*/
    override fun canUseBalance(): Boolean = false
}
