/*
 * Builds and sends a DELETE request that can carry headers, query parameters and a body. It
 * returns either an RxJava subscription or a wrapped synchronous call. The setters fill fields and
 * return this for chaining. subscribe and execute then prepare the config and add JSON headers
 * when a JSON body was set. Each picks one api method from whether headers, params and body are
 * present, which gives eight cases.
 */
package com.github.jalvovia;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import callback.ResultCallback2;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

public class BodyRequest<T> extends BaseRequest<T> {

	/**
	 * Set only by setJsonBody; it makes both send paths add the JSON Content-Type and Accept
	 * headers.
	 */
	private boolean hasJsonBody;
	private RequestBody body;
	private Map<String, Object> params;

	@Override
	public Disposable subscribe(ResultCallback2<T> callback) {
		prepareConfig(url, config);
		// The headers are written into config.headers itself, so a null map is created first;
		// after this the map is non-empty, which forces the header branch below.
		if (hasJsonBody) {
			if (config.headers == null) config.headers = new HashMap<>();
			config.headers.put("Content-Type", "application/json;charset=utf-8");
			config.headers.put("Accept", "application/json;");
		}
		final Observable<Response<ResponseBody>> observable;
		// An empty header map counts as no headers, so for example empty headers with params set
		// and a null body reach deleteObservableQuery.
		if (config.headers != null && !config.headers.isEmpty()) {
			if (params != null) {
				if (body != null) {
					observable = config.api.deleteObservableHeadersQueryBody(url, config.headers, params, body);
				} else {
					observable = config.api.deleteObservableHeadersQuery(url, config.headers, params);
				}
			} else {
				if (body != null) {
					observable = config.api.delete(url, config.headers, body);
				} else {
					observable = config.api.delete(url, config.headers);
				}
			}
		} else {
			if (params != null) {
				if (body != null) {
					observable = config.api.deleteObservableQueryBody(url, params, body);
				} else {
					observable = config.api.deleteObservableQuery(url, params);
				}
			} else {
				if (body != null) {
					observable = config.api.delete(url, body);
				} else {
					observable = config.api.delete(url);
				}
			}
		}
		return subscribeTo(observable, callback);
	}

	@Override
	public CancelableCall<T> execute() {
		prepareConfig(url, config);
		if (hasJsonBody) {
			if (config.headers == null) config.headers = new HashMap<>();
			config.headers.put("Content-Type", "application/json;charset=utf-8");
			config.headers.put("Accept", "application/json;");
		}
		final Call<ResponseBody> call;
		// Makes the same eight-way choice as subscribe, mapped onto the Call-returning api methods
		// instead of the Observable ones.
		if (config.headers != null && !config.headers.isEmpty()) {
			if (params != null) {
				if (body != null) {
					call = config.api.deleteCallHeadersQueryBody(url, config.headers, params, body);
				} else {
					call = config.api.deleteCallHeadersQuery(url, config.headers, params);
				}
			} else {
				if (body != null) {
					call = config.api.deleteCallHeadersBody(url, config.headers, body);
				} else {
					call = config.api.deleteCallHeaders(url, config.headers);
				}
			}
		} else {
			if (params != null) {
				if (body != null) {
					call = config.api.deleteCallQueryBody(url, params, body);
				} else {
					call = config.api.deleteCallQuery(url, params);
				}
			} else {
				if (body != null) {
					call = config.api.deleteCallBody(url, body);
				} else {
					call = config.api.deleteCall(url);
				}
			}
		}
		return wrapCall(call);
	}

	public BodyRequest<T> setBody(@NonNull RequestBody body) {
		this.body = body;
		return this;
	}

	public BodyRequest<T> setConfig(@NonNull RequestConfig config) {
		this.config = config;
		return this;
	}

	public BodyRequest<T> setConverter(@NonNull Converter<ResponseBody, T> converter) {
		this.converter = converter;
		return this;
	}


	/**
	 * Encodes the string as a UTF-8 JSON body and replaces any body set earlier; the flag it sets
	 * adds the JSON headers at send time.
	 */
	public BodyRequest<T> setJsonBody(@NonNull String body) {
		this.body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), body);
		this.hasJsonBody = true;
		return this;
	}

	public BodyRequest<T> setParams(@NonNull Map<String, Object> params) {
		this.params = params;
		return this;
	}

	/**
	 * Replaces any earlier body with UTF-8 plain text and leaves hasJsonBody unchanged.
	 */
	public BodyRequest<T> setTextBody(@NonNull String body) {
		this.body = RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), body);
		return this;
	}

	public BodyRequest<T> setUrl(@NonNull String url) {
		this.url = url;
		return this;
	}
}
