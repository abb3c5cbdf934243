/*
 * Lets callers pass only the query clauses they need, since every other clause defaults to null.
 */
package app.db

import app.database.QueryDatabase

/**
 * Casts the receiver, so a receiver that is not a QueryDatabase throws ClassCastException.
 */
fun QueryReceiver.query(
    table: String,
    columns: Array<String>? = null,
    selection: String? = null,
    selectionArgs: Array<String>? = null,
    groupBy: String? = null,
    having: String? = null,
    orderBy: String? = null,
    limit: String? = null,
    block: (Any?) -> Unit
) {
    (this as QueryDatabase).query(
        table,
        columns,
        selection,
        selectionArgs,
        groupBy,
        having,
        orderBy,
        limit,
        block
    )
}
