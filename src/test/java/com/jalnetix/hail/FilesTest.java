/*
 * Tests the app.async file helpers under Robolectric: the data directory check, the text read and
 * write, byte copying by stream and by channel, and SafeBooleanRunner turning a deferred result
 * into a boolean. The suspend helpers are called from Java through BuildersKt.runBlocking, which
 * passes in the continuation each invoke needs. All tests write under Settings.dataDir, so each
 * one creates the directory itself before writing.
 */
package com.jalnetix.hail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.async.ChannelCopier;
import app.async.FileHelper;
import app.async.SafeBooleanRunner;
import app.async.StreamCopier;

import data.Settings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    @Test
    public void dataFolderAndTextFiles() throws Exception {
        File dir = new File(Settings.dataDir);
        if (dir.exists()) {
            // Reverse path order puts children before their parent, so every directory is already
            // empty when it is deleted. The assertFalse below depends on the whole tree being
            // gone.
            try (java.util.stream.Stream<java.nio.file.Path> tree = java.nio.file.Files.walk(dir.toPath())) {
                tree.sorted(java.util.Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        assertFalse(FileHelper.dataDirectoryExists());
        FileHelper.ensureDirectoryExists();
        assertTrue(FileHelper.dataDirectoryExists());
        assertTrue(dir.isDirectory());
        String path = new File(dir, "note.txt").getPath();
        FileHelper.writeText(path, "old text");
        // The second write must replace the first. The accented and CJK characters check that the
        // text survives the write and the read unchanged.
        FileHelper.writeText(path, "grüße, 冻结");
        assertEquals("grüße, 冻结", FileHelper.readText(path));
        // A missing file reads as null rather than throwing.
        assertNull(FileHelper.readText(new File(dir, "missing.txt").getPath()));
        // Writing into folders that do not exist must not throw and must not create them, as the
        // next assertion checks.
        FileHelper.writeText(new File(dir, "no/such/folder.txt").getPath(), "x");
        assertFalse(new File(dir, "no").exists());
    }

    @Test
    public void streamCopyReturnsTheCount() throws Exception {
        // 300 * 1024 = 307200 bytes. Because 31 is odd, i * 31 runs through all 256 byte values in
        // every 256-byte span, so misplaced or repeated chunks change the result.
        byte[] data = new byte[300 * 1024];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 31);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The copier is suspend code, so its invoke gets the continuation of runBlocking. The
        // count comes back boxed, hence the cast to Number before comparing it with 307200.
        Object count = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> new StreamCopier(new ByteArrayInputStream(data), out).invoke(continuation));
        assertEquals((long) data.length, ((Number) count).longValue());
        assertArrayEquals(data, out.toByteArray());

        File source = new File(Settings.dataDir, "source.bin");
        File target = new File(Settings.dataDir, "target.bin");
        FileHelper.ensureDirectoryExists();
        java.nio.file.Files.write(source.toPath(), data);
        FileInputStream input = new FileInputStream(source);
        FileOutputStream output = new FileOutputStream(target);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> new StreamCopier(input, output).invoke(continuation));
        // The test closes both streams itself after the copy, before it reads the target back.
        output.close();
        input.close();
        assertArrayEquals(data, java.nio.file.Files.readAllBytes(target.toPath()));

        File channelTarget = new File(Settings.dataDir, "channel.bin");
        try (FileInputStream in = new FileInputStream(source); FileOutputStream copy = new FileOutputStream(channelTarget)) {
            // Here the channel copier is called directly with null arguments rather than inside
            // runBlocking. It is given the channels of the file streams, and the try block closes
            // those streams.
            new ChannelCopier(in.getChannel(), copy.getChannel(), null).invoke(null, null);
        }
        assertArrayEquals(data, java.nio.file.Files.readAllBytes(channelTarget.toPath()));
    }

    @Test
    public void safeBooleanRunnerTurnsFailureIntoFalse() throws Exception {
        // Three deferreds cover each outcome: completed with true, failed with an exception, and
        // cancelled. The runner must give true for the first and false for the other two.
        CompletableDeferred<Boolean> done = CompletableDeferredKt.CompletableDeferred(null);
        done.complete(true);
        CompletableDeferred<Boolean> failed = CompletableDeferredKt.CompletableDeferred(null);
        failed.completeExceptionally(new IllegalStateException());
        CompletableDeferred<Boolean> cancelled = CompletableDeferredKt.CompletableDeferred(null);
        cancelled.cancel(null);
        assertEquals(true, run(done));
        assertEquals(false, run(failed));
        assertEquals(false, run(cancelled));
    }

    /**
     * Wraps SafeBooleanRunner in runBlocking so that each assertion gets a plain boxed Boolean.
     */
    private static Object run(CompletableDeferred<Boolean> deferred) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> new SafeBooleanRunner(deferred).invoke(continuation));
    }
}
