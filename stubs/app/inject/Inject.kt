// Stands for Firebase components' deferred-provider handler and the provider it is handed.
package app.inject

interface ProviderHandler {
    fun handle(provider: ValueProvider)
}

interface ValueProvider {
    fun get(): Any?
}
