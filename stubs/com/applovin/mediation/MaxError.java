// Stand-in for AppLovin MAX MaxError: the message of a failed ad.
package com.applovin.mediation;

public interface MaxError {
    String getMessage();
}
