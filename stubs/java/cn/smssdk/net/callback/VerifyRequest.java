/*
 * Stand-in for the MobTech SMS SDK (served only from MobTech's own repository, not reachable here).
 * Codes are issued by the stand-in backend (stubs/server), which logs each one as the SMS would
 * deliver it.
 */
package cn.smssdk.net.callback;

import com.mob.tools.utils.Hashon;

/**
 * A code-verify request: its callback hears the verify reply that VerifyResponseCallback reads.
 */
class VerifyRequest {
    interface Callback {
        void onSuccess();

        void onFailure(Throwable error);
    }

    final Callback callback;
    final Hashon hashon = new Hashon();

    VerifyRequest(Callback callback) {
        this.callback = callback;
    }
}
