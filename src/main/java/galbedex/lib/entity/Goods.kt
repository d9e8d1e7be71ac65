package galbedex.lib.entity

import com.github.commons.util.PriceUtil

class Goods {
    var id: Int? = null             // 商品id
    var appId: String? = null       // appId
    var type: Int? = null
    var name: String? = null        // 名称
    private var originPriceText: String? = null  // 原价
    private var nowPriceText: String? = null     // 现价
    var effectiveDays: Int? = null  // 有效期
    var sortNo: Int? = null         // 排序
    var recommend = false           // 是否推荐
    var checked = false             // 是否选中

    /**
     * Gives "0" when no price text is set or it is empty.
     */
    val nowPrice: String
        get() {
            return if (nowPriceText.isNullOrEmpty()) "0" else PriceUtil.subZeroAndDot(nowPriceText!!)
        }

    val originPrice: String
        get() {
            return if (originPriceText.isNullOrEmpty()) "0" else PriceUtil.subZeroAndDot(originPriceText!!)
        }

    /**
     * The fraction is kept: 19.9f is stored as "19.9". A null price is stored as "0".
     */
    fun setOriginPrice (price: Float?) {
        originPriceText = if (price == null) "0" else price.toString()
    }

    fun setNowPrice (price: Float?) {
        nowPriceText = if (price == null) "0" else price.toString()
    }
}
