package nativead

/** The "native" section's settings: reload when a slot is inflated, fill again on resume. */
class NativeSettings {
    /**
     * Both start true until the settings change them.
     */
    @JvmField var reloadOnInflate = true
    @JvmField var reinflateOnResume = true
}
