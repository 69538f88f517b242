/*
 * Runs as a short-lived activity between a fragment and the system content picker.
 * startCropPicByTakePhoto starts it for a result, and onCreate opens the picker. onActivityResult
 * copies each chosen image to the cache, compresses it through PictureUtil and finishes with the
 * list, which checkActivityResult reads back. Both static methods rely on the same request code
 * and images extra.
 */
package com.talnora.os.global.cs.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jph.takephoto.model.TImage;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.os.global.cs.utils.PictureUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Lets the user pick images from the device (the system's picker) and hands back a compressed
 * copy of each as a TImage.
 */
public class EEETakePhotoActivity extends Activity {

    /**
     * The request code the fragment receives; checkActivityResult ignores results with any other
     * code.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 0x3e1;
    private static final int REQUEST_CODE_PICK = 1;
    private static final String EXTRA_LIMIT = "limit";
    private static final String EXTRA_IMAGES = "images";
    /**
     * Passed to PictureUtil: a 4000x3000 photo ends at most 1920 pixels on its longer side,
     * compressed toward 400 KB.
     */
    private static final int MAX_SIDE = 1920;
    private static final int MAX_BYTES = 409600;

    /**
     * Opens the picker for the fragment; the result comes to its onActivityResult, for
     * checkActivityResult.
     *
     * @param limit how many images the user may pick at most
     */
    public static void startCropPicByTakePhoto(int limit, Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), EEETakePhotoActivity.class);
        intent.putExtra(EXTRA_LIMIT, limit);
        fragment.startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
    }

    /**
     * @return the picked images, null when the result is not this picker's or nothing was picked
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<TImage> checkActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_TAKE_PHOTO || resultCode != RESULT_OK || data == null) {
            return null;
        }
        return (ArrayList<TImage>) data.getSerializableExtra(EXTRA_IMAGES);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the picker only on first creation; after a recreation the pending picker result
        // still arrives.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            // Multiple selection is asked for only when the limit, default 1, is above 1.
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_LIMIT, 1) > 1);
            startActivityForResult(pick, REQUEST_CODE_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            // A multiple selection comes back as clip data and a single pick as getData; a cancel
            // leaves the list empty.
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    uris.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        int limit = getIntent().getIntExtra(EXTRA_LIMIT, 1);
        ArrayList<TImage> images = new ArrayList<>();
        // Stops after limit successes, so a failed copy uses no slot: with limit 3 and five picks
        // where the second fails, picks 1, 3 and 4 are returned.
        for (int i = 0; i < uris.size() && images.size() < limit; i++) {
            String compressPath = compressedCopy(uris.get(i), i);
            if (compressPath != null) {
                images.add(new TImage(uris.get(i).toString(), compressPath));
            }
        }
        // An empty list becomes RESULT_CANCELED, so checkActivityResult returns null.
        if (images.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_IMAGES, images));
        }
        finish();
    }

    /**
     * @return the path of a compressed JPEG copy of the image, null when it can't be read as one
     */
    private String compressedCopy(Uri uri, int index) {
        // The index keeps names apart when several picks are copied within the same millisecond.
        File picked = new File(getCacheDir(), "cs_image_" + System.currentTimeMillis() + "_" + index);
        try {
            // Copies the content first because PictureUtil decodes from a file path, not a Uri.
            try (InputStream in = getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(picked)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            ByteArrayOutputStream jpeg = PictureUtil.getCompressedBitmap(picked.getPath(), MAX_SIDE, MAX_BYTES);
            if (jpeg.size() == 0) {
                return null;
            }
            File compressed = new File(picked.getPath() + ".jpg");
            try (OutputStream out = new FileOutputStream(compressed)) {
                jpeg.writeTo(out);
            }
            return compressed.getPath();
        } catch (IOException e) {
            EfunLogUtil.logE("image not read: " + uri + " " + e.getMessage());
            return null;
        } finally {
            // Deletes the uncompressed copy on every path, leaving only the .jpg.
            picked.delete();
        }
    }
}
