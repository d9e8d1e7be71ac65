/*
 * Stand-in for the MobTech common SDK (com.mob, not reachable here); only the members the SMS code
 * calls.
 */
package com.mob.tools.network;

public interface HttpResponseCallback {
    void onResponse(HttpConnection connection) throws Throwable;
}
