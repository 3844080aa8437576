/*
 * Builds the app info page on the shared text layout: it hides the system bars, then fills the
 * title and a body formatted with the app name and version. HelpActivity extends this class, runs
 * this onCreate first and then replaces both texts, so any window or layout change made here
 * reaches the help page too.
 */
package com.lorrezo.westmeadacutesurgery;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Info page: the app's name, its version from BuildConfig and what it is for.
 */
public class InfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.activity_text_page);
        // Full screen as in CalculatorActivity: the insets controller from API 30, the older
        // flags below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().setDecorFitsSystemWindows(false);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
            WindowInsetsController insetsController = getWindow().getInsetsController();
            // getInsetsController can return null; the bars are then left as they are.
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars() | WindowInsets.Type.systemBars() | WindowInsets.Type.captionBar() );
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
        }

        TextView titleTextView = findViewById(R.id.titleTextViewAtTextPage);
        titleTextView.setText(R.string.info_title);
        TextView textView = findViewById(R.id.textViewAtTextPage);
        // info_text takes two format arguments in this order: the app name, then the version name.
        textView.setText(getString(R.string.info_text, getString(R.string.app_name), BuildConfig.VERSION_NAME));
    }

    public void OnBackButtonClick(View v){
        // Returns to whichever screen is below this one in the back stack.
        finish();
    }

    public void OnHomeButtonClick(View v){
        Intent intent = new Intent(this, MenuActivity.class);
        // CLEAR_TOP removes the screens above an existing MenuActivity in the task; finish also
        // closes this page when there is no menu to clear back to.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

}
