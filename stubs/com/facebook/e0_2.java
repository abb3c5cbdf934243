// Stand-in for the Facebook SDK's GraphRequest (obfuscated name): a holds the request's access token.
package com.facebook;

public final class e0_2 {

  public b a;
}
