// Stands for kotlin-reflect's internal class data finder and the class data it finds.
package classfinder

import names.ClassIdentifier

interface ClassFinder {
    fun findClass(classId: ClassIdentifier): FoundClass?
}

interface FoundClass
