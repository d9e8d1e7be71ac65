/*
 * Release constants for one flavor; as compile-time constants they are inlined into classes that
 * read them.
 */
package cn.lormetro.dralarix;

public final class BuildInfo {
    public static final String APPLICATION_ID = "cn.dralarix.lormetro";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "huawei";
    public static final int VERSION_CODE = 5;
    public static final String VERSION_NAME = "1.0.4";
}
