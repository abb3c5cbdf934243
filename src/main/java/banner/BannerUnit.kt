package banner

/**
 * One banner ad unit of the remote ad config: its id, network (provider), position (slab), banner
 * type, caps (placementCap -1 = none; sessionThreshold) and optional colours.
 */
class BannerUnit {
    @JvmField var id: String? = null
    @JvmField var provider = 0
    @JvmField var slab = 0
    @JvmField var type = 1
    @JvmField var placementCap = -1
    @JvmField var sessionThreshold = 0
    /**
     * The colours are strings and stay null when the config gives none.
     */
    @JvmField var bgColor: String? = null
    @JvmField var txtColor: String? = null
    @JvmField var txt2Color: String? = null
    @JvmField var btnColor: String? = null
    @JvmField var btnTxtColor: String? = null
}
