/*
 * The setters only store values. execute() builds a new OkHttpClient each time, streams the
 * response body to the file in 8192-byte chunks and reports progress to the listener. cancel() may
 * run on any thread. The volatile canceled flag and call field let it stop a call before the call
 * exists, just after it is created, or during the transfer. Any IOException removes the file
 * before it is rethrown.
 */
package com.github.jalvovia.download;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.jalvovia.RequestConfig;
import com.github.jalvovia.util.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Blocking download of a URL into a file. execute() runs on the calling thread, so call it off
 * the main thread (DownloadRequest does that for you).
 */
public class DownloadCall {

	public interface ProgressListener {
		/**
		 * Called on the downloading thread whenever the whole percentage changes. total is -1 when
		 * the server sends no length; then every read is reported.
		 */
		void onProgress(long downloaded, long total);
	}

	private String url;
	private RequestConfig config;
	private File file;
	private ProgressListener listener;
	/**
	 * Written by execute() and read by cancel(), possibly on another thread, hence volatile.
	 */
	private volatile Call call;
	private volatile boolean canceled;

	public DownloadCall setUrl(@NonNull String url) {
		this.url = url;
		return this;
	}

	/**
	 * Headers, timeout (seconds, 5 when not positive) and client customisation come from here.
	 */
	public DownloadCall setConfig(@Nullable RequestConfig config) {
		this.config = config;
		return this;
	}

	public DownloadCall setFile(@NonNull File file) {
		this.file = file;
		return this;
	}

	public DownloadCall setProgressListener(@Nullable ProgressListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * Downloads into the file, creating its parent directories. A non-2xx status, a failed read or
	 * cancel() throws IOException and deletes the partial file.
	 */
	public File execute() throws IOException {
		int timeout = config != null && config.timeout > 0 ? config.timeout : 5;
		// The hook runs before the timeouts are set, so these timeouts replace any it chose.
		OkHttpClient client = HttpUtils.configureClient(config == null ? null : config.clientConfig, new OkHttpClient.Builder())
				.connectTimeout(timeout, TimeUnit.SECONDS).readTimeout(timeout, TimeUnit.SECONDS).build();
		Request.Builder request = new Request.Builder().url(url);
		if (config != null && config.headers != null) {
			for (Map.Entry<String, String> header : config.headers.entrySet()) {
				request.header(header.getKey(), header.getValue());
			}
		}
		call = client.newCall(request.build());
		// Catches a cancel() that ran before call was assigned; the cancelled call then makes
		// execute() throw IOException.
		if (canceled) {
			call.cancel();
		}
		try (Response response = call.execute()) {
			ResponseBody body = response.body();
			if (!response.isSuccessful() || body == null) {
				throw new IOException("Download failed, http status = " + response.code());
			}
			File parent = file.getAbsoluteFile().getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			long total = body.contentLength();
			try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				long downloaded = 0;
				// -1 never equals a computed percent, so with a known length the first read is
				// reported.
				int lastPercent = -1;
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
					downloaded += read;
					if (listener != null) {
						// With total 200000, the first 8192-byte read gives 8192*100/200000 = 4
						// and the second gives 16384*100/200000 = 8; long arithmetic keeps
						// downloaded*100 from overflowing.
						int percent = total > 0 ? (int) (downloaded * 100 / total) : -1;
						if (total <= 0 || percent != lastPercent) {
							lastPercent = percent;
							listener.onProgress(downloaded, total);
						}
					}
				}
			}
			return file;
		} catch (IOException e) {
			// Runs for every IOException in this try, including the status check before any
			// writing starts, so whatever file is at the path is removed then too.
			file.delete();
			throw e;
		}
	}

	/**
	 * Stops a running or not yet started execute(), which then throws IOException.
	 */
	public void cancel() {
		// This writes the flag before reading call, while execute() writes call before reading the
		// flag, so at least one side sees the other's write and the call gets cancelled.
		canceled = true;
		Call c = call;
		if (c != null) {
			c.cancel();
		}
	}

	public boolean isCanceled() {
		return canceled;
	}
}
