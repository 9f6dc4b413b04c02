/*
 * Runnable which makes its ConnectionManager process its queue and then notify its listeners.
 */
package com.solsatra.android.GAND.GloftDIH5;

class SyncTask implements Runnable {
    final ConnectionManager owner;

    SyncTask(ConnectionManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.processQueue();
        owner.notifyListeners();
    }
}
