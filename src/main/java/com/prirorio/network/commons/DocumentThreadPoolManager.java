package com.prirorio.network.commons;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DocumentThreadPoolManager {

    /**
     * The number of pages fetched at the same time.
     */
    private static final int THREAD_POOL_SIZE = 4;

    private DocumentThreadPoolManager() {
    }

    /**
     * Purpose: A new fixed-size thread pool for fetching documents; the caller shuts it down
     */
    public static ExecutorService createAndroidThreadpool() {
        return Executors.newFixedThreadPool(THREAD_POOL_SIZE);
    }
}
