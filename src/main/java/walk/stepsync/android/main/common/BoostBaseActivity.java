package walk.stepsync.android.main.common;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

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

    /**
     * On a recreation, removes the fragments the system restored into containerId, so the activity's
     * own new instances are not added on top of them.
     */
    protected void removeRestoredFragments(@Nullable Bundle savedInstanceState, @IdRes int containerId) {
        if (savedInstanceState == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == containerId) {
                transaction.remove(fragment);
            }
        }
        transaction.commitNow();
    }
}
