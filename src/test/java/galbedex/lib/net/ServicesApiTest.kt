/*
 * Runs service calls through api against the test server and checks both what comes back and the
 * state the server records. Tests seed data through server hooks such as addCreditCase and
 * addCompany. They use fetch where data must arrive, and ask where a failed reply is read through
 * its ok flag.
 */
package galbedex.lib.net

import galbedex.lib.entity.Almanac
import galbedex.lib.entity.CompanyBaseInfo
import galbedex.lib.entity.CompanyFullInfo
import galbedex.lib.entity.Constellation
import galbedex.lib.entity.PersonalCreditCaseVO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class ServicesApiTest : ApiTest() {

    @Test
    fun vibrateStartStopAndItsNotifications() {
        login("13800000001")
        ok { api.startVibrate(2, 7, it) }
        ok { api.notifyVibrateRunning(it) }
        // After the start and the running notice both flags are true. After the stop and the
        // stopped notice both are false, while mode 2 and level 7 stay recorded.
        assertEquals(mapOf("mode" to 2L, "level" to 7L, "requested" to true, "running" to true),
            server.vibrateState("13800000001"))
        ok { api.stopVibrate(it) }
        ok { api.notifyVibrateStopped(it) }
        assertEquals(mapOf("mode" to 2L, "level" to 7L, "requested" to false, "running" to false),
            server.vibrateState("13800000001"))
    }

    @Test
    fun personalCreditQueriesUseUpTheCountAndCompanyInfoIsFoundByKeyword() {
        login("13800000001")
        server.addCreditCase("110101199001011234")
        // A fresh user has 3 credit queries. One query leaves 2, which the case's remaining field
        // reports as well.
        assertEquals(3L, fetch<Long> { api.getPersonalCreditAvailableTimes(it) })
        val case = fetch<PersonalCreditCaseVO> { api.queryPersonalCredit("王五", "110101199001011234", "13900000005", it) }
        // caseCount is converted so that both numbers compare as Long in one list.
        assertEquals(listOf(1L, 2L), listOf(case.caseCount.toLong(), case.remaining))
        assertEquals(2L, fetch<Long> { api.getPersonalCreditAvailableTimes(it) })
        logged("通知完成个人失信查询结果") { api.completePersonalCreditQuery(case.session!!) }
        assertEquals(mapOf("name" to "王五", "idCard" to "110101199001011234", "phone" to "13900000005", "completed" to true),
            server.creditSession(case.session))

        server.addCompany("北京示例科技有限公司", "91110000MA00000001", "赵六", "北京市海淀区")
        // A partial keyword matches, since 示例科技 is part of the registered name.
        val base = fetch<CompanyBaseInfo> { api.queryCompanyBaseInfo("示例科技", it) }
        assertEquals(listOf("北京示例科技有限公司", "91110000MA00000001", "赵六"), listOf(base.name, base.creditCode, base.legalPerson))
        assertEquals("北京市海淀区", fetch<CompanyFullInfo> { api.queryCompanyFullInfo("91110000MA00000001", it) }.address)
        server.addCompany("上海示例 & 贸易有限公司", "91310000MA00000002", "钱七", "上海市")
        // A keyword holding spaces and & must still match, which it would not if & split a form or
        // query parameter.
        assertEquals("钱七", fetch<CompanyBaseInfo> { api.queryCompanyBaseInfo("示例 & 贸易", it) }.legalPerson)
        assertFalse(ask<CompanyBaseInfo> { api.queryCompanyBaseInfo("不存在", it) }.ok)
    }

    @Test
    fun almanacAndConstellationForADate() {
        // No login comes first, so these date lookups need no session. 2024-02-10 is day 31 + 10 =
        // 41 of the year.
        val day = fetch<Almanac> { api.getAlmanac("2024-02-10", it) }
        assertEquals(listOf("2024-02-10", "星期六", "龙", "41"), listOf(day.date, day.weekday, day.animal, "${day.dayOfYear}"))
        val sign = fetch<Constellation> { api.getConstellation("2024-04-01", "白羊座", it) }
        assertEquals(listOf("白羊座", "3.21-4.19", "火"), listOf(sign.name, sign.dateRange, sign.element))
        // With an empty sign name the sign comes from the date: 2024-01-05 lies in Capricorn's
        // 12.22–1.19 range.
        assertEquals("摩羯座", fetch<Constellation> { api.getConstellation("2024-01-05", "", it) }.name)
    }
}
