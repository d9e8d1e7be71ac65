/*
 * Public mutable fields; the same instance can be handed to many download and upload requests.
 */
package com.github.jalvovia;

import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Settings shared by the requests that use it. The request classes fill in retrofit and api on
 * first use, so later requests on the same config reuse its client.
 */
public class RequestConfig {

	/**
	 * Sent with every request. Null or empty means no extra headers.
	 */
	public Map<String, String> headers;

	/**
	 * Built on first use when null.
	 */
	public Retrofit retrofit;

	/**
	 * In seconds. 0 or less gives 5 s OkHttp timeouts and no watchdog.
	 */
	public int timeout;

	/**
	 * Optional customisation of the OkHttpClient built for this config.
	 */
	public ClientConfig clientConfig;

	/**
	 * Created from retrofit when a request is prepared.
	 */
	public ApiService api;

	/**
	 * Runs on each new OkHttpClient.Builder through HttpUtils.configureClient; DownloadCall sets
	 * its connect and read timeouts afterwards, so those replace any timeouts the hook sets.
	 */
	public interface ClientConfig {
		void configure(OkHttpClient.Builder builder);
	}
}
