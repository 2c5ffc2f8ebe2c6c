/*
 * Empty marker interface; ContextComponentHolder stores one instance of it.
 */
package app.di.context

interface ComponentMarker
