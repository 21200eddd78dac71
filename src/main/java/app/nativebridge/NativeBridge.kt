/*
 * Declares operations on native state that is addressed by the Long handle create returns.
 */
package app.nativebridge

interface NativeBridge {
  fun initialize()

  fun create(data: ByteArray): Long

  fun digest(handler: Long): String

  fun free(handler: Long)

  fun save(handler: Long): ByteArray

  fun update(handler: Long, data: ByteArray, length: Int)


}
