package app.media.dao

/** How a rename reached the file; only a plain file-system rename is done. */
enum class ItemType { NONE }
