/*
 * Owns a native pointer that subclasses reach only through callWithPointer, which throws
 * IllegalStateException after destroy; destroy runs freeRustArcPtr at most once, so repeat calls
 * are harmless.
 */
package cn.zalmevan.mdanceio

import com.sun.jna.Pointer

abstract class FFIObject(
    protected val pointer: Pointer
) : Disposable {
    private var destroyed = false

    protected abstract fun freeRustArcPtr()

    // Frees the Rust-side object once; later calls do nothing.
    override fun destroy() {
        if (!destroyed) freeRustArcPtr()
        destroyed = true
    }

    protected fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        check(!destroyed) { "${javaClass.simpleName} has been destroyed" }
        return block(pointer)
    }
}
