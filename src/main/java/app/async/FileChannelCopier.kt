/*
 * Copies one file stream into another, either with FileUtils.copy on their file descriptors or
 * through their channels with ChannelCopier on the IO dispatcher.
 */
package app.async

import android.os.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.FileInputStream
import java.io.FileOutputStream

class FileChannelCopier(

    val inStream: FileInputStream,
    val outStream: FileOutputStream,

) {
    suspend operator fun invoke(): Any {
        if (useFileUtilsCopy) return FileUtils.copy(inStream.fd, outStream.fd)
        inStream.channel.use { input ->
            outStream.channel.use { output ->
                withContext(Dispatchers.IO) { ChannelCopier(input, output, null).invoke(null, null) }
            }
        }
        // The channel path yields Unit, not the byte count FileUtils.copy returns.
        return Unit
    }
}
