/*
 * Single-method callback that is handed a TaskResult.
 */
package app.core2;

public abstract interface ResultListener {
   void onResult(TaskResult result);
}
