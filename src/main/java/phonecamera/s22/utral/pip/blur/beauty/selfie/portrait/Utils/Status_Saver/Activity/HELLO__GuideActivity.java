/*
 * Hosts a three-page ViewPager whose count and titles come from TITLES, with one fragment type per
 * page, plus a button that opens the saved list.
 */
package phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Status_Saver.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import messaging.MessageFragment;
import messaging.PhotoListFragment;
import messaging.VideoListFragment;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.R;

/** The status saver: Photos, Videos and Direct chat pages, and the Saved control. */
public class HELLO__GuideActivity extends AppCompatActivity {
    public static final String[] TITLES = {"Photos", "Videos", "Direct chat"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hello_activity_guide);
        ViewPager pager = findViewById(R.id.guide_pager);
        // With this behaviour only the page on screen is resumed; the others stop at started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // This is called only when the fragment manager has no fragment for that position
                // yet. Every position past 1 gets MessageFragment, so a new title needs its own
                // branch here.
                return position == 0 ? new PhotoListFragment() : position == 1 ? new VideoListFragment() : new MessageFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        findViewById(R.id.guide_saved).setOnClickListener(v -> startActivity(new Intent(this, HELLO_WCreationActivity.class)));
    }
}
