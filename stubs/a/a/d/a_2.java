// Small stand-in for the maker's MIDP-style wrapper layer over Android (part of stubs/): MIDlet as an Activity.
package a.a.d;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;

public abstract class a_2 extends Activity {
    public static boolean launchForResult;

    public a_2() {
    }

    /** startApp */
    public abstract void ea();

    /** pauseApp */
    public abstract void eb();

    /** destroyApp */
    public abstract void h(boolean unconditional);

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        a.a.f.f.dir = getFilesDir();
        // the launcher sends 0 for a game wider than high, 1 otherwise
        int orientation = getIntent().getIntExtra("SCREEN_ORIENTATION", -1);
        if (orientation == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (orientation == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ea();
    }

    @Override
    protected void onPause() {
        eb();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        h(true);
        super.onDestroy();
    }

    /** platformRequest: opens the url in another app; false means the MIDlet need not exit first. */
    public boolean cf(String url) {
        runOnUiThread(() -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                // nothing handles the url
            }
        });
        return false;
    }

    /** notifyDestroyed */
    public void rV() {
        runOnUiThread(this::finish);
    }
}
