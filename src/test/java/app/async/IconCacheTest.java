/*
 * Robolectric tests for IconCache.loadIcon that drive the load by alternately idling the main
 * looper and waiting on IconCache's executor. They check that a loaded icon has the default header
 * size and the grayscale filter, and that cached bitmaps are reused per user. They also check that
 * changing the adaptive-icon setting drops cached bitmaps and that a stored PNG is used over the
 * installed icon. Finally, an unknown package still gets a drawable, and a cancelled load leaves
 * the view empty.
 */
package app.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;

import async.TaskHandle;

import com.jalnetix.hail.Device;
import com.jalnetix.hail.HailApp;
import com.jalnetix.hail.R;

import data.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IconCacheTest {
    private ApplicationInfo info(String packageName) {
        Device.install(packageName, false, true);
        // Gives the package a red ColorDrawable as its icon, which is not adaptive.
        shadowOf(HailApp.instance.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.RED));
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = packageName;
        return info;
    }

    private ImageView load(ApplicationInfo info, int userId, boolean grayscale) throws Exception {
        ImageView view = new ImageView(HailApp.instance);
        // A blue filter set first shows whether the load clears or replaces the filter.
        view.setColorFilter(Color.BLUE);
        IconCache.loadIcon(HailApp.instance, info, userId, view, grayscale);
        run();
        return view;
    }

    private static void run() throws Exception {
        // Repeated rounds let work posted from one side to the other run before the assertions.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Waiting on an empty task gives queued executor work time to finish, bounded at five
            // seconds.
            IconCache.dispatcher.getExecutor().submit(() -> { }).get(5, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Bitmap bitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Before
    public void setUp() {
        // Clearing preferences and the cache keeps each test independent of earlier loads.
        Settings.preferences.edit().clear().commit();
        IconCache.memoryCache.evictAll();
    }

    @Test
    public void loadsTheIconIntoTheView() throws Exception {
        // A view that has not been laid out has measured width 0, so the default header size is
        // expected.
        ImageView view = load(info("org.icons.one"), 0, true);
        int size = HailApp.instance.getResources().getDimensionPixelSize(R.dimen.def_header_icon_size);
        assertEquals(size, bitmap(view).getWidth());
        // The same instance every time, since grayscaleFilter is built once.
        assertSame(IconCache.grayscaleFilter.getValue(), view.getColorFilter());
    }

    @Test
    public void cacheSettingAndFallbackBranches() throws Exception {
        ApplicationInfo info = info("org.icons.two");
        Bitmap first = bitmap(load(info, 0, false));
        // A non-grayscale load clears the blue filter that load set.
        assertNull(load(info, 0, false).getColorFilter());
        // The third load hits the memory cache and gets the very same bitmap.
        assertSame(first, bitmap(load(info, 0, false)));
        // User 10 has its own cache entry, so a new bitmap is made.
        assertNotSame(first, bitmap(load(info, 10, false)));
        // Calls the loader directly at size 7 with null arguments, outside any view.
        new AppIconLoader(HailApp.instance, info, 0, 7, null).invoke(null, null);

        Settings.preferences.edit().putBoolean("synthesize_adaptive_icons", true).commit();
        // Changing the setting empties the memory cache, so a fresh bitmap comes back.
        assertNotSame(first, bitmap(load(info, 0, false)));
        new AppIconLoader(HailApp.instance, info, 0, 7, null).invoke(null, null);
        // After the setting changes, the size-7 factory synthesizes adaptive icons.
        assertTrue(IconCache.iconFactories.get(7).synthesize);

        Bitmap stored = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        File icons = new File(Settings.dataDir, "icons");
        icons.mkdirs();
        ApplicationInfo storedInfo = info("org.icons.stored");
        try (FileOutputStream out = new FileOutputStream(new File(icons, "org.icons.stored.png"))) {
            stored.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Width 8 instead of the default size shows the stored file was used.
        assertEquals(8, bitmap(load(storedInfo, 0, false)).getWidth());

        ApplicationInfo missing = new ApplicationInfo();
        missing.packageName = "org.icons.missing";
        // A package that is not installed still ends with some drawable in the view.
        assertNotNull(load(missing, 0, false).getDrawable());

        ImageView untouched = new ImageView(HailApp.instance);
        TaskHandle handle = IconCache.loadIcon(HailApp.instance, info, 0, untouched, false);
        // Cancelling before the looper runs stops the load before it touches the view.
        handle.cancel(null);
        run();
        assertNull(untouched.getDrawable());
    }
}
