/*
 * Wraps a native rendering object so Kotlin can drive it. The constructor asks the native library
 * to create the object at a given width and height, and each method forwards to the matching
 * native function with its arguments lowered through FfiConverter types. Each method runs inside
 * callWithPointer, which hands the object's pointer to its block as `it`, then inside rustCall or
 * rustCallWithError, which supplies the `_status` argument.
 */
package cn.zalmevan.mdanceio

import com.sun.jna.Pointer

class AndroidProxy(
    pointer: Pointer
) : FFIObject(pointer), AndroidProxyInterface {
    /**
     * The native create call returns the Pointer that this delegates to the primary constructor;
     * width and height are lowered as unsigned ints.
     */
    constructor(width: UInt, height: UInt) :
            this(
                    
    rustCall() { _status ->
        _UniFFILib.INSTANCE.mdanceio_acef_AndroidProxy_new(
        FfiConverterUInt.lower(width),FfiConverterUInt.lower(height),_status)
}
    )

    /**
     * Releases the Rust-side object referenced by this pointer.
     */
    override protected fun freeRustArcPtr() {
        rustCall() {
            // Here `it` is the status from rustCall, not the handle, so the pointer is taken from
            // this.pointer instead.
            _UniFFILib.INSTANCE.ffi_mdanceio_acef_AndroidProxy_object_free(this.pointer, it)
        }
    }

    @Throws(InternalException::class)override fun redraw() =
        callWithPointer {
    // `it` is the handle from callWithPointer; the inner lambda names its parameter `_status`, so
    // the outer `it` stays visible.
    rustCall() { _status ->
        _UniFFILib.INSTANCE.mdanceio_acef_AndroidProxy_redraw(it,
        _status)
}
    }

    /**
     * The three lists are lowered as float sequences with no length check on this side.
     */
    override fun redrawFrom(modelWorld: List<Float>, cameraView: List<Float>, cameraProjection: List<Float>) =
        callWithPointer {
    rustCall() { _status ->
        _UniFFILib.INSTANCE.mdanceio_acef_AndroidProxy_redraw_from(it,
        FfiConverterSequenceFloat.lower(modelWorld),FfiConverterSequenceFloat.lower(cameraView),FfiConverterSequenceFloat.lower(cameraProjection),_status)
}
    }

    @Throws(InternalException::class)override fun play() =
        callWithPointer {
    rustCall() { _status ->
        _UniFFILib.INSTANCE.mdanceio_acef_AndroidProxy_play(it,
        _status)
}
    }

    @Throws(MdanceioAndroidException::class)override fun loadModel(data: List<UByte>) =
    callWithPointer {
    // Only the two model loaders pass MdanceioAndroidException to rustCallWithError, matching
    // their @Throws declarations.
    rustCallWithError(MdanceioAndroidException) { _status ->
    _UniFFILib.INSTANCE.mdanceio_acef_AndroidProxy_load_model(it,
        FfiConverterSequenceUByte.lower(data),_status)
}
    }

    @Throws(MdanceioAndroidException::class)override fun loadModelMotion(data: List<UByte>) =
    callWithPointer {
    rustCallWithError(MdanceioAndroidException) { _status ->
    _UniFFILib.INSTANCE.mdanceio_acef_AndroidProxy_load_model_motion(it,
        FfiConverterSequenceUByte.lower(data),_status)
}
    }

    override fun loadTexture(key: String, data: List<UByte>, updateBind: Boolean) =
        callWithPointer {
    rustCall() { _status ->
        _UniFFILib.INSTANCE.mdanceio_acef_AndroidProxy_load_texture(it,
        FfiConverterString.lower(key),FfiConverterSequenceUByte.lower(data),FfiConverterBoolean.lower(updateBind),_status)
}
    }

    @Throws(InternalException::class)override fun updateBindTexture() =
        callWithPointer {
    rustCall() { _status ->
        _UniFFILib.INSTANCE.mdanceio_acef_AndroidProxy_update_bind_texture(it,
        _status)
}
    }

}
