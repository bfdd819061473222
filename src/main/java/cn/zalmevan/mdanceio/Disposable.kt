/*
 * Marks objects that can be destroyed; the companion destroys each Disposable among its arguments
 * in order, skipping nulls and other values.
 */
package cn.zalmevan.mdanceio

public interface Disposable {
    public fun destroy()

    public companion object {
        public fun destroy(vararg args: Any?) {
            args.filterIsInstance<Disposable>()
                .forEach(Disposable::destroy)
        }
    }
}
