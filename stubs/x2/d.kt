// Stand-in for Google DataTransport's Priority (obfuscated as x2.d).
package x2

enum class d { DEFAULT, VERY_LOW, HIGHEST }
