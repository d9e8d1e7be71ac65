/*
 * Stand-in for the MobTech common SDK (com.mob, not reachable here); only the members the SMS code
 * calls.
 */
package com.mob;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Keeps the app secret that the manifest's "Mob-AppSecret" meta-data gives (empty when absent).
 */
public class MobSDK {
    private static String appSecret = "";

    public static void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                appSecret = meta.getString("Mob-AppSecret", "");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    public static String getAppSecret() {
        return appSecret;
    }
}
