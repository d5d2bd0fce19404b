/*
 * Hosts a single game fragment chosen by the int extra under KEY_GAME: a turntable for 0 and 2,
 * and a slot game for 1 and 3. The same int is passed on to the fragment's newInstance. Any other
 * value finishes the activity at once. Back presses go to the current fragment instead of the
 * default handling.
 */
package walk.stepsync.android.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.safedk.android.utils.Logger;

import ad.util.BoostAds;

import walk.stepsync.android.R;
import walk.stepsync.android.game.slot.SlotEngineFragment;
import walk.stepsync.android.game.turn.RotaryTableFragment;
import walk.stepsync.android.main.common.BoostBaseActivity;

public class BoostGameActivity extends BoostBaseActivity {
    public Fragment currentFragment = null;
    public static final int GAME_TURNTABLE = 0;
    public static final int GAME_SLOT = 1;

    public static final int GAME_GIFT_TURNTABEL = 2;

    public static final int GAME_GIFT_SLOT = 3;
    public static final String KEY_GAME = "key_game";

    /**
     * The caller receives the result through its onActivityResult under requestCode.
     */
    public static void start(Activity activity, int game, int requestCode) {
        Intent intent = new Intent(activity, BoostGameActivity.class);
        intent.putExtra(KEY_GAME, game);
        startActivityForResultSafely(activity, intent, requestCode);
    }


    @Override
    public void onBackPressed() {
        if (currentFragment instanceof RotaryTableFragment) {
            ((RotaryTableFragment) currentFragment).onBackPressed();
        }
        if (currentFragment instanceof SlotEngineFragment) {
            ((SlotEngineFragment) currentFragment).onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boost_activity_game);
        BoostAds.INSTANCE.setAdShowing(false);
        // A missing extra falls back to the turntable.
        switch (getIntent().getIntExtra(KEY_GAME, GAME_TURNTABLE)) {
            case GAME_TURNTABLE:
                currentFragment = RotaryTableFragment.newInstance(getIntent().getIntExtra(KEY_GAME, GAME_TURNTABLE));
                break;
            case GAME_SLOT:
                currentFragment = SlotEngineFragment.newInstance(getIntent().getIntExtra(KEY_GAME, GAME_TURNTABLE));
                break;
            case GAME_GIFT_TURNTABEL:
                currentFragment = RotaryTableFragment.newInstance(getIntent().getIntExtra(KEY_GAME, GAME_TURNTABLE));
                break;
            case GAME_GIFT_SLOT:
                currentFragment = SlotEngineFragment.newInstance(getIntent().getIntExtra(KEY_GAME, GAME_TURNTABLE));
                break;
            default:
                currentFragment = null;
                break;
        }
        if (currentFragment == null) {
            finish();
            return;
        }
        // After recreation the fragment manager has already restored the old fragment into the
        // container, so that one is kept and the instance just built is discarded instead of
        // adding a second fragment.
        Fragment restored = savedInstanceState != null
                ? getSupportFragmentManager().findFragmentById(R.id.fl_root_game_act) : null;
        if (restored != null) {
            currentFragment = restored;
            return;
        }
        // commitAllowingStateLoss lets the add go through even if state has already been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_root_game_act, currentFragment, null).commitAllowingStateLoss();

    }

    public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        // A null intent is ignored and nothing is started.
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
