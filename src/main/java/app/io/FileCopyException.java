/*
 * Exception for a failed file copy, passing both files and a reason on to FileSystemException.
 */
package app.io;

import kotlin.io.FileSystemException;

import java.io.File;

public final class FileCopyException extends FileSystemException {
   public FileCopyException(File file, File other, String reason) {
      super(file, other, reason);
   }
}
