// Stand-ins for Google Mobile Ads' ad-preload pool internals (obfuscated names): the pool
// collection's interfaces (zzfdn, zzfgd), its configuration (zzfgk), keys (zzfgn), entries (zzfgm),
// one pool (tb_2, whose entries never expire here) and its counters (ub_2), the feature flags
// (y2_2, zzbdc, answered with their defaults), the info read for a context (zzbwe) and the pooled
// request (zzfgo).
package com.google.android.gms.internal.ads

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.ads.internal.client.zzl
import com.google.android.gms.ads.internal.client.zzw
import com.google.android.gms.ads.internal.zzt
import java.util.LinkedList
import java.util.Queue

interface zzfdn {
    fun zza(): zzfgk
}

interface zzfgd {
    fun a(key: zzfgn): Boolean

    fun b(key: zzfgn): zzfgm?

    fun c(key: zzfgn, entryToAdd: zzfgm): Boolean

    fun e(adConfig: zzl, adm: String?, adSize: zzw): zzfgo
}

interface zzfgn

interface zzfgm {
    val a: Source
    var d: Long

    interface Source {
        fun zzb(): Events
    }

    interface Events {
        val f: Log
    }

    interface Log {
        fun G(event: zzazk)

        fun D(event: zzazk)
    }
}

class zzfgo(val adConfig: zzl, val adm: String?, val info: Any?, val customAdTypeId: String?, val adSize: zzw)

class zzfgk(
    @JvmField val a: Context?,
    @JvmField val c: Any?,
    @JvmField val d: Int,
    @JvmField val e: Int,
    @JvmField val f: Int,
    @JvmField val g: String?,
    @JvmField val j: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(d)
        dest.writeInt(e)
        dest.writeInt(f)
        dest.writeString(g)
        dest.writeInt(j)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<zzfgk> = object : Parcelable.Creator<zzfgk> {
            override fun createFromParcel(source: Parcel): zzfgk =
                zzfgk(null, null, source.readInt(), source.readInt(), source.readInt(), source.readString(), source.readInt())

            override fun newArray(size: Int): Array<zzfgk?> = arrayOfNulls(size)
        }
    }
}

class tb_2(@JvmField val b: Int, val ttlMs: Int) {
    @JvmField
    val a: Queue<Any?> = LinkedList()

    @JvmField
    val d = Stats()

    /** Drops expired entries; entries never expire here. */
    fun a() {
    }

    class Stats {
        @JvmField
        val a: Long = zzt.zzB().currentTimeMillis()

        @JvmField
        val b = Retrieval()

        @JvmField
        var c: Long = a

        @JvmField
        var d = 0

        @JvmField
        var e = 0

        @JvmField
        var f = 0
    }

    class Retrieval(@JvmField var a: Boolean = false, @JvmField var b: Int = 0) : Cloneable {
        public override fun clone(): Retrieval = Retrieval(a, b)
    }
}

class ub_2 {
    @JvmField
    val a = Flags()

    @JvmField
    var b = 0

    @JvmField
    var c = 0

    @JvmField
    var d = 0

    @JvmField
    var e = 0

    @JvmField
    var f = 0

    class Flags(@JvmField var a: Boolean = false, @JvmField var b: Boolean = false) : Cloneable {
        public override fun clone(): Flags = Flags(a, b)
    }
}

class y2_2(val defaultValue: Any?)

object zzbdc {
    @JvmField
    val A5 = y2_2(false)
}

class zzbwe(val context: Context?) {
    fun a(): Info = Info()

    class Info {
        @JvmField
        val j: Any? = null
    }
}
