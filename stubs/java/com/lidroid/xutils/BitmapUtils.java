/*
 * Stand-in for xUtils 2's BitmapUtils: fetches the picture at the address on a worker thread,
 * decodes it and sets it into the ImageView on the main thread.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.net.URL;

public class BitmapUtils {

    public BitmapUtils(Context context) {
    }

    public void display(final ImageView view, final String uri) {
        HttpUtils.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] data = HttpUtils.readAll(new URL(uri).openStream());
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    HttpUtils.MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
