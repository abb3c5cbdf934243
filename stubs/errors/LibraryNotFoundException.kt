// Stands for the native-library relinker's error for a library the APK does not hold.
package errors

class LibraryNotFoundException(message: String) : RuntimeException(message)
