/*
 * Shares one ThreadPoolExecutor across the app through a lazily created instance.
 */
package com.ralvitor.plantrescue.plants_rescue.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool {

	private static ThreadPool instance;
	private ThreadPoolExecutor pool;
	
	/**
	 * The instance is created on the first call, and later calls return that same one.
	 */
	public static ThreadPool getInstance()
	{
		if(instance==null)
			instance = new ThreadPool(3);
		
		return instance;
	}
	
	public ThreadPool(int maxPoolSize) {
		// The queue is unbounded, so the executor never goes beyond three threads, and further
		// tasks wait in the queue.
		pool = new ThreadPoolExecutor(3, 10, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
	}

	public ThreadPoolExecutor getPool() {
		return pool;
	}
}
