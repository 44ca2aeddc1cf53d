package app.io;

import app.core2.FileOperationException;

import java.io.File;

/**
 * FileUtils.copyFile throws this for a missing source or a target it cannot delete.
 */
public final class FileCopyException extends FileOperationException {
   public FileCopyException(File file, File other, String reason) {
      super(file, other, reason);
   }
}
