@file:JvmName("Platform")

package app.async

import android.os.Build

/**
 * java.nio.file is there from API 26.
 */
@JvmField
val hasNioFiles = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

/**
 * android.os.FileUtils.copy is there from API 29.
 */
val useFileUtilsCopy = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
