// Stand-in for the Facebook SDK's FeatureManager.Feature (obfuscated name): the features the code checks.
package com.facebook.internal;

public enum p {
  CrashReport,
  ErrorReport,
  AnrReport
}
