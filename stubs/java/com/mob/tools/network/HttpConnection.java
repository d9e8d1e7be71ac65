/*
 * Stand-in for the MobTech common SDK (com.mob, not reachable here); only the members the SMS code
 * calls.
 */
package com.mob.tools.network;

import java.io.IOException;
import java.io.InputStream;

public interface HttpConnection {
    int getResponseCode() throws IOException;

    InputStream getInputStream() throws IOException;

    InputStream getErrorStream() throws IOException;
}
