/*
 * Wraps a single OkHttp MultipartBody.Builder in form mode, and each add call appends one part in
 * call order. UploadRequest calls build() each time it sends, so one builder feeds every send of
 * that request.
 */
package com.github.jalvovia.upload;

import androidx.annotation.NonNull;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Collects the parts of a multipart/form-data body: form fields and files. T is the response
 * type of the UploadRequest it feeds.
 */
public class UploadBuilder<T> {

	private final MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);

	/**
	 * A form field; the value is sent as String.valueOf(value).
	 */
	public UploadBuilder<T> addParam(@NonNull String name, Object value) {
		// A null value is sent as the text "null".
		body.addFormDataPart(name, String.valueOf(value));
		return this;
	}

	/**
	 * A file part sent as application/octet-stream under the file's own name.
	 */
	public UploadBuilder<T> addFile(@NonNull String name, @NonNull File file) {
		return addFile(name, file, "application/octet-stream");
	}

	public UploadBuilder<T> addFile(@NonNull String name, @NonNull File file, @NonNull String mediaType) {
		// The part's filename is file.getName(); its content is read from the file when the body
		// is written, not when it is added.
		body.addFormDataPart(name, file.getName(), RequestBody.create(MediaType.parse(mediaType), file));
		return this;
	}

	/**
	 * Throws IllegalStateException when no part was added.
	 */
	public MultipartBody build() {
		return body.build();
	}

	/**
	 * A request that sends these parts.
	 */
	public UploadRequest<T> toRequest() {
		return new UploadRequest<>(this);
	}
}
