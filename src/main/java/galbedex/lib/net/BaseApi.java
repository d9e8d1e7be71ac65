package galbedex.lib.net;

import java.util.Map;

import androidx.annotation.NonNull;
import callback.ResultCallback2;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Low-level HTTP helpers. Every method returns void, so the only way to get a result is the
 * callback. The converter turns the raw ResponseBody into T before the callback receives it.
 * Overloads differ in how data is sent: a parameter map, a JSON string, form fields, or nothing.
 */
public interface BaseApi {

    /**
     * 设置接口调用超时时间
     * @param timeout 超时时间
     */
    void setCallTimeout(int timeout);
    
    /**
     * Exposed so callers can build the JSON strings that postJsonBody and the body-carrying delete
     * expect, using the same Gson instance.
     */
    @NonNull Gson gson();
    
    /**
     * Turns a parameter map into query-string form for GET-style URLs. Values are wildcard-typed,
     * so how each one is rendered is left to the implementation.
     */
    @NonNull String toGetParams(@NonNull Map<String, ?> params);

    /**
     * GET 请求
     *
     * @param url     请求地址
     * @param params  请求参数
     * @param cvt     转换器
     * @param cb      回调
     */
    <T> void get(@NonNull String url,
                 @NonNull Map<String, ? extends Object> params,
                 @NonNull Converter<ResponseBody, T> cvt,
                 @NonNull ResultCallback2<T> cb);

    /**
     * GET 请求
     *
     * @param url 请求地址
     * @param cvt 转换器
     * @param cb  回调
     */
    <T> void get(@NonNull String url,
                 @NonNull Converter<ResponseBody, T> cvt,
                 @NonNull ResultCallback2<T> cb);

    /**
     * POST 请求
     *
     * @param url 请求地址
     * @param cvt 转换器
     * @param cb  回调
     */
    <T> void post(@NonNull String url,
                  @NonNull Converter<ResponseBody, T> cvt,
                  @NonNull ResultCallback2<T> cb);

    /**
     * DELETE 请求
     *
     * @param url 请求地址
     * @param cvt 转换器
     * @param cb  回调
     */
    <T> void delete(@NonNull String url,
                    @NonNull Converter<ResponseBody, T> cvt,
                    @NonNull ResultCallback2<T> cb);

    /**
     * DELETE 请求
     *
     * @param url      请求地址
     * @param jsonBody json字符串
     * @param cvt      转换器
     * @param cb       回调
     */
    <T> void delete(@NonNull String url,
                    @NonNull String jsonBody,
                    @NonNull Converter<ResponseBody, T> cvt,
                    @NonNull ResultCallback2<T> cb);

    /**
     * DELETE 请求
     *
     * @param url    请求地址
     * @param params 参数
     * @param cvt    转换器
     * @param cb     回调
     */
    <T> void delete(@NonNull String url,
                    @NonNull Map<String, ? extends Object> params,
                    @NonNull Converter<ResponseBody, T> cvt,
                    @NonNull ResultCallback2<T> cb);

    /**
     * POST请求提交json参数
     *
     * @param url        请求地址
     * @param jsonString 参数json字符串
     * @param cvt        转换器
     * @param <T>        返回类型
     */
    <T> void postJsonBody(@NonNull String url,
                          @NonNull String jsonString,
                          @NonNull Converter<ResponseBody, T> cvt,
                          @NonNull ResultCallback2<T> cb);

    /**
     * POST表单提交
     *
     * @param url         请求地址
     * @param fieldParams 表单参数
     * @param cvt         转换器
     * @param cb          回调
     */
    <T> void postForm(@NonNull String url,
                      @NonNull Map<String, ? extends Object> fieldParams,
                      @NonNull Converter<ResponseBody, T> cvt,
                      @NonNull ResultCallback2<T> cb);
}
