/*
 * Runnable delegating to its ConnectionManager: the queue is processed before listeners are
 * notified.
 */
package com.solsatra.android.GAND.GloftDIH5;

class ResetTask implements Runnable {
    final ConnectionManager owner;

    ResetTask(ConnectionManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.processQueue();
        owner.notifyListeners();
    }
}
