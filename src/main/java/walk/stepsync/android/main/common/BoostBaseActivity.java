package walk.stepsync.android.main.common;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.boost.StatusBarHelper;

/**
 * Base of the app's activities: an AppCompatActivity drawn under a transparent status bar with
 * dark status-bar icons.
 */
public class BoostBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.INSTANCE.setTransparentStatusBar(this);
        StatusBarHelper.INSTANCE.setDarkStatusBar(this);
    }
}
