/*
 * Reads and writes the app's text files in UTF-8 (CharsetHolder.DEFAULT), and checks for or
 * creates the folder at Settings.dataDir. Folder work goes through java.nio.file when
 * Platform.hasNioFiles holds and through java.io.File otherwise. readText and writeText swallow
 * every failure: readText reports it as null and writeText reports nothing. Settings.getAppList
 * therefore sees an unreadable apps.txt the same as a missing one.
 */
package app.async;

import data.Settings;

import helpers.CommonUtils;
import helpers.PathUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;

import system.SystemBridge;

import text.CharsetHolder;

public abstract class FileHelper {
    /**
     * Creates the data directory with any missing parents, through NIO when available and
     * File.mkdirs otherwise.
     */
    public static void ensureDirectoryExists() throws IOException {
        String dir = Settings.dataDir;
        if (Platform.hasNioFiles) {
            Files.createDirectories(Paths.get(dir));
        } else {
            // On this branch a failed creation shows only in the boolean that mkdirs returns, so
            // no IOException reaches the caller.
            new File(dir).mkdirs();
        }
    }

    public static boolean dataDirectoryExists() {
        String dir = Settings.dataDir;
        // Both branches answer true for anything at the path, whether a file or a folder.
        return Platform.hasNioFiles ? Files.exists(PathUtils.pathOf(dir)) : new File(dir).exists();
    }

    /**
     * Returns the whole file as text in the default charset, or null if it cannot be opened or
     * read.
     */
    public static String readText(String source) {
        try {
            FileInputStream fileInputStream = new FileInputStream(new File(source));
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, CharsetHolder.DEFAULT);
            try {
                // SystemBridge.readText reads to the end of the stream, so the whole file comes
                // back as one string.
                return SystemBridge.readText(inputStreamReader);
            } finally {
                // Closing the reader also closes the underlying file stream.
                inputStreamReader.close();
            }
        } catch (Throwable e) {
            // A missing file, an I/O error or any other throwable all give null.
            return null;
        }
    }

    /**
     * Replaces any existing content of target; the caller gets no signal whether the write
     * happened.
     */
    public static void writeText(String target, String text) {
        try {
            // Opening truncates an existing file or creates a new one; a missing parent folder
            // makes the open throw, and the catch below swallows that.
            FileOutputStream fileOutputStream = new FileOutputStream(new File(target));
            try {
                CommonUtils.writeText(fileOutputStream, text, CharsetHolder.DEFAULT);
            } finally {
                // Runs even when the write throws, so the file handle is always released.
                fileOutputStream.close();
            }
        } catch (Throwable e) {
            // write failures are ignored
        }
    }
}
