package walk.stepsync.android.splash;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.Nullable;

import ad.util.BoostAds;
import app.boost.BoostManager;
import walk.stepsync.android.R;
import walk.stepsync.android.databinding.BoostSplashActivityLayoutBinding;
import walk.stepsync.android.main.BoostMainActivity;
import walk.stepsync.android.main.common.BoostBaseActivity;
import walk.stepsync.android.sync.SyncMainActivity;

/**
 * Launcher: shows the splash with its privacy part, then opens the coin home (BoostMainActivity)
 * when rewarded ads are available, else the plain sync home (SyncMainActivity). The consent box
 * starts checked; the button goes on at once, otherwise the splash goes on after its animation.
 */
public class SyncSplashActivity extends BoostBaseActivity {

    private static final long SPLASH_MILLIS = 3000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BoostSplashActivityLayoutBinding binding;
    private boolean routed = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BoostSplashActivityLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.boostPrivacyLayout.boostLottieSplash.playAnimation();
        binding.boostPrivacyLayout.boostPrivacyBtn.setOnClickListener(v -> {
            if (binding.boostPrivacyLayout.boostCheckBtn.isChecked()) {
                route();
            } else {
                Toast.makeText(this, R.string.user_agreement_content, Toast.LENGTH_SHORT).show();
            }
        });
        handler.postDelayed(() -> {
            if (binding.boostPrivacyLayout.boostCheckBtn.isChecked()) {
                route();
            }
        }, SPLASH_MILLIS);
    }

    private void route() {
        if (routed || isFinishing()) {
            return;
        }
        routed = true;
        if (BoostAds.INSTANCE.isRewardAdAvailable()) {
            BoostMainActivity.start(this, BoostManager.INSTANCE.isFirstRun());
        } else {
            SyncMainActivity.Companion.start(this);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
