// Stands for kotlin-reflect's internal storage managers; NO_LOCKS computes values without locking.
package storage

interface StorageManager

object LockBasedStorageManager {
    @JvmField
    val NO_LOCKS: StorageManager = object : StorageManager {}
}
