/*
 * Holds the shared state that icon loading uses: a memory cache of bitmaps keyed by package name,
 * user id and size, and a map of IconFactory per size together with the adaptive-icon setting
 * those factories were built for. It also holds a lazily made grayscale filter and a dispatcher
 * over a fixed thread pool. The single instance is the task scope, whose context is the main
 * dispatcher, and loadIcon launches an ImageViewIconLoader in it for one ImageView.
 */
package app.async;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.widget.ImageView;

import async.ExecutorDispatcher;
import async.Launcher;
import async.TaskHandle;
import async.TaskScope;

import cache.MemoryCache;

import data.Settings;
import config.LazyFactory;

import core.LazyHolder;
import core.ValueTriple;

import coroutines.TaskContext;

import dispatch.MainDispatcherHolder;

import icons.IconFactory;

import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class IconCache implements TaskScope {
    public static final IconCache INSTANCE;
    public static final LazyHolder grayscaleFilter;
    public static final ExecutorDispatcher dispatcher;
    public static final LinkedHashMap<Integer, IconFactory> iconFactories;
    public static final MemoryCache memoryCache;
    public static boolean synthesizeAdaptive;
    /**
     * Shows the default activity icon where an icon could not be loaded.
     */
    public static boolean showDefaultIcon = true;

    static {
        INSTANCE = new IconCache();
        iconFactories = new LinkedHashMap<>();

        grayscaleFilter = new LazyHolder(new LazyFactory(3));

        // The capacity is a quarter of the maximum heap divided by 1024; with a 256 MiB heap, that
        // gives 268435456 / 1024 / 4 = 65536.
        memoryCache = new MemoryCache((int) (Runtime.getRuntime().maxMemory() / 1024 / 4), 1);

        int processors = 1;
        try {
            processors = Runtime.getRuntime().availableProcessors();
        } catch (Exception e) {
            // keeps one processor as the fallback
        }
        // The pool uses half the processors with a floor of one: 8 processors give 4 threads, and
        // 1 processor gives 0, which becomes 1.
        int threads = processors / 2;
        ExecutorService service = Executors.newFixedThreadPool(1 < threads ? threads : 1);
        dispatcher = new ExecutorDispatcher(service);

        // Seeding the flag from the current preference means the first loader does not treat the
        // setting as changed.
        synthesizeAdaptive = Settings.preferences.getBoolean("synthesize_adaptive_icons", false);
    }

    public static Bitmap getCachedIcon(String packageName, int userId, int size) {
        // The key is built the same way as the one AppIconLoader stores under, so a lookup matches
        // only that package, user and size.
        return memoryCache.get(new ValueTriple(packageName, userId, size));
    }

    @Override
    public final TaskContext getContext() {
        return MainDispatcherHolder.dispatcher;
    }

    public static final TaskHandle loadIcon(Context context, ApplicationInfo appInfo, int userId, ImageView imageView, boolean monochrome) {
        return Launcher.launch(INSTANCE, null, new ImageViewIconLoader(imageView, appInfo, userId, monochrome, context), 3);
    }
}
