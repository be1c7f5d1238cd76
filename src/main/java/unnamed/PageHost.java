/*
 * Keeps a stack of pages for one Activity and shows only the top page in container. addPage pushes
 * a page and hides the page beneath it. removePage hands the pop to a PageFinisher posted on the
 * container, so it happens later on the main thread.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The page stack of one Activity: the last page in pages is on top and shown in container.
 */
public final class PageHost {
    final Activity activity;
    final ViewGroup container;
    final ArrayList pages = new ArrayList();
    Page activePage;

    public PageHost(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    /**
     * Puts page on top: the page below is hidden and the new one shown.
     */
    public final void addPage(Page page) {
        // depth and index both take the stack size from before the add, so the first page gets 0
        // and the second gets 1.
        page.manager = this;
        page.depth = pages.size();
        page.index = pages.size();
        if (activePage != null) {
            activePage.active = false;
            // GONE hides the lower page but keeps its view in the container, so it can be shown
            // again when the page above it goes.
            activePage.getContentView().setVisibility(View.GONE);
        }
        pages.add(page);
        container.addView(page.getContentView());
        page.active = true;
        activePage = page;
    }

    final void removePage(Page page) {
        // Posting delays the removal to a later pass of the container's message queue rather than
        // running it inside the caller. This is why PageHostTest idles the looper after close.
        container.post(new PageFinisher(this, page));
    }
}
