/*
 * Screen that shows step figures for today and for a day picked from a row of the current week. On
 * view creation it finds its views, observes the live today record from StepManager, loads all
 * stored step records on a background thread, builds seven day items from Sunday to Saturday, and
 * checks the step permission. The top panel follows the today record, while the lower panel
 * follows it only while today is selected and otherwise shows the stored record matching the
 * tapped day. Both panels turn a step count into coins, calories and distance with the same fixed
 * rates.
 */
package walk.stepsync.android.step;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ad.util.BoostAds;
import app.analytics.events.EventReporter;
import app.boost.LogUtils;
import app.boost.TimeUtils;
import app.text.ThreadPool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import step.counter.walkboost.common.greendao.bean.StepRecordBean;
import step.counter.walkboost.common.greendao.utils.DaoStepUtils;

import week.WeeklyDayItem;

import walk.stepsync.android.R;
import walk.stepsync.android.main.common.BoostBaseFragment;
import walk.stepsync.android.step.sensor.StepManager;

public class BoostStepFragment extends BoostBaseFragment {


    private LinearLayout llTimeCoin;
    private ConstraintLayout ctlClCoins;
    /**
     * Read once when the fragment object is created; initView uses it to show or hide the coin
     * views.
     */
    private boolean isOpen = BoostAds.INSTANCE.isRewardAdAvailable();
    private TextView tvClickOpen;
    private RecyclerView rvWeek;
    private ConstraintLayout ctNoPermission;
    /**
     * True while today is selected in the week row, so live today updates also refresh the lower
     * panel; a tap on another day sets it false.
     */
    private boolean boostIsSelectToday = true;
    private final DaoStepUtils stepDao = DaoStepUtils.getInstance();



    //单日信息
    private TextView tvStep;//步数
    private TextView tvCoin;//金币
    private TextView tvCal;
    private TextView tvCaloriesSymbol;
    private TextView tvMileage;
    private TextView tvMileageSymbol;

    //单周信息
    private TextView tvStepWeek;//步数
    private TextView tvCoinWeek;//金币
    private TextView tvCaloriesWeek;
    private TextView tvCaloriesWeekSymbol;
    private TextView tvMileageWeek;
    private TextView tvMileageWeekSymbol;
    private ImageView ivWalkBg;

    /**
     * 保存从数据库中查询出来的所有数据列表
     */
    private List<StepRecordBean> allStepRecord = null;


