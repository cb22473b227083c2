/*
 * Shows a theme picker page with three theme previews, each drawn over the current wallpaper. On
 * creation it reads the saved selected theme and marks the matching preview with its check image.
 * Tapping a preview stores that theme number in preferences and opens Quality_Theme_Activity,
 * passing the same number as the "theme_count" extra. The wallpaper comes from the static
 * Backgrounds.backgroundBitmap, which CropActivity fills.
 */
package app.dialer.keypad;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import quality.photo.caller.screen.dialer.apps.labs.Quality_Theme_Activity;
import quality.photo.caller.screen.dialer.apps.labs.R;

public class ThemeFragment extends Fragment {

    public ImageView themeFour, themeFive, themeSix;
    public ImageView doneFour,doneFive,doneSix;
    public SharedPreferences preferences;
    public ImageView themeFourBackground,themeFiveBackground,themeSixBackground;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        View rootView = inflater.inflate(R.layout.quality_theme_two_activity, container, false);

        themeFour = rootView.findViewById(R.id.theme_four);
        themeFive = rootView.findViewById(R.id.theme_five);
        themeSix = rootView.findViewById(R.id.theme_six);

        doneFour = rootView.findViewById(R.id.imgview_done4);
        doneFive = rootView.findViewById(R.id.imgview_done5);
        doneSix = rootView.findViewById(R.id.imgview_done6);

        themeFourBackground = rootView.findViewById(R.id.theme_four_background);
        themeFiveBackground = rootView.findViewById(R.id.theme_five_background);
        themeSixBackground = rootView.findViewById(R.id.theme_six_background);

        // With no cropped image stored yet, every preview falls back to the bundled background
        // drawable. Once a cropped image exists, it is set as the image of all three previews.
        if(Backgrounds.backgroundBitmap == null){
            themeFourBackground.setBackgroundResource(R.drawable.background);
            themeFiveBackground.setBackgroundResource(R.drawable.background);
            themeSixBackground.setBackgroundResource(R.drawable.background);
        }
        else{
            themeFourBackground.setImageBitmap(Backgrounds.backgroundBitmap);
            themeFiveBackground.setImageBitmap(Backgrounds.backgroundBitmap);
            themeSixBackground.setImageBitmap(Backgrounds.backgroundBitmap);
        }

        // Only themes 4, 5 and 6 belong to this page. A missing key reads as 1, which reaches the
        // last branch and hides all three check marks. In the 4–6 branches only the matching check
        // is made visible, and the other two keep the visibility the layout gives them.
        if (preferences.getInt("CONNECT_SELECT_THEME", 1) == 4){
            doneFour.setVisibility(View.VISIBLE);
        }
        else if (preferences.getInt("CONNECT_SELECT_THEME", 1) == 5){
            doneFive.setVisibility(View.VISIBLE);
        }
        else if (preferences.getInt("CONNECT_SELECT_THEME", 1) == 6){
            doneSix.setVisibility(View.VISIBLE);
        }
        else{
            doneFour.setVisibility(View.GONE);
            doneFive.setVisibility(View.GONE);
            doneSix.setVisibility(View.GONE);
        }

        themeFour.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The choice goes under "CONNECT_THEME", not the "CONNECT_SELECT_THEME" key read
                // above, so this tap does not itself change which check mark is shown. commit()
                // writes synchronously, so the value is stored before the next activity starts.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("CONNECT_THEME", 4);
                editor.commit();
                Intent intent = new Intent(getActivity(), Quality_Theme_Activity.class);
                intent.putExtra("theme_count", 4);
                startActivity(intent);
            }
        });

        themeFive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This follows the same steps as the first preview, with theme number 5. The next
                // listener uses 6.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("CONNECT_THEME", 5);
                editor.commit();
                Intent intent = new Intent(getActivity(), Quality_Theme_Activity.class);
                intent.putExtra("theme_count", 5);
                startActivity(intent);
            }
        });
        themeSix.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("CONNECT_THEME", 6);
                editor.commit();
                Intent intent = new Intent(getActivity(), Quality_Theme_Activity.class);
                intent.putExtra("theme_count", 6);
                startActivity(intent);
            }
        });
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
