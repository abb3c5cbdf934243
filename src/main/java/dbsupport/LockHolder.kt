package dbsupport

/** The lock MediaDatabase builds its one instance under. */
class LockHolder
