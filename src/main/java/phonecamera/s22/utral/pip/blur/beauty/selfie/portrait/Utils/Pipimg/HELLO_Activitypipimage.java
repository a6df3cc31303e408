/*
 * Hosts a picture-in-picture editing screen. onCreate loads a banner, wires the back button, reads
 * the "imageUri" intent extra into a static field, puts a PipFragment with position 0 into the
 * flPip container and fills a horizontal thumbnail list from shapes. The done button first shows
 * an interstitial. Only when its callback completes does BitmapHolder capture from this activity,
 * after which DoneRunnable is posted 500 ms later.
 */
package phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Pipimg;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;

import butterknife.ButterKnife;

import gc.PipFragment;

import jc.BackClickListener;
import jc.DoneRunnable;
import jc.ThumbnailClickListener;

import holder.BitmapHolder;

import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.R;

public class HELLO_Activitypipimage extends AppCompatActivity {


    /**
     * Static, so it is readable without an activity instance; each onCreate overwrites it.
     */
    public static Uri imageUri;
    public RecyclerView thumbnailList;
    public FrameLayout pipContainer;
    public ImageView doneButton;
    public int[] shapes = { };
    public PipFragment fragment = new PipFragment();


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hello_activity_activitypipimage);


        AdManager.getInstance().loadBanner(this, (FrameLayout) findViewById(R.id.ad_banner));
        findViewById(R.id.Imgback).setOnClickListener(new BackClickListener(this));

        // Bind views through the generated ButterKnife binding, if one exists
        ButterKnife.bind(this);
        this.thumbnailList = (RecyclerView) findViewById(R.id.Rvthumbnails);
        this.pipContainer = (FrameLayout) findViewById(R.id.flPip);
        this.doneButton = findViewById(R.id.imgDone);
        // The capture and the delayed runnable sit inside the ad callback, so they run only after
        // the interstitial flow reports completion.
        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AdManager.getInstance().showInterstitial(HELLO_Activitypipimage.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        BitmapHolder.getInstance().captureFrom(HELLO_Activitypipimage.this);
                        new Handler().postDelayed(new DoneRunnable(HELLO_Activitypipimage.this), 500);
                    }
                });
            }
        });
        // The extra must be present, since Uri.parse rejects null.
        imageUri = Uri.parse(getIntent().getStringExtra("imageUri"));
        Bundle bundle = new Bundle();
        // The fragment receives position 0 through its arguments.
        bundle.putInt("position", 0);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragment.setArguments(bundle);
        // replace removes whatever fragment already occupies flPip before adding this one.
        transaction.replace(R.id.flPip, fragment);
        transaction.commit();
        thumbnailList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Tells the list that adapter changes do not alter its own size.
        thumbnailList.setHasFixedSize(true);
        thumbnailList.setAdapter(new ThumbnailAdapter(this, shapes));
    }

    public void onResume() {
        super.onResume();
        AdManager.getInstance().onResume(this);
    }

    /**
     * Shows one thumbnail per drawable id in the array given at construction.
     */
    public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailHolder> {
        public final LayoutInflater inflater;
        public final int[] shapes;

        public class ThumbnailHolder extends RecyclerView.ViewHolder {
            public ImageView shapeImage;

            public ThumbnailHolder(View view) {
                super(view);
                this.shapeImage = (ImageView) view.findViewById(R.id.imgShape);
            }
        }

        public ThumbnailAdapter(Context context, int[] shapes) {
            this.inflater = LayoutInflater.from(context);
            this.shapes = shapes;
        }

        public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ThumbnailHolder(this.inflater.inflate(R.layout.hello_activity_piplistitem, parent, false));
        }

        /**
         * Each bind sets the drawable and a new click listener carrying the position at bind time.
         */
        public void onBindViewHolder(ThumbnailHolder thumbnailHolder, int position) {
            thumbnailHolder.shapeImage.setImageResource(this.shapes[position]);
            thumbnailHolder.shapeImage.setOnClickListener(new ThumbnailClickListener(this, position));
        }

        /**
         * The count follows the array length, so an empty array shows no thumbnails.
         */
        public int getItemCount() {
            return shapes.length;
        }
    }
}
