package androidx.media3.datasource;

import java.util.Map;

import q5.j;

public final class d
    implements j {

  public final int a;

  public d(int i) {
    this.a = i;
  }

  @Override
  public final boolean apply(Object obj) {
    // With a of 0 the argument is a header map entry, with 1 a header name, and with any other
    // value a string.
    switch (this.a) {
      case 0:
        return DefaultHttpDataSource.NullFilteringHeadersMap.a((Map.Entry) obj);
      case 1:
        return DefaultHttpDataSource.NullFilteringHeadersMap.b((String) obj);
      default:
        return HttpDataSource.a((String) obj);
    }
  }
}
