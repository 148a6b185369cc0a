// Stand-in for the support library's ContextCompat (com.android.support:support-compat), which
// can't be had here: only getDrawable, done by the platform.
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {

    /**
     * Unlike the support class, this needs API 21 or later.
     */
    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
