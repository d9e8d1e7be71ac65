/*
 * Adapts a (Boolean) -> Unit lambda to ResultCallback, passing each success flag through
 * unchanged.
 */
package cn.lormetro.dralarix.ui.splash

import galbedex.lib.net.callback.ResultCallback

internal class LoginResultCallback(private val function: (Boolean) -> Unit) : ResultCallback {
    override fun onResult(success: Boolean) {
        function(success)
    }
}
