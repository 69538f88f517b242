/*
 * Checks AppCommentActivity under Robolectric. The activity must load the URL from its
 * app_comment_url extra into its WebView. It must tell the listener registered with Manager of a
 * close only when the user closes the page, not when the activity is recreated.
 */
package com.talnora.appcomment;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.talnora.appcomment.callback.OnAppCommentListener;
import com.talnora.appcomment.utils.Manager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppCommentActivityTest {

    @Test
    public void showsThePageAndTellsTheListenerItClosed() {
        final AtomicInteger closed = new AtomicInteger();
        // The listener is registered on the shared Manager before the activity starts, and the
        // counter records each call to it.
        Manager.getInstance().setAppCommentListener(new OnAppCommentListener() {
            @Override
            public void onAppCommentClose() {
                closed.incrementAndGet();
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppCommentActivity.class)
                .putExtra("app_comment_url", "http://127.0.0.1:18080/activity/appcomment.shtml?roleId=r1");
        // setup drives the activity through create, start and resume, so the WebView has been told
        // to load the extra's URL by the time the views are read.
        ActivityController<AppCommentActivity> controller = Robolectric.buildActivity(AppCommentActivity.class, intent).setup();
        ViewGroup root = (ViewGroup) controller.get().findViewById(android.R.id.content);
        // The page layout is the first child of the content view, and its WebView is the first
        // child of that layout. The shadow reports the last URL the WebView was told to load.
        ViewGroup page = (ViewGroup) root.getChildAt(0);
        assertEquals("http://127.0.0.1:18080/activity/appcomment.shtml?roleId=r1",
                shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl());

        // Recreated (e.g. turned) is not closed.
        controller.recreate();
        // recreate destroys and rebuilds the activity, yet the count must still be 0.
        assertEquals(0, closed.get());

        ((ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // After the click on the page's second child, tearing the activity down must leave the
        // count at exactly 1, so the close is reported once and not again on destroy.
        controller.pause().stop().destroy();
        assertEquals(1, closed.get());
    }
}