    /**
     * initView must run first because initStepData and initPermission write to the views it looks
     * up.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initStepData();
        initPermission(false);
        EventReporter.INSTANCE.sendEntranceEvent("report_show", "");
    }

    public BoostStepFragment() {
        super(R.layout.boost_fragment_step);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initPermission(boolean showToast) {
        // With permission the walking image is shown; otherwise the no-permission panel is shown
        // and a request is made whose first callback updates the panels with the result.
        if (StepManager.getInstance().isHadStepPermission()) {
            setTopView(true);
        } else {
            setTopView(false);
            StepManager.getInstance().requestPermission(this,
                    hadPermission -> {
                        setTopView(hadPermission);
                        return null;
                    }, () -> {
                        // Only the tap on the open button passes true, so this second callback
                        // opens the settings screen only in that case and not on first display.
                        if(showToast) {
                            StepManager.getInstance().toSetting(getActivity());
                        }
                        return null;
                    });
        }
    }

    private void initStepData() {
        // Tied to the view lifecycle, so updates stop when the view is destroyed.
        StepManager.getInstance().todayRecord.observe(getViewLifecycleOwner(), new Observer<StepRecordBean>() {
            @Override
            public void onChanged(StepRecordBean stepRecordBean) {
                updateDayView(stepRecordBean);
                //当前选中的是今天时同步刷新周视图
                if(boostIsSelectToday) {
                    updateWeekView(stepRecordBean);
                }
            }

        });


        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Until this finishes allStepRecord stays null, and a tap on a past day finds no
                // record and shows zeros.
                allStepRecord = stepDao.queryAllStepList();
                LogUtils.logVerbose("StepHelper", "getAllRecordList");
            }
        });

        Calendar calendar = Calendar.getInstance();
        long current = TimeUtils.getCurrentTimeMillis();
        calendar.setTimeInMillis(current);
        int firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        long oneDayMS = TimeUtils.millisPerDay;//一天的时间
        // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, so going back one day fewer than
        // that value lands on this week's Sunday; for a Wednesday (4) that is three days back,
        // then moved to the start of that day.
        long firstDay = current - (firstDayOfWeek - 1) * oneDayMS;
        firstDay = TimeUtils.getDayStart(firstDay);
        ArrayList<WeeklyDayItem> data = new ArrayList<>();
        for (int i = 0; i <= 6; i++) {
            long createTime = firstDay + (i * oneDayMS);
            boolean today = TimeUtils.isSameDay(current, createTime);
            // Each item gets the same today flag for both boolean arguments, so only the item for
            // the current day is marked.
            WeeklyDayItem weeklyDayItem = new WeeklyDayItem(createTime, today, today);
            data.add(weeklyDayItem);
        }
        // Seven columns, so the week fills one row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 7);
        rvWeek.setLayoutManager(manager);
        WeekAdapter adapter = new WeekAdapter();
        rvWeek.setAdapter(adapter);
        adapter.setData(data);
        adapter.setOnItemClickListener(new WeekAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, WeeklyDayItem weeklyDayItem) {

                // 从所有的数据列表中查找符合当前点击条目的数据对象
                StepRecordBean record = null;
                // A record matches only when its start equals the day start exactly; if several
                // match, the last one wins.
                for (StepRecordBean stepRecord : allStepRecord == null ? new ArrayList<StepRecordBean>() : allStepRecord) {
                    if (stepRecord.getStart() == weeklyDayItem.dayStart) {
                        record = stepRecord;
                    }
                }

                if(weeklyDayItem.isToday){
                    boostIsSelectToday = true;
                    // Today uses the live record rather than the stored list, which is read only
                    // once when the view is created.
                    updateWeekView(StepManager.getInstance().todayRecord.getValue());
                }else{
                    boostIsSelectToday = false;
                    updateWeekView(record);
                }
                int day =0;
                // Position 0 is Sunday and is reported as 7, so Monday to Saturday report 1 to 6.
                if(position==0){
                    day = 7;
                }else{
                    day = position;
                }
                EventReporter.INSTANCE.sendFullEvent("report_weekly","" + day,"","","","","","");

            }
        });


        LogUtils.logVerbose("StepHelper", "" + firstDayOfWeek);
    }

    private void initView(View view) {
        //根据开关同时显示或隐藏金币相关视图
        llTimeCoin = view.findViewById(R.id.boost_item_coin);
        ctlClCoins = view.findViewById(R.id.boost_cl_coins);
        // Both coin areas follow the same flag.
        if (isOpen) {
            llTimeCoin.setVisibility(View.VISIBLE);
            ctlClCoins.setVisibility(View.VISIBLE);
        } else {
            llTimeCoin.setVisibility(View.GONE);
            ctlClCoins.setVisibility(View.GONE);
        }
        tvClickOpen = view.findViewById(R.id.boost_tv_click_open);
        tvClickOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initPermission(true);
            }
        });

        //全部步数与单日步数子项布局
        rvWeek = view.findViewById(R.id.boost_rv_week);
        tvStepWeek = view.findViewById(R.id.boost_tv_step_week);
        tvCoinWeek = view.findViewById(R.id.boost_tv_coin_week);
        tvCaloriesWeek = view.findViewById(R.id.boost_tv_calories_week);
        tvCaloriesWeekSymbol = view.findViewById(R.id.boost_tv_calories_week_symbol);
        tvMileageWeek = view.findViewById(R.id.boost_tv_mileage_week);
        tvMileageWeekSymbol = view.findViewById(R.id.boost_tv_mileage_week_symbol);
        ivWalkBg = view.findViewById(R.id.boost_iv_walk_bg);

        //无权限界面
        ctNoPermission = view.findViewById(R.id.boost_no_permission_container);

        tvStep = view.findViewById(R.id.boost_tv_step);
        tvCoin = view.findViewById(R.id.boost_tv_coin);
        tvCal = view.findViewById(R.id.boost_tv_cal);
        tvCaloriesSymbol = view.findViewById(R.id.boost_tv_calories_symbol);
        tvMileage = view.findViewById(R.id.boost_tv_miles);
        tvMileageSymbol = view.findViewById(R.id.boost_tv_mileage_symbol);

    }

    /**
     * 用于展示当天的数据（步数，金币，卡路里，里程）
     * @param stepRecord 当天的数据对象
     */
    private void updateDayView(StepRecordBean stepRecord) {
        // Coins are whole steps per coinRatio, rounded down; for example 2500 steps at a ratio of
        // 100 give 25 coins, 100.00 cal and 1500 m, shown as 1.50 km.
        int coinRatio = StepManager.getInstance().getStepConvertCoinRatio();
        long step = stepRecord == null ?0:stepRecord.getStepCount() ;
        int coin = (int) (step / coinRatio);
        float cal = step * 0.04F;           //卡路里
        float mileMeter = step * 0.6F;      //里程（米）
        tvStep.setText("" + step);
        tvCoin.setText("" + coin);
        //卡路里展示规则---达到1000 进行转化
        if(cal<1000){
            // Below 1000 the value is shown with the cal unit; from 1000 up it is divided by 1000
            // and shown with the kcal unit, so 30000 steps give 1200 cal, shown as 1.20 kcal.
            // Locale.CHINA keeps the decimal separator a dot.
            tvCal.setText(String.format(Locale.CHINA,"%.2f",cal));
            tvCaloriesSymbol.setText(getString(R.string.cal));
        }else{
            tvCal.setText(String.format(Locale.CHINA,"%.2f",cal/1000));
            tvCaloriesSymbol.setText(getString(R.string.kcal));

        }
        //里程展示规则---达到1000 进行转化
        if(mileMeter<1000){
            // Distance follows the same rule: under 1000 m it is shown in metres, otherwise in
            // kilometres, so 1200 steps give 720.00 m and 2000 steps give 1.20 km.
            tvMileage.setText(String.format(Locale.CHINA,"%.2f",mileMeter));
            tvMileageSymbol.setText(getString(R.string.m));
        }else{
            tvMileage.setText(String.format(Locale.CHINA,"%.2f",mileMeter/1000));
            tvMileageSymbol.setText(getString(R.string.km));
        }

    }

