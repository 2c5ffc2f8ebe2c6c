package app.main.core.util

import java.security.SecureRandom

object StringUtils {
    private const val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    private val random = SecureRandom()

    /** A random alphanumeric key of [length] characters, as the OAuth state's login key. */
    @JvmStatic
    fun generateRandomKey(length: Int): String =
        (1..length).map { ALPHABET[random.nextInt(ALPHABET.length)] }.joinToString("")
}
