package cn.lormetro.dralarix.ui.pay

import cn.lormetro.dralarix.AppTest
import cn.lormetro.dralarix.ui.main.Session.loadAppConfigAndInfo
import cn.lormetro.dralarix.ui.main.Session.loginAs
import cn.lormetro.dralarix.ui.main.Session.settle
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PayActivityTest : AppTest() {
    @Test
    fun explore() {
        loginAs("13900000001")
        loadAppConfigAndInfo()
        val pay = Robolectric.buildActivity(PayActivity::class.java).setup().get()
        waitFor { pay.viewModel.goods.value!!.isNotEmpty() }
        settle()
        println("TEXTS " + texts(pay.binding.root))
        pay.binding.payButton.performClick()
        val t0 = System.currentTimeMillis()
        for (i in 0 until 100) {
            idle(); Thread.sleep(100)
            val id = server.lastOrderId()
            if (id != null) println("ORDER " + server.orderInfo(id) + " toast=" + lastToast() + " started=" + shadowOf(pay).peekNextStartedActivity())
            if (lastToast() != null) break
        }
        println("END " + (System.currentTimeMillis() - t0) + " toast=" + lastToast())
    }
}
