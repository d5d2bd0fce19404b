package walk.stepsync.android.sync

import app.boost.AppContext
import org.robolectric.RuntimeEnvironment
import step.counter.walkboost.common.greendao.dao.GreenDaoManager

/** A fresh install's state for the sync screens: empty step table. */
object SyncTestSupport {
    fun freshState() {
        AppContext.init(RuntimeEnvironment.getApplication(), false, false)
        GreenDaoManager.getInstance().init(RuntimeEnvironment.getApplication())
        GreenDaoManager.getInstance().daoSession.stepRecordBeanDao.deleteAll()
    }
}
