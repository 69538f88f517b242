/*
 * Covers the reply detail page reached from "my questions". It checks that the page shows a
 * question with its customer-service reply and that it sends a player reply. It also checks that
 * rating the question closes it and that a long press copies a message. openAnsweredQuestion seeds
 * each uid with one question and one reply, then clicks into the question and waits until the
 * thread shows that reply.
 */
package com.talnora.os.global.cs.ui.fragment;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taldarex.global.Async;
import com.talnora.os.global.cs.CsPageContainerActivity;
import com.talnora.os.global.cs.CsPages;

import android.support.v7.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.CsEndpoints;
import standin.server.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CsReplyDetailFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        PlatformServer.start();
    }

    @Test
    public void showsTheThreadAndSendsAReply() {
        CsReplyDetailFragment page = openAnsweredQuestion("detail-1");
        RecyclerView thread = CsPages.find(page.getView(), "rlv_reply_detail");
        assertEquals("Where is my sword?", text(page.getView(), "tv_reply_detail_question"));
        // Row 0 of the thread is the customer-service reply seeded for this uid.
        assertEquals("Check your bag", text(thread.getChildAt(0), "tv_reply_detail_item_cs_content"));

        ((EditText) CsPages.find(page.getView(), "et_reply_detail_content")).setText("It is not there");
        CsPages.find(page.getView(), "btn_reply_detail_send").performClick();
        // The sent reply appears as a second row once the server answers, and the server's record
        // lists it second, with role player.
        Async.await(() -> thread.getChildCount() == 2);
        assertEquals("It is not there", text(thread.getChildAt(1), "tv_reply_detail_item_player_content"));
        assertEquals("player", CsEndpoints.questions("detail-1").get(0).messages.get(1).reply_role);
    }

    @Test
    public void aStarMarkClosesTheQuestion() {
        CsReplyDetailFragment page = openAnsweredQuestion("detail-2");
        CsPageContainerActivity activity = (CsPageContainerActivity) page.getActivity();
        CsPages.find(page.getView(), "btn_reply_detail_mark").performClick();
        Dialog mark = ShadowDialog.getLatestDialog();
        // The dialog is confirmed without touching any stars, and the server then holds eva "5".
        CsPages.find(mark.findViewById(android.R.id.content), "btn_mark_confirm").performClick();

        // Confirming returns to the list; 9 is the replyStatus the server then holds for the rated
        // question.
        Async.await(() -> CsPages.page(activity) instanceof CsReplyFragment);
        assertEquals(9, CsEndpoints.questions("detail-2").get(0).replyStatus);
        assertEquals("5", CsEndpoints.questions("detail-2").get(0).eva);
        RecyclerView list = CsPages.find(CsPages.page(activity).getView(), "recycler_view");
        // The row's label comes from the list's own request, so it is polled until it reads Rated.
        Async.await(() -> "Rated".equals(text(list.getChildAt(0), "tv_reply_status")));

        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View detail = CsPages.page(activity).getView();
        // When a rated question is reopened, it hides the reply input and disables the mark
        // button.
        assertEquals(View.GONE, CsPages.find(detail, "ll_reply_detail_input_content").getVisibility());
        assertFalse(CsPages.find(detail, "btn_reply_detail_mark").isEnabled());
    }

    @Test
    public void longPressCopiesAMessage() {
        CsReplyDetailFragment page = openAnsweredQuestion("detail-3");
        RecyclerView thread = CsPages.find(page.getView(), "rlv_reply_detail");
        // A long press on a message puts its text on the system clipboard and shows a toast.
        CsPages.find(thread.getChildAt(0), "tv_reply_detail_item_cs_content").performLongClick();
        ClipboardManager clipboard = (ClipboardManager) page.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Check your bag", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    /** Opens "my questions" and there the user's question that customer service answered. */
    private static CsReplyDetailFragment openAnsweredQuestion(String uid) {
        long id = CsEndpoints.addQuestion(uid, "2", "Where is my sword?", "").tgppid;
        CsEndpoints.addCsReply(uid, id, "Check your bag");
        CsPageContainerActivity activity = CsPages.start(uid);
        CsPages.find(CsPages.page(activity).getView(), "ll_index_reply").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = CsPages.find(CsPages.page(activity).getView(), "recycler_view");
        // One question gives two rows: the question's row plus the row at the list's end.
        Async.await(() -> list.getChildCount() == 2);
        // An unread customer-service reply labels the question's row New reply.
        assertEquals("New reply", text(list.getChildAt(0), "tv_reply_status"));
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CsReplyDetailFragment page = (CsReplyDetailFragment) CsPages.page(activity);
        RecyclerView thread = CsPages.find(page.getView(), "rlv_reply_detail");
        // The detail page makes its own request, so the thread is awaited until it holds the
        // single seeded reply.
        Async.await(() -> thread.getChildCount() == 1);
        return page;
    }

    /**
     * Reads the text of the TextView with that id name under root.
     */
    private static String text(View root, String name) {
        return ((TextView) CsPages.find(root, name)).getText().toString();
    }
}
