// Stand-in for IronSource's AdInfo: the details of a shown ad.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public final class AdInfo {
}
