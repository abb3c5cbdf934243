// Stand-in for the Facebook SDK's FacebookRequestError (obfuscated name): b is the error code and c the subcode.
package com.facebook;

/**
 * The long constructor ignores the user title, user message, results and transient flag, which
 * FacebookRequestError keeps.
 */
public final class t {

  public final int a;
  public final int b;
  public final int c;
  public final String d;
  public final String e;
  public final Exception f;

  public t(int statusCode, int errorCode, int subErrorCode, String errorType, String errorMessage,
      String errorUserTitle, String errorUserMessage, Object result, Object batchResult, boolean isTransient) {
    this.a = statusCode;
    this.b = errorCode;
    this.c = subErrorCode;
    this.d = errorType;
    this.e = errorMessage;
    this.f = null;
  }

  public t(Exception exception) {
    this.a = -1;
    this.b = -1;
    this.c = -1;
    this.d = null;
    this.e = exception == null ? null : exception.getMessage();
    this.f = exception;
  }

  @Override
  public String toString() {
    return "{HttpStatus: " + a + ", errorCode: " + b + ", subErrorCode: " + c + ", errorType: " + d + ", errorMessage: " + e + "}";
  }
}
