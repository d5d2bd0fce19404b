package walk.stepsync.android.sync

import app.boost.AppContext
import app.boost.SpUtils
import com.google.gson.Gson
import org.robolectric.RuntimeEnvironment
import step.counter.walkboost.common.greendao.dao.GreenDaoManager
import walk.stepsync.android.WalkBoostApp
import walk.stepsync.android.main.sign.BoostSignController
import walk.stepsync.android.main.sign.BoostSignBean

/** A fresh install's state for the sync screens: empty step table, a blank sign-in week, today unsigned. */
object SyncTestSupport {
    fun freshState() {
        AppContext.init(RuntimeEnvironment.getApplication(), false, false)
        WalkBoostApp.appContext = RuntimeEnvironment.getApplication()
        GreenDaoManager.getInstance().init(RuntimeEnvironment.getApplication())
        GreenDaoManager.getInstance().daoSession.stepRecordBeanDao.deleteAll()
        SpUtils.putString2("boost_list_sign_in_data", Gson().toJson(List(7) { BoostSignBean() }))
        BoostSignController.signInToday.value = false
    }
}
