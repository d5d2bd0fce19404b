/*
 * Reads a stream fully into memory and decompresses gzip data, so readGzipString can turn a
 * gzip-compressed stream into UTF-8 text. readGzipString reads the raw bytes with readBytes,
 * inflates them with gunzip (which runs readBytes over a GZIPInputStream), then decodes the
 * result. Every path ends in copyStream, which moves data in 4096-byte chunks.
 */
package app.compress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

public class ZipUtils {
    /**
     * Copies until read returns -1 and returns the total number of bytes written, without closing
     * either stream. For example, a 10000-byte input is copied as chunks of 4096, 4096 and 1808,
     * and the method returns 10000.
     */
    public static int copyStream(InputStream input, OutputStream output) throws Exception {
       try {
          int bufferSize = 4096;
          byte[] buffer = new byte[bufferSize];
          int count = 0;
          int readnum;

          while(true) {
             readnum = input.read(buffer);
             if(-1 == readnum) {
                return count;
             }

             output.write(buffer, 0, readnum);
             count += readnum;
          }
       } catch (Exception e) {
          throw e;
       }
    }

    public static byte[] readBytes(InputStream input) throws Exception {
       try {
          ByteArrayOutputStream output = null;

          byte[] bytes;
          try {
             output = new ByteArrayOutputStream();
             copyStream(input, output);
             bytes = output.toByteArray();
          } finally {
             if(output != null) {
                output.close();
             }
          }

          return bytes;
       } catch (Exception e) {
          throw e;
       }
    }

    public static byte[] gunzip(byte[] source) throws Exception {
       try {
          ByteArrayInputStream input = null;
          GZIPInputStream gzipStream = null;

          try {
             input = new ByteArrayInputStream(source);
             gzipStream = new GZIPInputStream(input);
             return readBytes(gzipStream);
          } finally {
             if(input != null) {
                input.close();
             }
             if(gzipStream != null) {
                gzipStream.close();
             }

          }
       } catch (Exception e) {
          throw e;
       }
    }

    /**
     * Any failure, such as input that is not gzip data, is printed and returns null, so callers
     * must check for null.
     */
    public static String readGzipString(InputStream input) {
        try {
            byte[] bytes = readBytes(input);
            bytes = gunzip(bytes);
            return new String(bytes, "utf-8");
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
