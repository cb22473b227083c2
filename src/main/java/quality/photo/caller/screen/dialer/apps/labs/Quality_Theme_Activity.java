/*
 * Previews one of six full-screen themes and lets the user pick it or leave. onCreate reads
 * CONNECT_THEME from the default shared preferences (1 when unset), shows the matching fulltheme
 * drawable over the shared background, and wires the select and close buttons, which appear after
 * two seconds. Select writes the same number to CONNECT_SELECT_THEME, while close and back write
 * nothing. Every exit finishes any settings screen held in Quality_SettingActivity.instance,
 * starts a new Quality_SettingActivity and then finishes this activity.
 */
package quality.photo.caller.screen.dialer.apps.labs;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import app.dialer.keypad.Backgrounds;

public class Quality_Theme_Activity extends Activity {

    /**
     * Holds the full preview of the chosen theme; a branch of onCreate sets both its black
     * background and its decoded image.
     */
    public ImageView themeMainImage;
    /**
     * Made visible by the delayed runnable in onCreate; its listener stores the previewed theme
     * number.
     */
    public ImageView selectThemeButton;
    /**
     * Made visible together with the select button; its listener leaves the stored choice as it
     * was.
     */
    public ImageView closeButton;
    /**
     * Taken from the MainBitmap extra of the starting intent; null when that extra is absent.
     */
    public Bitmap mainBitmap;
    /**
     * Default shared preferences of the app; onCreate reads CONNECT_THEME from it and the select
     * listeners write CONNECT_SELECT_THEME.
     */
    public SharedPreferences preferences;
    /**
     * Full-screen backdrop under the preview, filled from Backgrounds.backgroundBitmap or the
     * bundled drawable.
     */
    public ImageView backgroundImage;


