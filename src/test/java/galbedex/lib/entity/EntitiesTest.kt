/*
 * Pins how small entity classes compare and format their values.
 */
package galbedex.lib.entity

import cn.lormetro.dralarix.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class EntitiesTest : AppTest() {

    @Test
    fun smallEntitiesBehaveAsWritten() {
        assertEquals(LogEvent("login"), LogEvent("login"))
        assertNotEquals(LogEvent("login"), LogEvent("logout"))

        fun point(time: Long, lat: Double) = LocationPoint().also { it.time = time; it.lat = lat }
        // LocationPoint equality and hash code follow time and ignore lat.
        assertEquals(point(1000, 30.5), point(1000, 31.2))
        assertEquals(point(1000, 30.5).hashCode(), point(1000, 31.2).hashCode())
        assertNotEquals(point(1000, 30.5), point(1001, 30.5))

        val goods = Goods().apply { setNowPrice(19.9f); setOriginPrice(98f) }
        // Float prices read back as strings without a trailing ".0": 98f gives "98".
        assertEquals(listOf("19.9", "98"), listOf(goods.nowPrice, goods.originPrice))
    }
}
