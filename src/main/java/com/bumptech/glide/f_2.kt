/*
 * Keeps a map from key to state and builds each state on demand. Every method is synchronized on
 * the instance, and reads guarded by CrashShield count as empty instead of throwing.
 */
package com.bumptech.glide

import android.content.Context
import com.facebook.appevents.b
import com.facebook.appevents.e_2
import com.facebook.appevents.u
import com.facebook.appevents.v
import crashshield.CrashShield

class f_2(kind:Int)
{

    /** One session state per key. */
    @JvmField
    val a: HashMap<b, v>

    @Synchronized
    fun a(eventsToPersist:u)
    {
        // Stays null when eventsToPersist is flagged by CrashShield or reading its map throws; the
        // handler only records the throwable, and nothing is persisted.
        var entries: Set<Map.Entry<b, List<e_2>>>? = null
        if (!CrashShield.isCrashing(eventsToPersist))
        {
            try
            {
                entries = eventsToPersist.a.entries
            }
            catch (t:Throwable)
            {
                CrashShield.handleThrowable(t, eventsToPersist)
            }
        }
        for (entry in entries ?: return)
        {
            // A key whose state c cannot build is skipped along with its events, and the other
            // entries still go through.
            val state:v = c(entry.key) ?:
            continue
            for (event in entry.value)
            {
                state.a(event)
            }
        }
    }

    @Synchronized
    fun b():Int
    {
        var c = 0
        for (v in a.values)
        {
            // Each state is also locked while its c is read. A flagged or throwing state adds 0,
            // so states of sizes 3 and 4 plus one failing state give 7.
            synchronized(v) {
                c += if (CrashShield.isCrashing(v))
                {
                    0
                }
                else
                {
                    try
                    {
                        v.c.size
                    }
                    catch (t:Throwable)
                    {
                        CrashShield.handleThrowable(t, v)
                        0
                    }
                }
            }
        }
        return c
    }

    @Synchronized
    fun c(key: b) :v?{
        var state:v? = a.get(key)
        if (state == null)
        {
            // A new state needs the app setting for the context from com.facebook.v.a(); without
            // it nothing is stored and null is returned.
            val applicationContext: Context = com.facebook.v.a()
            val appSetting = com.facebook.internal.a_2.a(applicationContext)
            if (appSetting != null)
            {
                state = v(appSetting, com.facebook.appevents.j.a(applicationContext))
            }
        }
        if (state == null)
        {
            return null
        }
        a.put(key, state)
        return state
    }

    @Synchronized
    fun d(): Set<b>
    {
        // Returns the map's key view, not a copy, so later additions show up in it.
        return a.keys
    }

    init {
        // Every variant starts with an empty map.
        when (kind)
        {
            1 -> a = HashMap()
            2 -> a = HashMap()
            else -> a = HashMap()
        }
    }
}
