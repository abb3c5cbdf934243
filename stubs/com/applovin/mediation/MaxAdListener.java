// Stand-in for AppLovin MAX's ad listener: no ad loads here, so it declares no callback the code needs.
package com.applovin.mediation;

public interface MaxAdListener {
}
