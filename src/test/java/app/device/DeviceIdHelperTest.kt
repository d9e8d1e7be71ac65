/*
 * Tests DeviceIdHelper's one-time check for the com.heytap.openid package and its cached-id
 * getters. checkWith installs that package at a given version code, or installs nothing when given
 * null, then clears initialized so the check runs again, and returns openIdSupported. The second
 * test fills IdCache's two fields and reads them back through every getter.
 */
package app.device

import android.content.pm.PackageInfo
import cn.lormetro.dralarix.AppTest
import identifier.IdCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class DeviceIdHelperTest : AppTest() {

    /**
     * Each non-null call installs the package again with the new version code. A null call changes
     * nothing, so the package manager still holds whatever an earlier call in the same test
     * installed.
     */
    private fun checkWith(versionCode: Int?): Boolean {
        if (versionCode != null) shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.heytap.openid"; this.versionCode = versionCode
        })
        // Clearing initialized is what lets every checkWith call reach a fresh answer instead of
        // the one from the previous call.
        DeviceIdHelper.initialized = false
        DeviceIdHelper.checkOpenIdSupport(Robolectric.setupActivity(android.app.Activity::class.java))
        return DeviceIdHelper.openIdSupported
    }

    @Test
    fun openIdSupportNeedsTheServicePackageAtVersionOneOrMore() {
        assertFalse(DeviceIdHelper.isOpenIdSupported())
        assertFalse(checkWith(null))
        assertFalse(checkWith(0))
        assertTrue(checkWith(1))
        // Checked once: later calls keep the first answer.
        shadowOf(app.packageManager).removePackage("com.heytap.openid")
        // The last checkWith left initialized set, so this call with the application context does
        // not notice that the package was removed.
        DeviceIdHelper.checkOpenIdSupport(app)
        assertTrue(DeviceIdHelper.openIdSupported)
    }

    @Test
    fun cachedIdsAreNullWithoutAProviderAndSharedOnceCached() {
        assertSame(app, DeviceIdHelper.getAppContext(Robolectric.setupActivity(android.app.Activity::class.java)))
        assertNull(DeviceIdHelper.getCachedId(app))
        assertNull(DeviceIdHelper.getCachedIdFor(app, "com.a"))
        assertNull(DeviceIdHelper.getCachedPackageId(app))
        assertNull(DeviceIdHelper.getCachedPackageIdFor(app, "com.a"))
        assertNull(DeviceIdHelper.getCachedAltPackageId(app))
        // The try/finally puts both IdCache fields back to null, so the next test starts with no
        // cached ids even if an assertion here fails.
        try {
            IdCache.secondaryId = "id-1"
            IdCache.tertiaryId = "id-2"
            // getCachedIdFor, for any package name such as "com.b", and getCachedAltPackageId both
            // return secondaryId.
            assertEquals(listOf("id-1", "id-1"), listOf(DeviceIdHelper.getCachedIdFor(app, "com.b"), DeviceIdHelper.getCachedAltPackageId(app)))
            // getCachedPackageIdFor and getCachedPackageId both return tertiaryId.
            assertEquals(listOf("id-2", "id-2"), listOf(DeviceIdHelper.getCachedPackageIdFor(app, "com.b"), DeviceIdHelper.getCachedPackageId(app)))
        } finally {
            IdCache.secondaryId = null
            IdCache.tertiaryId = null
        }
    }
}
