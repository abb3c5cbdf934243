/*
 * Static helpers that each make one call on the android.net.http UrlRequest.Builder or
 * UploadDataSink passed as the first argument, setting the HTTP method, a header, the upload body
 * or direct-executor permission.
 */
package androidx.media3.datasource;

import android.net.http.UploadDataProvider;
import android.net.http.UploadDataSink;
import android.net.http.UrlRequest;

import java.util.concurrent.Executor;

public abstract class a_2 {

  public static void A(UrlRequest.Builder builder, String httpMethod) {
    builder.setHttpMethod(httpMethod);
  }

  public static void C(UrlRequest.Builder builder, String value) {
    builder.addHeader("Range", value);
  }

  public static UrlRequest.Builder h(UrlRequest.Builder builder) {
    return builder.setDirectExecutorAllowed(true);
  }

  public static void p(UploadDataSink sink) {
    // Reports a successful read with the final-chunk flag set to false.
    sink.onReadSucceeded(false);
  }

  public static void q(UrlRequest.Builder builder, UploadDataProvider uploadDataProvider, Executor executor) {
    builder.setUploadDataProvider(uploadDataProvider, executor);
  }

  public static void r(UrlRequest.Builder builder, String value) {
    builder.addHeader("User-Agent", value);
  }

  public static void s(UrlRequest.Builder builder, String key, String value) {
    builder.addHeader(key, value);
  }
}
