/*
 * Lazily opens the walk.db database and hands out one shared greenDAO DaoMaster and DaoSession.
 * The manager itself is a double-checked singleton. The helper, master and session are static, so
 * every caller shares them until closeConnection resets them. init must supply a Context before
 * the first getDaoMaster or getDaoSession, because the helper is built from it.
 */
package step.counter.walkboost.common.greendao.dao;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import step.counter.walkboost.common.greendao.bean.DaoMaster;
import step.counter.walkboost.common.greendao.bean.DaoSession;

public class GreenDaoManager {

    private static final String DB_NAME = "walk.db";              //数据库名称

    private Context context;

    public static volatile GreenDaoManager greenDaoManager;               //多线程访问

    private static DaoMaster.DevOpenHelper sHelper;                              //数据库帮助器

    private static DaoMaster sDaoMaster;

    private static DaoSession sDaoSession;

    private GreenDaoManager() {
        setDebug();
    }

    public static GreenDaoManager getInstance() {
        // Double-checked locking: the volatile field makes a fully constructed instance visible to
        // other threads after the first null check.
        if (greenDaoManager == null) {
            synchronized (GreenDaoManager.class) {
                if (greenDaoManager == null) {
                    greenDaoManager = new GreenDaoManager();
                }
            }
        }
        return greenDaoManager;
    }

    /**
     * 关闭所有数据库连接
     */
    public void closeConnection() {
        closeHelper();
        closeDaoSession();
    }

    /**
     * 关闭dao编辑器
     */
    public void closeDaoSession() {
        if (sDaoSession != null) {
            sDaoSession.clear();
            sDaoSession = null;
        }
    }

    /**
     * 帮助类
     */
    public void closeHelper() {
        // Nulling the master together with the helper forces the next getDaoMaster to reopen the
        // database. Otherwise it would return a master bound to the closed connection.
        if (sHelper != null) {
            sHelper.close();
            sHelper = null;
            sDaoMaster = null;
        }
    }

    public DaoMaster getDaoMaster() {
        if (sDaoMaster == null) {
            synchronized (GreenDaoManager.class) {
                if (sDaoMaster == null) {
                    // 帮助类
                    sHelper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
                    sDaoMaster = new DaoMaster(sHelper.getWritableDatabase());

                }
            }
        }
        return sDaoMaster;
    }

    //获取会话
    public synchronized DaoSession getDaoSession() {
        if (sDaoSession == null) {
            // getDaoMaster already builds and assigns the master, so this assignment only repeats
            // it.
            if (sDaoMaster == null) {
                sDaoMaster = getDaoMaster();
            }
            sDaoSession = sDaoMaster.newSession();
        }
        return sDaoSession;
    }

    public void init(Context context) {
        this.context = context;
    }

    //设置Debug
    public void setDebug() {
    }

}
