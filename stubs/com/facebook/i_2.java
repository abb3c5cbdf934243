// Stand-in for the Facebook SDK's AccessTokenManager (obfuscated name): f is the shared instance,
// w() gives it, c(token, save) sets the current token and c_3 holds it. No one logs in here.
package com.facebook;

public final class i_2 {

  public static final i_2 f = new i_2();

  public volatile b c_3;

  public i_2 w() {
    return this;
  }

  /**
   * The save flag is ignored here, unlike the SDK's manager, which caches the token when it is
   * true.
   */
  public void c(b token, boolean save) {
    c_3 = token;
  }
}
