// Stand-in for the support library's AppCompatActivity (com.android.support:appcompat-v7),
// which can't be had here: a plain platform Activity, with the action bar of the manifest's theme.
package android.support.v7.app;

import android.app.Activity;

/**
 * Unlike the support class, this requires no AppCompat theme.
 */
public class AppCompatActivity extends Activity {
}
