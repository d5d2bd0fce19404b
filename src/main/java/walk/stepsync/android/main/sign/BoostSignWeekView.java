/*
 * Holds seven sign-in day views in Sunday-to-Saturday order, as found in its inflated layout.
 * `setSignData` marks each day by its bean. A signed day shows as signed, an unsigned day at or
 * before the current day index shows as missed, and a later one shows as normal. The current index
 * comes from `BoostSignController`'s server time.
 */
package walk.stepsync.android.main.sign;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import walk.stepsync.android.R;

/**
 * description ： 签到星期几的View
 */
public class BoostSignWeekView extends LinearLayout {
    /**
     * Index 0 is Sunday and index 6 is Saturday, matching the add order in `initViews`.
     */
    private ArrayList<BoostSignDayView> dayViews = new ArrayList<>(7);

    public BoostSignWeekView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.boost_layout_sign_in_week, this);

        // Clears any earlier entries so the list holds exactly the seven views found in this
        // layout.
        if (dayViews.size() > 0) {
            dayViews.clear();
        }

        dayViews.add(findViewById(R.id.boost_sign_in_day_sun));
        dayViews.add(findViewById(R.id.boost_sign_in_day_mon));
        dayViews.add(findViewById(R.id.boost_sign_in_day_tue));
        dayViews.add(findViewById(R.id.boost_sign_in_day_wed));
        dayViews.add(findViewById(R.id.boost_sign_in_day_thu));
        dayViews.add(findViewById(R.id.boost_sign_in_day_fri));
        dayViews.add(findViewById(R.id.boost_sign_in_day_sat));
    }

    /**
     * `signBeans` must hold at most seven entries, in the same Sunday-first order as `dayViews`;
     * days with no bean keep their current status.
     */
    public void setSignData(List<BoostSignBean> signBeans){
        BoostSignController controller = BoostSignController.INSTANCE;
        long current = controller.getCurServerTime();
        // Makes the controller's day number zero-based; for example, 3 gives index 2, so unsigned
        // beans 0 to 2 show as missed and 3 to 6 as normal.
        int dayIndex = controller.getSignDayOfWeek(current) - 1;
        for (int i = 0; i < signBeans.size(); i++) {
            BoostSignBean signBean = signBeans.get(i);
            if (signBean.signed) {
                dayViews.get(i).setStatus(BoostSignDayView.STATUS_SIGNED);
            } else {
                // The `<=` includes the current index itself, so an unsigned entry at that index
                // is also shown as missed.
                if (i <= dayIndex) {
                    dayViews.get(i).setStatus(BoostSignDayView.STATUS_MISSED);
                } else {
                    dayViews.get(i).setStatus(BoostSignDayView.STATUS_NORMAL);
                }
            }
        }
    }
}
