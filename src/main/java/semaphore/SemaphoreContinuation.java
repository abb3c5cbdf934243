package semaphore;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.Segment;
import kotlinx.coroutines.internal.Symbol;

import yg.b2_2;

/**
 * Wraps a cancellable continuation so a successful resume through it also writes this wrapper's
 * owner to the segment node. Every other call is forwarded unchanged.
 */
public final class SemaphoreContinuation implements yg.f_2, b2_2 {

    public final SemaphoreNode segment;
    public final yg.g_2 delegate;
    public final Object owner;

    public SemaphoreContinuation(SemaphoreNode segment, yg.g_2 cancellable) {
        this.segment = segment;
        this.delegate = cancellable;
        owner = null;
    }

    @Override
    public final void a(Segment<?> node, int index) {
        delegate.a(node, index);
    }

    @Override
    public final Symbol b(Function1 onCancellation, Object value) {
        // Unchecked cast: anything other than Unit fails here with ClassCastException.
        Unit resumeToken = (Unit) value;
        // The caller's handler is ignored. A new CancellationHandler built from the segment
        // and this wrapper is passed instead.
        Symbol token = delegate.b(new CancellationHandler(segment, this, 1), resumeToken);
        if (token != null) {
            // the resume went through, so record the owner
            SemaphoreNode.ownerUpdater.set(segment, this.owner);
        }
        return token;
    }

    @Override
    public final void g(Function1 handler) {
        delegate.g(handler);
    }

    @Override
    public final CoroutineContext getContext() {
        return delegate.e;
    }

    @Override
    public final boolean h(Throwable cause) {
        return delegate.h(cause);
    }

    @Override
    public final void l(CoroutineDispatcher dispatcher) {
        delegate.l(dispatcher);
    }

    @Override
    public final void r(Object token) {
        delegate.r(token);
    }

    @Override
    public final void resumeWith(Object result) {
        delegate.resumeWith(result);
    }
}
