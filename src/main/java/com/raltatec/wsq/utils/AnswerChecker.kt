/*
 * The MD5 signature is an instance method reached through the lazily created instance. Format
 * checking and RSA encryption are companion functions that need no instance. isValid normalises
 * the check type before the lookup and trims the input before matching it.
 */
package com.raltatec.wsq.utils

import android.util.Base64
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/** Request signing, RSA encryption with the server's public key, and fill-in answer formats. */
class AnswerChecker private constructor() {

    /** The request signature: the MD5 of [text] as 32 lower-case hex digits. */
    fun check(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    companion object {
        val instance: AnswerChecker by lazy { AnswerChecker() }

        /** Answer formats by the question's checkType; a type not listed here takes any text. */
        private val formats = mapOf(
            "phone" to Regex("^1\\d{10}$"),
            "mobile" to Regex("^1\\d{10}$"),
            "email" to Regex("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$"),
            "number" to Regex("^-?\\d+(\\.\\d+)?$"),
            "integer" to Regex("^-?\\d+$"),
            "idcard" to Regex("^\\d{17}[\\dXx]$"),
            "chinese" to Regex("^[\\u4e00-\\u9fa5]+$"),
            "english" to Regex("^[A-Za-z\\s]+$"),
            "date" to Regex("^\\d{4}-\\d{1,2}-\\d{1,2}$"),
        )

        fun isValid(checkType: String?, input: String): Boolean {
            // The type is trimmed, lower-cased and stripped of underscores, so " ID_Card " finds
            // the idcard pattern. A null or unknown type passes any input.
            val format = formats[checkType?.trim()?.lowercase()?.replace("_", "")] ?: return true
            // matches requires the whole trimmed input to fit the pattern, not just part of it.
            return format.matches(input.trim())
        }

        /**
         * Gives the same result as isValid.
         */
        fun checkFormat(checkType: String?, input: String): Boolean = isValid(checkType, input)

        /** RSA (PKCS#1) with a Base64 X.509 public key; the result is Base64, or null if it fails. */
        fun encrypt(publicKey: String, plain: String): String? = try {
            // The key text must be the Base64 form of an X.509 SubjectPublicKeyInfo.
            val key = KeyFactory.getInstance("RSA")
                .generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)))
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, key)
            // NO_WRAP keeps the output on one line with no newlines.
            Base64.encodeToString(cipher.doFinal(plain.toByteArray()), Base64.NO_WRAP)
        } catch (e: Exception) {
            // Any failure yields null, including a bad key or input longer than PKCS#1 allows. For
            // a 2048-bit key that limit is 245 bytes.
            null
        }
    }
}
