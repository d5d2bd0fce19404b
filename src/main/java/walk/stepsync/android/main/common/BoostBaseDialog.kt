/*
 * Base class for full-screen dialogs that also serve as their own LifecycleOwner. The constructor
 * stretches the window to match the parent, inflates a shared frame and fills its ViewStub with
 * the subclass layout, then marks the lifecycle CREATED. show() runs the subclass's initView and
 * moves the lifecycle to RESUMED, while dismiss() moves it to DESTROYED. Helpers toggle a loading
 * animation and an ad slot inside the shared frame.
 */
package walk.stepsync.android.main.common

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.boost.LogUtils
import com.airbnb.lottie.LottieAnimationView
import walk.stepsync.android.R

abstract class BoostBaseDialog(context: Context) : Dialog(context, R.style.BaseDialog), LifecycleOwner {

    private val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

    /**
     * Never invoked in this class; transferDismissCallbackTo only moves it from one dialog to
     * another.
     */
    var dismissCallback: (() -> Unit)? = null

    /**
     * 获取布局文件
     */
    @get:LayoutRes
    abstract val layoutResources: Int

    /**
     * layoutResources is read here, during construction, so a subclass override must not depend on
     * fields that the subclass's own constructor has not yet initialized.
     */
    init {
        // 获取 Dialog 的 Window 对象
        val window = window
        if (window != null) {
            // 设置 Padding 为 0
            window.decorView.setPadding(0, 0, 0, 0)

            // 设置 WindowManager.LayoutParams 对象来完全覆盖对话框的边距和尺寸
            val lp: WindowManager.LayoutParams = window.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            window.setAttributes(lp)
        }
        setContentView(R.layout.boost_base_ui_dialog)
        findViewById<ViewStub>(R.id.dialog_content_stub)!!.setLayoutResource(layoutResources)
        findViewById<ViewStub>(R.id.dialog_content_stub)!!.inflate()
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    abstract fun initView()

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override fun show() {
        try {
            initView()
            // With cancelable off, the back key does not close the dialog, so subclasses must call
            // dismiss themselves.
            setCancelable(false)
            lifecycleRegistry.currentState = Lifecycle.State.RESUMED
            super.show()
        } catch (e: Exception) {
            LogUtils.logError("young", "e--:" + e.message)
        }
    }

    val adContainer: ViewGroup
        get() = findViewById<FrameLayout>(R.id.dialog_ad_container)!!

    fun dismissLoading() {
        findViewById<LottieAnimationView>(R.id.dialog_loading)!!.visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.dialog_loading)!!.pauseAnimation()
    }

    fun showAdContainer() {
        findViewById<FrameLayout>(R.id.dialog_ad_container)!!.visibility = View.VISIBLE
    }

    fun showLoading() {
        findViewById<LottieAnimationView>(R.id.dialog_loading)!!.visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.dialog_loading)!!.playAnimation()
    }

    /**
     * The state becomes DESTROYED before the window is removed, so the change happens even when
     * super.dismiss() throws and the exception is ignored.
     */
    override fun dismiss() {
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        try {
            super.dismiss()
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * A null callback leaves the other dialog's callback untouched; either way this dialog's
     * callback is cleared, so it is held by at most one of the two.
     */
    fun transferDismissCallbackTo(otherDialog: BoostBaseDialog) {
        if (dismissCallback != null) {
            otherDialog.dismissCallback = dismissCallback
        }
        dismissCallback = null
    }

    /**
     * Labels for dialog variants; the shop fragment passes NORMAL_SIGN_IN_TOP when it opens the
     * sign-record dialog.
     */
    enum class DialogType {
        NEW_USER_ENVELOPE,
        FIRST_STEP_REWARD,
        FIRST_EXPAND_STEP_REWARD,
        AGAIN_EXPAND_STEP_REWARD,
        DRINK,
        INVITE_SHARE,
        HOT_START,
        GET_MORE_COIN,
        HOME_GET_MORE,
        HOME_STEP_TIP,
        AUTO_WITHDRAW,
        MAIN_WITHDRAW,
        MINE_WITHDRAW,
        AUTO_SIGN_IN,
        BUY_USER_SIGN_IN_TOP,
        NORMAL_SIGN_IN_TOP,
        DAILY_SIGN_IN,
        MINE_COIN_RULE,
        SLOT_MACHINE,
        TURNTABLE,
        HOME_PAGE_TASK_WATCH_AD_GET_MORE,
        HOME_BUBBLE
    }
}
