/*
 * Base for dialog bodies built in code. The constructor creates a full-size clickable
 * RelativeLayout with a vertical content column centred inside it. It fills that column by calling
 * the header, middle and footer hooks in order. Subclasses override the hooks and size getters,
 * and the shared resource helpers convert units and load drawables, strings and dimensions.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

public abstract class BaseDialogView implements OnClickListener {
    Context context;
    Resources resources;

    protected RelativeLayout rootLayout;
    private LinearLayout contentLayout;

    private View headerView;
    private View middleView;
    private View footerView;

    /**
     * The hooks run here, during the superclass constructor, so an override must not depend on
     * subclass fields that have initializers or are set in the subclass constructor body.
     */
    public BaseDialogView(Context context, Resources resources) {
        this.context = context;
        this.resources = resources;
        rootLayout = new RelativeLayout(this.context);
        // Any click that reaches the root layout is delivered to the subclass's onClick, which is
        // how taps on the dim area can dismiss a dialog.
        rootLayout.setOnClickListener(this);
        contentLayout = new LinearLayout(this.context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(contentLayout, layoutParams);

        // A hook that returns null simply leaves that section out; each section takes the width
        // from getContentWidth.
        headerView = createHeaderView();
        if (headerView != null) {
            contentLayout.addView(headerView, new LayoutParams(
                    getContentWidth(), LayoutParams.WRAP_CONTENT));
        }

        middleView = createMiddleView();
        if (middleView != null) {
            contentLayout.addView(middleView, new LayoutParams(
                    getContentWidth(), getMiddleHeight()));
        }

        footerView = createFooterView();
        if (footerView != null) {
            contentLayout.addView(footerView, new LayoutParams(
                    getContentWidth(), getFooterHeight()));
        }
    }

    public final View getRootView() {
        return rootLayout;
    }

    /**
     * Default hooks return null, so a subclass that overrides none of them gets an empty centred
     * column.
     */
    public View createHeaderView() {
        return null;
    }

    public View createMiddleView() {
        return null;
    }

    public View createFooterView() {
        return null;
    }

    /**
     * Defaults to MATCH_PARENT; overrides return a pixel width, which is applied to all three
     * sections.
     */
    public int getContentWidth() {
        return LayoutParams.MATCH_PARENT;
    }

    public int getMiddleHeight() {
        return LayoutParams.WRAP_CONTENT;
    }

    public int getFooterHeight() {
        return LayoutParams.WRAP_CONTENT;
    }

    /**
     * Converts dp to pixels with rounding; at density 1.5, 7 dp gives (int)(10.5 + 0.5) = 11.
     */
    public final int toPx(int i) {
        return (int) (resources.getDisplayMetrics().density * i + 0.5);
    }

    public final int getColor(int resId) {
        return resources.getColor(resId);
    }

    public final Drawable getDrawable(int resId) {
        return resources.getDrawable(resId);
    }

    /**
     * A null or empty arr yields an empty drawable. StateListDrawable uses the first matching
     * state set, so callers must put the empty fallback set last.
     */
    public final Drawable createStateDrawable(int arr[][], int resIds[]) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        if (arr != null && arr.length > 0) {
            // Pairs entries only up to the shorter of the two arrays, so extra states or ids are
            // ignored.
            int len = Math.min(arr.length, resIds.length);
            for (int i = 0; i < len; i++) {
                stateListDrawable.addState(arr[i], getDrawable(resIds[i]));
            }
        }
        return stateListDrawable;
    }

    public final String getString(int resId) {
        return resources.getString(resId);
    }

    public final int getDimensionPixelSize(int i) {
        return resources.getDimensionPixelSize(i);
    }

}
