/*
 * Defines the library's public contract and serves one lazily created, process-wide MKMPImpl
 * through getInstance, which Java callers reach as a static method.
 */
package galbedex.lib

import android.app.Application
import android.content.Context
import com.github.router.ad.AdProvider
import com.github.router.ad.CustomAdController
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.InitOption
import galbedex.lib.entity.LocationOption
import galbedex.lib.entity.Theme
import galbedex.lib.impl.MKMPImpl
import galbedex.lib.net.Api

interface MKMP {

    fun setCustomAdController(controller: CustomAdController)

    fun getAdProvider(): AdProvider?

    fun canAdShow(): Boolean

    fun initialize(app: Application, channel: String)

    fun initialize(app: Application, channel: String, option: InitOption)

    fun context(): Context

    fun api(): Api

    fun locateByIp(bean: AppInfo?)

    fun isOnForeground(): Boolean

    var theme: Theme

    fun isPolicyAgreed(): Boolean

    fun submitPolicyAgreed()

    fun getLocationOption(): LocationOption

    companion object {
        /**
         * Volatile so that a thread reading outside the lock sees the fully published instance.
         */
        @Volatile
        private var instance: MKMP? = null

        @JvmStatic
        fun getInstance(): MKMP {
            if (instance == null) {
                // Locks on MKMPImpl's class object, and the re-check below stops two racing
                // threads from each creating an implementation.
                synchronized(MKMPImpl::class.java) {
                    if (instance == null) instance = MKMPImpl()
                }
            }
            return instance!!
        }
    }
}