    /**
     * Back does not just pop this screen: it takes the same exit as both buttons and returns to a
     * freshly started settings screen.
     */
    @Override
    public void onBackPressed() {
        // The static instance may be null, so it is checked before finish() is called on it.
        if (Quality_SettingActivity.instance != null) {
            Quality_SettingActivity.instance.finish();
        }
        Intent intent = new Intent(Quality_Theme_Activity.this, Quality_SettingActivity.class);
        startActivity(intent);
        // Finishing after startActivity removes this preview from the back stack, so Back on the
        // settings screen does not come back here.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quality_theme_activity);
        // Read once and kept in the field, because every branch condition and every select
        // listener use it.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Intent intent = getIntent();
        mainBitmap = intent.getParcelableExtra("MainBitmap");
        themeMainImage = findViewById(R.id.imgView_theme_main);
        selectThemeButton = findViewById(R.id.imgView_select_theme);
        closeButton = findViewById(R.id.imgView_close);
        backgroundImage = findViewById(R.id.imgView_background);
        // Show the select and close buttons after a short delay
        Handler handler1 = new Handler();
        // The Handler is created in onCreate, so it posts to the main looper and the runnable may
        // touch the views. The listeners below are set at once, but the buttons are only shown
        // after 2000 ms, whatever CONNECT_THEME holds.
        handler1.postDelayed(new Runnable() {
            public void run() {
                selectThemeButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
            }
        }, 2000);
        // Preview the theme stored under CONNECT_THEME
        if (preferences.getInt("CONNECT_THEME", 1) == 1) {
            // Reached when CONNECT_THEME is 1 or has never been written, as getInt then returns
            // the default 1. A stored value outside 1 to 6 matches none of the six branches, so no
            // preview is set and both buttons, though made visible, get no click listener.
            if (Backgrounds.backgroundBitmap!=null)
            {
                // Backgrounds.backgroundBitmap is used when it is set. Otherwise the bundled
                // drawable is shown. Every branch does the same.
                backgroundImage.setImageBitmap( Backgrounds.backgroundBitmap);
            }
            else
            backgroundImage.setImageResource(R.drawable.background);
            // The six branches differ only in the drawable decoded below and in the number their
            // select listener stores; a change to one branch has to be repeated in the others.
            themeMainImage.setBackgroundResource(R.drawable.bg_black);
            // decodeResource builds a new full-size bitmap from fulltheme1 each time onCreate
            // runs.
            themeMainImage.setImageBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.fulltheme1));
            selectThemeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores 1, the same CONNECT_THEME value that chose this branch, so selecting
                    // copies the previewed theme into CONNECT_SELECT_THEME.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("CONNECT_SELECT_THEME", 1);
                    // commit() writes synchronously and returns only after the write, so the value
                    // is stored before the settings screen is started.
                    editor.commit();
                    if (Quality_SettingActivity.instance != null) {
                        Quality_SettingActivity.instance.finish();
                    }
                    Intent i = new Intent(Quality_Theme_Activity.this, Quality_SettingActivity.class);
                    startActivity(i);
                    finish();

                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An editor with no changes is committed, so CONNECT_SELECT_THEME keeps
                    // whatever value it had before this screen opened.
                    preferences.edit().commit();
                    if (Quality_SettingActivity.instance != null) {
                        Quality_SettingActivity.instance.finish();
                    }
                    Intent i = new Intent(Quality_Theme_Activity.this, Quality_SettingActivity.class);
                    startActivity(i);
                    finish();
                }
            });
        } else if (preferences.getInt("CONNECT_THEME", 1) == 2) {
            // Second branch, for CONNECT_THEME 2; the background is chosen the same way as in the
            // first.
            if (Backgrounds.backgroundBitmap!=null)
            {
                backgroundImage.setImageBitmap( Backgrounds.backgroundBitmap);
            }
            else
            backgroundImage.setImageResource(R.drawable.background);
            themeMainImage.setBackgroundResource(R.drawable.bg_black);
            // Shows fulltheme2, and the select listener below stores 2.
            themeMainImage.setImageBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.fulltheme2));
            selectThemeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("CONNECT_SELECT_THEME", 2);
                    editor.commit();
                    if (Quality_SettingActivity.instance != null) {
                        Quality_SettingActivity.instance.finish();
                    }
                    Intent i = new Intent(Quality_Theme_Activity.this, Quality_SettingActivity.class);
                    startActivity(i);
                    finish();

                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Like every close listener, it returns to settings without changing the
                    // stored choice.
                    preferences.edit().commit();
                    if (Quality_SettingActivity.instance != null) {
                        Quality_SettingActivity.instance.finish();
                    }
                    Intent i = new Intent(Quality_Theme_Activity.this, Quality_SettingActivity.class);
                    startActivity(i);
                    finish();
                }
            });
        } else if (preferences.getInt("CONNECT_THEME", 1) == 3) {
            if (Backgrounds.backgroundBitmap!=null)
            {
                backgroundImage.setImageBitmap( Backgrounds.backgroundBitmap);
            }
            else
            backgroundImage.setImageResource(R.drawable.background);
            themeMainImage.setBackgroundResource(R.drawable.bg_black);
            // Example: with CONNECT_THEME stored as 3, the checks for 1 and 2 fail, this image
            // becomes fulltheme3 and a select tap stores 3.
            themeMainImage.setImageBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.fulltheme3));
            selectThemeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("CONNECT_SELECT_THEME", 3);
                    editor.commit();

                        // The exit steps match the other select listeners despite the deeper
                        // indent: finish the held settings screen, start a new one, then finish
                        // this preview.
                        if (Quality_SettingActivity.instance != null) {
                            Quality_SettingActivity.instance.finish();
                        }
                        Intent i = new Intent(Quality_Theme_Activity.this, Quality_SettingActivity.class);
                        startActivity(i);
                        finish();



                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    preferences.edit().commit();
                    if (Quality_SettingActivity.instance != null) {
                        Quality_SettingActivity.instance.finish();
                    }
                    Intent i = new Intent(Quality_Theme_Activity.this, Quality_SettingActivity.class);
                    startActivity(i);
                    finish();
                }
            });
        } else if (preferences.getInt("CONNECT_THEME", 1) == 4) {
            if (Backgrounds.backgroundBitmap!=null)
            {
                backgroundImage.setImageBitmap( Backgrounds.backgroundBitmap);
            }
            else
            backgroundImage.setImageResource(R.drawable.background);
            themeMainImage.setBackgroundResource(R.drawable.bg_black);
            // fulltheme4 for CONNECT_THEME 4. Each condition calls getInt again, but nothing
            // writes between those calls, so they all return the same value and at most one branch
            // runs.
            themeMainImage.setImageBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.fulltheme4));
            selectThemeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("CONNECT_SELECT_THEME", 4);
                    editor.commit();
                    if (Quality_SettingActivity.instance != null) {
                        Quality_SettingActivity.instance.finish();
                    }
                    Intent i = new Intent(Quality_Theme_Activity.this, Quality_SettingActivity.class);
                    startActivity(i);
                    finish();

                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    preferences.edit().commit();
                    if (Quality_SettingActivity.instance != null) {
                        Quality_SettingActivity.instance.finish();
                    }
                    Intent i = new Intent(Quality_Theme_Activity.this, Quality_SettingActivity.class);
                    startActivity(i);
                    finish();
                }
            });
        } else if (preferences.getInt("CONNECT_THEME", 1) == 5) {
            if (Backgrounds.backgroundBitmap!=null)
            {
                backgroundImage.setImageBitmap( Backgrounds.backgroundBitmap);
            }
            else
            backgroundImage.setImageResource(R.drawable.background);
            themeMainImage.setBackgroundResource(R.drawable.bg_black);
            // fulltheme5 for CONNECT_THEME 5.
            themeMainImage.setImageBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.fulltheme5));
            selectThemeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("CONNECT_SELECT_THEME", 5);
                    editor.commit();
                    if (Quality_SettingActivity.instance != null) {
                        Quality_SettingActivity.instance.finish();
                    }
                    Intent i = new Intent(Quality_Theme_Activity.this, Quality_SettingActivity.class);
                    startActivity(i);
                    finish();

                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    preferences.edit().commit();
                    if (Quality_SettingActivity.instance != null) {
                        Quality_SettingActivity.instance.finish();
                    }
                    Intent i = new Intent(Quality_Theme_Activity.this, Quality_SettingActivity.class);
                    startActivity(i);
                    finish();
                }
            });
        } else if (preferences.getInt("CONNECT_THEME", 1) == 6) {
            if (Backgrounds.backgroundBitmap!=null)
            {
                backgroundImage.setImageBitmap( Backgrounds.backgroundBitmap);
            }
            else
            backgroundImage.setImageResource(R.drawable.background);
            themeMainImage.setBackgroundResource(R.drawable.bg_black);
            // Last branch, fulltheme6 for CONNECT_THEME 6; there is no final else, so any other
            // value is left without a preview.
            themeMainImage.setImageBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.fulltheme6));
            selectThemeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor = preferences.edit();
                    // Stores 6, the largest value this screen writes to CONNECT_SELECT_THEME.
                    editor.putInt("CONNECT_SELECT_THEME", 6);
                    editor.commit();
                    if (Quality_SettingActivity.instance != null) {
                        Quality_SettingActivity.instance.finish();
                    }
                    Intent i = new Intent(Quality_Theme_Activity.this, Quality_SettingActivity.class);
                    startActivity(i);
                    finish();
                }
            });

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    preferences.edit().commit();
                    if (Quality_SettingActivity.instance != null) {
                        Quality_SettingActivity.instance.finish();
                    }
                    Intent i = new Intent(Quality_Theme_Activity.this, Quality_SettingActivity.class);
                    startActivity(i);
                    // As in every exit, finish() comes last, after the settings screen has been
                    // started.
                    finish();
                }
            });
        }


    }


}
