/*
 * Checks how the customer-service container moves between pages. It opens the ask page from the
 * index and checks the title bar's text and back arrow. It then shows that a first back returns to
 * the index and a second back finishes the activity. Close finishes the activity from a deeper
 * page. Each test starts the container through CsPages, which fills the user config first.
 */
package com.talnora.os.global.cs;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talnora.os.global.cs.ui.fragment.CsAskFragment;
import com.talnora.os.global.cs.ui.fragment.CsIndexFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CsPageContainerActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        PlatformServer.start();
    }

    @Test
    public void backLeavesAPageThenTheActivityAndCloseLeavesAtOnce() {
        CsPageContainerActivity activity = CsPages.start("nav-1");
        // Views of the activity's own layout, such as the title bar, are searched from the decor
        // view rather than from the page's view.
        View bar = activity.getWindow().getDecorView();
        CsPages.find(CsPages.page(activity).getView(), "ll_index_ask").performClick();
        // The page switch is posted to the main looper, so it is idled before the current page is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CsPages.page(activity) instanceof CsAskFragment);
        assertEquals("Ask a question", ((TextView) CsPages.find(bar, "tv_title")).getText().toString());
        assertEquals(View.VISIBLE, CsPages.find(bar, "iv_back").getVisibility());

        CsPages.find(bar, "rl_back").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CsPages.page(activity) instanceof CsIndexFragment);
        assertEquals("Customer Service", ((TextView) CsPages.find(bar, "tv_title")).getText().toString());
        assertEquals(View.GONE, CsPages.find(bar, "iv_back").getVisibility());
        assertFalse(activity.isFinishing());
        // At the index there is no page left to go back to, and isFinishing is checked right after
        // the click with no idle in between.
        CsPages.find(bar, "rl_back").performClick();
        assertTrue(activity.isFinishing());

        CsPageContainerActivity again = CsPages.start("nav-1");
        CsPages.find(CsPages.page(again).getView(), "ll_index_reply").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Close is pressed from the reply page, one level deep, and still finishes the activity
        // without first passing through the index.
        CsPages.find(again.getWindow().getDecorView(), "ll_close").performClick();
        assertTrue(again.isFinishing());
    }
}
