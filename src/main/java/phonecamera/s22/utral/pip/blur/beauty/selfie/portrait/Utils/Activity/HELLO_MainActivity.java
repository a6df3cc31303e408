/*
 * Serves as the home screen. Five buttons each show an interstitial through AdManager, and once
 * its callback fires they open a feature screen; a side drawer lists extra actions. On create it
 * asks for camera and storage permissions together, and when all three are granted it opens the
 * collection screen. The PIP button runs a two-step result chain: a gallery pick under request
 * code 1 is handed to UCrop, and UCrop's cropped output goes to the PIP screen as a URI string.
 * Each resume asks the media scanner to rescan storage, and the back key opens an exit screen
 * instead of closing.
 */
package phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import ads.AdManager;

import com.mlsdev.rximagepicker.RxImageConverters;
import com.mlsdev.rximagepicker.RxImagePicker;
import com.mlsdev.rximagepicker.Sources;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;

import holder.BitmapHolder;

import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.R;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Blureffect.Blurshape.Activity.HELLO_BlurShapeActivity;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Blureffect.HELLO_bluMainActivity;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Pipimg.HELLO_Activitypipimage;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Sketch.HELLO_DownloadFileActivity;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Status_Saver.Activity.HELLO__GuideActivity;

public class HELLO_MainActivity extends AppCompatActivity {

    public static final File statusDir;
    public static final File altStatusDir;
    static {
        statusDir = new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/.Statuses/");
        altStatusDir = new File(Environment.getExternalStorageDirectory() + "/Android/media/com.whatsapp/WhatsApp/Media/.statuses");
    }

    public ImageView navMenu;
    public DrawerLayout drawerLayout;
    public ListView drawerList;

