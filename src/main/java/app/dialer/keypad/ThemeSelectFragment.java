/*
 * Shows three theme previews over a shared background, marks the saved theme with a check icon,
 * and on a tap stores the chosen number and opens Quality_Theme_Activity. All the work happens in
 * onCreateView. It reads the default shared preferences and takes a bitmap from the host
 * activity's intent. It then fills each preview's background from Backgrounds.backgroundBitmap or
 * a default drawable, and attaches the three click handlers.
 */
package app.dialer.keypad;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import quality.photo.caller.screen.dialer.apps.labs.Quality_Theme_Activity;
import quality.photo.caller.screen.dialer.apps.labs.R;

public class ThemeSelectFragment extends Fragment {

    /**
     * Read from the host activity's intent extra "BitmapImage", so it is null when that extra is
     * absent. The first two handlers forward it as "MainBitmap".
     */
    public Bitmap sourceBitmap;

    public ImageView themeOneView;
    public ImageView themeTwoView;
    public ImageView themeThreeView;
    public ImageView doneIcon1;
    public ImageView doneIcon2;
    public ImageView doneIcon3;
    public ImageView themeOneBackground;
    public ImageView themeTwoBackground;
    public ImageView themeThreeBackground;

    public SharedPreferences prefs;

    public ThemeSelectFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same default preferences are both read for the check mark and written by the click
        // handlers.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        final View view = inflater.inflate(R.layout.quality_theme_one_activity, container, false);
        sourceBitmap = getActivity().getIntent().getParcelableExtra("BitmapImage");

        themeOneView = view.findViewById(R.id.theme_one);
        themeTwoView = view.findViewById(R.id.theme_two);
        themeThreeView = view.findViewById(R.id.theme_three);
        doneIcon1 = view.findViewById(R.id.imgview_done1);
        doneIcon2 = view.findViewById(R.id.imgview_done2);
        doneIcon3 = view.findViewById(R.id.imgview_done3);
        themeOneBackground = view.findViewById(R.id.theme_one_background);
        themeTwoBackground = view.findViewById(R.id.theme_two_background);
        themeThreeBackground = view.findViewById(R.id.theme_three_background);

        // get screen dimensions
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        // The screen's pixel size from the display metrics becomes the minimum size of the first
        // preview only.
        themeOneView.setMinimumWidth(metrics.widthPixels);
        themeOneView.setMinimumHeight(metrics.heightPixels);

        // Backgrounds.backgroundBitmap is shared static state. When it is null, each preview gets
        // the default drawable as its background; otherwise the bitmap is set as the image
        // content.
        if (Backgrounds.backgroundBitmap == null) {
            themeOneBackground.setBackgroundResource(R.drawable.background);
            themeTwoBackground.setBackgroundResource(R.drawable.background);
            themeThreeBackground.setBackgroundResource(R.drawable.background);
        } else {
            themeOneBackground.setImageBitmap(Backgrounds.backgroundBitmap);
            themeTwoBackground.setImageBitmap(Backgrounds.backgroundBitmap);
            themeThreeBackground.setImageBitmap(Backgrounds.backgroundBitmap);
        }

        // The key defaults to 1, so with no saved value the first check mark shows. For 1 to 3,
        // only the matching mark is made visible and the others keep their layout visibility. Any
        // other value hides all three.
        if(prefs.getInt("CONNECT_SELECT_THEME", 1) == 1)
        {
            doneIcon1.setVisibility(View.VISIBLE);
        }
        else if(prefs.getInt("CONNECT_SELECT_THEME", 1) == 2)
        {
            doneIcon2.setVisibility(View.VISIBLE);
        }
        else if(prefs.getInt("CONNECT_SELECT_THEME", 1) == 3)
        {
            doneIcon3.setVisibility(View.VISIBLE);
        }
        else
        {
            doneIcon2.setVisibility(View.GONE);
            doneIcon1.setVisibility(View.GONE);
            doneIcon3.setVisibility(View.GONE);
        }

        themeOneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // store the chosen theme in shared preferences
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("CONNECT_THEME", 1);
                // commit() writes synchronously and returns only afterwards, so the value is
                // stored before the next activity starts.
                editor.commit();

                //first theme intent
                Intent themeOneIntent = new Intent(getActivity(), Quality_Theme_Activity.class);
                themeOneIntent.putExtra( "MainBitmap", sourceBitmap);
                // "theme_count" carries the same number that was just stored, here 1, to the theme
                // activity.
                themeOneIntent.putExtra( "theme_count", 1);
                startActivity(themeOneIntent);
            }
        });
        themeTwoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // store the chosen theme in shared preferences
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("CONNECT_THEME", 2);
                editor.commit();

                Intent themeTwoIntent = new Intent(getActivity(), Quality_Theme_Activity.class);
                themeTwoIntent.putExtra( "theme_count", 2);
                themeTwoIntent.putExtra( "MainBitmap", sourceBitmap);

                startActivity(themeTwoIntent);
            }
        });
        themeThreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // store the chosen theme in shared preferences
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("CONNECT_THEME", 3);
                editor.commit();

                Intent themeThreeIntent = new Intent(getActivity(), Quality_Theme_Activity.class);
                themeThreeIntent.putExtra( "theme_count", 3);
                startActivity(themeThreeIntent);
            }
        });
        return view;
    }
}
