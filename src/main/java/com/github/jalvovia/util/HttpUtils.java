/*
 * Static helpers for the request classes. One reduces a URL to the base URL Retrofit needs; the
 * other applies a config's OkHttp hook to a builder.
 */
package com.github.jalvovia.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.jalvovia.RequestConfig;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class HttpUtils {

	/**
	 * Reduces a full request URL to the base URL Retrofit wants, e.g.
	 * "http://localhost:8080/a/b?c=1" gives "http://localhost:8080/". A URL okhttp cannot parse is
	 * returned unchanged.
	 */
	public static String normalizeUrl(String url) {
		HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
		if (httpUrl == null) {
			return url;
		}
		return httpUrl.newBuilder().encodedPath("/").query(null).fragment(null).build().toString();
	}

	/**
	 * Applies the config's customisation, if any, and returns the same builder.
	 */
	@NonNull
	public static OkHttpClient.Builder configureClient(@Nullable RequestConfig.ClientConfig clientConfig,
													   @NonNull OkHttpClient.Builder builder) {
		if (clientConfig != null) {
			clientConfig.configure(builder);
		}
		return builder;
	}
}
