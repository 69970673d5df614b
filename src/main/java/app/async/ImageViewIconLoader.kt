/*
 * Fills an ImageView with an app's icon for one user, first from the memory cache and otherwise by
 * running AppIconLoader on IconCache's dispatcher. The icon is sized to the view's measured width,
 * or to the default header icon size before layout. If the synthesize_adaptive_icons preference
 * differs from the synthesizeAdaptive flag, the cache is emptied first. Afterwards the bitmap or a
 * fallback drawable is set, and the color filter is set or cleared according to grayscale.
 */
package app.async

import android.content.Context
import android.content.pm.ApplicationInfo
import android.widget.ImageView
import app.async.IconCache.*
import com.jalnetix.hail.R
import data.Settings
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class ImageViewIconLoader(

    val imageView: ImageView,
    val appInfo: ApplicationInfo,
    val userId: Int,
    val grayscale: Boolean,

    val context: Context,

) {
    suspend operator fun invoke() {
        // A width of zero or less means the view has not been measured yet, so the default header
        // icon size is used instead.
        val size = imageView.measuredWidth.takeUnless { it <= 0 }
            ?: context.resources.getDimensionPixelSize(R.dimen.def_header_icon_size)
        // The adaptive-icon setting changed, so cached icons no longer match it.
        if (synthesizeAdaptive != Settings.preferences.getBoolean("synthesize_adaptive_icons", false)) {
            // No cache can be sized at or below -1, so trimToSize(-1) evicts every entry; the
            // lookup is then skipped and the icon is loaded afresh.
            memoryCache.trimToSize(-1)
        } else getCachedIcon(appInfo.packageName, userId, size)?.let { icon ->
            imageView.setImageBitmap(icon)
            imageView.colorFilter = if (grayscale) grayscaleFilter.value else null
            // A cache hit skips loading entirely.
            return
        }
        val icon = try {
            // The result is cast to Bitmap, so a null or non-bitmap result throws here and the
            // catch below turns it into no icon.
            withContext(dispatcher) { AppIconLoader(context, appInfo, userId, size, null).invoke(null, null) as android.graphics.Bitmap }
        } catch (e: CancellationException) {
            // On cancellation the view is left untouched.
            return
        } catch (e: Throwable) {
            // Any other failure counts as no icon.
            null
        }
        // Without an icon, the view shows the system's default activity icon when showDefaultIcon
        // is set and is cleared otherwise.
        icon?.let { imageView.setImageBitmap(it) }
            ?: imageView.setImageDrawable(if (showDefaultIcon) context.packageManager.defaultActivityIcon else null)
        // Reset to null when not grayscale, so a reused view does not keep an earlier filter.
        imageView.colorFilter = if (grayscale) grayscaleFilter.value else null
    }
}
