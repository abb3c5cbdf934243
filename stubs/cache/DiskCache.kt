// Stands for the private state of Glide's disk LRU cache (com.bumptech.glide.disklrucache) that its
// clean-up task reaches: the journal writer, the trim and rebuild steps, and the operation count.
package cache

interface DiskCache {
    val output: Any?
    var opCount: Int

    fun trimToSize()

    fun needsRebuild(): Boolean

    fun rebuild()
}
