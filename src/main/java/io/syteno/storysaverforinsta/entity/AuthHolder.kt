/*
 * Holds authentication header strings in an array and bases equality and hashing on the array's
 * elements.
 */
package io.syteno.storysaverforinsta.entity

data class AuthHolder(
        var headers: Array<String> = emptyArray()
) {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AuthHolder

        if (!headers.contentEquals(other.headers)) return false

        return true
    }

    override fun hashCode(): Int {
        // Matches equals, so holders with the same strings in the same order hash alike as set
        // elements or map keys.
        return headers.contentHashCode()
    }
}
