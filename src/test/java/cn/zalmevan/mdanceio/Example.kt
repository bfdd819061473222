/*
 * Runs the proxy end to end from command-line files, reporting refusals from the native side and
 * always destroying the proxy.
 */
package cn.zalmevan.mdanceio

import java.io.File

// Loads the files named: a model, a motion, then textures keyed by file name; plays and redraws.
fun main(args: Array<String>) {
    val proxy = AndroidProxy(640u, 480u)
    val data = args.map { File(it).readBytes().map(Byte::toUByte) }
    try {
        proxy.loadModel(data[0])
        proxy.loadModelMotion(data[1])
        // Textures load unbound, then updateBindTexture binds them in one step.
        for (i in 2 until args.size) proxy.loadTexture(File(args[i]).name, data[i], false)
        proxy.updateBindTexture()
        proxy.play()
        proxy.redraw()
        val identity = List(16) { if (it % 5 == 0) 1f else 0f }
        proxy.redrawFrom(identity, identity, identity)
    } catch (e: MdanceioAndroidException) {
        println("refused: ${e.message}")
    } finally {
        Disposable.destroy(proxy)
    }
}
