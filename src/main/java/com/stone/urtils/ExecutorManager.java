package com.stone.urtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs background work on one shared pool. */
public class ExecutorManager {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void run(Runnable runnable) {
        POOL.execute(runnable);
    }
}
