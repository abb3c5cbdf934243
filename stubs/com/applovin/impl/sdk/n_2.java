// Stand-in for the AppLovin SDK core object (obfuscated name), only passed along here.
package com.applovin.impl.sdk;

public class n_2 {
}
