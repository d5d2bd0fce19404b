/*
 * Keeps today's step record in memory and in the database, and turns it into coin-exchange
 * figures. The single instance finds a step sensor when it is built. If it finds one, it becomes
 * that sensor's listener, loads or creates today's record, and schedules a check on the main
 * thread just after each midnight. ensureTodayRecord does the database load or insert on a pool
 * thread and publishes the result through todayRecord. onNewStep and updateConsumeStep change the
 * held record and then write it back on a pool thread. The remaining getters derive available and
 * consumed steps and coins from that record and the coin config.
 */
package walk.stepsync.android.step.sensor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ForwardScope;
import com.safedk.android.utils.Logger;

import app.text.ThreadPool;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import java.util.Locale;

import app.boost.AppContext;
import app.boost.LogUtils;
import app.boost.SpUtils;
import app.boost.TimeUtils;

import app.config.CoinConfig;

import app.steps.StepCountSensor;

import config.ConfigManager;

import step.counter.walkboost.common.greendao.bean.StepRecordBean;
import step.counter.walkboost.common.greendao.utils.DaoStepUtils;

public class StepManager implements StepSensor.StepListener, Observer<StepRecordBean> {
    private static final String TAG = "StepHelper"; // 静态字符串常量 "StepHelper"
    public static final int REQUEST_STEP_CODE = 1001; // 步数权限请求码
    private static final String KEY_CHECK_INIT = "sensor_step"; // SharedPreference 存储键名

    private static StepManager instance; // 单例对象

    private DaoStepUtils dao = DaoStepUtils.getInstance(); // 获取步数数据库操作类实例

    private StepSensor mSensor = null; // 当前使用的步数传感器

    /**
     * Bound to the main looper, so the daily check and the record reload it starts are always
     * scheduled from the main thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Stops a second load or insert from starting while one is pending. It is set before the task
     * is submitted and cleared at the end of the task, or if submitting fails.
     */
    private boolean isLoading = false; // 数据库操作中，此时不进行操作
    /**
     * A cached start of the current day, kept up to date by getTodayStart.
     */
    private long todayStart = 0L; // 目前记录日期起始点
    // 在构造中实例化，如果获得步数传感器就开始注册监听
    private StepManager() {
        SensorManager sensorManager =
                (SensorManager) AppContext.getContext().getSystemService(Context.SENSOR_SERVICE);
        // 获取一个可用的步数传感器
        mSensor = SensorType.SensorTypeUtil.findAvailable(sensorManager);
        if (mSensor == null) {
            // 设备不支持步数传感器
            LogUtils.logError(TAG, "[传感器] 设备不支持步数传感器");
        } else {
            LogUtils.logDebug(TAG, "[传感器] 当前: " + SensorType.SensorTypeUtil.describe(mSensor));
            mSensor.setListener(this);
            ensureTodayRecord();

            // 下一次在某个时间点需要触发跨天检查
            setupAutoDailyRecord();
        }
    }

    // 单例模式获取数据存储类
    public static StepManager getInstance() {
        // Creation happens inside the class lock, so concurrent first calls build only one
        // instance.
        synchronized (StepManager.class) {
            if (instance == null) {
                instance = new StepManager();
            }
        }
        return instance;
    }

    /**
     * Keeps the cached day start until at least a full day has passed since it, then recomputes it
     * from the current time. For example, with a cached start at midnight and now 24h and 1ms
     * later, it moves to the new day's start.
     */
    private long getTodayStart() {
        long now = TimeUtils.getCurrentTimeMillis();
        if (todayStart <= 0L || now - todayStart >= TimeUtils.millisPerDay) {
            todayStart = TimeUtils.getDayStart(now);
        }
        return todayStart;
    }

    // 每到次日 0 点时触发跨天检查
    private Runnable mAutoDailyTask = new Runnable() {
        @Override
        public void run() {
            LogUtils.logDebug(TAG, "[跨天检查] 触发跨天检查");
            ensureTodayRecord();
            // 计算下一个 0 点触发
            setupAutoDailyRecord();
        }
    };

