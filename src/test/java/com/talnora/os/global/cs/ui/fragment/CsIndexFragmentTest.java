/*
 * Checks the new-reply badge on the customer-service index. A question with a customer-service
 * reply makes the badge show, and a question without one leaves it hidden. Each test seeds the
 * server under its own uid, so one test's data does not reach the other.
 */
package com.talnora.os.global.cs.ui.fragment;

import android.view.View;

import com.taldarex.global.Async;
import com.talnora.os.global.cs.CsPageContainerActivity;
import com.talnora.os.global.cs.CsPages;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.CsEndpoints;
import standin.server.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class CsIndexFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        PlatformServer.start();
    }

    @Test
    public void showsTheBadgeForUnreadReplies() {
        long id = CsEndpoints.addQuestion("idx-unread", "1", "Lost my sword", "").tgppid;
        // This unread reply from customer service is what the badge reports.
        CsEndpoints.addCsReply("idx-unread", id, "We found it");
        CsPageContainerActivity activity = CsPages.start("idx-unread");
        CsIndexFragment page = (CsIndexFragment) CsPages.page(activity);
        View badge = CsPages.find(page.getView(), "tv_index_new_reply");
        // The badge turns visible only after the index's request returns, so the test polls for
        // it.
        Async.await(() -> badge.getVisibility() == View.VISIBLE);
        assertFalse(page.mLoadingDialog.isShowing());
    }

    @Test
    public void noBadgeWithoutReplies() {
        CsEndpoints.addQuestion("idx-read", "1", "Lost my sword", "");
        CsPageContainerActivity activity = CsPages.start("idx-read");
        CsIndexFragment page = (CsIndexFragment) CsPages.page(activity);
        // A hidden dialog means the request has finished, so GONE is then the final state and not
        // the state before loading.
        Async.await(() -> !page.mLoadingDialog.isShowing());
        assertEquals(View.GONE, CsPages.find(page.getView(), "tv_index_new_reply").getVisibility());
    }
}