    /**
     * Exactly one of the walking image and the no-permission panel is shown at a time.
     */
    private void setTopView(boolean hadPermission) {
        ivWalkBg.setVisibility(hadPermission ? View.VISIBLE : View.GONE);
        ctNoPermission.setVisibility(hadPermission ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows one record, either the selected day's or the live today record, with the same rates
     * and unit rules as updateDayView; a null record shows all zeros.
     */
    private void updateWeekView(StepRecordBean stepRecord) {
        int coinRatio = StepManager.getInstance().getStepConvertCoinRatio();
        long step = stepRecord == null ?0:stepRecord.getStepCount();
        int coin = (int) (step / coinRatio);
        float cal = step * 0.04F;        //卡路里
        float mileMeter = step * 0.6F;  //里程（米）

        tvStepWeek.setText("" + step);
        tvCoinWeek.setText("" + coin);
        //卡路里展示规则---达到1000 进行转化
        if(cal<1000){
            tvCaloriesWeek.setText(String.format(Locale.CHINA,"%.2f",cal));
            tvCaloriesWeekSymbol.setText(getString(R.string.cal));
        }else{
            tvCaloriesWeek.setText(String.format(Locale.CHINA,"%.2f",cal/1000));
            tvCaloriesWeekSymbol.setText(getString(R.string.kcal));

        }
        //里程展示规则---达到1000 进行转化
        if(mileMeter<1000){
            tvMileageWeek.setText(String.format(Locale.CHINA,"%.2f",mileMeter));
            tvMileageWeekSymbol.setText(getString(R.string.m));
        }else{
            tvMileageWeek.setText(String.format(Locale.CHINA,"%.2f",mileMeter/1000));
            tvMileageWeekSymbol.setText(getString(R.string.km));
        }

    }
}
