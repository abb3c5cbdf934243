// Stand-in for Play Core's InstallException (obfuscated as k5.a_2): an update failure with its code.
package k5

class a_2(@JvmField val code: Int) : Exception("Install Error($code)")
