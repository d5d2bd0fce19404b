/*
 * Gives the app one shared entry point to the step-record table, built lazily on the DaoSession
 * from GreenDaoManager and wrapped in the generic CommonDaoUtils. Reads return rows, or null for a
 * missing day. Writes log their boolean result at verbose level instead of returning it, so
 * callers never learn whether a write failed.
 */
package step.counter.walkboost.common.greendao.utils;

import java.util.List;

import app.boost.LogUtils;
import app.boost.TimeUtils;

import step.counter.walkboost.common.greendao.bean.StepRecordBean;
import step.counter.walkboost.common.greendao.bean.StepRecordBeanDao;
import step.counter.walkboost.common.greendao.dao.GreenDaoManager;

/**
 * Singleton over the StepRecordBean table: one row per day, keyed by the day's local midnight (start).
 */
public class DaoStepUtils {
    private static final String TAG = "greenDAO_step";
    /**
     * Volatile, so with the double check in getInstance a thread never sees a half-built instance.
     */
    private static volatile DaoStepUtils instance;
    /**
     * Public, so callers can also reach the generic wrapper directly for queries not offered here.
     */
    public CommonDaoUtils<StepRecordBean> stepCommonDaoUtils;

    private DaoStepUtils() {
        StepRecordBeanDao stepRecordBeanDao = GreenDaoManager.getInstance().getDaoSession().getStepRecordBeanDao();
        stepCommonDaoUtils = new CommonDaoUtils<>(StepRecordBean.class, stepRecordBeanDao);
    }

    public static DaoStepUtils getInstance() {
        if (instance == null) {
            synchronized (DaoStepUtils.class) {
                // The second check stops two threads that both passed the outer check from
                // building two instances.
                if (instance == null) {
                    instance = new DaoStepUtils();
                }
            }
        }
        return instance;
    }

    public List<StepRecordBean> queryAllStepList() {
        return stepCommonDaoUtils.queryAll();
    }

    /**
     * Today's row (start == today's midnight), or null when there is none.
     */
    public StepRecordBean queryTodayStep() {
        // Any time today maps to the same day-start value, so every call on one day queries the
        // same key.
        long todayStart = TimeUtils.getDayStart(TimeUtils.getCurrentTimeMillis());
        List<StepRecordBean> list = stepCommonDaoUtils.queryByBuilder(StepRecordBeanDao.Properties.Start.eq(todayStart));
        // If more than one row shares today's start, only the first one the query returns is used.
        return list.isEmpty() ? null : list.get(0);
    }

    public void insertStepRecord(StepRecordBean bean) {
        boolean result = stepCommonDaoUtils.insert(bean);
        LogUtils.logVerbose(TAG, "insert step record: " + result);
    }

    public void updateStep(StepRecordBean bean) {
        boolean result = stepCommonDaoUtils.update(bean);
        LogUtils.logVerbose(TAG, "update step record: " + result);
    }
}
