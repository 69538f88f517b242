/*
 * Tests paging on the "my questions" list. Pages of ten load as the list scrolls to its end, and a
 * failed page is asked for again after scrolling away and back. Pull to refresh reloads only the
 * first page, and a load-more sent during a pending refresh does not add to the refresh's result.
 * A list shorter than the screen keeps loading without showing the end line. Item counts include
 * one extra row at the list's end, so ten questions show as 11 items.
 */
package com.talnora.os.global.cs.ui.fragment;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

import com.taldarex.global.Async;
import com.talnora.os.global.cs.CsPageContainerActivity;
import com.talnora.os.global.cs.CsPages;
import com.talnora.os.global.cs.common.config.EfunGlobalCsConfig;

import android.support.v7.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.CsEndpoints;
import standin.server.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CsReplyFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        PlatformServer.start();
    }

    @Test
    public void loadsMorePagesAsTheListScrolls() {
        RecyclerView list = openMyQuestions("list-1", 25);
        // With 25 questions, the first page gives 10 rows plus the end row, 11 items.
        Async.await(() -> list.getAdapter().getItemCount() == 11);
        shadowOf(Looper.getMainLooper()).idle();
        // Questions are listed newest first, so the last one added heads the list.
        assertEquals("Question 25", title(list.getChildAt(0)));
        list.scrollBy(0, 10000);
        // Each scroll to the end fetches the next page: 20+1 = 21 items, and then the last 5 give
        // 25+1 = 26.
        Async.await(() -> list.getAdapter().getItemCount() == 21);
        list.scrollBy(0, 10000);
        Async.await(() -> list.getAdapter().getItemCount() == 26);
        list.scrollBy(0, 10000);
        shadowOf(Looper.getMainLooper()).idle();
        View last = list.getChildAt(list.getChildCount() - 1);
        // With no data left, the end row shows its no-more-data text.
        assertTrue(CsPages.find(last, "tv_no_more_data").isShown());
    }

    @Test
    public void aFailedPageIsAskedForAgainAfterScrollingAwayAndBack() {
        RecyclerView list = openMyQuestions("list-4", 15);
        Async.await(() -> list.getAdapter().getItemCount() == 11);
        // An empty uid makes the next page's request fail, and the page reports the failure with a
        // toast.
        EfunGlobalCsConfig.getInstance().setUid("");
        list.scrollBy(0, 10000);
        Async.await(() -> "Network error, please try again".equals(ShadowToast.getTextOfLatestToast()));
        EfunGlobalCsConfig.getInstance().setUid("list-4");

        // The end has to be reached again to retry; scrolling up and back down asks for page 2
        // again, giving 10+5+1 = 16.
        list.scrollBy(0, -10000);
        list.scrollBy(0, 10000);
        Async.await(() -> list.getAdapter().getItemCount() == 16);
    }

    @Test
    public void pullToRefreshReloadsTheFirstPage() throws Exception {
        RecyclerView list = openMyQuestions("list-2", 12);
        Async.await(() -> list.getAdapter().getItemCount() == 11);
        list.scrollBy(0, 10000);
        // With 12 questions, the second page brings the list to 12+1 = 13 items.
        Async.await(() -> list.getAdapter().getItemCount() == 13);
        list.scrollToPosition(0);
        // A question added now is the newest, so a reload must put it first.
        CsEndpoints.addQuestion("list-2", "1", "Question 13", "");
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        // A pull ends in the widget calling its listener when its spinner animation ends, and
        // animations do not run here: call the listener the page set, as the widget would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is the refresh layout's private field that holds the page's OnRefreshListener,
        // reached here through reflection.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        Async.await(() -> "Question 13".equals(title(list.getChildAt(0))));
        // The refresh keeps only the first page, 10 rows plus the end row, and not the 14 items
        // that 13 questions would give.
        assertEquals(11, list.getAdapter().getItemCount());
        // The spinner is stopped once the refresh is over.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void aLoadMoreWhileARefreshIsPendingLeavesTheRefreshWhole() throws Exception {
        RecyclerView list = openMyQuestions("list-5", 25);
        Async.await(() -> list.getAdapter().getItemCount() == 11);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // A pull shows the spinner, then calls the listener; the list reaches its end before the
        // first page comes back.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // Scrolling to the end while the refresh is still waiting asks for a load-more as well.
        list.scrollBy(0, 10000);
        // Once the refresh ends, the list holds only the first page, 11 items, so the load-more
        // did not add to it.
        Async.await(() -> !refresh.isRefreshing());
        assertEquals(11, list.getAdapter().getItemCount());
    }

    /**
     * The w600dp-h1200dp screen fits the first page's rows, so the list reaches its end without
     * any scroll.
     */
    @Test
    @Config(qualifiers = "w600dp-h1200dp")
    public void aListShorterThanTheScreenLoadsOnWithoutTheEndLine() {
        RecyclerView list = openMyQuestions("list-3", 12);
        // Both pages arrive without a scroll: 12 rows plus the end row.
        Async.await(() -> list.getAdapter().getItemCount() == 13);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 12, the end row, keeps its no-more-data text hidden because the list never had to
        // scroll.
        assertFalse(CsPages.find(list.getChildAt(12), "tv_no_more_data").isShown());
    }

    /** Opens "my questions" of a user who asked that many; returns the list once it has rows. */
    private static RecyclerView openMyQuestions(String uid, int questions) {
        // Questions are added in order from 1 to n, so Question n is the newest.
        for (int i = 1; i <= questions; i++) {
            CsEndpoints.addQuestion(uid, "1", "Question " + i, "");
        }
        CsPageContainerActivity activity = CsPages.start(uid);
        CsPages.find(CsPages.page(activity).getView(), "ll_index_reply").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = CsPages.find(CsPages.page(activity).getView(), "recycler_view");
        // A non-null adapter shows that the list page has set itself up; its rows may still arrive
        // later.
        Async.await(() -> list.getAdapter() != null);
        return list;
    }

    private static String title(View row) {
        return ((TextView) CsPages.find(row, "tv_reply_title")).getText().toString();
    }
}
