/*
 * Runs Tasks on one worker thread created on the first post, and keeps a main-looper handler that
 * callers use for delayed posts. post is synchronized, so concurrent first calls still start only
 * one thread.
 */
package app.core2;

import android.os.Looper;

import app.handler.LooperHandler;

public final class TaskRunner {
   public final boolean daemon;
   public LooperHandler handler = null;
   public int priority;
   public WorkerThread thread;
   public volatile boolean running = false;

   public TaskRunner(int priority) {
      this.priority = 0;
      handler = new LooperHandler(Looper.getMainLooper(), 2);
      daemon = true;
      this.priority = priority;
   }

   public final synchronized void post(Task task) {
      if (thread == null) {
         thread = new WorkerThread(this);
         thread.setDaemon(daemon);
         running = false;
         thread.start();
      }

      WorkerThread worker = thread;
      try {
         worker.queue.add(task);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
