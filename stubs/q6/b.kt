// Stand-in for a Crashlytics report sender internal (obfuscated as q6.b): h is its transport.
package q6

class b(@JvmField val h: Any?)
