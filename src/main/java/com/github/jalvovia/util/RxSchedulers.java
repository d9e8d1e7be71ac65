/*
 * One place for the library's code to get RxJava's I/O scheduler.
 */
package com.github.jalvovia.util;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

	/**
	 * Scheduler for blocking I/O such as HTTP calls.
	 */
	public static Scheduler io() {
		return Schedulers.io();
	}
}
