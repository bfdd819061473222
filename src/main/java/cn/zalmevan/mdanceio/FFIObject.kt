package cn.zalmevan.mdanceio

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean

abstract class FFIObject(
    protected val pointer: Pointer
) : Disposable {
    private val destroyed = AtomicBoolean(false)

    protected abstract fun freeRustArcPtr()

    // Frees the Rust-side object once; later calls do nothing.
    override fun destroy() {
        if (destroyed.compareAndSet(false, true)) freeRustArcPtr()
    }

    protected fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        check(!destroyed.get()) { "${javaClass.simpleName} has been destroyed" }
        return block(pointer)
    }
}
