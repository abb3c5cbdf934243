// Stand-in for Firebase components (firebase-components): Component and its Builder, Dependency,
// the cycle detector's node and key, and DependencyCycleException.
package components

class ComponentSpec(val providedTypes: Set<Class<*>>, val dependencies: Set<Dependency>, val type: Int, val factory: Any?) {
    class Builder(private val provided: Class<*>) {
        var type = 0
        var factory: Any? = null
        private val dependencies = HashSet<Dependency>()

        fun add(dependency: Dependency): Builder = apply { dependencies.add(dependency) }

        /**
         * No check here; Firebase throws when no factory was set.
         */
        fun build() = ComponentSpec(setOf(provided), dependencies, type, factory)
    }

    companion object {
        @JvmStatic
        fun builder(type: Class<*>) = Builder(type)
    }
}

/** kind: 0 optional, 1 required, 2 set; injection 0 is direct. */
class Dependency(val type: Class<*>, val kind: Int, val injection: Int) {
    companion object {
        @JvmStatic
        fun required(type: Class<*>) = Dependency(type, 1, 0)
    }
}

class ComponentNode(val component: ComponentSpec) {
    val dependencies = HashSet<ComponentNode>()
    val dependents = HashSet<ComponentNode>()
}

data class TypeKey(val type: Any, val isSet: Boolean)

class CycleException(val components: List<*>) : RuntimeException("Dependency cycle detected: $components")
