// Stands for Firebase Remote Config's internals the merged callback names: the store that loads the
// activated config, the config snapshot and a config update.
package app.config

import com.google.android.gms.tasks.Task

interface ConfigLoader {
    fun loadConfig(): Task<Any?>
}

interface ConfigSnapshot

interface ConfigUpdate
