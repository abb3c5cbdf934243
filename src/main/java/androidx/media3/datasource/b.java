package androidx.media3.datasource;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executors;

/**
 * Supplier that builds a new single-thread executor on every get.
 */
public final class b
    implements Supplier {

  @Override
  public final Object get() {
    return MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
  }
}
