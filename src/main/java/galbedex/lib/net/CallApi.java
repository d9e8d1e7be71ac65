/*
 * Declares the calling endpoints: remaining call time, permission checks, call start and end
 * notices, call records paged by page and pageSize, call contacts, dialing and a token lookup by
 * account id. Results come back through RespCallback or RespDataCallback rather than return
 * values. The three notify methods take no callback at all. DefaultImpls lets a caller leave out
 * the optional caller number.
 */
package galbedex.lib.net;

import java.util.List;

import galbedex.lib.entity.CallRecord;
import galbedex.lib.entity.Contact;
import galbedex.lib.entity.MyPage;
import galbedex.lib.entity.PanoTokenInfo;
import galbedex.lib.entity.RemainingDuration;
import galbedex.lib.net.callback.RespCallback;
import galbedex.lib.net.callback.RespDataCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface CallApi {

    /**
     * 获取通话剩余时长
     */
    void getRemainingDuration(@NonNull RespDataCallback<RemainingDuration> callback);

    /**
     * 查询是否可以拨打电话
     */
    void askIfCanCall(@NonNull String callee, @NonNull RespCallback callback);

    /**
     * 通知服务端有呼叫行为
     *
     * @param callerNumberInvisible 要求使用的主叫号，可为null
     */
    void notifyIfCanCall(@NonNull String calleeNumber, boolean usingAltCaller, @Nullable String callerNumberInvisible);

    /**
     * 通知服务端通话结束
     */
    void notifyEnd(@NonNull String calleeNumber, int callDuration);

    /**
     * 通知被叫拒接电话
     */
    void notifyRefuseAnswerCall(@NonNull String calleeNumber, @NonNull String callerNumber);

    /**
     * 获取通话记录
     */
    void getCallRecords(int page, int pageSize, @NonNull RespDataCallback<MyPage<CallRecord>> callback);

    /**
     * 获取通话联系人列表
     */
    void getCallContactList(@NonNull RespDataCallback<List<Contact>> callback);

    /**
     * 添加通话联系人
     */
    void addCallContact(@NonNull String phoneNumber, @NonNull String contactName, @NonNull RespCallback callback);

    /**
     * 删除通话联系人
     */
    void deleteCallContact(int id, @NonNull RespCallback callback);

    /**
     * 拨打电话
     *
     * @param callee         被叫
     * @param isVideo        是否视频通话
     * @param calleeForShown 展示号码
     *
     */
    void dial(@NonNull String callee, boolean isVideo, @NonNull String calleeForShown, @NonNull RespCallback callback);

    /**
     * 获取Pano Token信息
     */
    void getPanoTokenInfo(@NonNull String accountId, @NonNull RespDataCallback<PanoTokenInfo> callback);

    /**
     * 带默认参数的调用辅助方法
     */
    final class DefaultImpls {
        /**
         * Calls notifyIfCanCall with omitted arguments filled in. mask holds one bit per parameter
         * position, and only bit 4 is read, which is the third position, callerNumberInvisible.
         */
        public static void notifyIfCanCall$default(CallApi api, String calleeNumber, boolean usingAltCaller, String callerNumberInvisible, int mask, Object marker) {
            // Any non-null marker is rejected with UnsupportedOperationException before the api is
            // touched.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: notifyIfCanCall");
            }
            // Example: mask 4 gives (4 & 4) != 0, so null is passed as callerNumberInvisible
            // whatever was supplied. mask 0 forwards it unchanged. Other bits are ignored, so
            // calleeNumber and usingAltCaller always pass through as given.
            api.notifyIfCanCall(calleeNumber, usingAltCaller, (mask & 4) != 0 ? null : callerNumberInvisible);
        }
    }

}
