// Stand-in for a merged feature callback of the Facebook SDK (obfuscated name): no feature is on, so it does nothing.
package n1;

import com.facebook.internal.o_2;

public final class e_2 implements o_2 {

  public final int a;

  public e_2(int kind) {
    this.a = kind;
  }

  @Override
  public void b(boolean enabled) {
  }
}
