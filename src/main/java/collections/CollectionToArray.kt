package collections

/**
 * Copies the elements into a new array even if the collection's size changes while it is being
 * iterated. An empty result always returns the one shared empty array.
 */
fun toArray(collection: Collection<*>): Array<Any?> {
    var r = collection.size
    if (r == 0)
        return EMPTY_ARRAY
    val it: Iterator<*> = collection.iterator()
    // The size can be non-zero while the iterator yields nothing, so this is checked separately.
    if (!it.hasNext()) return EMPTY_ARRAY
    var result: Array<Any?> = arrayOfNulls(r)
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= r) {
            // We ran out of space in result.
            if (!it.hasNext()) {
                return result
            }
            // The iterator has more elements than the reported size: grow by half.
            r = (i * 3 + 1) ushr 1
            // When i * 3 + 1 overflows Int, r is no longer above i, so the size is capped instead.
            if (r <= i) {
                // May have more elements, but ran out of memory.
                if (i >= 2147483645) throw OutOfMemoryError()
                r = 2147483645
            }
            result = result.copyOf(r)

        } else if (!it.hasNext()) {
            // this is the common exit.
            // Copy, rather than return, to trim the array down.
            val copy: Array<Any?> = result.copyOf(i)

            return copy
        }
    }
}

/**
 * Fills array in place when it is big enough. Otherwise it allocates a new array with the same
 * component type.
 */
fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    var result: Array<Any?> = array
    var r = collection.size
    if (r == 0) {
        if (array.size > 0) array[0] = null
    } else {
        val it: Iterator<*> = collection.iterator()
        if (!it.hasNext()) {
            if (array.size > 0) array[0] = null
        } else {
            // Only the reported size decides whether the caller's array is reused.
            if (r <= array.size) result = array
            else {
                @Suppress("UNCHECKED_CAST")
                result = java.lang.reflect.Array.newInstance(
                    array.javaClass.componentType, r
                ) as Array<Any?>
            }
            var i = 0
            while (true) {
                result[i++] = it.next()
                if (i >= result.size) {
                    // We ran out of space in result.
                    if (!it.hasNext()) break

                    // The iterator has more elements than the reported size: grow by half.
                    r = (i * 3 + 1) ushr 1
                    if (r <= i) {
                        // May have more elements, but out of memory.
                        if (i >= 2147483645) throw OutOfMemoryError()
                        r = 2147483645
                    }
                    result = result.copyOf(r)

                } else if (!it.hasNext()) {
                    // this is the common exit.
                    // trim the array
                    if (result === array) {
                        // Marks the end with null. This branch is reached only when there is spare
                        // room, since i < result.size.
                        array[i] = null // null-terminate
                    } else {
                        // Only a newly allocated array is trimmed. The caller's array keeps its
                        // length.
                        result = result.copyOf(i) // truncate
                    }
                    break
                }
            }
        }
    }
    return result
}

private val EMPTY_ARRAY: Array<Any?> = arrayOf()
