/*
 * Limits how many ThreadTasks run at once, each on its own new Thread, and keeps the rest in a
 * FIFO queue. push enqueues a task and starts one if fewer than the given limit are active.
 * didComplete frees the task's slot and starts the next queued task; nothing here detects
 * completion, so it must be called for each finished task. Both public entry points hold the
 * instance lock, and popFront takes the same lock again reentrantly.
 */
package com.fendario.android.lib.common.utils;

import java.util.Vector;

/**
 * 
 * Manager to simultaneous threads running
 * 
 */

public class ThreadsExecutionManager {

    private static ThreadsExecutionManager mInstance;

    private Vector<ThreadTask> mActive;
    private Vector<ThreadTask> mQueue;

    public static final int MAX_CONNECTIONS = 2;

    public static ThreadsExecutionManager getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new ThreadsExecutionManager();
        }

        return mInstance;
    }

    public ThreadsExecutionManager()
    {
        mActive = new Vector<ThreadTask>();
        mQueue = new Vector<ThreadTask>();
    }

    public static abstract class ThreadTask implements Runnable
    {
        private volatile boolean mIsCanceled = false;
        
        public void cancel()
        {
            mIsCanceled = true;
        }
        
        public boolean isCancelled()
        {
            return mIsCanceled;
        }
    }

    /**
     * Takes from the front, so tasks start in push order; returns null when nothing is queued.
     */
    private ThreadTask popFront()
    {
        synchronized(this)
        {
            if (mQueue.size() > 0)
            {
                ThreadTask task = mQueue.get(0);
                mQueue.remove(0);
                return task;
            }
        }

        return null;
    }

    private void startNext()
    {
    	try {

            //Skip cancelled ones
            ThreadTask task;
            // Cancelled tasks are removed from the queue here, not just passed over, so a
            // cancelled task never starts.
            do {
            task = popFront();
            }
            while (task != null && task.isCancelled());
		
			if (task != null)
			{
			    mActive.add(task);
			    Thread t = new Thread(task);
			    t.start();
			}
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    public synchronized void didComplete(Runnable task)
    {
        mActive.remove(task);
        // The replacement starts no matter which limit the original push used, because the limit
        // is only checked in push.
        startNext();
    }

    public void push(ThreadTask task)
    {
        this.push(task, ThreadsExecutionManager.MAX_CONNECTIONS);
    }

    public synchronized void push(ThreadTask task, int maxConnections)
    {
        mQueue.add(task);
        if (mActive.size() < maxConnections)
        {
            startNext();
        }
    }
}
