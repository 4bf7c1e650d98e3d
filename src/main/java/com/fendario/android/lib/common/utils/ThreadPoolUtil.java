/*
 * Runs submitted Runnables on a fixed set of worker threads started at construction, which share
 * one pending list guarded by that list's own monitor. Submission and removal both use the head,
 * so the newest pending task runs next; with a positive limit the oldest pending task is dropped
 * to make room.
 */
package com.fendario.android.lib.common.utils;

import java.util.LinkedList;

public class ThreadPoolUtil {
	/**
	 * Zero or below means the pending list is unbounded.
	 */
	private int mLimit = 0;
	private LinkedList<Runnable> mQueue;
    private PoolWorker[] mThreads;
    public ThreadPoolUtil(int threadNum) {
    	this.init(threadNum);
	}
    public ThreadPoolUtil(int threadNum, int limit) {
    	this.mLimit = limit;
    	this.init(threadNum);
	}
    private void init(int threadNum){
    	this.mQueue = new LinkedList<Runnable>();
        this.mThreads = new PoolWorker[threadNum];
        for (int i=0; i<threadNum; i++) {
            mThreads[i] = new PoolWorker();
            mThreads[i].start();
        }
    }
    
	public void execute(Runnable r) {
        synchronized(mQueue) {
        	// Example: with limit 3 and three tasks pending, the tail (the oldest pending task) is
        	// removed, so the list is back at 3 after the add.
        	if (mLimit > 0 && mQueue.size() >= mLimit) {
        		mQueue.removeLast();
        	}
            mQueue.addFirst(r);
            mQueue.notify();
        }
	}
	
	public void interruptThreads(){
		for (int i = 0; i < this.mThreads.length; i ++){
			this.mThreads[i].interrupt();
		}
	}
	
    private class PoolWorker extends Thread {
        public void run() {
            Runnable r;
            while (true) {
                synchronized(mQueue) {
                    while (mQueue.isEmpty()) {
						try {
							mQueue.wait();
						} catch (InterruptedException e) {
							return;
						}
                    }
                    r = mQueue.removeFirst();
                }
                // If we don't catch RuntimeException, 
                // the pool could leak threads
                try {
                    r.run();
                }
                catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    } 
}
