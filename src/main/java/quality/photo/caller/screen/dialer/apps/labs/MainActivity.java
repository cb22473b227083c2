/*
 * Hosts the main two-page screen: a contact list page and a keypad page under a CommonTabLayout,
 * with a banner ad, a wallpaper and a settings button. onCreate loads both ads, applies the
 * wallpaper and builds the pages and tabs. It then wires the tab bar and the pager to listeners
 * that receive this activity, and opens on the keypad page. The settings button shows the
 * interstitial when one is loaded and otherwise opens Quality_SettingActivity directly. loadAd()
 * lets the interstitial be requested again.
 */
package quality.photo.caller.screen.dialer.apps.labs;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.flyco.tablayout.CommonTabLayout;
import com.google.android.gms.ads.AdView;

import app.dialer.keypad.ContactListFragment;
import app.dialer.keypad.DialerFragment;
import app.dialer.keypad.MainPageChangeListener;
import app.dialer.keypad.SettingsNavigation;
import app.dialer.keypad.Backgrounds;
import app.dialer.keypad.TabItem;
import app.dialer.keypad.TabSelectionListener;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    public CommonTabLayout tabLayout;
    public ViewPager viewPager;
    public RelativeLayout settingLayout;
    public InterstitialAd adHelper;
    public SharedPreferences preferences;
    public View decorView;
    public ImageView background;
    public ArrayList<Fragment> contactFragments = new ArrayList<Fragment>();
    public ArrayList<Fragment> keypadFragments = new ArrayList<Fragment>();
    public String[] tabTitles = new String[]{"Contact", "Keypad"};
    public int[] tabSelectedIcons = new int[]{R.drawable.contact_icon_main, R.drawable.keypad_icon, R.drawable.call_log_icon};
    public int[] tabIcons = new int[]{R.drawable.contact_icon_main, R.drawable.keypad_icon, R.drawable.call_log_icon};
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainscreen);
        preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);

        AdView mAdView = findViewById(R.id.google_ad_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The interstitial's listener receives this activity. Until the load finishes, isLoaded()
        // is false and the settings button skips the ad.
        adHelper = new InterstitialAd(this);
        adHelper.setAdUnitId(getString(R.string.google_full_id));
        adHelper.setAdListener(new SettingsNavigation(this));
        adHelper.loadAd(new AdRequest.Builder().build());

        background = findViewById(R.id.lin_main_bg);
        settingLayout = findViewById(R.id.rel_setting);
        // Each branch applies the same rule: the cropped bitmap from Backgrounds if one exists,
        // otherwise the bundled drawable. A missing key reads as 1 and takes the first branch. A
        // stored 2 fails the first test and matches the second, and so on up to 6, while any other
        // value leaves the view as the layout sets it.
        if (preferences.getInt("CONNECT_SELECT_THEME", 1) == 1) {
            if (Backgrounds.backgroundBitmap == null) {
                background.setBackgroundResource(R.drawable.background);
            } else {
                background.setImageBitmap(Backgrounds.backgroundBitmap);
            }
        } else if (preferences.getInt("CONNECT_SELECT_THEME", 2) == 2) {
            if (Backgrounds.backgroundBitmap == null) {
                background.setBackgroundResource(R.drawable.background);
            } else {
                background.setImageBitmap(Backgrounds.backgroundBitmap);
            }
        } else if (preferences.getInt("CONNECT_SELECT_THEME", 3) == 3) {

            if (Backgrounds.backgroundBitmap == null) {
                background.setBackgroundResource(R.drawable.background);
            } else {
                background.setImageBitmap(Backgrounds.backgroundBitmap);
            }
        } else if (preferences.getInt("CONNECT_SELECT_THEME", 4) == 4) {

            if (Backgrounds.backgroundBitmap == null) {
                background.setBackgroundResource(R.drawable.background);
            } else {
                background.setImageBitmap(Backgrounds.backgroundBitmap);
            }
        } else if (preferences.getInt("CONNECT_SELECT_THEME", 5) == 5) {

            if (Backgrounds.backgroundBitmap == null) {
                background.setBackgroundResource(R.drawable.background);
            } else {
                background.setImageBitmap(Backgrounds.backgroundBitmap);
            }

        } else if (preferences.getInt("CONNECT_SELECT_THEME", 6) == 6) {

            if (Backgrounds.backgroundBitmap == null) {
                background.setBackgroundResource(R.drawable.background);
            } else {
                background.setImageBitmap(Backgrounds.backgroundBitmap);
            }
        }

        // The loop adds one fragment of each kind per title, so both lists hold two entries.
        // getCount(), which uses the size of contactFragments, therefore matches tabTitles.
        for (String tabTitle : tabTitles) {
            contactFragments.add(new ContactListFragment());
            keypadFragments.add(new DialerFragment());
        }

        // The loop runs over tabTitles, so only the first two entries of each icon array are used.
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabItem(tabTitles[i], tabIcons[i], tabSelectedIcons[i]));
        }

        decorView = getWindow().getDecorView();
        viewPager = decorView.findViewById(R.id.viewpager);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));

        tabLayout = decorView.findViewById(R.id.tablayout);
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new TabSelectionListener(this));
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
        // Index 1 is the keypad page, so the screen opens on it.
        viewPager.setCurrentItem(1);


        settingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When the ad is shown, this handler starts nothing itself, and any follow-up is
                // left to the ad listener set in onCreate.
                if (adHelper.isLoaded()) {
                    adHelper.show();
                } else {
                    Intent i = new Intent(MainActivity.this, Quality_SettingActivity.class);
                    // CLEAR_TOP closes any activities above an existing settings screen in the
                    // task instead of only stacking a new one.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
            }
        });


    }

    /**
     * Builds a fresh request for the same interstitial, so isLoaded() can turn true again after an
     * ad has been used.
     */
    public void loadAd() {
        adHelper.loadAd(new AdRequest.Builder().build());
    }


    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int index) {
            return tabTitles[index];
        }

        @Override
        public int getCount() {
            return contactFragments.size();
        }

        @Override
        public Fragment getItem(int index) {
            // Page 0 is the contact list and page 1 the keypad, matching tabTitles.
            return index == 0 ? contactFragments.get(index) : keypadFragments.get(index);
        }
    }

    /**
     * Returns the given activity's pager, which is null until that activity's onCreate has run.
     */
    public static ViewPager getViewPager(MainActivity mainActivity) {
        return mainActivity.viewPager;
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity at once instead of going through the default back handling.
        finish();
    }
}
