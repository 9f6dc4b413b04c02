/*
 * Runnable that has its ConnectionManager process the queue and afterwards notify listeners.
 */
package com.solsatra.android.GAND.GloftDIH5;

class ShutdownTask implements Runnable {
    final ConnectionManager owner;

    ShutdownTask(ConnectionManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.processQueue();
        owner.notifyListeners();
    }
}
