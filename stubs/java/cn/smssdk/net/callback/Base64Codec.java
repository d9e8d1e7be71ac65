/*
 * Stand-in for the MobTech SMS SDK (served only from MobTech's own repository, not reachable here).
 * Codes are issued by the stand-in backend (stubs/server), which logs each one as the SMS would
 * deliver it.
 */
package cn.smssdk.net.callback;

import android.util.Base64;

class Base64Codec {
    static byte[] decode(byte[] data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
