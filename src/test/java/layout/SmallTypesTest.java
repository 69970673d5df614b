/*
 * Tests small support types: the shared task executor and its threads, the ViewState snapshot of
 * padding and margins, SavedState parceling, and ConfigHolder with BaseComparable. The two nested
 * classes are concrete subclasses the tests can construct. Robolectric supplies the main looper
 * and the views, and ShadowLooper runs posted work on demand.
 */
package layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

import base.BaseComparable;

import com.jalnetix.hail.HailApp;

import concurrency.AppTaskExecutor;
import concurrency.DispatchExecutor;
import concurrency.MainHandlerExecutor;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import state.SavedState;

@RunWith(RobolectricTestRunner.class)
public class SmallTypesTest {
    static final class ChildState extends SavedState {
        ChildState(android.os.Parcelable superState) {
            super(superState);
        }

        /**
         * Passes its own class loader so that a nested super state can be read back from the
         * parcel.
         */
        ChildState(Parcel source) {
            super(source, ChildState.class.getClassLoader());
        }
    }

    static final class Sorted extends BaseComparable {
        @Override
        public int compareTo(Object other) {
            return 0;
        }
    }

    @Test
    public void executorsRunWorkOnTheirThreads() throws Exception {
        AtomicReference<AppTaskExecutor> other = new AtomicReference<>();
        Thread thread = new Thread(() -> other.set(AppTaskExecutor.getInstance()));
        thread.start();
        thread.join();
        // getInstance called from another thread returns the same object.
        assertSame(AppTaskExecutor.getInstance(), other.get());

        AtomicReference<Thread> ran = new AtomicReference<>();
        AppTaskExecutor.getInstance().postToMainThread(() -> ran.set(Thread.currentThread()));
        // The posted task runs only when the main looper is idled, and it runs on the main
        // looper's thread.
        ShadowLooper.idleMainLooper();
        assertSame(Looper.getMainLooper().getThread(), ran.get());

        CountDownLatch latch = new CountDownLatch(1);
        // mainExecutor runs work away from the caller, on a thread whose name starts with
        // disk_io_. The latch waits up to 5 seconds for it.
        AppTaskExecutor.mainExecutor.execute(() -> {
            ran.set(Thread.currentThread());
            latch.countDown();
        });
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertTrue(ran.get().getName().startsWith("disk_io_"));
        // DispatchExecutor(1) runs the task at once on the calling thread.
        new DispatchExecutor(1).execute(() -> ran.set(Thread.currentThread()));
        assertSame(Thread.currentThread(), ran.get());

        // Handlers from createHandler mark every message they send as asynchronous.
        Handler handler = MainHandlerExecutor.createHandler(Looper.getMainLooper());
        assertSame(Looper.getMainLooper(), handler.getLooper());
        Message message = Message.obtain(handler);
        handler.sendMessage(message);
        assertTrue(message.isAsynchronous());
    }

    @Test
    public void viewStateCopiesPaddingsAndMargins() {
        View view = new View(HailApp.instance);
        view.setPadding(1, 2, 3, 4);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(10, 10);
        params.setMargins(5, 6, 7, 8);
        view.setLayoutParams(params);
        ViewState state = new ViewState(view);
        // ViewState copies the values when it is built, so clearing the padding afterwards does
        // not change it.
        view.setPadding(0, 0, 0, 0);
        assertEquals(new Edges(1, 2, 3, 4), state.paddings);
        assertEquals("ViewState(paddings=Edges(left=1, top=2, right=3, bottom=4), margins=Edges(left=5, top=6, right=7, bottom=8))", state.toString());
        View plain = new View(HailApp.instance);
        // A view with no layout params gets the shared Edges.EMPTY for its margins.
        assertSame(Edges.EMPTY, new ViewState(plain).margins);
        plain.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
        // Plain LayoutParams without margins also count as no margins, so both states are equal
        // and hash the same.
        assertEquals(new ViewState(plain), new ViewState(new View(HailApp.instance)));
        assertEquals(new ViewState(plain).hashCode(), new ViewState(new View(HailApp.instance)).hashCode());
        assertNotEquals(state, new ViewState(plain));
        try {
            // A null view fails at once with a NullPointerException whose message is "view".
            new ViewState(null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("view", e.getMessage());
        }
    }

    @Test
    public void savedStateParcelsItsSuperState() {
        ChildState inner = new ChildState(SavedState.EMPTY_STATE);
        Parcel parcel = Parcel.obtain();
        // Writing the outer state also writes its inner super state, which reads back as non-null.
        new ChildState(inner).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertNotSame(null, new ChildState(parcel).superState);
        parcel.recycle();

        Parcel empty = Parcel.obtain();
        inner.writeToParcel(empty, 0);
        empty.setDataPosition(0);
        // A state whose super state is EMPTY_STATE reads back as that same EMPTY_STATE instance,
        // whether read by the constructor or by CREATOR.
        assertSame(SavedState.EMPTY_STATE, new ChildState(empty).superState);
        empty.setDataPosition(0);
        assertSame(SavedState.EMPTY_STATE, SavedState.CREATOR.createFromParcel(empty));

        Parcel full = Parcel.obtain();
        // A parcel that starts with a Bundle makes the class-loader form of CREATOR throw
        // IllegalStateException.
        full.writeParcelable(new android.os.Bundle(), 0);
        full.setDataPosition(0);
        try {
            ((android.os.Parcelable.ClassLoaderCreator<SavedState>) SavedState.CREATOR).createFromParcel(full, getClass().getClassLoader());
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            // A null super state is refused with IllegalArgumentException.
            new ChildState((android.os.Parcelable) null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void configHolderAndBaseComparable() {
        try {
            // A null builder fails with message "builder". A default ConfigBuilder gives type 135.
            new ConfigHolder(null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("builder", e.getMessage());
        }
        assertEquals(135, new ConfigHolder(new core.ConfigBuilder()).type);
        new Sorted();
        assertEquals(0, BaseComparable.ZERO);
    }
}
