/*
 * Declares the native functions that JNA binds to the loaded "mdanceio" library, one Kotlin method
 * for each exported symbol. Calls on an AndroidProxy take the Pointer returned by its new
 * function, and the object free function releases that Pointer. Byte payloads cross the boundary
 * as RustBuffer values, which the rustbuffer functions allocate, grow and free. Every function
 * reports failure through a RustCallStatus out-parameter.
 */
package cn.zalmevan.mdanceio

import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.Pointer

// JNA library interface for UniFFI runtime
internal interface _UniFFILib : Library {
    companion object {
        /**
         * The native library is loaded on the first access to INSTANCE, and the same binding is
         * reused after that.
         */
        internal val INSTANCE: _UniFFILib by lazy {
            Native.load<_UniFFILib>(findLibraryName("mdanceio"), _UniFFILib::class.java)
        }
    }

    fun ffi_mdanceio_acef_AndroidProxy_object_free(ptr: Pointer, _uniffi_out_err: RustCallStatus): Unit

    fun mdanceio_acef_AndroidProxy_new(width: Int, height: Int, _uniffi_out_err: RustCallStatus): Pointer

    fun mdanceio_acef_AndroidProxy_redraw(ptr: Pointer, _uniffi_out_err: RustCallStatus): Unit

    fun mdanceio_acef_AndroidProxy_redraw_from(ptr: Pointer, modelWorld: RustBuffer.ByValue, cameraView: RustBuffer.ByValue, cameraProjection: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus): Unit

    fun mdanceio_acef_AndroidProxy_play(ptr: Pointer, _uniffi_out_err: RustCallStatus): Unit

    fun mdanceio_acef_AndroidProxy_load_model(ptr: Pointer, data: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus): Unit

    fun mdanceio_acef_AndroidProxy_load_model_motion(ptr: Pointer, data: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus): Unit

    /**
     * updateBind is passed as a Byte, so callers hand over a flag as a number, not as a Boolean.
     */
    fun mdanceio_acef_AndroidProxy_load_texture(ptr: Pointer, key: RustBuffer.ByValue, data: RustBuffer.ByValue, updateBind: Byte, _uniffi_out_err: RustCallStatus): Unit

    fun mdanceio_acef_AndroidProxy_update_bind_texture(ptr: Pointer, _uniffi_out_err: RustCallStatus): Unit

    fun ffi_mdanceio_acef_rustbuffer_alloc(size: Int, _uniffi_out_err: RustCallStatus): RustBuffer.ByValue

    fun ffi_mdanceio_acef_rustbuffer_from_bytes(bytes: ForeignBytes.ByValue, _uniffi_out_err: RustCallStatus): RustBuffer.ByValue

    fun ffi_mdanceio_acef_rustbuffer_free(buf: RustBuffer.ByValue, _uniffi_out_err: RustCallStatus): Unit

    fun ffi_mdanceio_acef_rustbuffer_reserve(buf: RustBuffer.ByValue, additional: Int, _uniffi_out_err: RustCallStatus): RustBuffer.ByValue

}
