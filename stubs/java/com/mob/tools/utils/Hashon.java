/*
 * Stand-in for the MobTech common SDK (com.mob, not reachable here); only the members the SMS code
 * calls.
 */
package com.mob.tools.utils;

import org.json.JSONObject;

import java.util.HashMap;

public class Hashon {
    /**
     * The map as a JSON object text.
     */
    public String fromHashMap(HashMap map) {
        return new JSONObject(map).toString();
    }
}
