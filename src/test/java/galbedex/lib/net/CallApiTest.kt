/*
 * Runs call flows between two users through the API, switching the session with login to act as
 * caller or callee. It covers availability notices, channel tokens, dialing, ending and refusing
 * calls, and their effect on remaining time. It also checks the call contact list and the paging
 * of call records. Remaining time starts at 600 seconds and falls only by the duration of calls
 * that were answered.
 */
package galbedex.lib.net

import galbedex.lib.entity.CallRecord
import galbedex.lib.entity.Contact
import galbedex.lib.entity.MyPage
import galbedex.lib.entity.PanoTokenInfo
import galbedex.lib.entity.RemainingDuration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CallApiTest : ApiTest() {
    private val a = "13800000001"
    private val b = "13800000002"

    private fun remaining() = fetch<RemainingDuration> { api.getRemainingDuration(it) }

    private fun records() = fetch<MyPage<CallRecord>> { api.getCallRecords(1, 10, it) }.records!!

    @Test
    fun askDialRefuseAndEndACall() {
        val userA = login(a)
        login(b)
        // b tells a that calls are not possible now, with a reason. The result only reaches the
        // log, so logged waits for its line.
        logged("通知是否可以通话结果") { api.notifyIfCanCall(userA.id.toString(), false, "正在开会") }

        login(a)
        // a's ask comes back carrying b's reason as its msg.
        assertEquals("正在开会", send { api.askIfCanCall(b, it) }.msg)
        val token = fetch<PanoTokenInfo> { api.getPanoTokenInfo("ch-1", it) }
        assertEquals(listOf("ch-1", userA.id.toString()), listOf(token.channelId, token.userId))
        assertEquals(600L, remaining().seconds)

        login(b)
        logged("通知是否可以通话结果") { api.notifyIfCanCall(userA.id.toString(), true, null) }
        login(a)
        assertTrue(send { api.askIfCanCall(b, it) }.ok)
        ok { api.dial(b, false, "ch-1", it) }
        logged("通知结束结果") { api.notifyEnd("ch-1", 125) }
        // After a 125 s call, 600 - 125 = 475 seconds are left, which is 7 whole minutes; the
        // second number is the total in seconds.
        assertEquals("7/475", remaining().let { "${it.minutes}/${it.seconds}" })

        // A refused call costs no time, whatever duration the caller reports.
        ok { api.dial(b, true, "ch-2", it) }
        login(b)
        assertEquals("通知拒接结果：成功", logged("通知拒接") { api.notifyRefuseAnswerCall(userA.id.toString(), "ch-2") })
        login(a)
        logged("通知结束结果") { api.notifyEnd("ch-2", 30) }
        // Records come newest first. ch-2 was refused, so it records 0 despite the 30 s reported.
        assertEquals(listOf("ch-2" to 0, "ch-1" to 125), records().map { it.channelId to it.duration })
        assertEquals(475L, remaining().seconds)
        // The newest record keeps callee b and the anonymous flag that dial's second argument set
        // to true.
        assertEquals(listOf(b, "true"), records()[0].let { listOf(it.callee, it.anonymous.toString()) })
    }

    @Test
    fun callContactsListAddAndDelete() {
        login(a)
        ok { api.addCallContact("13900000001", "张三", it) }
        ok { api.addCallContact("13900000002", "李四", it) }
        val added = fetch<List<Contact>> { api.getCallContactList(it) }
        assertEquals(listOf("张三:13900000001", "李四:13900000002"), added.map { "${it.name}:${it.phone}" })
        ok { api.deleteCallContact(added[0].id, it) }
        assertEquals(listOf("李四"), fetch<List<Contact>> { api.getCallContactList(it) }.map { it.name })
        // Deleting the same id a second time answers 404.
        assertEquals(404, send { api.deleteCallContact(added[0].id, it) }.code)
    }

    @Test
    fun callRecordsComePageByPage() {
        login(a)
        (1..3).forEach { n -> ok { api.dial(b, false, "ch-$n", it) } }
        val page = fetch<MyPage<CallRecord>> { api.getCallRecords(2, 2, it) }
        // 3 records at 2 per page leave only the oldest, ch-1, on page 2, because the order is
        // newest first.
        assertEquals(listOf(3L, 2L, "ch-1"), listOf(page.total, page.current.toLong(), page.records!!.single().channelId))
    }
}
