// Stand-ins for Firebase's transport runtime pieces: the backend and config it is built from, the
// module giving its context, and the service built from the three.
package runtime

import android.content.Context

interface Backend

interface Config

interface ContextProvider {
    val module: Module

    interface Module {
        val context: Context?
    }
}

class Service(val backend: Backend?, val config: Config?, val context: Context)
