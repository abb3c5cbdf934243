/*
 * Guava Predicate whose test depends on the kind: kind 0 keeps map entries with non-null keys,
 * kind 1 keeps non-null strings, and other kinds defer to HttpDataSource.REJECT_PAYWALL_TYPES.
 */
package androidx.media3.datasource;

import java.util.Map;

import com.google.common.base.Predicate;

public final class d
    implements Predicate {

  public final int a;

  public d(int i) {
    this.a = i;
  }

  @Override
  public final boolean apply(Object obj) {
    switch (this.a) {
      case 0:
        return ((Map.Entry) obj).getKey() != null;
      case 1:
        return (String) obj != null;
      default:
        return HttpDataSource.REJECT_PAYWALL_TYPES.apply((String) obj);
    }
  }
}
