/*
 * Lowers Kotlin values into the native wire format: scalars convert in place, while strings and
 * sequences are written by lowerInto into a buffer that the native side allocates.
 */
package cn.zalmevan.mdanceio

import java.nio.ByteBuffer
import java.nio.ByteOrder

// The wire format shared with the native side: a String is its UTF-8 bytes; a sequence is a 4-byte
// big-endian count followed by its items, big-endian (a Float as IEEE-754 32-bit, a UByte as one
// byte); a Boolean is 1 or 0. A lowered buffer belongs to the native side once handed over.

internal object FfiConverterUInt {
    /**
     * Keeps the bits, so values above Int.MAX_VALUE turn negative; for example, 4294967295u
     * becomes -1.
     */
    fun lower(value: UInt) = value.toInt()
}

internal object FfiConverterBoolean {
    fun lower(value: Boolean): Byte = if (value) 1 else 0
}

internal object FfiConverterString {
    fun lower(value: String) = value.encodeToByteArray().let { lowerInto(it.size) { put(it) } }
}

internal object FfiConverterSequenceFloat {
    /**
     * The size counts the 4-byte count plus 4 bytes per item, so three floats take 4 + 12 = 16
     * bytes.
     */
    fun lower(value: List<Float>) = lowerInto(4 + 4 * value.size) { putInt(value.size); value.forEach { putFloat(it) } }
}

internal object FfiConverterSequenceUByte {
    fun lower(value: List<UByte>) = lowerInto(4 + value.size) { putInt(value.size); value.forEach { put(it.toByte()) } }
}

private fun lowerInto(size: Int, write: ByteBuffer.() -> Unit): RustBuffer.ByValue {
    val buf = rustCall { _UniFFILib.INSTANCE.ffi_mdanceio_acef_rustbuffer_alloc(size, it) }
    buf.data!!.getByteBuffer(0, size.toLong()).order(ByteOrder.BIG_ENDIAN).write()
    buf.len = size
    return buf
}
