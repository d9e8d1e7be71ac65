/*
 * Stand-in for a vendor OpenID SDK's manager (no registry serves it). The OpenID service is not
 * on this host, so it is never supported.
 */
package openid;

import android.content.Context;

public class OpenIdManager {
    private static final OpenIdManager INSTANCE = new OpenIdManager();

    public static OpenIdManager getInstance() {
        return INSTANCE;
    }

    public boolean isSupported(Context context, boolean refresh) {
        return false;
    }
}