    // Request 1: image picked for PIP, sent on to UCrop; request 69: cropped image back from UCrop
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than OK or UCrop's error code, such as a cancel, is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    try {
                        // The picked content URI is the crop input. The output always goes to the
                        // same cache file, so each crop overwrites the previous one.
                        Uri imageUri = data.getData();

                        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "destination.jpg"));

                        Intent intent = new Intent();
                        Bundle extras = new Bundle();
                        // UCropActivity reads its input and output from these extra keys. Starting
                        // it under REQUEST_CROP routes its result back to the next case.
                        extras.putParcelable("com.yalantis.ucrop.InputUri", imageUri);
                        extras.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);
                        intent.setClass(HELLO_MainActivity.this, UCropActivity.class);
                        intent.putExtras(extras);
                        startActivityForResult(intent, UCrop.REQUEST_CROP);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    try {
                        // The cropped file's URI comes back under the output key and travels to
                        // the PIP screen as a string extra.
                        Uri resultUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                        Intent intent = new Intent(HELLO_MainActivity.this, HELLO_Activitypipimage.class);
                        intent.putExtra("imageUri", resultUri.toString());
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Any other request code that returns OK opens the collection screen.
                default:
                    Intent i = new Intent(HELLO_MainActivity.this, HELLO_CollectionActivity.class);
                    startActivity(i);
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // UCrop reports failure with RESULT_ERROR and puts the Throwable under this key; its
            // message is shown as a toast.
            final Throwable cropError = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        AdManager.getInstance().onActivityResumed(this);
        // Ask the media scanner to index the app's folder and the storage root
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        File appDir = new File(Environment.getExternalStorageDirectory() + "/"
                + getString(R.string.app_name));
        Intent appDirScan = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Intent rootScan = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri appDirUri = Uri.fromFile(appDir);
        Uri rootUri = Uri.fromFile(externalStorageDirectory);
        appDirScan.setData(appDirUri);
        rootScan.setData(rootUri);
        // Each scan intent carries a single URI, so the two paths need two separate broadcasts.
        sendBroadcast(appDirScan);
        sendBroadcast(rootScan);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never finishes this activity here; it only opens the exit
        // screen on top of it.
        Intent exitIntent = new Intent(this, HELLO_ExitActivity.class);
        startActivity(exitIntent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.hello_activity_mainhome);
        AdManager.getInstance().loadBanner(this, (FrameLayout) findViewById(R.id.ad_banner));

        navMenu = (ImageView) findViewById(R.id.nav_menu);
        drawerLayout = (DrawerLayout) findViewById(R.id.nav_drawer_layout);
        drawerList = (ListView) findViewById(R.id.nvlistview);

        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The loop stops at the first permission not yet granted and requests all three in one
        // dialog under code 123, so at most one request is made. When all three are already
        // granted, nothing is asked and onRequestPermissionsResult is not reached.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 123);
                break;
            }
        }

        DrawerAdapter adapter = new DrawerAdapter();
        drawerList.setAdapter(adapter);
        navMenu.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation waits for the interstitial's onComplete callback, and every button
                // below follows the same pattern.
                AdManager.getInstance().showInterstitial(HELLO_MainActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        Intent cameraIntent = new Intent(HELLO_MainActivity.this, HELLO_ClickActivity.class);
                        startActivity(cameraIntent);
                    }
                });

            }
        });
        findViewById(R.id.btn_shap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance().showInterstitial(HELLO_MainActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        Intent shapIntent = new Intent(HELLO_MainActivity.this, HELLO_BlurShapeActivity.class);
                        startActivity(shapIntent);
                    }
                });


            }
        });
        findViewById(R.id.btn_sketch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance().showInterstitial(HELLO_MainActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        // Pick one gallery image, decode it off the main thread and open the sketch screen with it
                        RxImagePicker.with(HELLO_MainActivity.this).requestImage(Sources.GALLERY)
                                .flatMap(uri -> RxImageConverters.uriToBitmap(HELLO_MainActivity.this, uri))
                                .subscribe(bitmap -> {
                                // The decoded bitmap goes into the shared BitmapHolder singleton
                                // rather than the intent, and it must be set before the sketch
                                // screen starts.
                                BitmapHolder.getInstance().bitmap = bitmap;
                                startActivity(new Intent(HELLO_MainActivity.this, HELLO_DownloadFileActivity.class));
                                });
                    }
                });

            }
        });


        findViewById(R.id.btn_pip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance().showInterstitial(HELLO_MainActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        // Request code 1 sends the chosen image to the first case of
                        // onActivityResult, which starts the crop step.
                        Intent pickImage = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickImage, 1);
                    }
                });
            }
        });

        findViewById(R.id.btn_blure).setOnClickListener(view -> {
            AdManager.getInstance().showInterstitial(HELLO_MainActivity.this, new AdManager.AdCallback() {
                @Override
                public void onComplete() {
                    Intent blurIntent = new Intent(HELLO_MainActivity.this, HELLO_bluMainActivity.class);
                    startActivity(blurIntent);
                }
            });

        });
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 123) {
            // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum of the three results
            // is 0 only when all three are granted. For example, 0 + -1 + 0 = -1 falls through to
            // the toast. The indices follow the order of the array built in onCreate.
            if (grantResults.length > 0 && grantResults[0] + grantResults[1] + grantResults[2] == 0) {
                Intent intent = new Intent(this, HELLO_CollectionActivity.class);
                startActivity(intent);
                return;
            }
            Toast.makeText(this, "Permissions denied.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Feeds the drawer list from two parallel arrays, icons and titles. Index i of each array
     * describes the same row and matches the same case in the click switch in getView.
     */
    public class DrawerAdapter extends BaseAdapter implements ListAdapter {

        public int[] icons = {
                R.drawable.hello_ic_saver,
                R.drawable.hello_ic_rate,
                R.drawable.hello_ic_share,
                R.drawable.hello_ic_policy,
                R.drawable.hello_ic_creation
        };
        public String[] titles = {
                "Status Saver","Rate Us", "Share App", "Privacy Policy", "My Creation"
        };

        public LayoutInflater inflater;

        public DrawerAdapter() {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {

            // The row count comes from icons alone, so titles needs at least as many entries for
            // setText to stay in bounds.
            return icons.length;
        }

        @Override
        public Object getItem(int position) {
            return icons[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handler works from position, not from the id.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Recycled rows are reused as they are, and only a null convertView is inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.hello_activity_drawer_item, null);
            }

            try {
                ImageView icon = (ImageView) convertView.findViewById(R.id.iv_arrayimage);
                TextView text = (TextView) convertView.findViewById(R.id.tv_imagename);
                text.setText(titles[position]);
                icon.setImageResource(icons[position]);

                // The listener is set again on every call because a recycled row can stand at a
                // new position, and the closure captures this call's position.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onClick(View v) {
                        // Positions follow the order of titles: 0 Status Saver, 1 Rate Us, 2 Share
                        // App, 3 Privacy Policy, 4 My Creation.
                        switch (position) {
                            case 0:
                                startActivity(new Intent(HELLO_MainActivity.this, HELLO__GuideActivity.class));
                                break;
                            case 1:
                                // Open the store page, falling back to the web page without a store app
                                Intent rateIntent = new Intent("android.intent.action.VIEW",
                                        Uri.parse("market://details?id=" + HELLO_MainActivity.this.getPackageName()));
                                try {
                                    HELLO_MainActivity.this.startActivity(rateIntent);
                                } catch (ActivityNotFoundException e) {
                                    HELLO_MainActivity.this.startActivity(new Intent("android.intent.action.VIEW",
                                            Uri.parse("http://play.google.com/store/apps/details?id="
                                                    + HELLO_MainActivity.this.getPackageName())));
                                }
                                break;
                            case 2:
                                try {
                                    Intent shareIntent = new Intent("android.intent.action.SEND");
                                    shareIntent.setType("text/plain");
                                    shareIntent.putExtra("android.intent.extra.SUBJECT",
                                            HELLO_MainActivity.this.getString(R.string.app_name));
                                    shareIntent.putExtra("android.intent.extra.TEXT",
                                            "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id="
                                                    + HELLO_MainActivity.this.getPackageName() + "\n\n");
                                    // The chooser lets the user pick the sharing app, and the text
                                    // carries a store link built from this app's package name.
                                    HELLO_MainActivity.this.startActivity(Intent.createChooser(shareIntent, "choose one"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 3:
                                Intent policyIntent = new Intent();
                                policyIntent.setAction("android.intent.action.VIEW");
                                policyIntent.addCategory("android.intent.category.BROWSABLE");
                                // The policy address comes from the policy string resource and
                                // opens in whatever app handles VIEW with the BROWSABLE category.
                                policyIntent.setData(Uri.parse(HELLO_MainActivity.this.getResources()
                                        .getString(R.string.policy)));
                                HELLO_MainActivity.this.startActivity(policyIntent);
                                break;
                            case 4:
                                Intent intent = new Intent(HELLO_MainActivity.this, HELLO_CollectionActivity.class);
                                startActivity(intent);
                                break;
                            default:
                                return;
                        }
                        // Reached after cases 0 to 4; the default case returns early and leaves
                        // the drawer open.
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }
}
