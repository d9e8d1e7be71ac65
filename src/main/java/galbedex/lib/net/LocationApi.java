/*
 * Declares location-sharing calls. They cover requesting, notifying and uploading positions one at
 * a time or in a batch, reading latest positions and paged history, and managing friends, couple
 * binding and location permissions. Every method returns void and reports through RespCallback or
 * RespDataCallback. requestFriendCurrentLocation also takes a nullable callback but has no
 * forwarding helper.
 */
package galbedex.lib.net;

import java.util.List;

import galbedex.lib.entity.Couple;
import galbedex.lib.entity.Friend;
import galbedex.lib.entity.LatestLocation;
import galbedex.lib.entity.LocationAuthorized;
import galbedex.lib.entity.LocationPoint;
import galbedex.lib.entity.RealtimeLocation;
import galbedex.lib.net.callback.RespCallback;
import galbedex.lib.net.callback.RespDataCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Location-sharing endpoints between linked users. Methods whose callback is Nullable accept
 * null, and the DefaultImpls helpers below use that to drop omitted callbacks. Path queries page
 * through results with limit and currentSequence within the startTime to endTime range.
 */
public interface LocationApi {

    /**
     * 请求另一半上传位置
     * @param targetUserUniqueId 目标用户唯一标识
     * @param callback           请求结果回调
     */
    void requestHalfUploadLocation(@NonNull String targetUserUniqueId,
                                  @Nullable RespCallback callback);

    /**
     * 将实时位置通知给另一半
     * @param realtimeLocation   实时位置
     * @param callback           结果回调
     */
    void notifyLocationToHalf(@NonNull RealtimeLocation realtimeLocation,
                             @Nullable RespCallback callback);

    /**
     * 远程定位好友当前位置（实时）
     * @param targetUserUniqueId 目标用户唯一标识
     * @param callback           实时位置数据结果回调
     */
    void requestFriendCurrentLocation(@NonNull String targetUserUniqueId,
                                     @Nullable RespDataCallback<LatestLocation> callback);

    /**
     * 上传当前位置（实时）
     */
    void uploadCurrentLocation(@NonNull RealtimeLocation realtimeLocation,
                                @Nullable RespCallback callback);

    /**
     * 批量上传位置
     */
    void uploadLocationBatch(@NonNull List<? extends LocationPoint> points,
                               @Nullable RespCallback callback);

    /**
     * 戳一戳伴侣
     */
    void pokeCouple(@NonNull RespCallback callback);

    /**
     * 远程定位用户当前位置（最新的）
     */
    void getLatestLocation(@NonNull String targetUserUniqueId, @NonNull RespDataCallback<LatestLocation> callback);

    /**
     * 请求定位好友
     */
    void requestLocateFriend(@NonNull String actionId, @NonNull RespCallback callback);

    /**
     * 获取位置授权列表
     */
    void getLocationAuthorizedList(@NonNull RespDataCallback<List<LocationAuthorized>> callback);

    /**
     * 获取用户历史轨迹
     */
    void getLocationPath(@NonNull String targetUserUniqueId,
                                   long startTime,
                                   long endTime,
                                   int limit,
                                   int currentSequence,
                                   @NonNull RespDataCallback<List<LocationPoint>> callback);

    /**
     * 获取好友列表
     */
    void getFriendList(@NonNull RespDataCallback<List<Friend>> callback);

    /**
     * 删除好友
     */
    void deleteFriend(int pairId, @NonNull RespCallback callback);

    /**
     * 绑定伴侣
     */
    void bind(@NonNull String targetMcode, @NonNull RespCallback callback);

    /**
     * 解除绑定
     */
    void unbind(int friendId, @NonNull RespCallback callback);

    /**
     * 回复好友绑定请求
     */
    void replyBindRequest(@NonNull String targetMcode, boolean mutuallyRequest, @NonNull RespCallback callback);

    /**
     * 回复定位请求
     */
    void replyLocationRequest(@NonNull String targetMcode, boolean allow, @NonNull RespCallback callback);

    /**
     * 获取伴侣信息
     */
    void getCouple(@NonNull RespDataCallback<Couple> callback);

    /**
     * 带默认参数的调用辅助方法
     */
    final class DefaultImpls {
        /**
         * Forwards to notifyLocationToHalf. The callback is the second parameter, so bit 2 of mask
         * marks it omitted, while realtimeLocation always passes through.
         */
        public static void notifyLocationToHalf$default(LocationApi api, RealtimeLocation realtimeLocation, RespCallback callback, int mask, Object marker) {
            // Any non-null marker aborts with UnsupportedOperationException before the api is
            // called. The other three helpers repeat this guard.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: notifyLocationToHalf");
            }
            // Example: mask 2 gives (2 & 2) != 0 and sends null. mask 1 or 0 leaves the callback
            // in place, because only bit 2 is tested.
            api.notifyLocationToHalf(realtimeLocation, (mask & 2) != 0 ? null : callback);
        }

        /**
         * Follows the same pattern for requestHalfUploadLocation: targetUserUniqueId is never
         * defaulted, only the callback under bit 2.
         */
        public static void requestHalfUploadLocation$default(LocationApi api, String targetUserUniqueId, RespCallback callback, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestHalfUploadLocation");
            }
            // mask 2 forwards null and mask 0 forwards the supplied callback.
            api.requestHalfUploadLocation(targetUserUniqueId, (mask & 2) != 0 ? null : callback);
        }

        /**
         * Forwards to uploadCurrentLocation, with the callback nulled when bit 2 of mask is set.
         */
        public static void uploadCurrentLocation$default(LocationApi api, RealtimeLocation realtimeLocation, RespCallback callback, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: uploadCurrentLocation");
            }
            api.uploadCurrentLocation(realtimeLocation, (mask & 2) != 0 ? null : callback);
        }

        /**
         * Forwards to uploadLocationBatch. The points list is passed as given, whatever its size,
         * and only the callback can be defaulted.
         */
        public static void uploadLocationBatch$default(LocationApi api, List<? extends LocationPoint> points, RespCallback callback, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: uploadLocationBatch");
            }
            // Example: mask 6 has bit 2 set, so null replaces callback. Bit 4 names no parameter
            // here and is ignored.
            api.uploadLocationBatch(points, (mask & 2) != 0 ? null : callback);
        }
    }

}
