/*
 * Tests the proxy against the native library, checking its state through the text each redraw
 * prints to stderr. The printed helper captures that text by pointing file descriptor 2 at a temp
 * file.
 */
package cn.zalmevan.mdanceio

import com.sun.jna.NativeLibrary
import java.io.File
import kotlin.test.*

class AndroidProxyTest {
    private val proxy = AndroidProxy(640u, 480u)
    private val bytes = listOf<UByte>(1u, 2u, 3u)
    // Ones fall at indexes 0, 5, 10 and 15, giving a 4x4 identity matrix of 16 floats.
    private val identity = List(16) { if (it % 5 == 0) 1f else 0f }

    @AfterTest
    fun release() = proxy.destroy()

    private fun libc(name: String, vararg args: Any) = NativeLibrary.getInstance("c").getFunction(name).invokeInt(args)

    // What the stand-in prints to the process's stderr while block runs.
    private fun printed(block: () -> Unit): String {
        val file = File.createTempFile("stderr", ".txt")
        // Keeps a copy of the current stderr so the finally block can restore it even if block
        // throws.
        val saved = libc("dup", 2)
        libc("dup2", libc("creat", file.path, 420), 2)
        try { block() } finally { libc("dup2", saved, 2) }
        return file.readText()
    }

    @Test
    fun releasesProxyOnce() {
        // Later destroys, here and in release, repeat the release, and play must then fail the
        // destroyed check.
        Disposable.destroy(proxy, null, "not disposable")
        assertFailsWith<IllegalStateException> { proxy.play() }
        proxy.destroy()
    }

    @Test
    fun loadsModelThenMotion() {
        proxy.loadModel(bytes)
        proxy.loadModelMotion(bytes)
        assertContains(printed { proxy.redraw() }, "640x480: 1 models, 1 motions")
    }

    @Test
    fun bindsTexturesAtOnceOrLater() {
        proxy.loadTexture("a.png", bytes, true)
        proxy.loadTexture("b.png", bytes, false)
        assertContains(printed { proxy.redraw() }, "2 textures (1 bound)")
        proxy.updateBindTexture()
        assertContains(printed { proxy.redraw() }, "2 textures (2 bound)")
    }

    @Test
    fun playsAndRedrawsFromMatrices() {
        proxy.play()
        // Two draws, one plain and one from matrices, are expected to leave the frame count at 2.
        assertContains(printed { proxy.redraw(); proxy.redrawFrom(identity, identity, identity) }, "frame 2 at 640x480: 0 models, 0 motions, 0 textures (0 bound), playing")
    }

    @Test
    fun refusesEmptyModelAndMotionWithoutModel() {
        assertEquals("model data is empty", assertFailsWith<MdanceioAndroidException> { proxy.loadModel(emptyList()) }.message)
        assertEquals("no model loaded", assertFailsWith<MdanceioAndroidException> { proxy.loadModelMotion(bytes) }.message)
    }

    @Test
    fun refusesMatrixOfFifteenFloats() {
        // Dropping one float leaves 15, and the test expects this failure as InternalException
        // rather than MdanceioAndroidException.
        val error = assertFailsWith<InternalException> { proxy.redrawFrom(identity.drop(1), identity, identity) }
        assertEquals("matrices need 16 floats each, got 15, 16 and 16", error.message)
    }
}
