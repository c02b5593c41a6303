/*
 * Static helpers that read a stream or file fully into memory and close streams while swallowing
 * errors. readAllBytes and readFileBytes rethrow checked IOExceptions through Lombok's
 * SneakyThrows, so callers get them without a throws clause.
 */
package com.alipay.mobile.common.transport.utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

import lombok.SneakyThrows;

public class IoUtil {
    @SneakyThrows
    public static byte[] readAllBytes(InputStream inputStream) {
        // Reads one byte per call until end of stream; only the in-memory buffer is closed here,
        // never the input stream.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            int i;
            while ((i = inputStream.read()) != -1) {
                outputStream.write(i);
            }
            byte[] buffer = outputStream.toByteArray();
            outputStream.close();
            return buffer;
        } catch (Throwable t) {
            throw t;
        }
    }
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            // Any Throwable from close is caught, so this method never throws; null input is
            // ignored.
            try {
                closeable.close();
            } catch (Throwable th) {
                new StringBuilder("closeStream closeable:").append(closeable.getClass().getName());
            }
        }
    }
    /**
     * Joins lines without their terminators, e.g. "a\nb" becomes "ab", decoding with the platform
     * default charset. An IOException stops reading and returns what was read so far. Any other
     * error closes the stream and is rethrown. The stream is closed on every path.
     */
    public static String readStreamToString(InputStream stream) {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
        StringBuilder builder = new StringBuilder();
        while (true) {
            try {
                String s = bufferedReader.readLine();
                if (s == null) {
                    break;
                } else {
                    builder.append(s);
                }
            } catch (IOException e) {
                break;
            } catch (Throwable t) {
                try {
                    stream.close();
                } catch (IOException ioError) {
                    throw t;
                }
                throw t;
            }
        }
        try {
            stream.close();
        } catch (IOException ignored) {}
        return builder.toString();
    }
    @SneakyThrows
    public static byte[] readFileBytes(File file) {
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            long result = raf.length();
            int length = (int) result;
            // A length above Integer.MAX_VALUE changes when cast to int, so the mismatch rejects
            // such files before allocating.
            if (length != result) {
                throw new IOException("File size >= 2 GB");
            }
            byte[] buffer = new byte[length];
            // readFully fills the whole buffer or throws at end of file; the finally block closes
            // the file either way.
            raf.readFully(buffer);
            return buffer;
        } finally {
            raf.close();
        }
    }
}
