// Stand-in for a merged Firebase builder/worker (renamed): OneDimensionalWriter only names the type.
package app.util2

open class ActionHandler
