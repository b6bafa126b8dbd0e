package com.jalnora.speak.translate.all.language.translator.voice.photo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.exifinterface.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExifUtilTest {

    /**
     * A 60x40 JPEG, dark in its stored top-left quarter. For each EXIF orientation the upright
     * image must have its sides swapped for 5-8 and the dark quarter at the corner the tag names:
     * 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left.
     */
    @Test
    public void everyOrientationTurnsThePhotoUpright() throws Exception {
        Bitmap stored = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(stored);
        canvas.drawColor(Color.WHITE);
        Paint black = new Paint();
        black.setColor(Color.BLACK);
        // 30x20 is the top-left quarter of the 60x40 image.
        canvas.drawRect(0, 0, 30, 20, black);
        File jpeg = File.createTempFile("exif", ".jpg");
        try (OutputStream out = new FileOutputStream(jpeg)) {
            stored.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Indexed by orientation - 1; for example 3 (turned 180°) moves the dark quarter to
        // bottom-right (2), and 6 moves it to top-right (1).
        int[] darkCorner = {0, 1, 2, 3, 0, 1, 2, 3};
        for (int orientation = 1; orientation <= 8; orientation++) {
            // saveAttributes rewrites the file in place, so each orientation is written over the
            // last.
            ExifInterface exif = new ExifInterface(jpeg.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
            byte[] bytes = Files.readAllBytes(jpeg.toPath());
            // BitmapFactory ignores the EXIF orientation, so decoded keeps the stored layout.
            Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            Bitmap upright = ExifUtil.rotateBitmap(jpeg.getPath(), decoded);
            String tag = "orientation " + orientation;
            // Orientation 1 needs no change and gives back the same bitmap.
            if (orientation == 1) assertSame(tag, decoded, upright);
            boolean swapped = orientation >= 5;
            assertEquals(tag, swapped ? 40 : 60, upright.getWidth());
            assertEquals(tag, swapped ? 60 : 40, upright.getHeight());
            int w = upright.getWidth(), h = upright.getHeight();
            // Quarter centres in corner order: top-left, top-right, bottom-right, bottom-left;
            // sampling there keeps away from blurred JPEG edges.
            int[][] centres = {{w / 4, h / 4}, {3 * w / 4, h / 4}, {3 * w / 4, 3 * h / 4}, {w / 4, 3 * h / 4}};
            for (int corner = 0; corner < 4; corner++) {
                // A red channel below 128 counts as the black quarter.
                boolean dark = Color.red(upright.getPixel(centres[corner][0], centres[corner][1])) < 128;
                assertEquals(tag + " corner " + corner, corner == darkCorner[orientation - 1], dark);
            }
        }
    }

    @Test
    public void unreadableFileOrNoBitmapLeavesItAsItIs() {
        Bitmap bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        // A file that cannot be read returns the bitmap unchanged, and null stays null.
        assertSame(bitmap, ExifUtil.rotateBitmap("/no/such/photo.jpg", bitmap));
        assertNull(ExifUtil.rotateBitmap("/no/such/photo.jpg", null));
    }
}
