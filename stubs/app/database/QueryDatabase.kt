// Stand-in for the OneSignal SDK's database (renamed): the query call the code makes.
package app.database

import app.db.QueryReceiver

interface QueryDatabase : QueryReceiver {
    fun query(
        table: String,
        columns: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        groupBy: String?,
        having: String?,
        orderBy: String?,
        limit: String?,
        block: (Any?) -> Unit
    )
}
