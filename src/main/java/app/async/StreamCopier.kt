/*
 * Copies an input stream to an output stream with FileUtils.copy when the flag is set, with the
 * channel copier for a file-to-file pair, or else with a buffered loop that returns the bytes
 * copied.
 */
package app.async

import android.os.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

class StreamCopier(

    val input: InputStream,
    val output: OutputStream,

) {
    suspend operator fun invoke(): Any {
        if (useFileUtilsCopy) return FileUtils.copy(input, output)
        if (input is FileInputStream && output is FileOutputStream) {
            return withContext(Dispatchers.IO) { FileChannelCopier(input, output).invoke() }
        }
        val buf = ByteArray(DEFAULT_BUFFER_SIZE)
        var n = input.read(buf)
        var copied = 0L
        // A read of -1 marks the end of the stream and stops the loop.
        while (n >= 0) {
            output.write(buf, 0, n)
            copied += n
            n = input.read(buf)
        }
        return copied
    }
}
