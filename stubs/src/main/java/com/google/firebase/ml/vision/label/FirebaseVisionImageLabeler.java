// Stand-in for Firebase ML's cloud image labeler. No served package labels images, so this is a
// plain stand-in whose labels come from the image itself: the bitmap is downscaled, each opaque
// pixel is counted into a named colour bucket ("red", "orange", "yellow", "green", "cyan", "blue",
// "purple", "pink", "brown", "white", "gray", "black"), and each colour's share of the pixels is
// answered as its confidence, highest first, keeping only those at or above the options' threshold.
// The work runs on a background thread; listeners are delivered on the main thread.
package com.google.firebase.ml.vision.label;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FirebaseVisionImageLabeler {
    private static final int MAX_SIDE = 64;
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "fml-image-labeler");
        t.setDaemon(true);
        return t;
    });

    private final float confidenceThreshold;

    public FirebaseVisionImageLabeler(@NonNull FirebaseVisionCloudImageLabelerOptions options) {
        this.confidenceThreshold = options.getConfidenceThreshold();
    }

    /** The image's colour labels, highest confidence first (a LinkedList). */
    @NonNull
    public Task<List<FirebaseVisionImageLabel>> processImage(@NonNull FirebaseVisionImage image) {
        final Bitmap bitmap = image.getBitmap();
        TaskCompletionSource<List<FirebaseVisionImageLabel>> source = new TaskCompletionSource<>();
        EXECUTOR.execute(() -> {
            try {
                source.setResult(label(bitmap, confidenceThreshold));
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    private static List<FirebaseVisionImageLabel> label(Bitmap bitmap, float threshold) {
        if (bitmap == null) throw new IllegalArgumentException("No bitmap to label");
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= 0 || height <= 0) throw new IllegalArgumentException("Empty bitmap");
        Bitmap small = bitmap;
        if (Math.max(width, height) > MAX_SIDE) {
            float scale = (float) MAX_SIDE / Math.max(width, height);
            small = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        }
        int w = small.getWidth();
        int h = small.getHeight();
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        if (small != bitmap) small.recycle();

        Map<String, Integer> counts = new LinkedHashMap<>();
        int total = 0;
        for (int pixel : pixels) {
            if ((pixel >>> 24) < 128) continue; // mostly transparent
            String colour = colourName((pixel >> 16) & 0xff, (pixel >> 8) & 0xff, pixel & 0xff);
            counts.merge(colour, 1, Integer::sum);
            total++;
        }
        LinkedList<FirebaseVisionImageLabel> labels = new LinkedList<>();
        if (total == 0) return labels;
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            // The confidence is this colour's share of opaque pixels, not a recognition score as
            // in Firebase. For example, 1024 of 4096 pixels gives 0.25.
            float share = (float) e.getValue() / total;
            if (share >= threshold) labels.add(new FirebaseVisionImageLabel(e.getKey(), share));
        }
        labels.sort((a, b) -> Float.compare(b.getConfidence(), a.getConfidence()));
        return labels;
    }

    /** Names the colour bucket of an RGB pixel, by its hue, saturation and value. */
    static String colourName(int r, int g, int b) {
        int max = Math.max(r, Math.max(g, b));
        int min = Math.min(r, Math.min(g, b));
        float value = max / 255f;
        float saturation = max == 0 ? 0f : (max - min) / (float) max;
        if (value < 0.2f) return "black";
        if (saturation < 0.18f) {
            if (value > 0.85f) return "white";
            return value < 0.35f ? "black" : "gray";
        }
        float hue;
        float delta = max - min;
        if (max == r) hue = 60f * (((g - b) / delta) % 6f);
        else if (max == g) hue = 60f * (((b - r) / delta) + 2f);
        else hue = 60f * (((r - g) / delta) + 4f);
        if (hue < 0f) hue += 360f;

        if (hue < 15f || hue >= 345f) return value < 0.55f && saturation > 0.3f ? "brown" : "red";
        if (hue < 45f) return value < 0.65f ? "brown" : "orange";
        if (hue < 70f) return "yellow";
        if (hue < 165f) return "green";
        if (hue < 195f) return "cyan";
        if (hue < 260f) return "blue";
        if (hue < 290f) return "purple";
        return "pink";
    }
}
