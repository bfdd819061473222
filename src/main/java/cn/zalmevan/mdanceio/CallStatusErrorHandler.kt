package cn.zalmevan.mdanceio

// For each `scaffolding fn` returning an error, UniFFI generates a corresponding error handler
// Which instantiates and throws the appropriate `Error` class.
interface CallStatusErrorHandler<E> {
    /**
     * Returns the error built from error_buf; raising it is left to the caller.
     */
    fun lift(error_buf: RustBuffer.ByValue): E;
}
