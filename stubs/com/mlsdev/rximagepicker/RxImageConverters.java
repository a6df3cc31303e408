package com.mlsdev.rximagepicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;

/**
 * Stand-in for the image-picker library's converters: decodes a picked Uri off the main thread
 * and delivers the Bitmap on it.
 */
public class RxImageConverters {

    public static Observable<Bitmap> uriToBitmap(Context context, Uri uri) {
        return Observable.fromCallable(() -> {
                    try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                        return BitmapFactory.decodeStream(in);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
