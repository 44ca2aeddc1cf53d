/*
 * Checked exception carrying either a message or a wrapped cause.
 */
package app.core2;

public class ConfigException extends Exception {
   public ConfigException(String message) {
      super(message);
   }

   public ConfigException(Throwable cause) {
      super(cause);
   }
}
