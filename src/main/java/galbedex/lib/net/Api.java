/*
 * Gathers every endpoint group into one interface, set up through initialize with a context and
 * app key.
 */
package galbedex.lib.net;

import android.content.Context;

import androidx.annotation.NonNull;

public interface Api extends BaseApi, AppConfigApi, CalendarApi, CallApi, PhoneVibrateApi, LocationApi, GeneralApi, CreditQueryApi {

    void initialize(@NonNull Context context, @NonNull String appKey);

    void setBaseUrl(@NonNull String baseUrl);

}
