/*
 * Thrown when an Instagram request has no usable authorization headers.
 */
package app.net

class AuthMissingException : Exception()
