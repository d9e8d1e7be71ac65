/*
 * Sends a GET request to url, either as an RxJava subscription through subscribeTo or as a
 * synchronous call wrapped by wrapCall. The header variant of each api method is used only when
 * the prepared config has a non-empty header map. The setters return this for chaining.
 */
package com.github.jalvovia;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import callback.ResultCallback2;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

public class PlainRequest<T> extends BaseRequest<T> {

	@Override
	public Disposable subscribe(ResultCallback2<T> callback) {
		// The config is prepared before its headers and api are read below.
		prepareConfig(url, config);
		final Observable<Response<ResponseBody>> observable;
		if (config.headers != null && !config.headers.isEmpty()) {
			observable = config.api.getObservableHeaders(url, config.headers);
		} else {
			observable = config.api.get(url);
		}
		return subscribeTo(observable, callback);
	}

	@Override
	public CancelableCall<T> execute() {
		prepareConfig(url, config);
		final Call<ResponseBody> call;
		// Mirrors the header check in subscribe, using the Call-returning api methods.
		if (config.headers != null && !config.headers.isEmpty()) {
			call = config.api.getCallHeaders(url, config.headers);
		} else {
			call = config.api.getCall(url);
		}
		return wrapCall(call);
	}

	public PlainRequest<T> setConfig(@NonNull RequestConfig config) {
		this.config = config;
		return this;
	}

	public PlainRequest<T> setConverter(@NonNull Converter<ResponseBody, T> converter) {
		this.converter = converter;
		return this;
	}

	public PlainRequest<T> setUrl(@NonNull String url) {
		this.url = url;
		return this;
	}
}
