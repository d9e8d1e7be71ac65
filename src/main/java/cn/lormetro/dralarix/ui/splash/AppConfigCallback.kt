/*
 * Gives the splash a callback object whose single method does nothing.
 */
package cn.lormetro.dralarix.ui.splash

import galbedex.lib.net.callback.Callback

/**
 * The splash asks for the app config only so that it is stored; nothing waits on the reply.
 */
object AppConfigCallback : Callback {
    override fun onCallback() {
    }
}
