// Stand-in for play-services-tasks' RuntimeExecutionException: a task's failure read as its result.
package com.google.android.gms.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
