/*
 * Queues tasks in priority layers, where a lower index is served first, for a worker thread
 * started in the constructor and a shared lock. enqueue appends a task and enqueueAsap puts it at
 * the front of its layer; both then notify the lock. Per-name counts cap how many tasks of one
 * name wait: at the cap, one older task with that name is removed before the new one is added.
 * Every 40 seconds nextTask promotes waiting tasks one level so lower layers keep moving, and a
 * Timer defers tasks through scheduleTask.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Timer;

public final class TaskQueue {
   /**
    * Sentinel that markKey stores in keyLimits; a name mapped to it is never capped, though its
    * queued tasks are still counted.
    */
   private static Object marker = new Object();
   private TaskRunner worker;
   private Timer timer;
   /**
    * Time of the last promotion pass; it starts at zero, so the first nextTask call runs one.
    */
   private long lastCleanupTime;
   /**
    * Maps a task name to its Integer cap or to marker; the live per-name counts sit in
    * queues.cache.
    */
   private Hashtable keyLimits = new Hashtable();
   private PriorityQueues queues;
   private final Object lock = new Object();

   public TaskQueue() {
      this.init();
   }

   public final void enqueue(Task task) {
      Log.logDebug(this, "Enqueing task " + task);
      synchronized(this.lock) {
         Log.logDebug(this, "Got lock " + task);
         int priority = task.getPriority();
         // The cap check runs before the add, so a removal makes room, and the count is raised
         // only after the task is in its layer.
         this.updateKeyLimit(task);
         this.queues.layers[priority].add(task);
         task.setState(1);
         this.adjustKeyCount(task, 1);
         this.lock.notify();
      }

      Log.logDebug(this, "Lock released " + task);
   }

   public final void enqueueAsap(Task task) {
      Log.logDebug(this, "Enqueing task ASAP " + task);
      synchronized(this.lock) {
         Log.logDebug(this, "Got lock " + task);
         int priority = task.getPriority();
         this.updateKeyLimit(task);
         this.queues.layers[priority].insert(0, task);
         task.setState(1);
         this.adjustKeyCount(task, 1);
         this.lock.notify();
      }

      Log.logDebug(this, "Lock released " + task);
   }

   private void init() {
      this.queues = new PriorityQueues(this);
      this.worker = new TaskRunner(this);
      this.worker.start();

      // Polls every 100 ms until the worker thread is running, and only then creates the timer.
      while(!this.worker.isAlive()) {
         try {
            Thread.sleep(100L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }

      this.timer = new Timer();
   }

   public final void scheduleTask(Task task, long delay) {
      // The task is wrapped, together with this queue, in a TimerCallbackTask that the timer runs
      // after delay milliseconds.
      this.timer.schedule(new TimerCallbackTask(this, task), delay);
   }

   private Task nextTask() {
      Task next = null;

      try {
         long now;
         if ((now = System.currentTimeMillis()) - this.lastCleanupTime > 40000L) {
            this.lastCleanupTime = now;
            Task task = null;

            // periodically move the head of a lower queue one level up so it cannot starve
            for(int i = 0; i < this.queues.layers.length - 1; ++i) {
               // For each layer i, only the first non-empty lower layer j gives up its head, so
               // one pass moves at most one task per i; counts are left alone because the task
               // stays queued.
               for(int j = i + 1; j < this.queues.layers.length; ++j) {
                  if (!this.queues.layers[j].isEmpty()) {
                     task = (Task)this.queues.layers[j].get(0);
                     this.queues.layers[j].removeAt(0);
                  }

                  if (task != null) {
                     // The task is re-added at the index getPriority reports after setPriority, at
                     // the tail of that list.
                     task.setPriority(task.getPriority() - 1);
                     this.queues.layers[task.getPriority()].add(task);
                     task = null;
                     break;
                  }
               }
            }
         }

         // Takes the head of the first non-empty layer and lowers that name's count; it returns
         // null when every layer is empty or when anything throws.
         for(int i = 0; i < this.queues.layers.length; ++i) {
            if (!this.queues.layers[i].isEmpty()) {
               next = (Task)this.queues.layers[i].get(0);
               this.queues.layers[i].removeAt(0);
               this.adjustKeyCount(next, -1);
            }

            if (next != null) {
               return next;
            }
         }
      } catch (Throwable t) {
         Log.logDebug(this, "getNextTask() error", t);
      }

      return next;
   }

   private void updateKeyLimit(Task task) {
      String key;
      // Null names and marked names skip the cap; a name seen for the first time gets a cap of 4.
      if ((key = task.getName()) != null && this.keyLimits.get(key) != marker) {
         if (!this.keyLimits.containsKey(key) && key != null) {
            this.keyLimits.put(key, new Integer(4));
         }

         int limit;
         if (key != null && this.keyLimits.containsKey(key)) {
            limit = ((Integer)this.keyLimits.get(key)).intValue();
         } else {
            limit = Integer.MAX_VALUE;
         }

         int count = 0;
         if (this.queues.cache.containsKey(key)) {
            count = (Integer)this.queues.cache.get(key);
         }

         // Only equality is tested. For example, with a cap of 4 and four queued tasks named N, a
         // fifth enqueue first removes one N, so the count is back to 4 once the new task is
         // counted.
         if (count == limit) {
            this.removeFirstByKey(key);
         }
      }

   }

   private void removeFirstByKey(String key) {
      for(int i = 0; i < this.queues.layers.length; ++i) {
         for(int j = 0; j < this.queues.layers[i].size(); ++j) {
            Task task;
            // The scan runs from layer 0 and from the front of each layer, so the match removed is
            // the first one found in the most urgent layer holding that name.
            if ((task = (Task)this.queues.layers[i].get(j)).getName() != null && task.getName().equals(key)) {
               Log.logDebug(this, "REMOVING: " + task.getName());
               this.queues.layers[i].removeAt(j);
               this.adjustKeyCount(task, -1);
               return;
            }
         }
      }

   }

   public final void markKey(String key) {
      if (key != null) {
         this.keyLimits.put(key, marker);
      }
   }

   private void adjustKeyCount(Task task, int delta) {
      String key;
      // Only names that have an entry in keyLimits, capped or marked, are counted; a name with no
      // count yet starts from 0.
      if ((key = task.getName()) != null && this.keyLimits.containsKey(key)) {
         int count;
         if (key != null && this.queues.cache.containsKey(key)) {
            count = ((Integer)this.queues.cache.get(key)).intValue();
         } else {
            count = 0;
         }

         this.queues.cache.put(key, new Integer(count + delta));
      }

   }

   public final void removeAllByKey(String key) {
      synchronized(this.lock) {
         for(int i = 0; i < this.queues.layers.length; ++i) {
            for(int j = 0; j < this.queues.layers[i].size(); ++j) {
               Task task;
               if ((task = (Task)this.queues.layers[i].get(j)).getName() != null && task.getName().equals(key)) {
                  Log.logInfo(this, "REMOVING: " + task);
                  this.queues.layers[i].removeAt(j);
                  this.adjustKeyCount(task, -1);
                  // j is stepped back so the element shifted into slot j is checked too, which
                  // removes adjacent matches.
                  --j;
               }
            }
         }

      }
   }

   public final void clearAll() {
      synchronized(this.lock) {
         for(int i = 0; i < this.queues.layers.length; ++i) {
            this.queues.layers[i].clear();
         }

         // No task is queued now, so no name has any counted.
         this.queues.cache.clear();

      }
   }

   static Object getLock(TaskQueue queue) {
      return queue.lock;
   }

   static Task pollNextTask(TaskQueue queue) {
      return queue.nextTask();
   }
}
