// Stand-in for an AppLovin SDK internal of its full-screen ad presenter (obfuscated as a_2); i(presenter,
// url) is its lambda that opens a clicked url. No AppLovin ad is ever shown here.
package com.applovin.impl.adview.activity.b;

public class a_2 {
    public static void i(a_2 presenter, String url) {
    }
}
