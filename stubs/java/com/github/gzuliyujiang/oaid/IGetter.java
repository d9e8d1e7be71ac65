/*
 * Stand-in for the Android_CN_OAID device-id library (JitPack only, not served here). No device id
 * is available on this host.
 */
package com.github.gzuliyujiang.oaid;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
