package cn.zalmevan.mdanceio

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
