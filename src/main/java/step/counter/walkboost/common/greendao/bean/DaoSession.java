/*
 * Holds one DAO per table for one database, each with its own copy of the config that DaoMaster
 * registered. It registers each DAO by entity class so the base session's generic calls reach the
 * right one. Callers get a DAO from the getters, and clear() empties the object caches of all
 * three.
 */
package step.counter.walkboost.common.greendao.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session of the three DAOs (greenDAO 3 generated style).
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig coinBeanDaoConfig;
    private final DaoConfig drinkDataBeanDaoConfig;
    private final DaoConfig stepRecordBeanDaoConfig;

    private final CoinBeanDao coinBeanDao;
    private final DrinkDataBeanDao drinkDataBeanDao;
    private final StepRecordBeanDao stepRecordBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope, so objects cached here are not shared
        // with other sessions from the same DaoMaster.
        coinBeanDaoConfig = daoConfigMap.get(CoinBeanDao.class).clone();
        coinBeanDaoConfig.initIdentityScope(type);

        drinkDataBeanDaoConfig = daoConfigMap.get(DrinkDataBeanDao.class).clone();
        drinkDataBeanDaoConfig.initIdentityScope(type);

        stepRecordBeanDaoConfig = daoConfigMap.get(StepRecordBeanDao.class).clone();
        stepRecordBeanDaoConfig.initIdentityScope(type);

        coinBeanDao = new CoinBeanDao(coinBeanDaoConfig, this);
        drinkDataBeanDao = new DrinkDataBeanDao(drinkDataBeanDaoConfig, this);
        stepRecordBeanDao = new StepRecordBeanDao(stepRecordBeanDaoConfig, this);

        registerDao(CoinBean.class, coinBeanDao);
        registerDao(DrinkDataBean.class, drinkDataBeanDao);
        registerDao(StepRecordBean.class, stepRecordBeanDao);
    }

    public void clear() {
        // After clearing, the next load reads rows from the database again instead of returning
        // objects cached earlier in this session.
        coinBeanDaoConfig.clearIdentityScope();
        drinkDataBeanDaoConfig.clearIdentityScope();
        stepRecordBeanDaoConfig.clearIdentityScope();
    }

    public CoinBeanDao getCoinBeanDao() {
        return coinBeanDao;
    }

    public DrinkDataBeanDao getDrinkDataBeanDao() {
        return drinkDataBeanDao;
    }

    public StepRecordBeanDao getStepRecordBeanDao() {
        return stepRecordBeanDao;
    }
}
