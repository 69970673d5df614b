/*
 * Loads one app's icon bitmap at a given size for a given user, as a suspendable block. It first
 * checks IconCache's memory cache. On a miss it takes the IconFactory for that size from the
 * shared map, building one when none is there or when the adaptive-icon preference no longer
 * matches IconCache.synthesizeAdaptive. The bitmap comes from CommonUtils.getStoredIcon, or from
 * the factory when nothing is stored, and is cached under (packageName, userId, size). create
 * copies the fields onto a new continuation, and invoke runs that copy.
 */
package app.async;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;

import data.Settings;

import core.UnitValue;
import core.ValueTriple;

import coroutines.ContinuationHandle;

import functional.TwoArgFunction;

import helpers.CommonUtils;

import icons.IconFactory;

import results.ResultHelper;

import suspension.SuspendBlock;

public final class AppIconLoader extends SuspendBlock implements TwoArgFunction {
    public final ApplicationInfo info;
    public final Context context;
    public final int size;
    public final int userId;

    public AppIconLoader(Context context, ApplicationInfo info, int userId, int size, ContinuationHandle continuation) {
        super(2, continuation);
        this.context = context;
        this.info = info;
        this.userId = userId;
        this.size = size;
    }

    @Override // suspension.SuspendBlock
    public final ContinuationHandle create(Object value, ContinuationHandle continuation) {
        // The value argument is ignored; the copy differs from this instance only in the
        // continuation it resumes.
        return new AppIconLoader(this.context, this.info, this.userId, this.size, continuation);
    }

    @Override // functional.TwoArgFunction
    public final Object invoke(Object scope, Object continuation) {
        // Each call builds a fresh copy, so concurrent invocations never share a continuation, and
        // it starts the body with the unit value as its result.
        return ((AppIconLoader) create(scope, (ContinuationHandle) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override // suspension.SuspendBlock
    public final Object invokeSuspend(Object result) {
        IconFactory iconFactory;
        ResultHelper.throwOnFailure(result);
        // A hit returns at once without taking the factory lock.
        Bitmap cachedIcon = IconCache.getCachedIcon(this.info.packageName, this.userId, this.size);
        if (cachedIcon != null) {
            return cachedIcon;
        }
        // Loaders run on several dispatcher threads at once; the map and the flag change together.
        synchronized (IconCache.iconFactories) {
            IconFactory cachedFactory = IconCache.iconFactories.get(this.size);
            // the factory is rebuilt when missing or when the adaptive icon setting changed
            if (cachedFactory == null || IconCache.synthesizeAdaptive != Settings.preferences.getBoolean("synthesize_adaptive_icons", false)) {
                // The preference is read again here, so the stored flag and the new factory both
                // follow the value seen at this point.
                boolean synthesize = Settings.preferences.getBoolean("synthesize_adaptive_icons", false);
                // Factories of every size were built for the old setting.
                if (IconCache.synthesizeAdaptive != synthesize) {
                    IconCache.iconFactories.clear();
                }
                // For example, if the setting goes from false to true, the map is cleared, the
                // flag becomes true, and a factory is built for this size. A later loader of
                // another size then finds no entry and builds its own factory with true.
                IconCache.synthesizeAdaptive = synthesize;
                iconFactory = new IconFactory(this.size, this.context, synthesize);
                IconCache.iconFactories.put(this.size, iconFactory);
            } else {
                iconFactory = cachedFactory;
            }
        }
        // A stored icon takes precedence, and the factory is only asked when none exists for the
        // package.
        Bitmap icon = CommonUtils.getStoredIcon(this.info.packageName);
        if (icon == null) {
            icon = iconFactory.loadIcon(this.info);
        }
        // Another loader may have cached the same key while this one worked; the first entry is
        // kept, but this call still returns its own bitmap.
        if (IconCache.getCachedIcon(this.info.packageName, this.userId, this.size) == null) {
            IconCache.memoryCache.put(new ValueTriple(this.info.packageName, this.userId, this.size), icon);
        }
        return icon;
    }
}
