package androidx.media3.datasource;

import q5.o_2;

/**
 * Supplier that calls DataSourceBitmapLoader.b() again on every get.
 */
public final class b
    implements o_2 {

  @Override
  public final Object get() {
    return DataSourceBitmapLoader.b();
  }
}
