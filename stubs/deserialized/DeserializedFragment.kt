// Stands for kotlin-reflect's internal deserialized package fragment and its class index.
package deserialized

import classfinder.FoundClass
import names.ClassIdentifier

interface DeserializedFragment {
    val classIndex: ClassIndex

    interface ClassIndex {
        fun find(classId: ClassIdentifier): FoundClass?
    }
}
