/*
 * Hashes file contents on the IO dispatcher, and makes strings usable as file names by replacing
 * each character in INVALID_CHARS with an underscore.
 */
package com.valdenix.hcesdk.f3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

private val INVALID_CHARS =
    setOf(
        '"',
        '*',
        '/',
        ':',
        '<',
        '>',
        '?',
        '\\',
        '|',
        '+',
        ',',
        ';',
        '=',
        '[',
        ']',
    )

internal suspend fun File.hashFile(algorithm: String): String? =
    withContext(Dispatchers.IO) {
        // A missing file gives null; otherwise the whole file is read at once and the digest
        // becomes lowercase hex, two digits per byte. An unknown algorithm name makes getInstance
        // throw.
        return@withContext if (exists()) {
            MessageDigest
                .getInstance(algorithm)
                .also { digest ->
                    FileInputStream(this@hashFile).use { digest.update(it.readBytes()) }
                }.digest()
                .joinToString("") { "%02x".format(it) }
        } else {
            null
        }
    }

/**
 * Length is kept, so "a:b" becomes "a_b".
 */
internal fun sanitizeFileName(unsanitized: String): String =
    unsanitized
        .map { ch ->
            if (ch in INVALID_CHARS) {
                "_"
            } else {
                ch
            }
        }.joinToString("")
