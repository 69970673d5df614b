/*
 * Supplies a color filter that removes all saturation, which draws images in gray.
 */
package config;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import java.util.function.Supplier;

/**
 * Builds a lazily made value; id 3 is the grayscale color filter, the only one asked for.
 */
public final class LazyFactory implements Supplier<ColorFilter> {
    /**
     * get builds the same filter whatever this id is.
     */
    public final int id;

    public LazyFactory(int id) {
        this.id = id;
    }

    @Override
    public ColorFilter get() {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 maps each color to its luminance.
        matrix.setSaturation(0f);
        return new ColorMatrixColorFilter(matrix);
    }
}
