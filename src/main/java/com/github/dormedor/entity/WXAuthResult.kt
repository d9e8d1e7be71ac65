package com.github.dormedor.entity

import com.tencent.mm.opensdk.modelbase.BaseResp

/** 微信认证结果 */
data class WXAuthResult(val resp: BaseResp)
