// Small stand-in for the maker's MIDP-style wrapper layer over Android (part of stubs/): Display of one activity.
package a.a.b;

import a.a.d.a_2;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import java.util.Map;
import java.util.WeakHashMap;

public class s {
    private static final Map<a_2, s> displays = new WeakHashMap<>();
    private final a_2 midlet;
    private volatile u current;

    private s(a_2 midlet) {
        this.midlet = midlet;
    }

    public static synchronized s b(a_2 midlet) {
        return displays.computeIfAbsent(midlet, s::new);
    }

    /** callSerially: runs r later on the UI thread. */
    public void a(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** setCurrent: shows the canvas as the activity's content view. */
    public void a(u displayable) {
        current = displayable;
        if (displayable instanceof d) {
            midlet.runOnUiThread(() -> {
                View view = ((d) displayable).view(midlet);
                if (view.getParent() == null) {
                    midlet.setContentView(view);
                }
                view.requestFocus();
            });
        }
    }

    public u qu() {
        return current;
    }
}
