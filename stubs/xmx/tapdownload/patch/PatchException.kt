// Stand-in for the download SDK's xmx.tapdownload.patch.PatchException (the maker's SDK, not
// served): a failed apk patch.
package xmx.tapdownload.patch

class PatchException(message: String?) : Exception(message)
