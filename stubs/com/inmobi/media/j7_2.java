// Stand-in for an InMobi native ad asset (obfuscated name).
package com.inmobi.media;

public class j7_2 {
}
