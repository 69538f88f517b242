/*
 * Runs the ask-a-question page end to end. The test picks a type from its popup, types text, picks
 * two images through EEETakePhotoActivity, removes one and commits, then reads back from the
 * server what was stored, including the uploaded image. A second test shows that a missing type or
 * missing text stops the commit with a toast and stores nothing. Requests run on AsyncTask's
 * thread pool, so the tests wait on that pool's counts or on page state instead of only idling the
 * main looper.
 */
package com.talnora.os.global.cs.ui.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.taldarex.global.Async;
import com.talnora.core.http.HttpRequest;
import com.talnora.os.global.cs.CsPageContainerActivity;
import com.talnora.os.global.cs.CsPages;
import com.talnora.os.global.cs.ui.activity.EEETakePhotoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import standin.server.CsEndpoints;
import standin.server.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CsAskFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        PlatformServer.start();
    }

    @Test
    public void commitsTheQuestionWithTheRemainingPhoto() throws Exception {
        CsPageContainerActivity activity = CsPages.start("ask-1");
        CsPages.find(CsPages.page(activity).getView(), "ll_index_ask").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CsAskFragment page = (CsAskFragment) CsPages.page(activity);
        View root = page.getView();

        CsPages.find(root, "rl_ask_select_question_type").performClick();
        // The popup's content view holds the list of types as its first child; child 3 is the
        // fourth type, which the server later records as questionType "4".
        ViewGroup types = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        types.getChildAt(3).performClick();
        ((EditText) CsPages.find(root, "et_ask_content_input")).setText("My sword is gone");

        CsPages.find(root, "btn_ask_take_photo").performClick();
        // Taking a photo starts EEETakePhotoActivity for a result, and its intent is replayed into
        // a real instance of that activity.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        Activity photo = Robolectric.buildActivity(EEETakePhotoActivity.class, picker.intent).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Two images, 40x30 and 60x20, come back as one ClipData with two items, the form a
        // multi-pick ACTION_GET_CONTENT result takes.
        ClipData clip = ClipData.newRawUri("photos", image(activity, "a.png", 40, 30));
        clip.addItem(new ClipData.Item(image(activity, "b.png", 60, 20)));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(photo).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        // Once the picker's result arrives, the photo activity finishes and holds a result for the
        // ask page.
        assertTrue(photo.isFinishing());

        // Requests run on AsyncTask's pool: wait until the index's is over, then for the two uploads.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        Async.await(() -> pool.getActiveCount() == 0);
        // The completed count is taken after the index's request is over, so the wait further down
        // counts only the two uploads.
        long done = pool.getCompletedTaskCount();
        // The photo activity's own result code and intent are handed to the ask page, which adds
        // one thumbnail per image.
        shadowOf(activity).receiveResult(picker.intent, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        LinearLayout photos = CsPages.find(root, "ll_ask_take_photo");
        assertEquals(2, photos.getChildCount());
        // Each image starts its own upload task, so two more completed tasks mean both uploads are
        // done.
        Async.await(() -> pool.getCompletedTaskCount() >= done + 2);
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling the first thumbnail, the 40x30 image, leaves only the 60x20 one to be sent.
        CsPages.find(photos.getChildAt(0), "ib_ask_image_cancel").performClick();
        assertEquals(1, photos.getChildCount());

        CsPages.find(root, "btn_ask_commit_question").performClick();
        // A successful commit goes back to the index page, which is polled for because the commit
        // runs off the main thread.
        Async.await(() -> CsPages.page(activity) instanceof CsIndexFragment);
        List<CsEndpoints.Question> asked = CsEndpoints.questions("ask-1");
        assertEquals(1, asked.size());
        assertEquals("4", asked.get(0).questionType);
        assertEquals("My sword is gone", asked.get(0).content);
        // The stored file is fetched from its path and the body is read as hex, two characters per
        // byte, so a body of 2n characters gives n bytes.
        String hex = HttpRequest.get(asked.get(0).filePath, null, false);
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        Bitmap served = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Width 60 shows that the image left in place was sent, not the cancelled 40-pixel one.
        assertEquals(60, served.getWidth());
        assertEquals("Sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMissingTypeOrTextOnlyToasts() {
        CsPageContainerActivity activity = CsPages.start("ask-2");
        CsPages.find(CsPages.page(activity).getView(), "ll_index_ask").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View root = CsPages.page(activity).getView();
        ((EditText) CsPages.find(root, "et_ask_content_input")).setText("No type chosen");
        // The content has text but no type is chosen, so the commit stops at the type check.
        CsPages.find(root, "btn_ask_commit_question").performClick();
        assertEquals("Please choose a question type", ShadowToast.getTextOfLatestToast());

        CsPages.find(root, "rl_ask_select_question_type").performClick();
        ViewGroup types = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        types.getChildAt(0).performClick();
        ((EditText) CsPages.find(root, "et_ask_content_input")).setText("");
        // A type is now set but the text is empty, so the second check's toast shows instead.
        CsPages.find(root, "btn_ask_commit_question").performClick();
        assertEquals("Please describe your question", ShadowToast.getTextOfLatestToast());
        // The server is checked only once the loading dialog is hidden, so the page has no work
        // left in flight.
        Async.await(() -> !((CsAskFragment) CsPages.page(activity)).mLoadingDialog.isShowing());
        assertTrue(CsEndpoints.questions("ask-2").isEmpty());
    }

    /**
     * Writes a blank PNG of that size to the cache and returns its file URI; the images are told
     * apart by their widths.
     */
    private static Uri image(Activity activity, String name, int width, int height) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
