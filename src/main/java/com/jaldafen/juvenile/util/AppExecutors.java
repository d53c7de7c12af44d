/*
 * Keeps one shared set of executors: a single background thread for disk work, a pool of three
 * threads for network work, and one executor that posts tasks to the main thread's looper.
 */
package com.jaldafen.juvenile.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Global executor pools for the whole application.
 */
public class AppExecutors {

    /**
     * A single thread, so disk tasks run one at a time in submission order.
     */
    private final Executor diskIO;

    private final Executor networkIO;

    private final Executor mainThread;

    private static AppExecutors instance;

    private static final Object lock = new Object();


    private AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    /**
     * Built under lock on the first call; later calls return the same executors.
     */
    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppExecutors(Executors.newSingleThreadExecutor(),
                            Executors.newFixedThreadPool(3),
                            new MainThreadExecutor());
                }
            }
        }

        return instance;
    }

    public Executor getDiskIO() {
        return diskIO;
    }


    /**
     * Executor that runs a task on the main (UI) thread.
     */
    private static class MainThreadExecutor implements Executor {

        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            // post queues the task behind pending main-thread messages rather than running it
            // inline, even when called from the main thread.
            handler.post(runnable);
        }
    }
}
