// Stand-in for the Facebook SDK's Utility (obfuscated name): t() reads a property of a JSON object,
// L() reads a whole stream as text.
package com.facebook.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public final class l0_2 {

  public static Object t(JSONObject object, String key, String nonJsonKey) {
    return object.opt(key);
  }

  public static String L(InputStream stream) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    for (int n; stream != null && (n = stream.read(buffer)) != -1; ) {
      out.write(buffer, 0, n);
    }
    return out.toString("UTF-8");
  }
}
