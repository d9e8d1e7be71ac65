/*
 * Stand-in for the native library "api-lib" that galbedex.lib.net.impl.BaseApiImpl loads.
 * The real library is not part of this project. Nothing here is recovered from it: every path is
 * "/" plus the kebab case of the function's name without "Path" (getAppInfoPath -> /get-app-info),
 * every header name is the function's name without "header" in lower camel case (headerAppId ->
 * appId), and baseUrl() is the API base-URL setting: the system property "api.base.url", or the
 * local stand-in server (stubs/server) on the port of the system property "api.port" (8087).
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define FN(name) Java_galbedex_lib_net_impl_BaseApiImpl_##name
#define CONST(name, value) \
  JNIEXPORT jstring JNICALL FN(name)(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, value); }

static jstring property(JNIEnv *env, const char *key) {
  jclass system = (*env)->FindClass(env, "java/lang/System");
  jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
  return (jstring)(*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, key));
}

JNIEXPORT jboolean JNICALL FN(initialize)(JNIEnv *env, jobject self, jobject context, jstring key) {
  return JNI_TRUE;
}

JNIEXPORT jstring JNICALL FN(baseUrl)(JNIEnv *env, jobject self) {
  jstring url = property(env, "api.base.url");
  if (url != NULL && (*env)->GetStringUTFLength(env, url) > 0) return url;
  char buf[64];
  jstring port = property(env, "api.port");
  const char *p = port != NULL ? (*env)->GetStringUTFChars(env, port, NULL) : "8087";
  snprintf(buf, sizeof buf, "http://localhost:%s", p);
  if (port != NULL) (*env)->ReleaseStringUTFChars(env, port, p);
  return (*env)->NewStringUTF(env, buf);
}

CONST(headerAppId, "appId")
CONST(headerAppName, "appName")
CONST(headerVersion, "version")
CONST(headerChannel, "channel")
CONST(headerTimestamp, "timestamp")
CONST(headerSign, "sign")
CONST(headerModel, "model")
CONST(headerBrand, "brand")
CONST(headerManufacturer, "manufacturer")
CONST(getAppInfoPath, "/get-app-info")
CONST(getUserInfoPath, "/get-user-info")
CONST(loginByPasswordPath, "/login-by-password")
CONST(loginByTokenPath, "/login-by-token")
CONST(codeLoginPath, "/code-login")
CONST(deleteAccountPath, "/delete-account")
CONST(getRecommendAppsPath, "/get-recommend-apps")
CONST(checkTokenExpiresPath, "/check-token-expires")
CONST(registerPath, "/register")
CONST(changePasswordPath, "/change-password")
CONST(userExistsPath, "/user-exists")
CONST(resetPasswordByCodePath, "/reset-password-by-code")
CONST(getAppConfigPath, "/get-app-config")
CONST(getGoodsListPath, "/get-goods-list")
CONST(queryBaiduCloudAppInfoPath, "/query-baidu-cloud-app-info")
CONST(queryCompanyBaseInfoPath, "/query-company-base-info")
CONST(queryCompanyFullInfoPath, "/query-company-full-info")
CONST(queryPersonalCreditPath, "/query-personal-credit")
CONST(placeOrderPath, "/place-order")
CONST(queryOrderStatusPath, "/query-order-status")
CONST(cancelOrderPath, "/cancel-order")
