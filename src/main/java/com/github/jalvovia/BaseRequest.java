/*
 * Holds the state shared by request builders (target URL, RequestConfig and response converter)
 * and turns it into a ready ApiService. A subclass calls prepareConfig first. It then either hands
 * the resulting Observable to subscribeTo, which delivers through TimeoutHandler to a callback, or
 * hands the resulting Call to wrapCall for a blocking run through SyncCall.
 */
package com.github.jalvovia;

import com.github.jalvovia.util.HttpUtils;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import callback.ResultCallback2;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

abstract class BaseRequest<T>
{
    protected String url;
    protected RequestConfig config;
    protected Converter<ResponseBody, T> converter;

    protected Disposable subscribeTo(io.reactivex.Observable<Response<ResponseBody>> o, ResultCallback2<T> callback)
    {
        return new TimeoutHandler<T>(o, converter, config, callback).disposable;
    }

    public abstract Disposable subscribe(ResultCallback2<T> callback);

    public abstract CancelableCall<T> execute();

    protected CancelableCall<T> wrapCall(Call<ResponseBody> call)
    {
        // SyncCall performs the request inside its constructor, so this returns only after the
        // call has finished, failed or been cancelled.
        return new SyncCall<>(call, converter, config).result;
    }


    protected void prepareConfig(String url, RequestConfig config)
    {
        url = HttpUtils.normalizeUrl(url);
        if (config == null)
            config = new RequestConfig();
        // An existing Retrofit in the config is reused as is, so its timeout and client settings
        // are not reapplied. A newly built one is stored back, so later requests with the same
        // config reuse it.
        if (config.retrofit == null)
        {
            // timeout in seconds, 5 when not configured
            int timeout = config.timeout > 0 ? config.timeout : 5;
            OkHttpClient client = HttpUtils.configureClient(config.clientConfig, new OkHttpClient.Builder())
                    .connectTimeout(timeout, TimeUnit.SECONDS).readTimeout(timeout, TimeUnit.SECONDS).build();
            config.retrofit = new Retrofit.Builder().baseUrl(url)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(client).build();
        }

        config.api = config.retrofit.create(ApiService.class);
        this.config = config;
    }
}
