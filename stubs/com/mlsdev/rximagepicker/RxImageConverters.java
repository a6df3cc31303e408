package com.mlsdev.rximagepicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Stand-in for the image-picker library's converters: decodes a picked Uri off the main thread
 * and delivers the Bitmap on it.
 */
public class RxImageConverters {

    public static Observable<Bitmap> uriToBitmap(Context context, Uri uri) {
        return Observable.fromCallable(() -> MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
