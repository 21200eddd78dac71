// Stand-in for the download SDK's tap.download.task.WritableRandomFile (the maker's SDK, not
// served): the random-access file the SDK writes downloaded ranges into.
package tap.download.task

import java.io.File
import java.io.RandomAccessFile

class WritableRandomFile(file: File, mode: String) : RandomAccessFile(file, mode)
