package com.solsatra.android.GAND.GloftDIH5;

import java.util.ArrayList;

/** Runs queued requests in order, then tells the listeners. */
class ConnectionManager {
    private final ArrayList<Runnable> queue = new ArrayList<>();
    private final ArrayList<Runnable> listeners = new ArrayList<>();

    synchronized void post(Runnable request) {
        queue.add(request);
    }

    synchronized void addListener(Runnable listener) {
        listeners.add(listener);
    }

    // A request that throws stops the run; the requests after it stay queued
    synchronized void processQueue() {
        while (!queue.isEmpty())
            queue.remove(0).run();
    }

    synchronized void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++)
            listeners.get(i).run();
    }
}
