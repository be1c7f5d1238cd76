/*
 * Resource helpers for the panel: dp to pixel conversion and lookups of drawables, strings,
 * colours, dimensions and state-list drawables.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class ResourceHelper {
    Context context;
    Resources resources;

    public ResourceHelper(Context context, Resources resources) {
        this.context = context;
        this.resources = resources;
    }

    // 根据分辨率将dp转换成PX
    public final int toPx(int i) {
        // Unlike the other lookups, this uses the context's own display metrics rather than the
        // Resources passed in. Example: density 2 and 12 dp give 24.
        return (int) (context.getResources().getDisplayMetrics().density * i
                + 0.5);
    }

    public final Drawable getDrawable(int resId) {
        return resources.getDrawable(resId);
    }

    public final String getString(int resId) {
        return resources.getString(resId);
    }

    public final int getColor(int resId) {
        return resources.getColor(resId);
    }

    public final int getDimensionPixelSize(int i) {
        return resources.getDimensionPixelSize(i);
    }

    public final Drawable createStateDrawable(int arr[][], int resIds[]) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Has no null or length checks, so arr must be non-null and resIds at least as long as
        // arr.
        for (int i = 0; i < arr.length; i++) {
            stateListDrawable.addState(arr[i], getDrawable(resIds[i]));
        }
        return stateListDrawable;
    }
}
