package app.di.data

/**
 * Marker interface with no members; DataComponentHolder stores a value of this type.
 */
interface DataComponent
