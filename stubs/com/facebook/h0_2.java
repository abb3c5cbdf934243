// Stand-in for the Facebook SDK's GraphResponse (obfuscated name): the request, connection and either
// the parsed body or the error.
package com.facebook;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each shorter constructor passes null to the full one for the parts it lacks.
 */
public final class h0_2 {

  public final e0_2 a;
  public final HttpURLConnection b;
  public final String c;
  public final JSONObject d;
  public final JSONArray e;
  public final t f;

  public h0_2(e0_2 request, HttpURLConnection connection, String rawResponse, JSONObject body,
      JSONArray bodies, t error) {
    this.a = request;
    this.b = connection;
    this.c = rawResponse;
    this.d = body;
    this.e = bodies;
    this.f = error;
  }

  public h0_2(e0_2 request, HttpURLConnection connection, t error) {
    this(request, connection, null, null, null, error);
  }

  public h0_2(e0_2 request, HttpURLConnection connection, String rawResponse, JSONObject body) {
    this(request, connection, rawResponse, body, null, null);
  }

  public h0_2(e0_2 request, HttpURLConnection connection, String rawResponse, JSONArray bodies, t error) {
    this(request, connection, rawResponse, null, bodies, error);
  }
}
