// Stand-in for Firebase ML's cloud document text recognizer: real OCR, handed on to Debian's
// `tesseract` program (packages tesseract-ocr, tesseract-ocr-eng) with English data. The bitmap is
// written as a PNG temp file, `tesseract <file> stdout -l eng` is run on a background thread and its
// standard output becomes the text; any failure fails the Task.
package com.google.firebase.ml.vision.document;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class FirebaseVisionDocumentTextRecognizer {
    private static final long TIMEOUT_SECONDS = 120;
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "fml-document-ocr");
        t.setDaemon(true);
        return t;
    });

    public FirebaseVisionDocumentTextRecognizer() {
    }

    /** Recognizes the image's text; listeners are delivered on the main thread. */
    @NonNull
    public Task<FirebaseVisionDocumentText> processImage(@NonNull FirebaseVisionImage image) {
        final Bitmap bitmap = image.getBitmap();
        TaskCompletionSource<FirebaseVisionDocumentText> source = new TaskCompletionSource<>();
        EXECUTOR.execute(() -> {
            try {
                source.setResult(new FirebaseVisionDocumentText(recognize(bitmap)));
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    private static String recognize(Bitmap bitmap) throws IOException, InterruptedException {
        if (bitmap == null) throw new IllegalArgumentException("No bitmap to recognize");
        File png = File.createTempFile("fml-ocr-", ".png");
        File err = File.createTempFile("fml-ocr-", ".err");
        try {
            try (OutputStream out = new FileOutputStream(png)) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("Could not encode the bitmap as PNG");
                }
            }
            // Only English is recognized here, whatever the image's language; Firebase's cloud
            // recognizer is not limited to English.
            Process process = new ProcessBuilder("tesseract", png.getAbsolutePath(), "stdout", "-l", "eng")
                    .redirectError(ProcessBuilder.Redirect.to(err))
                    .start();
            process.getOutputStream().close();
            String text;
            try (InputStream in = process.getInputStream()) {
                text = new String(readAll(in), StandardCharsets.UTF_8);
            }
            if (!process.waitFor(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                process.destroyForcibly();
                throw new IOException("tesseract timed out");
            }
            int code = process.exitValue();
            if (code != 0) {
                String message = new String(Files.readAllBytes(err.toPath()), StandardCharsets.UTF_8).trim();
                throw new IOException("tesseract exited with " + code + (message.isEmpty() ? "" : ": " + message));
            }
            // tesseract ends each page with a form feed and blank lines.
            return text.replace("\r\n", "\n").replace('\f', '\n').trim();
        } finally {
            png.delete();
            err.delete();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) buffer.write(chunk, 0, n);
        return buffer.toByteArray();
    }
}