    /**
     * The delay reaches the end of the cached day, plus 1ms, so that when the task runs
     * getTodayStart has already moved to the next day. For example, at 23:00 the delay is 1h, and
     * the task is posted 1h plus 1ms ahead. Removing any pending task first keeps at most one
     * scheduled. If the day is already over, the check runs after 10ms.
     */
    private void setupAutoDailyRecord() {
        long now = TimeUtils.getCurrentTimeMillis();
        long todayStart = getTodayStart();
        long delay = todayStart + TimeUtils.millisPerDay - now;
        mMainHandler.removeCallbacks(mAutoDailyTask);
        if (delay <= 0L) {
            mMainHandler.postDelayed(mAutoDailyTask, 10L);
        } else {
            mMainHandler.postDelayed(mAutoDailyTask, delay + 1L);
        }
    }

    // 暴露的 LiveData, 供更新数据
    public MutableLiveData<StepRecordBean> todayRecord = new MutableLiveData<>();

    // 是否已执行过首次传感器步数检查, 默认 false
    private boolean getIsOnceCheckInitSensorStep() {
        return SpUtils.getBoolean2("sensor_step", false);
    }

    // 设置是否已执行过首次传感器步数检查
    private void setIsOnceCheckInitSensorStep(boolean b) {
        SpUtils.putBoolean2("sensor_step", b);
    }


    /**
     * Runs its body only once per stored flag, and the flag is set before the sensor is checked,
     * so it is never retried. Only a StepCountSensor is used, with its last value clamped at 0.
     * That value becomes today's count only if the device has been up for less than 24 hours. For
     * example, with 5h of uptime and a reading of 3200, the record starts at 3200. Otherwise the
     * bean's count is left as it was.
     */
    private void checkInitSensorStep(StepRecordBean bean) {
        // 仅在首次执行
        if (!getIsOnceCheckInitSensorStep()) {
            setIsOnceCheckInitSensorStep(true);
            LogUtils.logDebug(TAG, "[初始化] 当前是首次启动，尝试填充系统开机到现在的步数");
            // 如果是 STEP_COUNTER 类型的传感器
            if (mSensor instanceof StepCountSensor) {
                // 获取传感器值
                int sensorValue = Math.max(0, ((StepCountSensor) mSensor).getLastValue());
                // 开机不足 24 小时才采用传感器累计值
                if (SystemClock.elapsedRealtime() / TimeUtils.millisPerHour < 24) {
                    LogUtils.logDebug(TAG, "[初始化] 当前启动时间仍然处于 24 小时值之内，将传感器步数 " + sensorValue + " 作为首次启动步数");
                    bean.setStepCount(sensorValue);
                } else {
                    LogUtils.logDebug(TAG, "[初始化] 当前已经开机超过 24 小时，忽略判定结果：" + sensorValue + "，默认赋值200步");
                }
            } else {
                LogUtils.logError(TAG, "[初始化] 当前传感器不是 STEP_COUNTER，无法获取");
            }
        }
    }

