/*
 * Tests PageHost's stack with two anonymous pages built over TextViews. Adding the second page
 * hides the first. Closing the top page removes its view and shows the page below. Closing the
 * last page finishes the Activity.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PageHostTest extends HostFixture {

    private static Page page(Activity activity, String text) {
        // An empty anonymous subclass is enough here, so Page leaves no abstract method to
        // implement.
        Page page = new Page() { };
        TextView view = new TextView(activity);
        view.setText(text);
        page.setPageContentView(view);
        return page;
    }

    @Test
    public void closingPagesShowsTheOneBelowThenFinishes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        PageHost host = new PageHost(activity, container);
        Page root = page(activity, "root");
        Page top = page(activity, "top");
        host.addPage(root);
        host.addPage(top);
        assertEquals(View.GONE, root.getContentView().getVisibility());
        assertSame(top, host.activePage);

        top.close();
        // The removal is posted to the container, so the looper must idle before the checks.
        idle();

        assertEquals(1, container.getChildCount());
        assertSame(root, host.activePage);
        assertTrue(root.active);
        assertEquals(View.VISIBLE, root.getContentView().getVisibility());
        // One page is still left, so the Activity stays open.
        assertFalse(activity.isFinishing());

        root.close();
        idle();

        assertEquals(0, container.getChildCount());
        // Closing the last page finishes the Activity.
        assertTrue(activity.isFinishing());
    }
}
