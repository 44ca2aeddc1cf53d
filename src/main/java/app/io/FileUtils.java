/*
 * Copies a regular file's bytes to a target path, or, for a directory source, only creates the
 * target directory. Any existing target is deleted first. Every failure, including checked
 * IOExceptions from the streams, reaches the caller unchanged through sneakyThrow.
 */
package app.io;

import kotlin.io.FileSystemException;

import kotlin.io.CloseableKt;

import kotlin.io.ByteStreamsKt;

import util.FeatureFlags;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public abstract class FileUtils extends FeatureFlags {
   public static void copyFile(File source, File target) {
      try {
         if (!source.exists()) {
            throw new FileCopyException(source, (File)null, "The source file doesn't exist.");
         } else if (target.exists() && !target.delete()) {
            throw new FileCopyException(source, target, "Tried to overwrite the destination, but failed to delete it.");
         } else if (source.isDirectory()) {
            // Only the directory itself is made, not its contents. Because any existing target was
            // deleted above, a false result here means creation failed.
            if (!target.mkdirs()) {
               throw new FileSystemException(source, target, "Failed to create target directory.");
            }
         } else {
            File parent = target.getParentFile();
            if (parent != null) {
               parent.mkdirs();
            }

            FileInputStream input = new FileInputStream(source);
            try {
               FileOutputStream output = new FileOutputStream(target);
               try {
                  // Bytes pass through an 8192-byte buffer. On failure, closeFinally closes each
                  // stream so that a close error does not replace the copy error.
                  ByteStreamsKt.copyTo(input, output, 8192);
               } catch (Throwable copyError) {
                  CloseableKt.closeFinally(output, copyError);
                  throw copyError;
               }
               output.close();
            } catch (Throwable writeError) {
               CloseableKt.closeFinally(input, writeError);
               throw writeError;
            }
            input.close();
         }
      } catch (Throwable error) {
         // sneakyThrow never returns. The throw keyword only satisfies the compiler, and
         // FileCopyException or IOException reach the caller as they were.
         throw sneakyThrow(error);
      }
   }

   // Rethrows any throwable, checked ones included, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
