/*
 * Extends IOException, so code that catches a request's I/O failures also catches conversion
 * failures.
 */
package com.github.jalvovia.exception;

import java.io.IOException;

/**
 * A response body could not be read or converted.
 */
public class ConvertException extends IOException {

	public ConvertException(String message) {
		super(message);
	}

	public ConvertException(String message, Throwable cause) {
		super(message, cause);
	}
}
