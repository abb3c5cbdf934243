// Stand-in for play-services-tasks' SuccessContinuation: the next task after a successful one.
package com.google.android.gms.tasks;

public interface SuccessContinuation<TResult, TContinuationResult> {
    Task<TContinuationResult> then(TResult result) throws Exception;
}
