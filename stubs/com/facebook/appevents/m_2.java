// Stand-in for merged feature callbacks of the Facebook SDK's app events (obfuscated name): no feature is on, so they do nothing.
package com.facebook.appevents;

import com.facebook.internal.o_2;

public final class m_2 implements o_2 {

  public final int a;

  public m_2(int kind) {
    this.a = kind;
  }

  @Override
  public void b(boolean enabled) {
  }
}
