// Stands for kotlin-reflect's internal package fragment of the Kotlin built-in declarations.
package builtins

import builtinsformat.BuiltInsVersion
import descriptors.ModuleDescriptor
import names.FqName
import proto.BuiltInsProto
import storage.StorageManager

class BuiltInPackageFragment(
    val fqName: FqName,
    val storageManager: StorageManager,
    val module: ModuleDescriptor,
    val proto: BuiltInsProto,
    val version: BuiltInsVersion
)
