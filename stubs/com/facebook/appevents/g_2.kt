// Stand-in for a kotlin-reflect helper R8 merged under a Facebook SDK name (g_2): a module's package
// fragments for a package name. No module is ever built here, so there are none.
package com.facebook.appevents

import descriptors.Module

object g_2 {
    @JvmStatic
    fun w(module: Module, packageName: Any?): ArrayList<Any?> = ArrayList()

    /** App helper R8 merged here too: the size of a folder, all files below it added up. */
    @JvmStatic
    fun r(file: java.io.File): Long = file.walkTopDown().filter { it.isFile }.sumOf { it.length() }
}
