/*
 * Wraps the coin ledger table, where each CoinBean row is one coin record. It sums the records for
 * today or for all time, inserts new records, and pushes today's total to registered listeners.
 * Reads and writes go through a CommonDaoUtils built on the shared greenDAO session, so
 * GreenDaoManager must be initialized before getInstance first runs. The total is computed on an
 * IO thread and delivered on the Android main thread after each insert, or on registration when
 * requested.
 */
package step.counter.walkboost.common.greendao.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.boost.LogUtils;
import app.boost.TimeUtils;

import step.counter.walkboost.common.greendao.bean.CoinBean;
import step.counter.walkboost.common.greendao.bean.CoinBeanDao;
import step.counter.walkboost.common.greendao.dao.GreenDaoManager;

public class DaoCoinUtils {
    private static final String TAG = "greenDAO_Coin";
    /**
     * Created lazily by getInstance with double-checked locking. volatile keeps the published
     * instance visible across threads.
     */
    private static volatile DaoCoinUtils instance;
    public CommonDaoUtils<CoinBean> coinCommonDaoUtils;
    public static final String ADD_COIN = "add";
    public static final String SUB_COIN = "sub";
    public static final String DES = "normal";
    public static final String DES_SIGN = "sign";
    public static final String DES_STEP = "step";
    public static final String DES_VIDEO = "video";
    public static final String DES_DRINK = "drink";
    public static final String DES_SHARE = "share";
    public static final String DES_TURNTABLE = "turntable";
    public static final String DES_NEW_USER = "new_user";
    public static final String DES_DOUBLE_COIN = "double_coin";
    public static final String DES_TIGER = "tiger";
    public static final String DES_STEP_COIN_GIVE = "coin_give";
    public static final String DES_STEP_EXPAND = "expand";

    public static final String SUB_DES = "normal";
    public static final String SUB_DES_GSPACE = "coin_gspace";
    public static final String SUB_DES_VIDEO_HOME = "home_getmore";
    public static final String SUB_DES_VIDEO_DIALOG = "dialog";
    public static final String SUB_DES_VIDEO_BALL = "ball";
    public static final String SUB_DES_VIDEO_STEP = "step";
    public static final String SUB_DES_VIDEO_WITHDRAW = "withdraw";
    public static final String SUB_DES_VIDEO_HOT_START = "hot_start";

    private DaoCoinUtils() {
        CoinBeanDao coinBeanDao = GreenDaoManager.getInstance().getDaoSession().getCoinBeanDao();
        coinCommonDaoUtils = new CommonDaoUtils<>(CoinBean.class, coinBeanDao);
    }

    /**
     * Registered listeners in insertion order, with duplicates rejected on registration. Each
     * notification iterates this list on the main thread.
     */
    private ArrayList<CoinListener> listeners = new ArrayList<>();

    public static DaoCoinUtils getInstance() {
        if (instance == null) {
            synchronized (DaoCoinUtils.class) {
                if (instance == null) {
                    instance = new DaoCoinUtils();
                }
            }
        }
        return instance;
    }


    public List<CoinBean> daoQueryAllUser() {
        return coinCommonDaoUtils.queryAll();
    }

    public CoinBean daoQueryUser(long key) {
        return coinCommonDaoUtils.queryById(key);
    }


    public boolean updateUser(CoinBean user) {
        return coinCommonDaoUtils.update(user);
    }


    public boolean deleteAllUser() {
        return coinCommonDaoUtils.deleteAll();
    }


    /**
     * Sums the coin of every record whose OrderDT equals today's key from TimeUtils, so records
     * are grouped by day only through that stored key. No matching rows give 0, and records of 10
     * and 25 with today's key give 35.
     */
    public double getToDayTotalCoin() {
        String key = TimeUtils.getTodayKey();
        List<CoinBean> coinBeanList = coinCommonDaoUtils.queryByBuilder(CoinBeanDao.Properties.OrderDT.eq(key));
        int coinValue = 0;
        for (CoinBean bean : coinBeanList) {
            coinValue += bean.getCoin();
        }
        LogUtils.logVerbose(TAG, "查询当天的金币：" + coinValue);
        return coinValue;
    }

    /**
     * With call true a notification is scheduled at once. It reaches every registered listener,
     * not just the new one, and arrives asynchronously on the main thread.
     */
    public void registerListener(CoinListener listener, boolean call) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (call) {
            notifyListener();
        }
    }

    public void unregisterListener(CoinListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Runs getToDayTotalCoin on an IO thread and hands the total to each listener on the main
     * thread. A failing query reaches onError, which does nothing, so no listener is called in
     * that round.
     */
    private void notifyListener() {
        Observable.create(new ObservableOnSubscribe<Double>() {

            @Override
            public void subscribe(ObservableEmitter<Double> emitter) throws Exception {
                double todayCoin = getToDayTotalCoin();
                emitter.onNext(todayCoin);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Double>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Double todayCoin) {
                        for (CoinListener listener : listeners) {
                            listener.todayCoinChange(todayCoin);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public interface CoinListener {
        void todayCoinChange(double todayCoin);
    }

    /**
     * Adds up the coin of every stored record regardless of date. An empty table returns 0.
     */
    public double queryTotalCoin() {
        double toatalCoinBean =0;
        List<CoinBean> list = daoQueryAllUser();
        for(CoinBean coinBean : list){
            toatalCoinBean+=coinBean.getCoin();
        }
        LogUtils.logVerbose(TAG, "查询总金币值：" + toatalCoinBean);
        return toatalCoinBean;
    }

    /**
     * Listeners are notified even when insert reports false. They receive a freshly queried today
     * total, not the inserted amount.
     */
    public void insertCoinOrder(CoinBean user) {
        boolean result = coinCommonDaoUtils.insert(user);

        notifyListener();

        LogUtils.logVerbose(TAG, "插入订单result：" + result);
    }
}
