// Stand-in for the Facebook SDK's FeatureManager.Callback (obfuscated name): b(enabled) receives a feature check's answer.
package com.facebook.internal;

public interface o_2 {

  void b(boolean enabled);
}
