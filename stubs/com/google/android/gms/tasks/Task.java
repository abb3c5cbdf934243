// Stand-in for play-services-tasks' Task: completes once; listeners run when it completes
// (at once when it already has).
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();

    public boolean isComplete() {
        return complete;
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public TResult getResult() {
        // Failure throws IllegalStateException; Play services throws RuntimeExecutionException,
        // and throws when incomplete.
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public boolean isCanceled() {
        return false;
    }

    public <X extends Throwable> TResult getResult(Class<X> type) throws X {
        if (type.isInstance(exception)) throw type.cast(exception);
        return getResult();
    }

    public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(task -> executor.execute(() -> listener.onComplete(task)));
    }

    public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        return addOnCompleteListener(executor, task -> {
            if (task.isSuccessful()) listener.onSuccess(task.getResult());
        });
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        // Listeners run on the calling thread; Play services posts them to the main thread.
        if (complete) listener.onComplete(this);
        else listeners.add(listener);
        return this;
    }

    void complete(TResult value, Exception error) {
        if (complete) throw new IllegalStateException("Task is already complete");
        complete = true;
        result = value;
        exception = error;
        for (OnCompleteListener<TResult> listener : listeners) listener.onComplete(this);
        listeners.clear();
    }
}
