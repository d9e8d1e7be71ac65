/*
 * Checks messaging, trial counts, account and cloud app lookup endpoints. Each test seeds data
 * through server helpers and reads it back through the API as a logged-in user.
 */
package galbedex.lib.net

import galbedex.lib.entity.BaiduCloudApp
import galbedex.lib.entity.LoginRespData
import galbedex.lib.entity.Msg
import galbedex.lib.entity.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class GeneralApiTest : ApiTest() {

    private fun unread(page: Int, size: Int) = fetch<List<Msg>> { api.getUnreadMessages(page, size, it) }.map { it.title }

    @Test
    fun unreadMessagesPageByPageAndMarkedOnesLeaveTheList() {
        login("13800000001")
        val ids = (1..4).map { server.addMessage("13800000001", "消息$it", "内容$it") }
        server.addMessage("13800000002", "别人的", "")
        // Only this user's messages come back, newest first: page 1 of size 3 holds 4, 3 and 2,
        // and page 2 holds 1.
        assertEquals(listOf("消息4", "消息3", "消息2"), unread(1, 3))
        assertEquals(listOf("消息1"), unread(2, 3))
        ok { api.markMessageRead(ids[3], it) }
        // The list overload marks several messages at once. After 4, 1 and 3 are marked, only
        // message 2 remains unread.
        ok { api.markMessageRead(listOf(ids[0], ids[2]), it) }
        assertEquals(listOf("消息2"), unread(1, 10))
    }

    @Test
    fun trialTimesCountPerType() {
        login("13800000001")
        // Counts are kept per type: type 1 twice gives 2, type 2 once gives 1, and the untouched
        // type 3 gives 0.
        repeat(2) { ok { api.increaseTriedTimes(1, it) } }
        ok { api.increaseTriedTimes(2, it) }
        assertEquals(2, fetch<Int> { api.queryTriedTimes(1, it) })
        assertEquals(1, fetch<Int> { api.queryTriedTimes(2, it) })
        assertEquals(0, fetch<Int> { api.queryTriedTimes(3, it) })
    }

    @Test
    fun accountExtras() {
        val me = login("13800000001", "old-pass")
        assertTrue(send { api.isUserExists("13800000001", it) }.ok)
        assertEquals(404, send { api.isUserExists("13800000009", it) }.code)
        // A verify code is required only for an unknown phone.
        assertFalse(fetch<Boolean> { api.isVerifyCodeRequired("13800000001", it) })
        assertTrue(fetch<Boolean> { api.isVerifyCodeRequired("13800000009", it) })

        ok { api.changePassword("13800000001", "old-pass", "new-pass", it) }
        // After the change, the old password is rejected with the server's wrong-password message
        // and the new one logs in.
        assertEquals("密码错误", ask<LoginRespData> { api.loginByPassword("13800000001", "old-pass", it) }.msg)
        assertTrue(ask<LoginRespData> { api.loginByPassword("13800000001", "new-pass", it) }.ok)

        // A VIP flag set on the server shows in the next getUserInfo.
        server.setVip("13800000001", true)
        val info = fetch<UserInfo> { api.getUserInfo(true, it) }
        assertEquals(me.id, info.id)
        assertTrue(info.vip)
    }

    @Test
    fun cloudAppInfoIsWhatTheServerHoldsForTheType() {
        server.setCloudApp("2", "网盘助手", "https://pan.example/app")
        val app = fetch<BaiduCloudApp> { api.queryBaiduCloudAppInfo("2", it) }
        // The expected appId is a fixed value that setCloudApp was not given.
        assertEquals(listOf("2", "网盘助手", "https://pan.example/app", "cn.dralarix.lormetro"),
            listOf(app.type, app.name, app.url, app.appId))
        // Type 3 was never seeded, so the query fails.
        assertFalse(ask<BaiduCloudApp> { api.queryBaiduCloudAppInfo("3", it) }.ok)
    }
}
