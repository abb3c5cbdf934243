// Stand-in for the Facebook SDK's AccessToken.getCurrentAccessToken: the token the
// AccessTokenManager stand-in holds, which stays null as no one logs in here.
package session;

import com.facebook.b;
import com.facebook.i_2;

public final class AccessToken {

  public static b getCurrentAccessToken() {
    return i_2.f.c_3;
  }
}
