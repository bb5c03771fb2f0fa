/*
 * Each DisplayImage call records the url as the view's latest request, then fetches and decodes it
 * on a new thread. The bitmap is posted through a main-looper handler, which sets it only if the
 * view still wants that url.
 */
package com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Downloads pictures off the main thread and shows them on the main thread.
 */
public class ImageLoader {

    private final Handler handler;
    // The address each view waits for, so that a recycled row shows only its latest picture.
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    public ImageLoader(Context context) {
        // The handler is built from the context's main looper, so posted work runs on the UI
        // thread whichever thread posts it.
        handler = new Handler(context.getMainLooper());
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        if (url == null || url.isEmpty()) {
            // Dropping the entry makes any download still in flight for this view fail the check
            // below, so its result is discarded.
            imageViews.remove(imageView);
            imageView.setImageDrawable(null);
            return;
        }
        imageViews.put(imageView, url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // For example, a row asks for a and then b; when a's bitmap arrives
                            // the map holds b, so a's bitmap is dropped.
                            if (url.equals(imageViews.get(imageView))) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (IOException e) {
                    Log.e("ImageLoader", url + ": " + e.getMessage());
                }
            }
        }).start();
    }
}
