/*
 * Holds a color filter that its LazyFactory builds on first read; later reads reuse it.
 */
package core

import android.graphics.ColorFilter
import config.LazyFactory

/**
 * Computes its value once, on first read, thread-safe.
 */
class LazyHolder(factory: LazyFactory) {
    val value: ColorFilter by lazy { factory.get() }
}
