// Stand-in for a Facebook SDK app-events class (obfuscated name) that the code names only as a class literal.
package com.facebook.appevents;

public final class o_2 {
}
