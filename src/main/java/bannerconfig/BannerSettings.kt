package bannerconfig

/** The "banner" section's settings: whether a slot is filled again when its screen resumes. */
class BannerSettings {
    /**
     * Defaults to true, so the slot is filled again on every resume.
     */
    @JvmField var reinflateOnResume = true
}
