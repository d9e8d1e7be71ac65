/*
 * Fluent builder for POST requests: the setters fill in the URL, config, converter, parameters and
 * body. Then subscribe or execute picks one of eight ApiService POST methods, depending on which
 * of headers, params and body are present. subscribe uses the Observable variants and delivers
 * through a callback, while execute uses the Call variants and blocks until a CancelableCall holds
 * the outcome. Both run prepareConfig first, which builds or reuses the config's Retrofit and
 * service.
 */
package com.github.jalvovia;

import androidx.annotation.NonNull;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import callback.ResultCallback2;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

public class RequestBuilder<T> extends BaseRequest<T>
{
    private Map<String, Object> params;
    private RequestBody body;
    /**
     * Set only by setJsonBody and never cleared, so a later setBody or setTextBody still sends the
     * JSON headers.
     */
    private boolean json_content;

    public RequestBuilder<T> setUrl(@NonNull String url)
    {
        this.url = url;
        return this;
    }

    /**
     * The config is used in place, not copied. prepareConfig stores the Retrofit and service in it
     * and JSON requests add headers to its map, so those changes reach every request sharing it.
     */
    public RequestBuilder<T> setConfig(@NonNull RequestConfig config)
    {
        this.config = config;
        return this;
    }

    public RequestBuilder<T> setConverter(@NonNull Converter<ResponseBody, T> converter)
    {
        this.converter = converter;
        return this;
    }

    public RequestBuilder<T> setParams(@NonNull Map<String, Object> params)
    {
        this.params = params;
        return this;
    }

    public RequestBuilder<T> setBody(@NonNull RequestBody body)
    {
        this.body = body;
        return this;
    }

    /**
     * The JSON media type is attached here to the body and, at send time, also as explicit
     * Content-Type and Accept headers.
     */
    public RequestBuilder<T> setJsonBody(@NonNull String body)
    {
        this.body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), body);
        json_content = true;
        return this;
    }

    public RequestBuilder<T> setTextBody(@NonNull String body)
    {
        this.body = RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), body);
        return this;
    }

    @Override
    public Disposable subscribe(ResultCallback2<T> callback)
    {
        // Must run before anything reads config, which may still be null here and only gets its
        // api in prepareConfig.
        prepareConfig(url, config);
        io.reactivex.Observable<Response<ResponseBody>> o;

        // Example: setJsonBody with no params, on a config without headers, creates a map holding
        // Content-Type and Accept. Headers is then non-empty, so postObservableHeadersBody is
        // chosen.
        if (json_content)
        {
            if (config.headers == null)
                config.headers = new HashMap<>();
            config.headers.put("Content-Type", "application/json;charset=utf-8");
            config.headers.put("Accept", "application/json;");
        }

        Map<String, String> headers = config.headers;
        // A null header map and an empty one both route to the header-less variants.
        if(headers != null && !headers.isEmpty())
        {
            // A non-null params map selects a form-field variant even when the map is empty; beside
            // a body, the params go in the query string.
            if (params != null)
            {
                if (body != null)
                    o = config.api.postObservableHeadersFieldsBody(url, headers, params, body);
                else
                    o = config.api.postObservableHeadersFields(url, headers, params);
            }
            else
            {
                if(body != null)
                    o = config.api.postObservableHeadersBody(url, headers, body);
                else
                    o = config.api.postObservableHeaders(url, headers);
            }
        }
        else
        {
            if (params != null)
            {
                if(body != null)
                    o = config.api.postObservableFieldsBody(url, params, body);
                else
                    o = config.api.postObservableFields(url, params);
            }
            else
            {
                if(body != null)
                    o = config.api.postObservableBody(url, body);
                else
                    o = config.api.postObservable(url);
            }
        }
        return subscribeTo(o, callback);
    }

    @Override
    public CancelableCall<T> execute()
    {
        // Same selection as subscribe but with the Call variants; the returned CancelableCall is
        // already complete.
        prepareConfig(url, config);
        Call<ResponseBody> c;

        if (json_content)
        {
            if (config.headers == null)
                config.headers = new HashMap<>();
            config.headers.put("Content-Type", "application/json;charset=utf-8");
            config.headers.put("Accept", "application/json;");
        }

        Map<String, String> headers = config.headers;
        if(headers != null && !headers.isEmpty())
        {
            if (params != null)
            {
                if (body != null)
                    c = config.api.postCallHeadersFieldsBody(url, headers, params, body);
                else
                    c = config.api.postCallHeadersFields(url, headers, params);
            }
            else
            {
                if(body != null)
                    c = config.api.postCallHeadersBody(url, headers, body);
                else
                    c = config.api.postCallHeaders(url, headers);
            }
        }
        else
        {
            if (params != null)
            {
                if(body != null)
                    c = config.api.postCallFieldsBody(url, params, body);
                else
                    c = config.api.postCallFields(url, params);
            }
            else
            {
                if(body != null)
                    c = config.api.postCallBody(url, body);
                else
                    c = config.api.postCall(url);
            }
        }
        return wrapCall(c);
    }
}
