/*
 * Turns a package's icon into a square bitmap of one fixed side length, optionally wrapping
 * non-adaptive icons as adaptive ones first. One factory serves one size, and each loadIcon call
 * makes a new bitmap.
 */
package icons;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

/**
 * Draws apps' icons into square bitmaps of one size.
 */
public final class IconFactory {
    public final int size;
    public final Context context;
    public final boolean synthesize;

    public IconFactory(int size, Context context, boolean synthesize) {
        this.size = size;
        this.context = context;
        this.synthesize = synthesize;
    }

    /**
     * The app's icon drawn into a size × size bitmap; with synthesize, a non-adaptive icon is put
     * on a white adaptive background first. Throws when the package's icon cannot be loaded.
     */
    public Bitmap loadIcon(ApplicationInfo info) {
        Drawable icon;
        try {
            icon = context.getPackageManager().getApplicationIcon(info.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package becomes an unchecked exception, so callers have to catch it.
            throw new IllegalStateException(e);
        }
        if (synthesize && !(icon instanceof AdaptiveIconDrawable)) {
            // The extra inset shrinks the icon into the adaptive foreground's safe zone, so the
            // mask does not crop it.
            icon = new AdaptiveIconDrawable(new ColorDrawable(Color.WHITE), new InsetDrawable(icon, AdaptiveIconDrawable.getExtraInsetFraction()));
        }
        // ARGB_8888 keeps the transparent corners that the adaptive mask or a non-square icon
        // leaves.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // Bounds must be set before drawing; otherwise the drawable keeps its default empty bounds
        // and draws nothing.
        icon.setBounds(0, 0, size, size);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }
}
