// Stand-ins for Google DataTransport internals (obfuscated as a3.v, a3.x_2): a transport whose
// context is re-sent at a priority through the runtime's uploader. Nothing is ever sent here.
package a3

import x2.d

class v(@JvmField val a: Context) {
    class Context {
        fun a(priority: d): Any? = null
    }
}

class x_2 {
    @JvmField
    val d_3 = Uploader()

    class Uploader {
        fun a(event: Any?, attempt: Int) {}
    }

    companion object {
        private val instance = x_2()

        @JvmStatic
        fun a(): x_2 = instance
    }
}
