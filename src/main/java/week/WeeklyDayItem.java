package week;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import step.counter.walkboost.common.greendao.bean.StepRecordBean;
import step.counter.walkboost.common.greendao.utils.DaoStepUtils;
import walk.stepsync.android.step.sensor.StepManager;

/**
 * One day of the report tab's week strip: the day's start (local midnight), whether it is today,
 * and whether it is the selected day. It shows the short weekday name and the day's stored steps.
 */
public class WeeklyDayItem {
    public final long dayStart;
    public final boolean isToday;
    public boolean selected;

    public WeeklyDayItem(long dayStart, boolean isToday, boolean selected) {
        this.dayStart = dayStart;
        this.isToday = isToday;
        this.selected = selected;
    }

    public String getWeekName() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dayStart);
        return new DateFormatSymbols(Locale.getDefault()).getShortWeekdays()[calendar.get(Calendar.DAY_OF_WEEK)];
    }

    /**
     * Today's live count while today's record is loaded; for other days (or before the load) the
     * record stored under this day's start, 0 when there is none.
     */
    public long getSteps() {
        if (isToday) {
            StepRecordBean today = StepManager.getInstance().todayRecord.getValue();
            if (today != null && today.getStart() == dayStart) {
                return today.getStepCount();
            }
        }
        List<StepRecordBean> records = DaoStepUtils.getInstance().queryAllStepList();
        if (records != null) {
            for (StepRecordBean record : records) {
                if (record.getStart() == dayStart) {
                    return record.getStepCount();
                }
            }
        }
        return 0L;
    }
}
