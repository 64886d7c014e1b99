/*
 * Keeps a single string in a file as UTF-8 text: setText replaces the file's contents and getText
 * reads them back. Neither method reports I/O failures. Errors while writing are dropped, and a
 * missing or unreadable file reads as an empty string.
 */
package net.brasaro.android.api;

import com.solvito.util.Logs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.IoUtils;
import unnamed.TextStore;

public class FileStringStore implements TextStore {

    private static final String logTag = Logs.buildTag("Travelapp", FileStringStore.class);
    private final File file;

    public FileStringStore(File toWrite) {
        this.file = toWrite;
    }

    @Override
    public final void setText(String text) {
        FileOutputStream stream = null;
        try {
            // Opening the stream truncates the file, so the old text is gone even if the write
            // then fails.
            stream = new FileOutputStream(file);
            IoUtils.writeString(text, stream, "UTF-8");

        } catch (IOException e) {
            // write failures are ignored
        } finally {
            // Runs on success and on failure, so the stream is closed after every attempt.
            IoUtils.closeQuietly(stream);
        }
    }

    @Override
    public final String getText() {
        FileInputStream stream = null;
        String fileContents = "";
        try {
            stream = new FileInputStream(file);
            fileContents = IoUtils.readString(stream, "UTF-8");
        } catch (IOException e) {
            // an unreadable file yields an empty string
        } finally {
            IoUtils.closeQuietly(stream);
        }
        return fileContents;
    }
}
