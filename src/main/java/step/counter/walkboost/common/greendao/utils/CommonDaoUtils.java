/*
 * Wraps one greenDAO DAO whose keys are Long, so that callers get a boolean from each write
 * instead of an exception. Insert, update and delete calls run inside a try block; on failure they
 * log the entity's simple class name with the throwable and return false. The three query methods
 * call the DAO directly, so any exception they meet reaches the caller.
 */
package step.counter.walkboost.common.greendao.utils;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.WhereCondition;

import app.boost.LogUtils;

/**
 * Thin wrapper over one greenDAO DAO. A boolean result means "no exception".
 */
public class CommonDaoUtils<T> {
    private static final String TAG = "CommonDaoUtils";

    /**
     * Used only to name the entity in failure logs.
     */
    private final Class<T> entityClass;
    private final AbstractDao<T, Long> entityDao;

    public CommonDaoUtils(Class<T> pEntityClass, AbstractDao<T, Long> pEntityDao) {
        this.entityClass = pEntityClass;
        this.entityDao = pEntityDao;
    }

    public boolean insert(T entity) {
        try {
            // An entity whose key is already in the table makes this insert fail, which comes back
            // as false rather than replacing the row.
            entityDao.insert(entity);
            return true;
        } catch (Exception e) {
            LogUtils.logErrorWithThrowable(TAG, "insert " + entityClass.getSimpleName(), e);
            return false;
        }
    }

    public boolean insertMulti(List<T> entities) {
        try {
            // insertInTx writes the whole list in one transaction, so false means the batch was
            // rolled back and none of its rows were stored.
            entityDao.insertInTx(entities);
            return true;
        } catch (Exception e) {
            LogUtils.logErrorWithThrowable(TAG, "insertMulti " + entityClass.getSimpleName(), e);
            return false;
        }
    }

    public boolean update(T entity) {
        try {
            // The row is found by the entity's key, so the entity must already carry the key of a
            // stored row.
            entityDao.update(entity);
            return true;
        } catch (Exception e) {
            LogUtils.logErrorWithThrowable(TAG, "update " + entityClass.getSimpleName(), e);
            return false;
        }
    }

    public boolean updateMulti(List<T> entities) {
        try {
            entityDao.updateInTx(entities);
            return true;
        } catch (Exception e) {
            LogUtils.logErrorWithThrowable(TAG, "updateMulti " + entityClass.getSimpleName(), e);
            return false;
        }
    }

    public boolean deleteAll() {
        try {
            // Empties the whole table for this entity, not just rows matching a condition.
            entityDao.deleteAll();
            return true;
        } catch (Exception e) {
            LogUtils.logErrorWithThrowable(TAG, "deleteAll " + entityClass.getSimpleName(), e);
            return false;
        }
    }

    public List<T> queryAll() {
        // Returns every row; an empty table gives an empty list.
        return entityDao.loadAll();
    }

    public T queryById(long key) {
        // Returns null when no row has this key.
        return entityDao.load(key);
    }

    public List<T> queryByBuilder(WhereCondition condition) {
        // Applies a single condition; when nothing matches, the result is an empty list.
        return entityDao.queryBuilder().where(condition).list();
    }
}
