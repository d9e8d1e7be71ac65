/*
 * Checks that DateConverter's paired conversions round-trip: epoch millis to Date, UUID to a
 * 32-char hex string, and Boolean to 1 or 0, with null passing through as null.
 */
package galbedex.lib.converter

import cn.lormetro.dralarix.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date
import java.util.UUID

class DateConverterTest : AppTest() {
    private val c = DateConverter()

    @Test
    fun convertsDatesUuidsAndBooleansBothWays() {
        assertEquals(1700000000123L, c.toTimestamp(c.toDate(1700000000123L)))
        assertEquals(Date(5), c.toDate(5))
        assertNull(c.toTimestamp(null))
        assertNull(c.toDate(null))

        val uuid = UUID.fromString("3F2504E0-4F89-11D3-9A0C-0305E82C3301")
        // The string form drops the dashes and lowercases the digits. toUUID accepts both this
        // form and the dashed one.
        assertEquals("3f2504e04f8911d39a0c0305e82c3301", c.toString(uuid))
        assertEquals(uuid, c.toUUID(c.toString(uuid)))
        assertEquals(uuid, c.toUUID("3f2504e0-4f89-11d3-9a0c-0305e82c3301"))

        assertEquals(listOf(1, 0), listOf(c.toInteger(true), c.toInteger(false)))
        assertTrue(c.toBoolean(1))
        // Only 1 reads as true; 0, 2 and null all read as false.
        listOf(0, 2, null).forEach { assertFalse(c.toBoolean(it)) }
    }
}
