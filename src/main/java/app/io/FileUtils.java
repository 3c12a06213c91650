/*
 * Reads a whole file or stream into a String. readFile opens the path and hands the stream to
 * readStream. readStream copies bytes in 4096-byte chunks into memory and decodes them as UTF-8.
 * Neither method throws; failures are printed and give an empty string.
 */
package app.io;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;

public final class FileUtils {
    private static final BigInteger KB = BigInteger.valueOf(1024L);
    private static final BigInteger MB = KB.multiply(KB);
    private static final BigInteger GB = KB.multiply(MB);
    private static final BigInteger TB = KB.multiply(GB);
    private static char[] hexDigits = {'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * A missing file or read error returns "". The FileInputStream is closed in the finally block
     * whenever it was opened.
     */
    public static String readFile(String path) {
        String ret = "";
        FileInputStream inputStream = null;
        try {
            try {
                inputStream = new FileInputStream(path);
                ret = readStream(inputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    public static String readStream(InputStream stream) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        BufferedInputStream bis = null;
        String ret;
        try {
            bis = new BufferedInputStream(stream);
            byte[] buf = new byte[4096];
            while (true) {
                // Loops until read returns -1. A read of zero bytes just writes nothing and
                // continues.
                int len = bis.read(buf);
                if (len == -1) {
                    break;
                }
                baos.write(buf, 0, len);
            }
            // Decoding only after every chunk is buffered keeps multi-byte UTF-8 characters that
            // span a chunk boundary intact.
            ret = new String(baos.toByteArray(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            ret = "";
        }
        // Closing bis also closes the caller's stream it wraps.
        try {
            baos.close();
            if (bis != null) {
                bis.close();
            }
        } catch (Throwable th) {
            // errors while closing are ignored
        }
        return ret;
    }

}
