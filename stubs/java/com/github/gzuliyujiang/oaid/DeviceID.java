/*
 * Stand-in for the Android_CN_OAID device-id library (JitPack only, not served here). No device id
 * is available on this host, so every lookup reports an error.
 */
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class DeviceID {
    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("OAID not supported on this device"));
    }
}
