/*
 * Interface with no members; DataModule implements it.
 */
package app.di.data

interface DataApiProvider
