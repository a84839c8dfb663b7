/*
 * Manages files in per-type folders under the public Downloads directory. It resolves and creates
 * those folders, copies an input stream into a file there, and reads files back as bytes or text.
 * getDownloadsFileDir is the shared entry point, also used by DownloadManagerUtils, and throws
 * IllegalStateException when the Downloads directory or a folder cannot be obtained.
 */
package com.calrinix.portail.util;

import android.os.Environment;

import com.calrinix.portail.model.file.FileType;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Util class for working with downloaded files
 */
public final class IOUtils {
    /**
     * Size of the copy buffer in saveFileToFileSystem, 65536 bytes.
     */
    public static final int BUFFER_SIZE = 64 * 1024;
    private static final Logger LOGGER = LoggerFactory.getLogger(IOUtils.class.getSimpleName());

    /**
     * Public but throws, so the class cannot be instantiated.
     */
    public IOUtils() {
        throw new UnsupportedOperationException("IOUtils class can't be initialized");
    }

    /**
     * Returns the type's folder inside Downloads, creating first Downloads and then the type
     * folder when either is missing. Each creation step throws IllegalStateException if it fails.
     */
    public static File getDownloadsFileDir(FileType fileType) {
        final File downloadsDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);
        LOGGER.debug("Downloads dir: {}", downloadsDir);
        if (downloadsDir == null) {
            throw new IllegalStateException("Check if you've added permissions in AndroidManifest.xml: \n" +
                    "<uses-permission android:name=\"android.permission.WRITE_EXTERNAL_STORAGE\"/> \n");
        }
        if (!downloadsDir.exists()) {
            createDirectory(downloadsDir);
        }

        final File fileDir = new File(downloadsDir, fileType.getDirName());
        if (!fileDir.exists()) {
            createDirectory(fileDir);
        }

        return fileDir;
    }

    /**
     * Writes the stream into the type folder under the given name. If a file of that name already
     * exists, it is returned untouched and the stream is not read.
     */
    public static File saveFileToFileSystem(String name, InputStream inputStream, FileType fileType) {
        final File fileDir = getDownloadsFileDir(fileType);
        File resultFile = new File(fileDir, name);
        return saveFileToFileSystem(resultFile, inputStream);
    }

    /**
     * Read input stream and write to file system.
     *
     * @param output Created file to write data
     * @param response The response input stream for writing
     */
    private static File saveFileToFileSystem(File output, InputStream response) {
        // Existing files are kept as they are, so a second save under the same name copies
        // nothing.
        if (!output.exists()) {
            BufferedOutputStream writeFileStream = null;
            try {
                byte[] buff = new byte[BUFFER_SIZE];
                writeFileStream = new BufferedOutputStream(new FileOutputStream(output));
                BufferedInputStream resultInputStream = new BufferedInputStream(response);

                int readStatus;
                // read returns -1 at the end of the stream, which ends the loop. Each chunk writes
                // only the bytes actually read; for example a final 1000-byte read writes 1000 of
                // the 65536.
                while ((readStatus = resultInputStream.read(buff)) >= 0) {
                    writeFileStream.write(buff, 0, readStatus);
                }
                // On success the input stream is closed here too, so the caller's stream ends up
                // consumed and closed.
                resultInputStream.close();
                writeFileStream.close();
            } catch (IOException e) {
                LOGGER.error(String.format("can't write file into %s", output.getAbsolutePath()), e);
                // Both streams are closed and the partial file is removed, so a later call writes
                // the file again; null tells the caller that writing failed.
                closeQuietly(response);
                closeQuietly(writeFileStream);
                output.delete();
                output = null;
            }

            // Null tells the public caller the write failed; otherwise the new file is returned.
            if (output == null) {
                return null;
            } else {
                LOGGER.info("created file at {}", output.getAbsolutePath());
            }
        } else {
            LOGGER.info("file existed at {}", output.getAbsolutePath());
        }
        return output;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LOGGER.error("can't close stream", e);
            }
        }
    }

    /**
     * Also accepts a path that mkdirs did not create but that is a directory by then, for example
     * one made by another thread. Only a path that still is not a directory throws.
     */
    private static File createDirectory(File dir) throws IllegalStateException {
        if (!dir.exists()) {
            if (!dir.mkdirs() && !dir.isDirectory()) {
                throw new IllegalStateException("Check if you've added permissions in AndroidManifest.xml: \n" +
                        "<uses-permission android:name=\"android.permission.WRITE_EXTERNAL_STORAGE\"/> \n");
            } else {
                LOGGER.debug("created directory {}", dir.getAbsolutePath());
            }
        } else {
            LOGGER.debug("directory already exists {}", dir.getAbsolutePath());
        }

        return dir;
    }

    /**
     * Joins lines with the platform line separator, adding one after the last line too. Read
     * errors are logged, and the text read so far is returned.
     */
    private static String readStream(InputStream inputStream) {
        final StringBuilder fileBuilder = new StringBuilder();
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String nextLine;
            while ((nextLine = bufferedReader.readLine()) != null) {
                fileBuilder.append(nextLine);
                fileBuilder.append(System.getProperty("line.separator"));
            }
        } catch (Exception e) {
            LOGGER.error("can't read stream", e);
        }

        return fileBuilder.toString();
    }

    /**
     * The array is sized from the file length at call time, and a missing file has length 0,
     * giving an empty array. Open and read errors are logged, and the array is returned as it
     * stands.
     */
    public static byte[] readBytesFromFile(File file) {
        //init array with file length
        byte[] bytesArray = new byte[(int) file.length()];

        try {
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
            buf.read(bytesArray, 0, bytesArray.length);
            buf.close();
        } catch (FileNotFoundException e) {
            LOGGER.error("File not found", e);
        } catch (IOException e) {
            LOGGER.error("IO error", e);
        }

        return bytesArray;
    }
}
