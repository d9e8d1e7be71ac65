/*
 * Declares account, session, order, message, feedback and app-config endpoints. All of them return
 * void and report through one of several callback types. Some calls come in two shapes:
 * loginByPassword with or without deleteOtherSession, markMessageRead for one id or a list, and
 * logout with or without a callback. cancelOrder takes no callback. DefaultImpls holds static
 * forwarders that take a bit mask of omitted arguments and substitute defaults before delegating
 * to the given instance.
 */
package galbedex.lib.net;

import java.util.List;

import galbedex.lib.entity.AppInfo;
import galbedex.lib.entity.BaiduCloudApp;
import galbedex.lib.entity.Goods;
import galbedex.lib.entity.LoginRespData;
import galbedex.lib.entity.Msg;
import galbedex.lib.entity.OrderData;
import galbedex.lib.entity.UserInfo;
import galbedex.lib.net.callback.Callback;
import galbedex.lib.net.callback.RespCallback;
import galbedex.lib.net.callback.RespDataCallback;
import galbedex.lib.net.callback.ResultCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Account, order, message and config endpoints. Parameters marked Nullable may be null, and the
 * DefaultImpls helpers below rely on that to drop omitted callbacks.
 */
public interface GeneralApi {

    /**
     * 用户注册
     */
    void register(@NonNull String account, @NonNull String password, @NonNull RespCallback callback);

    /**
     * 通过验证码重置密码
     */
    void resetPasswordByCode(@NonNull String account, @NonNull String code, @NonNull String password, @NonNull RespCallback callback);

    /**
     * 修改密码
     */
    void changePassword(@NonNull String account, @NonNull String passwordOld, @NonNull String passwordNew, @NonNull RespCallback callback);

    /**
     * 用户登录（用户名和密码）
     */
    void loginByPassword(@NonNull String account, @NonNull String password, @Nullable RespDataCallback<LoginRespData> callback);

    /**
     * 用户登录（用户名和密码）
     */
    void loginByPassword(@NonNull String account, @NonNull String password, boolean deleteOtherSession, @Nullable RespDataCallback<LoginRespData> callback);


    /**
     * 用户登录（手机号和验证码）
     */
    void loginByCode(@NonNull String account, @NonNull String code, @Nullable RespDataCallback<LoginRespData> callback);

    /**
     * 校验账号是否存在
     */
    void isUserExists(@NonNull String account, @NonNull RespCallback callback);

    /**
     * 校验手机号是否需要填验证码
     */
    void isVerifyCodeRequired(@NonNull String phone, @NonNull RespDataCallback<Boolean> callback);

    /**
     * 注销（退出登录）
     */
    void logout(@Nullable RespCallback callback);

    /**
     * 注销（退出登录），不关心结果
     */
    default void logout() {
        // Passes null as the callback, which the Nullable parameter of logout(RespCallback)
        // allows, so no result is reported to the caller.
        logout(null);
    }

    /**
     * 删除用户
     */
    void deleteAccount(@Nullable RespCallback callback);

    /**
     * 校验Token是否过期
     */
    void checkTokenExpires(boolean needGetPrivilege, @Nullable ResultCallback callback);

    /**
     * Token登录
     */
    void loginByToken(@NonNull ResultCallback callback);

    /**
     * 获取用户信息
     */
    void getUserInfo(boolean forceUpdate, @NonNull RespDataCallback<UserInfo> callback);

    /**
     * 获取应用信息
     */
    void getAppInfo(@Nullable RespDataCallback<AppInfo> callback);

    /**
     * 获取试用次数
     */
    void queryTriedTimes(int type, @NonNull RespDataCallback<Integer> callback);

    /**
     * 增加试用次数
     */
    void increaseTriedTimes(int type, @Nullable RespCallback callback);

    /**
     * 获取商品列表
     */
    void getGoodsList(@NonNull RespDataCallback<List<Goods>> callback);

    /**
     * 下单
     */
    void placeOrder(int userId, boolean useAltChannel, boolean multiSimDevice, boolean useNewChannel, boolean useBackup, @NonNull RespDataCallback<OrderData> callback);

    /**
     * 根据订单号取消订单
     */
    void cancelOrder(@NonNull String orderNumber);

    /**
     * 根据订单号查询订单状态
     */
    void queryOrderStatus(@NonNull String orderNumber, @NonNull RespDataCallback<String> callback);

    /**
     * 获取应用配置
     */
    void getAppConfig(boolean ignoreDelayCheck, @Nullable Callback callback);

    /**
     * 获取未读消息
     */
    void getUnreadMessages(int page, int size, @NonNull RespDataCallback<List<Msg>> callback);

    /**
     * 已读消息
     */
    void markMessageRead(int msgId, @Nullable RespCallback callback);

    /**
     * 已读消息
     */
    void markMessageRead(@NonNull List<Integer> msgId, @Nullable RespCallback callback);

    /**
     * 提交反馈
     */
    void submitFeedback(@NonNull String content, @NonNull ResultCallback callback);

    /**
     * 查询百度云应用信息
     */
    void queryBaiduCloudAppInfo(@NonNull String refreshToken, @NonNull RespDataCallback<BaiduCloudApp> callback);

    /**
     * 带默认参数的调用辅助方法
     */
    final class DefaultImpls {
        /**
         * Forwards to checkTokenExpires. Bit 2 of mask marks the callback, the second parameter,
         * as omitted. needGetPrivilege is always passed through as given.
         */
        public static void checkTokenExpires$default(GeneralApi api, boolean needGetPrivilege, ResultCallback callback, int mask, Object marker) {
            // Rejects any non-null marker with UnsupportedOperationException before touching the
            // api. Every helper here opens with the same check.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkTokenExpires");
            }
            // Example: mask 2 yields (2 & 2) != 0, so null replaces callback. mask 0 keeps it.
            api.checkTokenExpires(needGetPrivilege, (mask & 2) != 0 ? null : callback);
        }

        /**
         * Forwards to deleteAccount. Its callback is the first parameter, so bit 1 of mask marks
         * it as omitted.
         */
        public static void deleteAccount$default(GeneralApi api, RespCallback callback, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deleteAccount");
            }
            // mask 1 sends null and mask 0 sends the supplied callback. Higher bits have no
            // effect.
            api.deleteAccount((mask & 1) != 0 ? null : callback);
        }

        /**
         * This is the only helper here with two defaultable arguments: bit 1 covers
         * ignoreDelayCheck and bit 2 covers callback.
         */
        public static void getAppConfig$default(GeneralApi api, boolean ignoreDelayCheck, Callback callback, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAppConfig");
            }
            // Example: mask 3 passes false and null. mask 1 passes false with the given callback.
            // mask 2 keeps ignoreDelayCheck but drops the callback. The default for
            // ignoreDelayCheck is false.
            api.getAppConfig((mask & 1) != 0 ? false : ignoreDelayCheck, (mask & 2) != 0 ? null : callback);
        }

        /**
         * Forwards to getAppInfo, replacing the callback with null when bit 1 of mask is set.
         */
        public static void getAppInfo$default(GeneralApi api, RespDataCallback<AppInfo> callback, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAppInfo");
            }
            api.getAppInfo((mask & 1) != 0 ? null : callback);
        }

        /**
         * Gives the same null-callback result as the no-argument logout default method, but here
         * it is chosen by bit 1 of mask.
         */
        public static void logout$default(GeneralApi api, RespCallback callback, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: logout");
            }
            api.logout((mask & 1) != 0 ? null : callback);
        }
    }

}
