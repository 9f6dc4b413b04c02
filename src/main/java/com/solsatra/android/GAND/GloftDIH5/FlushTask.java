/*
 * Runnable that, when run, makes its ConnectionManager process its queue first and then notify its
 * listeners.
 */
package com.solsatra.android.GAND.GloftDIH5;

class FlushTask implements Runnable {
    final ConnectionManager owner;

    FlushTask(ConnectionManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.processQueue();
        owner.notifyListeners();
    }
}
