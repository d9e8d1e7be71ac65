/*
 * Stand-in for a vendor OpenID SDK's id cache (no registry serves it). No id provider exists on
 * this host, so queries leave every id null and no observer is registered.
 */
package identifier;

import android.content.Context;

public class IdCache {
    public static String primaryId;
    public static String secondaryId;
    public static String tertiaryId;
    public static Object primaryObserver;
    public static Object secondaryObserver;
    public static Object tertiaryObserver;
    public static Context context;
    private static IdCache instance;

    public static synchronized IdCache getInstance(Context ctx) {
        if (instance == null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
            instance = new IdCache();
        }
        return instance;
    }

    /**
     * Asks the id provider for an id of the type (0, 1 or 2); there is none, so nothing is set.
     */
    public void queryId(int type, String pkg) {
    }

    public static void registerObserver(Context ctx, int type, String pkg) {
    }
}
