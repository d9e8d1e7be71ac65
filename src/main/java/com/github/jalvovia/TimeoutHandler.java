/*
 * Subscribes a response Observable on the io scheduler and delivers results on the Android main
 * thread. It enforces config.timeout, counted in one-second ticks. A main-looper Handler reruns
 * TimeoutTask each second, and every terminal event removes it. When the tick count reaches the
 * limit, the task disposes the subscription and reports a TimeoutException.
 */
package com.github.jalvovia;

import android.os.Handler;
import android.os.Looper;

import com.github.jalvovia.util.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeoutException;

import callback.ResultCallback2;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;

class TimeoutHandler<T> {

	private final RequestConfig config;
	private final ResultCallback2<T> callback;
	private Handler handler;
	Disposable disposable;

	TimeoutHandler(Observable<Response<ResponseBody>> observable,
				   final Converter<ResponseBody, T> converter,
				   RequestConfig config, ResultCallback2<T> callback) {
		this.config = config;
		this.callback = callback;
		Runnable runnable = new TimeoutTask();
		// A timeout of zero or less disables the timer; with a timeout of 3 the task runs at about
		// 1, 2 and 3 seconds and fires on the third.
		if (config.timeout > 0) {
			handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(runnable, 1000L);
		}
		disposable = observable.subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread())
								.subscribe(response -> onSuccess(runnable, callback, converter, response),
										error -> onFailure(runnable, callback, error),
										() -> onComplete(runnable));
	}


	private void clearTimeout(Runnable runnable) {
		disposable = null;
		if (handler != null) {
			handler.removeCallbacks(runnable);
		}
	}

	private void onSuccess(Runnable runnable,
						   ResultCallback2 callback,
						   Converter converter,
						   Response response) throws Exception {
		clearTimeout(runnable);
		if (callback != null) {
			T data = null;

			// Data stays null for an error status code or an empty body; the callback still
			// receives the response and its errorBody.
			if (response.isSuccessful()) {
				Object body = response.body();
				if (body != null) {
					if (converter != null) {
						// Without a converter, the raw ResponseBody is cast to T unchecked.
						body = converter.convert(body);
					}
					data = (T) body;
				}
			}
			callback.onResponse(response, data, response.errorBody());
		}
	}

	private void onFailure(Runnable runnable,
						   ResultCallback2 callback,
						   Throwable error) throws Exception {
		clearTimeout(runnable);
		if (callback != null) {
			callback.onError(error);
		}
	}

	private void onComplete(Runnable runnable) throws Exception {
		clearTimeout(runnable);
	}

	private class TimeoutTask implements Runnable {
		private int attempts;

		@Override
		public void run() {
			// attempts rises once per tick and is compared with config.timeout, the limit in
			// seconds.
			if (disposable == null || ++attempts >= config.timeout) {
				if (disposable != null && !disposable.isDisposed())
					disposable.dispose();
				disposable = null;
				if (callback != null) {
					callback.onError(new TimeoutException("Http request timeout!"));
				}
			} else {
				handler.postDelayed(this, 1000L);
			}
		}
	}
}
