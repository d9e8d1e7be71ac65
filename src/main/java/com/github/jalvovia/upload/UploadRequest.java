/*
 * Collects the URL, config, converter and parts through chained setters, then hands them to a JSON
 * RequestBuilder from Http.newJsonRequest. subscribe() and execute() each build a new
 * RequestBuilder and a new multipart body from the parts gathered so far.
 */
package com.github.jalvovia.upload;

import androidx.annotation.NonNull;

import com.github.jalvovia.CancelableCall;
import com.github.jalvovia.Http;
import com.github.jalvovia.RequestBuilder;
import com.github.jalvovia.RequestConfig;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Map;

import callback.ResultCallback2;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Multipart POST of form fields and files. It is sent like a RequestBuilder body request, so
 * headers, timeout and the main-thread callback behave the same way.
 */
public class UploadRequest<T> {

	private final UploadBuilder<T> parts;
	private String url;
	private RequestConfig config;
	private Converter<ResponseBody, T> converter;

	/**
	 * Starts with no parts; sending before any field or file is added throws IllegalStateException
	 * from build().
	 */
	public UploadRequest() {
		this(new UploadBuilder<>());
	}

	/**
	 * Package-private; UploadBuilder.toRequest() uses it so the request keeps adding to the same
	 * builder the caller filled.
	 */
	UploadRequest(UploadBuilder<T> parts) {
		this.parts = parts;
	}

	public UploadRequest<T> setUrl(@NonNull String url) {
		this.url = url;
		return this;
	}

	public UploadRequest<T> setConfig(@NonNull RequestConfig config) {
		this.config = config;
		return this;
	}

	public UploadRequest<T> setConverter(@NonNull Converter<ResponseBody, T> converter) {
		this.converter = converter;
		return this;
	}

	/**
	 * Adds each entry as a form field.
	 */
	public UploadRequest<T> setParams(@NonNull Map<String, Object> params) {
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			parts.addParam(entry.getKey(), entry.getValue());
		}
		return this;
	}

	public UploadRequest<T> addFile(@NonNull String name, @NonNull File file) {
		parts.addFile(name, file);
		return this;
	}

	public Disposable subscribe(ResultCallback2<T> callback) {
		return request().subscribe(callback);
	}

	public CancelableCall<T> execute() {
		return request().execute();
	}

	private RequestBuilder<T> request() {
		// parts.build() runs here, before anything is sent, so an upload with no parts fails when
		// subscribe() or execute() is called.
		return Http.<T>newJsonRequest().setUrl(url).setConfig(config).setConverter(converter).setBody(parts.build());
	}
}
