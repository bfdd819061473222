/*
 * Defines the JNA structures that mirror native buffers and call status, and runs every native
 * call through rustCallWithError. That function hands the callback a fresh status, then either
 * returns the callback's result or turns the status code into an exception whose message is read
 * from error_buf.
 */
package cn.zalmevan.mdanceio

import com.sun.jna.Pointer
import com.sun.jna.Structure

/**
 * Field order must match the native struct layout, because JNA lays the fields out in exactly this
 * order.
 */
@Structure.FieldOrder("capacity", "len", "data")
open class RustBuffer : Structure() {
    @JvmField var capacity: Int = 0
    @JvmField var len: Int = 0
    @JvmField var data: Pointer? = null

    class ByValue : RustBuffer(), Structure.ByValue
}

@Structure.FieldOrder("len", "data")
open class ForeignBytes : Structure() {
    @JvmField var len: Int = 0
    @JvmField var data: Pointer? = null

    class ByValue : ForeignBytes(), Structure.ByValue
}

// Code 0 is success, 1 an error, 2 a panic; error_buf then holds its UTF-8 message.
@Structure.FieldOrder("code", "error_buf")
internal class RustCallStatus : Structure() {
    @JvmField var code: Byte = 0
    @JvmField var error_buf: RustBuffer.ByValue = RustBuffer.ByValue()
}

// JNA finds lib<componentName>.so on jna.library.path.
internal fun findLibraryName(componentName: String) = componentName

internal fun <U, E : Exception> rustCallWithError(errorHandler: CallStatusErrorHandler<E>, callback: (RustCallStatus) -> U): U {
    val status = RustCallStatus()
    // The result is returned only when the native side left code 0; otherwise it is dropped.
    val result = callback(status)
    when (status.code.toInt()) {
        0 -> return result
        // Code 1 is lifted by the caller's handler, and any other nonzero code becomes
        // InternalException.
        1 -> throw errorHandler.lift(status.error_buf)
        else -> throw InternalException.lift(status.error_buf)
    }
}

class InternalException(message: String) : Exception(message) {
    companion object ErrorHandler : CallStatusErrorHandler<InternalException> {
        override fun lift(error_buf: RustBuffer.ByValue) = InternalException(error_buf.liftString())
    }
}

class MdanceioAndroidException(message: String) : Exception(message) {
    companion object ErrorHandler : CallStatusErrorHandler<MdanceioAndroidException> {
        override fun lift(error_buf: RustBuffer.ByValue) = MdanceioAndroidException(error_buf.liftString())
    }
}

/**
 * With InternalException as the handler, even code 1 surfaces as InternalException.
 */
internal fun <U> rustCall(callback: (RustCallStatus) -> U): U = rustCallWithError(InternalException, callback)

// Reads the message and gives the buffer back to the native side.
internal fun RustBuffer.ByValue.liftString(): String =
    try {
        data!!.getByteArray(0, len).decodeToString()
    } finally {
        rustCall { _UniFFILib.INSTANCE.ffi_mdanceio_acef_rustbuffer_free(this, it) }
    }
