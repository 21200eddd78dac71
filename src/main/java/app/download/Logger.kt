/*
 * Accepts report and log calls and discards them, because report and writeLog have empty bodies.
 * The two helpers differ only in the level they pass.
 */
package app.download

object Logger {

  @JvmStatic
  fun report(
    actionRequest: ActionRequest?
  ) = Unit

  private fun writeLog(
    level: Int, tag: String, flag: Boolean, value: String
  ) = Unit


  @JvmStatic
  fun logVerbose(tag: String, value: String) {
    writeLog(
      level = 1,
      tag = tag,
      flag = true,
      value = value
    )
  }

  @JvmStatic
  fun logWarning(tag: String, value: String) {
    writeLog(
      level = 4,
      tag = tag,
      flag = true,
      value = value
    )
  }

}
