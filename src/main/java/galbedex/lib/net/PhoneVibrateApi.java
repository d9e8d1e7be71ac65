package galbedex.lib.net;

import galbedex.lib.net.callback.RespCallback;

import annotation.Nullable2;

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
    void startVibrate(int mode, int level, @Nullable2 RespCallback callback);

    /**
     * 通知服务端震动进行中
     */
    void notifyVibrateRunning(@Nullable2 RespCallback callback);

    /**
     * 停止震动
     */
    void stopVibrate(@Nullable2 RespCallback callback);

    /**
     * 通知服务端震动已停止
     */
    void notifyVibrateStopped(@Nullable2 RespCallback callback);

}
