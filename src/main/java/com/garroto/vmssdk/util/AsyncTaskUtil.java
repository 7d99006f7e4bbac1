package com.garroto.vmssdk.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs a task on a background thread and hands its result to the main looper, the way an
 * AsyncTask's doInBackground and onPostExecute do. Tasks run side by side, not one after another.
 */
public class AsyncTaskUtil {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private int count = 0;

        @Override
        public synchronized Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "AsyncTaskUtil #" + (++count));
            // A pending task never keeps the process alive.
            thread.setDaemon(true);
            return thread;
        }
    });

    public interface TaskRunable {
        /**
         * Runs on the background thread. May return null.
         */
        Integer run();
    }

    public interface PostFinishHandler {
        /**
         * Runs on the main thread with what run() returned.
         */
        void onTaskFinish(Integer result);
    }

    public static void doTask(TaskRunable task) {
        doTask(task, null);
    }

    public static void doTask(final TaskRunable task, final PostFinishHandler handler) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Integer result = task.run();
                if (handler != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onTaskFinish(result);
                        }
                    });
                }
            }
        });
    }
}
