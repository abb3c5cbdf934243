// Stand-in for the Facebook SDK's AccessToken (obfuscated name): the fields the code reads and the
// constructor it calls. l stands for the class's companion.
package com.facebook;

import java.util.Collection;
import java.util.Date;

public final class b {

  public static final Object l = new Object();

  public final String e;
  public final String h;
  public final String i;
  public final Collection<String> b;
  public final Collection<String> c;
  public final Collection<String> d;
  public final Object f;
  public final Date a;
  public final Date g;
  public final Date j_3;
  public final String k;

  public b(String token, String applicationId, String userId, Collection<String> permissions,
      Collection<String> declinedPermissions, Collection<String> expiredPermissions, Object source,
      Date expires, Date lastRefresh, Date dataAccessExpires, String graphDomain) {
    this.e = token;
    this.h = applicationId;
    this.i = userId;
    this.b = permissions;
    this.c = declinedPermissions;
    this.d = expiredPermissions;
    this.f = source;
    this.a = expires;
    this.g = lastRefresh;
    this.j_3 = dataAccessExpires;
    this.k = graphDomain;
  }
}
