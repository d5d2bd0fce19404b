/*
 * Shows the coin rules, filling boost_tv_coin with dollar1ExchangeCoins from config id 1002 and
 * closing on the close icon.
 */
package walk.stepsync.android.main.dialog;

import android.app.Activity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.config.CoinConfig;
import config.ConfigManager;

import walk.stepsync.android.R;
import walk.stepsync.android.main.common.BoostBaseDialog;

public class RulesCoinDialog extends BoostBaseDialog {

    public RulesCoinDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public void initView() {
        // The cast has no check, so config id 1002 must hold a CoinConfig.
        CoinConfig coinConfig = (CoinConfig) ConfigManager.getInstance().getConfig(1002);
        ((TextView) findViewById(R.id.boost_tv_coin)).setText("" + coinConfig.dollar1ExchangeCoins);
        findViewById(R.id.boost_iv_close).setOnClickListener(view -> {
            dismiss();
        });
    }

    @Override
    public int getLayoutResources() {
        return R.layout.boost_dialog_my_coin_rules;
    }
}
