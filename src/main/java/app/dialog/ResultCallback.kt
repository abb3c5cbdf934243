package app.dialog

/** Result of a file operation: (success, how it was done). */
fun interface ResultCallback<A, B> {
    /**
     * As a fun interface, it can be given as a lambda taking both values.
     */
    fun invoke(result: A, type: B)
}
