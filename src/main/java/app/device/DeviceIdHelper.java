/*
 * Static helpers that return identifiers held in IdCache's static fields and report whether an
 * OpenID service can be used. Each getter first gets the IdCache instance and returns null if
 * there is none. Otherwise it returns the cached field for its type (0 primary, 1 secondary, 2
 * tertiary), or asks the instance to query that type and then reads the field again. Support is
 * checked in two separate ways. checkOpenIdSupport looks up an installed package once and keeps
 * the answer in the static flags, while isOpenIdSupported asks OpenIdManager using the current
 * application found by reflection.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import identifier.IdCache;
import openid.OpenIdManager;
import packagecheck.PackageChecker;

import java.lang.reflect.Method;
import java.util.Objects;

public class DeviceIdHelper {
    
    /**
     * Becomes true after checkOpenIdSupport finishes its lookup, so later calls skip it; nothing
     * in this class sets it back.
     */
    public static boolean initialized = false;
    /**
     * Holds the lookup result and stays false until checkOpenIdSupport has run; isOpenIdSupported
     * neither reads nor writes it.
     */
    public static boolean openIdSupported = false;

    // 获取应用Context
    public static Context getAppContext(Context context) {
        // Falls back to the argument itself, which may be null, when no application context is
        // available.
        Context ret = context;
        if (context != null && context.getApplicationContext() != null) {
            ret = context.getApplicationContext();
        }

        return ret;
    }

    // 获取类型0的ID，未缓存时查询并注册监听
    public static String getCachedId(Context context) {
        String ret = null;
        IdCache instance = IdCache.getInstance(context);
        if (instance != null) {
            // A cached value skips both the query and the observer registration.
            ret = IdCache.primaryId;
            
            if (ret == null) {
                instance.queryId(0, null);
                // Here the observer is registered whenever none exists, even if queryId left
                // primaryId null; the type 1 and type 2 getters register only after a value
                // arrives.
                if (IdCache.primaryObserver == null) {
                    IdCache.registerObserver(IdCache.context, 0, null);
                }
                // Read again after the query, and still null if queryId did not fill the field.
                ret = IdCache.primaryId;
            }
        }
        return ret;
    }

    // 获取指定包名的类型1 ID
    public static String getCachedIdFor(Context context, String packageName) {
        String ret = null;
        IdCache instance = IdCache.getInstance(context);
        if (instance != null) {
            // secondaryId is shared with getCachedAltPackageId, so a cached value is returned
            // whatever packageName is.
            ret = IdCache.secondaryId;
            
            if (ret == null) {
                instance.queryId(1, packageName);
                // Needing a non-null result means a failed query registers nothing, so the next
                // call queries again.
                if (IdCache.secondaryObserver == null && IdCache.secondaryId != null) {
                    IdCache.registerObserver(IdCache.context, 1, packageName);
                }
                ret = IdCache.secondaryId;
            }
        }
        return ret;
    }

    // 获取本应用包名的类型2 ID
    public static String getCachedPackageId(Context context) {
        String ret = null;
        IdCache instance = IdCache.getInstance(context);
        if (instance != null) {
            // API 28 上直接返回null
            if (Build.VERSION.SDK_INT != 28) {
                ret = IdCache.tertiaryId;
                if (ret == null) {
                    // The package name comes from IdCache's stored context, not from the context
                    // argument.
                    String packageName = IdCache.context.getPackageName();
                    instance.queryId(2, packageName);
                    if (IdCache.tertiaryObserver == null && IdCache.tertiaryId != null) {
                        IdCache.registerObserver(IdCache.context, 2, packageName);
                    }
                    ret = IdCache.tertiaryId;
                }
            }
        }
        return ret;
    }

    // 获取指定包名的类型2 ID
    public static String getCachedPackageIdFor(Context context, String packageName) {
        String ret = null;
        IdCache instance = IdCache.getInstance(context);
        if (instance != null) {
            // tertiaryId is shared with getCachedPackageId, so a value cached for either package
            // name is returned regardless of packageName.
            ret = IdCache.tertiaryId;
            if (ret == null) {
                instance.queryId(2, packageName);
                if (IdCache.tertiaryObserver == null && IdCache.tertiaryId != null) {
                    IdCache.registerObserver(IdCache.context, 2, packageName);
                }
                ret = IdCache.tertiaryId;
            }
        }
        return ret;
    }

    // 通过当前Application检查OpenID支持
    public static final boolean isOpenIdSupported() {
        Context context = null;
        try {
            // ActivityThread is not in the public SDK, so it is reached by reflection; any failure
            // is swallowed and leaves context null, which returns false below.
            Class<?> c = Class.forName("android.app.ActivityThread");
            Method m = c.getMethod("currentApplication");
            m.setAccessible(true);
            context = (Context) m.invoke(null);
        } catch (Exception e) {
        }
        if (context == null) {
            return false;
        }
        // This answer is computed fresh on each call and is not stored in openIdSupported.
        return OpenIdManager.getInstance().isSupported(context, false);
    }

    // 获取本应用包名的类型1 ID
    public static String getCachedAltPackageId(Context context) {
        String ret = null;
        IdCache instance = IdCache.getInstance(context);
        if (instance != null) {
            // Like getCachedPackageId, returns null on API 28 without reading or querying the
            // cache.
            if (Build.VERSION.SDK_INT != 28) {
                ret = IdCache.secondaryId;
                if (ret == null) {
                    String packageName = IdCache.context.getPackageName();
                    instance.queryId(1, packageName);
                    if (IdCache.secondaryObserver == null && IdCache.secondaryId != null) {
                        IdCache.registerObserver(IdCache.context, 1, packageName);
                    }
                    ret = IdCache.secondaryId;
                }
            }
        }
        return ret;
    }

    // 检查是否安装了可用的 com.heytap.openid
    public static void checkOpenIdSupport(Context context) {
        // Only the first completed call does the lookup; later calls keep the stored flags even if
        // the package is installed or removed afterwards.
        if (!initialized) {
            PackageChecker pc = PackageChecker.InstanceHolder.INSTANCE;
            Context appContext = getAppContext(context);
            Objects.requireNonNull(pc);
            boolean installed = false;
            try {
                PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo("com.heytap.openid", 0);
                // A package that is found still counts as missing when its versionCode is below 1.
                if (packageInfo != null && packageInfo.versionCode >= 1) {
                    installed = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
            // NameNotFoundException leaves installed false, but any other exception propagates
            // before initialized is set, so the next call tries again.
            openIdSupported = installed;
            initialized = true;
        }
    }
}
