/*
 * Wraps a DownloadCall in an RxJava Observable. Each progress report becomes an emitted pair,
 * completion becomes onSuccess with the configured file, and a failure becomes onError. A new
 * DownloadCall is created on every subscribe(), so each subscription runs its own transfer.
 */
package com.github.jalvovia.download;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.jalvovia.RequestConfig;
import com.github.jalvovia.util.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;

/**
 * Asynchronous download into a file: the transfer runs on the I/O scheduler and every callback
 * arrives on the main thread. Disposing the result cancels the transfer without a callback.
 */
public class DownloadRequest {

	public interface Callback {
		/**
		 * total is -1 when the server sends no length.
		 */
		void onProgress(long downloaded, long total);

		void onSuccess(@NonNull File file);

		void onError(@NonNull Throwable t);
	}

	private String url;
	private RequestConfig config;
	private File file;

	public DownloadRequest setUrl(@NonNull String url) {
		this.url = url;
		return this;
	}

	/**
	 * Headers, timeout and client customisation, as for DownloadCall.
	 */
	public DownloadRequest setConfig(@Nullable RequestConfig config) {
		this.config = config;
		return this;
	}

	public DownloadRequest setFile(@NonNull File file) {
		this.file = file;
		return this;
	}

	public Disposable subscribe(@NonNull Callback callback) {
		final DownloadCall call = new DownloadCall().setUrl(url).setConfig(config).setFile(file);
		// setCancellable ties dispose to DownloadCall.cancel, which makes the blocking execute()
		// throw and so frees the I/O thread.
		return Observable.<long[]>create(emitter -> {
			emitter.setCancellable(call::cancel);
			// Progress is packed as {downloaded, total} so one onNext carries both values;
			// observeOn then hands each pair to the main thread in emission order.
			call.setProgressListener((downloaded, total) -> emitter.onNext(new long[]{downloaded, total}));
			try {
				call.execute();
				emitter.onComplete();
			} catch (Throwable t) {
				// A disposed download drops its error instead of sending it to the RxJava handler.
				emitter.tryOnError(t);
			}
		}).subscribeOn(RxSchedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(progress -> callback.onProgress(progress[0], progress[1]),
						callback::onError,
						() -> callback.onSuccess(file));
	}
}
