package galbedex.lib.net;

import galbedex.lib.net.callback.RespCallback;

import androidx.annotation.Nullable;

/**
 * Phone vibrate endpoints. Every callback may be null, in which case the result is dropped.
 */
public interface PhoneVibrateApi {

    /**
     * 开始震动
     *
     * @param mode  震动模式
     * @param level 震动强度
     */
    void startVibrate(int mode, int level, @Nullable RespCallback callback);

    /**
     * 通知服务端震动进行中
     */
    void notifyVibrateRunning(@Nullable RespCallback callback);

    /**
     * 停止震动
     */
    void stopVibrate(@Nullable RespCallback callback);

    /**
     * 通知服务端震动已停止
     */
    void notifyVibrateStopped(@Nullable RespCallback callback);

}
