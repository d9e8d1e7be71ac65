/*
 * Tests couple binding and friend location sharing through the API, acting as two users by logging
 * in as each in turn. The couple flow runs request, reply, poke, location push and unbind. The
 * friend flow runs request, authorization, uploads, read-back and paging of the path, then
 * deletion. Reads of another user's location answer 403 before authorization and after deletion.
 */
package galbedex.lib.net

import galbedex.lib.entity.Couple
import galbedex.lib.entity.Friend
import galbedex.lib.entity.LatestLocation
import galbedex.lib.entity.LocationAuthorized
import galbedex.lib.entity.LocationPoint
import galbedex.lib.entity.RealtimeLocation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LocationApiTest : ApiTest() {
    private val a = "13800000001"
    private val b = "13800000002"

    /**
     * lng is fixed, so only time and lat vary between points.
     */
    private fun point(time: Long, lat: Double) = LocationPoint().also { it.time = time; it.lat = lat; it.lng = 116.4 }

    @Test
    fun bindReplyPokeAndUnbindACouple() {
        // b is created first so it exists when a binds to it. a logs in last, so a's session is
        // the active one.
        val userB = login(b)
        val userA = login(a)
        ok { api.bind(b, it) }
        // Until b replies, the couple is unbound and a poke fails with the server's not-bound
        // message.
        assertFalse(fetch<Couple> { api.getCouple(it) }.bound)
        assertEquals("尚未绑定", send { api.pokeCouple(it) }.msg)

        login(b)
        ok { api.replyBindRequest(userA.id.toString(), true, it) }
        ok { api.pokeCouple(it) }
        ok { api.requestHalfUploadLocation(userA.id.toString(), it) }
        // b pushes a location that a later reads through getLatestLocation.
        ok { api.notifyLocationToHalf(RealtimeLocation().also { it.time = 5000; it.lat = 30.5; it.address = "武汉" }, it) }

        login(a)
        val couple = fetch<Couple> { api.getCouple(it) }
        assertEquals(listOf(userB.id.toString(), b, "true"), listOf(couple.userId, couple.username, couple.bound.toString()))
        assertEquals("武汉", fetch<LatestLocation> { api.getLatestLocation(userB.id.toString(), it) }.address)
        ok { api.unbind(couple.id, it) }
        // After unbinding, getCouple returns no data.
        assertEquals(null, ask<Couple> { api.getCouple(it) }.data)
    }

    @Test
    fun shareLocationWithAFriendAndReadItBack() {
        val userB = login(b)
        val userA = login(a)
        ok { api.requestLocateFriend(b, it) }
        // b has not authorized a yet, so the read is refused.
        assertEquals(403, ask<LatestLocation> { api.getLatestLocation(userB.id.toString(), it) }.code)

        login(b)
        val asked = fetch<List<LocationAuthorized>> { api.getLocationAuthorizedList(it) }.single()
        // b sees one pending request from a, not yet authorized.
        assertEquals(listOf(userA.id.toString(), a, "false"), listOf(asked.userId, asked.username, asked.authorized.toString()))
        ok { api.replyLocationRequest(userA.id.toString(), true, it) }
        // The batch holds times 1000 to 5000 and lat 40 to 44.
        ok { api.uploadLocationBatch((1..5).map { point(1000L * it, 39.0 + it) }, it) }
        val now = RealtimeLocation().also { it.time = 9000; it.lat = 31.2; it.lng = 121.5; it.address = "上海市黄浦区" }
        // At time 9000 this is newer than every batch point, so the latest-location reads below
        // return it.
        ok { api.uploadCurrentLocation(now, it) }

        login(a)
        val friend = fetch<List<Friend>> { api.getFriendList(it) }.single()
        assertEquals(listOf(userB.id.toString(), b, "true"), listOf(friend.userId, friend.username, friend.authorized.toString()))
        val latest = fetch<LatestLocation> { api.getLatestLocation(userB.id.toString(), it) }
        assertEquals(listOf("上海市黄浦区", "31.2", "121.5", "9000"), listOf(latest.address, "${latest.lat}", "${latest.lng}", "${latest.time}"))
        assertEquals(9000L, fetch<LatestLocation> { api.requestFriendCurrentLocation(userB.id.toString(), it) }.time)

        // The path between two times, two points a page: page 2 holds the points after page 1.
        val first = fetch<List<LocationPoint>> { api.getLocationPath(userB.id.toString(), 2000, 8000, 2, 1, it) }
        val next = fetch<List<LocationPoint>> { api.getLocationPath(userB.id.toString(), 2000, 8000, 2, 2, it) }
        // Only the points from 2000 to 5000 fall inside the 2000 to 8000 window, returned in time
        // order; 1000 lies outside it.
        assertEquals(listOf(2000L, 3000L, 4000L, 5000L), (first + next).map { it.time })
        // Page 2 holds the batch points with lat 39 + 4 and 39 + 5.
        assertEquals(listOf(43.0, 44.0), next.map { it.lat })

        ok { api.deleteFriend(friend.id, it) }
        assertTrue(fetch<List<Friend>> { api.getFriendList(it) }.isEmpty())
        // After deletion, reads are refused again.
        assertEquals(403, ask<LatestLocation> { api.getLatestLocation(userB.id.toString(), it) }.code)
    }
}
