/*
 * Stand-in for the MobTech SMS SDK (served only from MobTech's own repository, not reachable here).
 * Codes are issued by the stand-in backend (stubs/server), which logs each one as the SMS would
 * deliver it.
 */
package cn.smssdk.utils;

import android.util.Log;

public class SMSLog {
    private static final SMSLog INSTANCE = new SMSLog();

    public static SMSLog getInstance() {
        return INSTANCE;
    }

    public void d(String format, Object... args) {
        Log.d("SMSSDK", String.format(format, args));
    }
}
