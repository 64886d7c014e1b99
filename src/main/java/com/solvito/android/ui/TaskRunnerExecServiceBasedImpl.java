/*
 * Runs a task's callback in three steps across threads: onPreExecute on the calling thread,
 * doInBackground on an executor thread, and onPostExecute with that result on the handler's
 * thread.
 */
package com.solvito.android.ui;

import android.os.Handler;

import java.util.concurrent.ExecutorService;

import unnamed.TaskCallback;
import unnamed.TaskRunner;

/**
 * Runs each task's background part on an executor and posts its result to a handler.
 */
public class TaskRunnerExecServiceBasedImpl<Params, Result> implements TaskRunner<Params, Result> {
    private final ExecutorService executor;
    private final Handler handler;

    public TaskRunnerExecServiceBasedImpl(ExecutorService executor, Handler handler) {
        this.executor = executor;
        this.handler = handler;
    }

    @Override
    public void execute(final TaskCallback<Params, Result> callback, final Params... params) {
        callback.onPreExecute();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The result is held in a final local so the runnable posted to the handler can
                // pass it to onPostExecute.
                final Result result = callback.doInBackground(params);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPostExecute(result);
                    }
                });
            }
        });
    }
}
