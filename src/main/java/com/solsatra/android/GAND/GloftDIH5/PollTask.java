/*
 * Runnable whose run asks its ConnectionManager to process the queue, then to notify listeners.
 */
package com.solsatra.android.GAND.GloftDIH5;

class PollTask implements Runnable {
    final ConnectionManager owner;

    PollTask(ConnectionManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.processQueue();
        owner.notifyListeners();
    }
}
