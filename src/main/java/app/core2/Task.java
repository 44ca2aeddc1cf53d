/*
 * Unit of work; execute is required, and onCancel does nothing unless overridden.
 */
package app.core2;

public abstract class Task {
   public abstract void execute();

   public void onCancel() {
   }
}
