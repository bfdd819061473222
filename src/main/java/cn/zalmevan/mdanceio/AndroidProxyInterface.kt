/*
 * Declares the operations AndroidProxy forwards to native code: redrawing, playback, and loading
 * models, motions and textures from byte lists.
 */
package cn.zalmevan.mdanceio

interface AndroidProxyInterface {
    @Throws(InternalException::class)
    fun redraw()

    fun redrawFrom(modelWorld: List<Float>, cameraView: List<Float>, cameraProjection: List<Float>)

    @Throws(InternalException::class)
    fun play()

    @Throws(MdanceioAndroidException::class)
    fun loadModel(data: List<UByte>)

    @Throws(MdanceioAndroidException::class)
    fun loadModelMotion(data: List<UByte>)

    fun loadTexture(key: String, data: List<UByte>, updateBind: Boolean)

    @Throws(InternalException::class)
    fun updateBindTexture()

}
