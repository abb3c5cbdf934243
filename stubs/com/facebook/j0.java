// Stand-in for the Facebook SDK's logging behaviours (obfuscated name): the two the code asks about.
package com.facebook;

public enum j0 {
  REQUESTS,
  INCLUDE_RAW_RESPONSES
}
