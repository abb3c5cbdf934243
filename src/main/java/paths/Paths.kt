package paths

import app.gallery.file.FileNameUtils

/**
 * Extension forms of the FileNameUtils helpers, callable on any path string.
 */
fun String.getParentPath(): String = FileNameUtils.getParentPath(this)

fun String.getFilenameFromPath(): String = FileNameUtils.getFilename(this)

/** A file or folder name: not blank, no path separator, none of the characters storage refuses. */
fun String.isValidName(): Boolean =
    isNotBlank() && this != "." && this != ".." && none { it in "/\\\u0000:*?\"<>|" }
