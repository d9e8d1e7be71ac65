/*
 * Serves as the static entry point: factory methods create each request type, and a lazily created
 * Gson instance is held for the library. Loading the class also installs a global RxJava error
 * handler.
 */
package com.github.jalvovia;

import androidx.annotation.NonNull;

import com.github.jalvovia.download.DownloadCall;
import com.github.jalvovia.download.DownloadRequest;
import com.github.jalvovia.upload.UploadBuilder;
import com.github.jalvovia.upload.UploadRequest;

import com.google.gson.Gson;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Http {

	static final ExecutorService executor = Executors.newCachedThreadPool();
	private static Gson gson;

	static {
		// Runs once when the class loads and replaces the process-wide RxJava error handler, which
		// receives errors that no subscriber could take.
		RxJavaPlugins.setErrorHandler(Http::handleRxError);
	}

	public static <T> PlainRequest<T> newRequest() {
		return new PlainRequest<>();
	}

	/**
	 * The class argument only lets the caller fix T, as in newRequestOf(User.class); the same
	 * holds for the other factories ending in Of.
	 */
	public static <T> PlainRequest<T> newRequestOf(Class<T> clz) {
		return new PlainRequest<>();
	}

	public static <T> BodyRequest<T> newBodyRequest() {
		return new BodyRequest<>();
	}

	public static <T> BodyRequest<T> newBodyRequestOf(Class<T> clz) {
		return new BodyRequest<>();
	}

	public static DownloadCall newDownloadCall() {
		return new DownloadCall();
	}

	public static <T> RequestBuilder<T> newJsonRequest() {
		return new RequestBuilder<>();
	}

	public static <T> RequestBuilder<T> newJsonRequestOf(Class<T> clz) {
		return new RequestBuilder<>();
	}

	public static <T> UploadRequest<T> newUploadRequest() {
		return new UploadRequest<>();
	}

	public static <T> UploadRequest<T> newUploadRequestOf(Class<T> clz) {
		return new UploadRequest<>();
	}

	@NonNull
	public static Gson getGson() {
		// The instance is created on first use unless setGson supplied one; setGson(null) makes
		// the next call build a fresh default Gson.
		if (gson == null) gson = new Gson();
		return gson;
	}

	public static void setGson(Gson gson) {
		Http.gson = gson;
	}

	public static DownloadRequest newDownloadRequest() {
		return new DownloadRequest();
	}

	// I/O and interruption errors are ignored; NPE, IAE and ISE go to the thread's uncaught exception handler
	private static void handleRxError(Throwable throwable) throws Exception {
		if (throwable instanceof UndeliverableException) {
			// RxJava wraps errors raised after disposal in UndeliverableException, so the cause is
			// unwrapped first. For example, a wrapped SocketTimeoutException is then matched as an
			// IOException and dropped.
			throwable = throwable.getCause() == null ? new Throwable(throwable) : throwable.getCause();
		}

		if (throwable instanceof IOException) {
			return;
		}
		if (throwable instanceof InterruptedException) {
			return;
		}
		// Any type that none of these checks match, such as ClassCastException, falls through and
		// is silently dropped.
		if ((throwable instanceof NullPointerException) || (throwable instanceof IllegalArgumentException)) {
			Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
			return;
		}
		if (throwable instanceof IllegalStateException) {
			Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
			return;
		}
	}

	public static <T> UploadBuilder<T> newUploadBuilder() {
		return new UploadBuilder<>();
	}

	public static <T> UploadBuilder<T> newUploadBuilderOf(Class<T> clz) {
		return new UploadBuilder<>();
	}
}
