// Stand-in for play-services-tasks' TaskCompletionSource.
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public TaskCompletionSource() {
    }

    /**
     * Ignores the token, which in Play services cancels the task.
     */
    public TaskCompletionSource(CancellationToken token) {
    }

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.complete(result, null);
    }

    public boolean trySetResult(TResult result) {
        if (task.isComplete()) return false;
        setResult(result);
        return true;
    }

    public void setException(Exception e) {
        task.complete(null, e);
    }
}
