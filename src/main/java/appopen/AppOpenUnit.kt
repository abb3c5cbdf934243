package appopen

/** One app-open ad unit of the remote ad config: id, network (provider), position (slab), caps. */
class AppOpenUnit {
    @JvmField var id: String? = null
    @JvmField var provider = 0
    @JvmField var slab = 0
    /**
     * -1 here as in BannerUnit, where it means no cap.
     */
    @JvmField var placementCap = -1
    @JvmField var sessionThreshold = 0
}
