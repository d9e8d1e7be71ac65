/*
 * Wraps a Retrofit call and holds its outcome in public fields (executed flag, converted body, raw
 * response, error) next to cancellation controls.
 */
package com.github.jalvovia;

import androidx.annotation.Nullable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class CancelableCall<T> {
	private final Call<ResponseBody> call;
	public boolean executed;
	@Nullable
	public T body;
	@Nullable
	public Response<ResponseBody> response;
	@Nullable
	public Throwable error;

	public CancelableCall(Call<ResponseBody> call) {
		this.call = call;
	}

	/**
	 * Cancels only a call that has started and is not already canceled.
	 */
	public void cancel() {
		if (call.isExecuted() && !call.isCanceled()) call.cancel();
	}

	public boolean isCanceled() {
		return call.isCanceled();
	}
}
