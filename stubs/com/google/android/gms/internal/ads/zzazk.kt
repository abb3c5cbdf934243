// Stand-ins for Google Mobile Ads' pool event messages (obfuscated protobuf-lite names): an event
// (zzazk) holding pool details (zzazd), which hold what was retrieved (zzazh) or created (zzazj);
// each is built through a builder (x(), i(), b, g()) and filled through static setters.
package com.google.android.gms.internal.ads

class zzazk {
    var details: zzazd? = null

    class Builder(@JvmField val b: Any) {
        fun i() {
        }

        fun g(): Any = b
    }

    companion object {
        @JvmStatic
        fun x() = Builder(zzazk())

        @JvmStatic
        fun z(m: zzazk, details: zzazd) {
            m.details = details
        }
    }
}

class zzazd {
    var pooled = false
    var retrieval: zzazh? = null
    var creation: zzazj? = null

    companion object {
        @JvmStatic
        fun x() = zzazk.Builder(zzazd())

        @JvmStatic
        fun B(m: zzazd) {
            m.pooled = true
        }

        @JvmStatic
        fun z(m: zzazd, retrieval: zzazh) {
            m.retrieval = retrieval
        }

        @JvmStatic
        fun A(m: zzazd, creation: zzazj) {
            m.creation = creation
        }
    }
}

class zzazh {
    var valid = false
    var count = 0

    companion object {
        @JvmStatic
        fun x() = zzazk.Builder(zzazh())

        @JvmStatic
        fun A(m: zzazh, valid: Boolean) {
            m.valid = valid
        }

        @JvmStatic
        fun B(m: zzazh, count: Int) {
            m.count = count
        }
    }
}

class zzazj {
    var created = false
    var evicted = false
    var count = 0

    companion object {
        @JvmStatic
        fun x() = zzazk.Builder(zzazj())

        @JvmStatic
        fun z(m: zzazj, created: Boolean) {
            m.created = created
        }

        @JvmStatic
        fun A(m: zzazj, evicted: Boolean) {
            m.evicted = evicted
        }

        @JvmStatic
        fun B(m: zzazj, count: Int) {
            m.count = count
        }
    }
}
