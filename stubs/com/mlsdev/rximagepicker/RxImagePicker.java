package com.mlsdev.rximagepicker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Stand-in for the image-picker library (not served): starts HiddenActivity, which asks the
 * gallery for one image, and emits the picked Uri.
 */
public class RxImagePicker {

    static PublishSubject<Uri> pending;

    private final Context context;

    private RxImagePicker(Context context) {
        this.context = context;
    }

    public static RxImagePicker with(Context context) {
        return new RxImagePicker(context);
    }

    public Observable<Uri> requestImage(Sources source) {
        pending = PublishSubject.create();
        Intent intent = new Intent(context, HiddenActivity.class);
        // NEW_TASK keeps the start valid whatever kind of Context is used to
        // launch it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("allow_multiple_images", false);
        intent.putExtra("image_source", source.code());
        context.startActivity(intent);
        return pending;
    }
}