    // 确保内存中持有当天的记录
    public void ensureTodayRecord() {
        LogUtils.logError(TAG, "[校验] 执行数据校验:" + getTodayStart());
        if (isLoading) {
            LogUtils.logError(TAG, "[校验] 校验进行中");
            return; // 如果正在加载中, 则提前返回（锁）
        }
        StepRecordBean tempValue = todayRecord.getValue();
        long todayStart = getTodayStart();
        if (tempValue != null && tempValue.getStart() == todayStart) {
            LogUtils.logDebug(TAG, "[校验] 校验成功, 当前数据库数据有效");
            return;
        }
        isLoading = true;
        // 如果校验失败
        try {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // 在数据库中取出数据
                    StepRecordBean dbRecord = dao.queryTodayStep();
                    if (dbRecord != null) {
                        LogUtils.logDebug(TAG, "[校验] 检验成功, 从数据库中取出数据");
                        // dbRecord 非空则说明本记录可用
                        todayRecord.postValue(dbRecord);
                    } else {
                        LogUtils.logError(TAG, "[校验] 请求数据库失败或者不存在当天记录，保存并创建当天记录");
                        // 如果数据库IO异常或者不存在当天记录，保存并创建当天记录
                        StepRecordBean todayStepBean = new StepRecordBean();

                        // 注意这里设置了当天的起始时间
                        todayStepBean.setStart(getTodayStart());
                        // 检查传感器 注意这里设置了当天的步数
                        checkInitSensorStep(todayStepBean);
                        dao.insertStepRecord(todayStepBean);
                        LogUtils.logDebug(TAG, "[校验] 检验成功, 创建数据到数据库");
                        todayRecord.postValue(todayStepBean);
                    }
                    isLoading = false;
                }
            });
        } catch (Exception e) {
            // 调度异常时复位加载状态
            LogUtils.logError(TAG, "[校验] 检验失败, 数据库操作异常: " + e.getMessage());
            isLoading = false;
        }
    }

    // 传感器步数变化时候回调
    @Override
    public void onNewStep(int steps) {
        LogUtils.logDebug(TAG, "[步数变更] 步数增加: " + steps);
        // 取值的时候务必确保一定存在
        // State: 确保数据存在
        StepRecordBean bean = todayRecord.getValue();
        if (bean == null) {
            // 出现异常，不处理
            return;
        }

        // The limit passed is the daily coin cap times the steps per coin, for example 50 × 100 =
        // 5000. The long cast makes the multiplication itself run in long arithmetic.
        bean.addStep(steps, (long) getMaxDailyStepCoin() *
                getStepConvertCoinRatio());

        // State：数据库操作：更新数据
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    dao.updateStep(bean);
                    LogUtils.logDebug(TAG, "[步数变更] 更新数据完成:" +
                            bean.getStart());
                } catch (Exception e) {
                    LogUtils.logError(TAG, "[步数变更] 更新数据异常: " + e.getMessage());
                }
            }
        });
        // State: 更新内存
        todayRecord.postValue(bean);
    }


    /**
     * step 数据观察者回调接收
     */
    @Override
    public void onChanged(StepRecordBean stepRecordBean) {
        // Any record change only re-runs the check for today's record, which returns at once when
        // the record already matches today.
        ensureTodayRecord();
    }


    /**
     * 是否所有权限OK
     */
    public boolean isHadStepPermission() {
        // Before Android 10, ACTIVITY_RECOGNITION is not a runtime permission, so no check is
        // needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return true;
        } else {
            return PermissionX.isGranted(AppContext.getContext(), Manifest.permission.ACTIVITY_RECOGNITION);
        }
    }

    /**
     * 获取每多少步兑换一个金币
     */
    public int getStepConvertCoinRatio() {
        // Reads the coin config on each call, so every figure below uses the current ratio.
        return ((CoinConfig) ConfigManager.getInstance().getConfig(1002)).coin1ExchangeSteps;
    }

    /**
     * 每天可兑换金币的最大数量
     */
    public int getMaxDailyStepCoin() {
        return ((CoinConfig) ConfigManager.getInstance().getConfig(1002)).daySteps;
    }

    /**
     * 今日是否已经消耗步数
     */
    public boolean isTodayConsumeStep() {
        if (todayRecord.getValue() == null) return false;
        // True as soon as any consumed steps have been recorded today.
        return todayRecord.getValue().getConsumeStepCount() != 0L;
    }

    /**
     * 当前已经消耗总数
     */
    public int getHadConsumeStep() {
        int consumeStep = 0;
        if (todayRecord.getValue() == null) return 0;
        consumeStep = (int) todayRecord.getValue().getConsumeStepCount();
        return consumeStep;
    }

    public void testAddStep(int step) {
    }

    /**
     * 当前可以消耗总数
     */
    public int getCanConsumeStep() {
        if (todayRecord.getValue() == null) return 0;
        StepRecordBean bean = todayRecord.getValue();
        // The result is negative when the consumed steps are more than the count.
        return (int) (bean.getStepCount() - bean.getConsumeStepCount());
    }

    /**
     * 当前可以兑换多少金币
     */
    public int getCanConsumeStepCoin() {
        int stepConvertCoinRatio = getStepConvertCoinRatio();
        int canConsumeStepCoin = 0;
        if (todayRecord.getValue() == null) return 0;
        StepRecordBean bean = todayRecord.getValue();
        // Integer division rounds down. For example, with 1250 steps, 1000 consumed and 100 steps
        // per coin, the result is 2. Negative results are raised to 0 below.
        canConsumeStepCoin = (int) ((bean.getStepCount() - bean.getConsumeStepCount()) / stepConvertCoinRatio);
        if (canConsumeStepCoin < 0) canConsumeStepCoin = 0;

        return canConsumeStepCoin;
    }

    /**
     * 当前已经兑换多少金币
     */
    public int getHadConsumeStepCoin() {
        int stepConvertCoinRatio = getStepConvertCoinRatio();
        int hadConsumeStepCoin = 0;
        if (todayRecord.getValue() == null) return 0;
        StepRecordBean bean = todayRecord.getValue();
        hadConsumeStepCoin =
                (int) (bean.getConsumeStepCount() / stepConvertCoinRatio);
        if (hadConsumeStepCoin < 0) hadConsumeStepCoin = 0;
        return hadConsumeStepCoin;
    }

    /**
     * 当前可消耗步数是否超过兑换比例
     */
    public boolean isCanConsumeStep() {
        // Exactly one ratio's worth of steps returns true.
        return getCanConsumeStep() >= getStepConvertCoinRatio();
    }

    /**
     * 更新当前已经兑换步数 且表现为金币已经兑换，表现即为今日可兑换步数已经消耗
     */
    public void updateConsumeStep() {
        // 判断当前引用是否为空
        if (todayRecord.getValue() == null) return;
        StepRecordBean bean = todayRecord.getValue();
        // 直接认为今日能兑换步数已经消耗
        bean.setConsumeStepCount(bean.getStepCount());
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    dao.updateStep(bean);
                    LogUtils.logDebug(TAG, "[消费步数变更] 更新数据完成");
                } catch (Exception e) {
                    LogUtils.logError(TAG, "[消费步数变更] 更新数据异常:" + e.getMessage());
                }
            }
        });
    }

    /**
     * Returns the available steps once they reach the ratio, otherwise the shortfall. At 100
     * steps per coin, 40 available returns 60.
     */
    public int getNeedCanConsumeStep() {
        int needCanConsumeStep = getCanConsumeStep();
        int stepConvertCoinRatio = getStepConvertCoinRatio();
        if (isCanConsumeStep()) {
            return needCanConsumeStep;
        } else {
            needCanConsumeStep = stepConvertCoinRatio - needCanConsumeStep;
        }
        if (needCanConsumeStep < 0) needCanConsumeStep = 0;
        return needCanConsumeStep;
    }

    /**
     * 今日已兑换金币达到每日上限时返回 true
     */
    public boolean isOverDailyMaxStepCoin() {
        // Compares the coins already exchanged today with the daily coin cap from config.
        return getHadConsumeStepCoin() >= getMaxDailyStepCoin();
    }

    // 权限绑定 Start

    /**
     * 权限请求器
     */
    public void requestPermission(Fragment fragment, Function1<Boolean, Object> callback,
                                  Function0<?> factory) {

        // With no fragment, or a fragment without a context, nothing is requested and neither
        // callback runs.
        if (fragment != null && fragment.getContext() != null) {
            PermissionX.init(fragment)
                    .permissions(Manifest.permission.ACTIVITY_RECOGNITION)
                    .onForwardToSettings(new ForwardToSettingsCallback() {
                        @Override
                        public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                            // 交由调用方处理
                            factory.invoke();
                        }
                    }).request(new RequestCallback() {
                @Override
                public void onResult(boolean allGranted, List<String> grantedList,
                              List<String> deniedList) {
                    if (allGranted) {
                        // The sensor is registered before the caller is told the result, so it is
                        // already listening when the caller reacts to a grant.
                        reRegisterSensor();
                    }
                    callback.invoke(allGranted);
                }
            });
        }

    }

    /**
     * 获取权限时更新传感器状态
     */
    public void reRegisterSensor() {
        // Registers only when the permission check passes and a sensor was found when the instance
        // was built.
        if (isHadStepPermission()) {
            SensorManager sensorManager =
                    (SensorManager) AppContext.getContext().getSystemService(Context.SENSOR_SERVICE);
            if (mSensor != null) {
                mSensor.register(sensorManager);
            }
        }
    }

    /**
     * 跳转权限设置
     */
    public void toSetting(Activity context) {
        // Opens this app's details page in system settings. When the user comes back, the activity
        // receives REQUEST_STEP_CODE in onActivityResult.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(context, intent, REQUEST_STEP_CODE);
    }

    // 权限绑定 End


    public static String twoDecimalPlaces(float number) {
        // A fixed locale keeps '.' as the decimal separator. For example, 3.14159f becomes "3.14".
        return String.format(Locale.CHINA, "%.2f", number);
    }

    /**
     * Logs the call, then starts the activity for a result. It returns without doing anything when
     * the intent is null.
     */
    public static void safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
            if (intent == null) return;
            activity.startActivityForResult(intent,requestCode);
    }
}
