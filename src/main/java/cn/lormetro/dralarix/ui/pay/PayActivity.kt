/*
 * Shows a payment screen built on the base pay activity, which is given this screen's view model
 * class, layout, web view and loading and result callbacks. The horizontal goods list reads
 * viewModel.goodsList2 on every bind. Tapping an item marks only that goods as checked and redraws
 * the list. The pay button hands off to viewModel.pay. Success returns RESULT_OK and closes the
 * screen, while a failed result check shows a dialog that must be answered. Leaving by back posts
 * a cancel event on EventBus first.
 */
package cn.lormetro.dralarix.ui.pay

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.dralarix.lormetro.R
import cn.lormetro.dralarix.databinding.PayActivityBinding
import cn.lormetro.dralarix.databinding.VipGoodsItemBinding
import cn.lormetro.dralarix.ui.dialog.LoadingDialog
import cn.lormetro.dralarix.util.AppNavigator
import com.github.dormedor.pay.AbstractPayActivity
import com.github.commons.util.UiUtils
import galbedex.lib.entity.Goods
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus

class PayActivity : AbstractPayActivity<PayViewModel, PayActivityBinding>() {
    /**
     * Lazy, so the dialog is only created the first time showLoading or hideLoading runs.
     */
    private val loadDialog by lazy { LoadingDialog(this) }

    override fun getViewModelClass(): Class<PayViewModel> {
        return PayViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.pay_activity
    }

    override fun getWebView(): WebView {
        return binding.webView
    }


    override fun initViews() {
        binding.viewModel = viewModel
    }

    override fun showLoading(text: String) {
        loadDialog.setMessage(text)
        loadDialog.show()
    }

    override fun hideLoading() {
        loadDialog.dismiss()
    }

    override fun onPaySucceeded() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Not cancelable, so the user must pick between going to login and going back, and both
     * choices leave this screen.
     */
    override fun onPayFailed() {
        AlertDialog.Builder(this)
            .setMessage("支付结果查询失败，请重新登录查看结果，请勿重复支付。")
            .setPositiveButton("退出登录") { dialog, which ->
                AppNavigator.openLogin(this)
            }
            .setNegativeButton("取消") { dialog, which ->
                onBackPressed()
            }
            .setCancelable(false)
            .show()
    }

    override fun onBackPressed() {
        // Posted before super so that subscribers hear of the cancel before the activity finishes.
        EventBus.getDefault().post("cn.mkcx.loc.ACTION_ON_PAY_CANCEL")
        super.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.initOnClick()
        // Horizontal so the items sit side by side, which matches the item height being based on
        // the screen width divided by three.
        binding.goodsRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.goodsRecycler.adapter = GoodsAdapter()
        binding.usernameText.text = AppUtils.username
    }

    private fun PayActivityBinding.initOnClick() {
        backButton.setOnClickListener { onBackPressed() }
        agreementText.setOnClickListener {
            AppNavigator.openWebView(
                this@PayActivity,
                AppUtils.agreementUrl,
                "用户协议"
            )
        }
        policyText.setOnClickListener {
            AppNavigator.openWebView(
                this@PayActivity,
                AppUtils.policyUrl,
                "隐私政策"
            )
        }
        payButton.setOnClickListener { this@PayActivity.viewModel.pay(this@PayActivity) }
    }

    private inner class GoodsAdapter : RecyclerView.Adapter<GoodsViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
            val binding = VipGoodsItemBinding.inflate(layoutInflater, parent, false)
            binding.root.setOnClickListener {
                // The list is read fresh here rather than held by the adapter, so taps always act
                // on the latest value.
                val goodsList = viewModel.goodsList2.value
                goodsList?.forEach {
                    // Single selection: only items whose id equals the tapped item's id become
                    // checked. Duplicate ids would check several items.
                    it.checked = it.id == binding.goods!!.id
                }
                // The checked flags change in place with no new LiveData value, so the adapter has
                // to be told directly to rebind.
                notifyDataSetChanged()
            }
            // This fallback only applies when the item layout has no params, and its height is
            // overwritten on the next line anyway.
            val layoutParams = binding.itemLayout.layoutParams ?: ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                UiUtils.dpToPx(100f)
            )
            // With a screen 1080 px wide and 76 dp equal to 228 px, the height is (1080 - 228) / 3
            // = 284 px, using integer division.
            layoutParams.height = (UiUtils.getScreenWidth() - UiUtils.dpToPx(76f)) / 3
            binding.itemLayout.layoutParams = layoutParams
            return GoodsViewHolder(binding)
        }

        override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
            // This is only reached when getItemCount is above zero, and that needs a non-null
            // list.
            val goods = viewModel.goodsList2.value!![position]
            holder.binding.goods = goods
            holder.binding.executePendingBindings()
        }

        override fun getItemCount(): Int {
            return viewModel.goodsList2.value?.size ?: 0
        }
    }

    private inner class GoodsViewHolder(val binding: VipGoodsItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun useLightMode(): Boolean {
        return false
    }

    companion object {
        @JvmStatic
        @BindingAdapter(value = ["goods"], requireAll = false)
        fun updateAdapter(recyclerView: RecyclerView, list: List<Goods>?) {
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }
}
