// Stand-in for Firebase's LibraryVersion (a library name and its version).
package versions

class LibraryVersion(val libraryName: String, val version: String)
