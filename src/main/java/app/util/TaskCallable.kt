/*
 * Runs one of three background jobs, chosen by the mode that the constructor used sets. Mode 0
 * draws a weakly held view into a small Base64 JPEG string, and mode 1 calls into a host object
 * and then throws. Any other mode trims a DiskCache and rebuilds it when the cache reports that it
 * needs it. Each branch casts target to the type its constructor stored.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Base64
import android.view.View

import cache.DiskCache

import client.ClientHelper

import com.google.android.gms.measurement.internal.zzbf
import com.google.android.gms.measurement.internal.zzhj
import com.google.android.gms.measurement.internal.zzhn
import com.google.android.gms.measurement.internal.zznc

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.Callable

class TaskCallable private constructor(@JvmField val mode: Int, @JvmField val target: Any) : Callable<Any?> {
	constructor(host: zzhn, event: zzbf, text: String) : this(1, host)
	
	constructor(cache: DiskCache) : this(2, cache)
	
	constructor(contentView: View) : this(0, WeakReference(contentView))
	
	@Throws(IOException::class)
	override fun call(): Any? {
		when (mode) {
			0 -> {
				// Returns an empty string when the view has been collected or has zero width or
				// height, since createBitmap rejects a zero size.
				val view = (target as WeakReference<*>).get() as View?
				if (view != null && view.width != 0 && view.height != 0) {
					val bitmap =
						Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
					view.draw(Canvas(bitmap))
					val out = ByteArrayOutputStream()
					// Quality 10 keeps the encoded snapshot small. With NO_WRAP the output has no
					// line breaks.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 10, out)
					return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
				}
				return ""
			}
			
			1 -> {
				val host = target as zzhn
				host.a.V()
				val helper: ClientHelper = host.a.h
				zznc.h(helper)
				helper.ensureReady()
				(helper.owner as zzhj).javaClass
				throw IllegalStateException("Unexpected call on client side")
			}
			
			else -> {
				val cache = target as DiskCache
				// Locking the cache makes trimming, the rebuild check and the opCount reset one
				// step for code that synchronizes on the same cache.
				synchronized(cache) {
					if (cache.output != null) {
						cache.trimToSize()
						if (cache.needsRebuild()) {
							cache.rebuild()
							cache.opCount = 0
						}
					}
				}
				return null
			}
		}
	}
}
