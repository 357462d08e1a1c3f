/*
 * Pairs a fixed pool of three worker threads with an empty HashMap cache, both created when the
 * public constructor runs.
 */
package com.android.app.open.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
	private Map cache;
	private ExecutorService executor;

	public TaskExecutor() {
		this(Executors.newFixedThreadPool(3));
	}

	private TaskExecutor(ExecutorService service) {
		cache = new HashMap();
		executor = service;
	}
}
