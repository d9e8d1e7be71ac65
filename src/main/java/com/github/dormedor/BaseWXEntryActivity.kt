/*
 * Receives callbacks from the WeChat open SDK, posts each response as an EventBus event and closes
 * itself. onCreate builds the API object from the configured WeChat app id, and onNewIntent reuses
 * it for later intents; both routes end in onReq or onResp.
 */
package com.github.dormedor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.github.dormedor.entity.WXAuthResult
import com.github.dormedor.entity.WXPayResult
import com.github.commons.util.Logger
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus

open class BaseWXEntryActivity : Activity(), IWXAPIEventHandler {
    private var wxApi: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if no app config is available, so the activity fails before any callback
        // is handled.
        val appConfig = AppUtils.getAppConfig()!!
        wxApi = WXAPIFactory.createWXAPI(this, appConfig.wxAppId).apply {
            handleIntent(intent, this@BaseWXEntryActivity)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Storing the new intent keeps getIntent in step with the intent the SDK is about to
        // handle.
        setIntent(intent)
        wxApi?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        Logger.d(TAG, "onPayReq, errCode = " + req?.type)
    }

    override fun onResp(resp: BaseResp?) {
        Logger.d(
            TAG, "onResp, errCode = " + resp?.errCode + "，errMsg = " + resp?.errStr
                    + "，openId = " + resp?.openId + "，transaction = " + resp?.transaction
        )
        resp?.apply {
            // A payment response posts only its error code; any other response type posts the
            // whole response object.
            if (type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                EventBus.getDefault().post(WXPayResult(errCode))
            } else {
                EventBus.getDefault().post(WXAuthResult(this))
            }
        }
        // The activity finishes after every response, including a null one.
        finish()
    }

    companion object {
        private const val TAG = "BaseWXEntryActivity"
    }
}
