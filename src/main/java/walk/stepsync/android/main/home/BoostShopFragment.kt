/*
 * Home fragment that shows today's steps, distance and calories from the step manager's record,
 * and switches between a walking animation and a permission prompt. onViewCreated wires observers
 * and click handlers, requests step permission if it is missing, and sets the top views. onResume
 * checks permission again, so a grant made elsewhere updates the views. The sign-in icon opens the
 * sign-record dialog.
 */
package walk.stepsync.android.main.home

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.analytics.events.EventReporter
import app.binding.ViewBindingUtils
import app.text.FloatFormatter
import by.kirich1409.viewbindingdelegate.viewBinding
import step.counter.walkboost.common.greendao.bean.StepRecordBean
import walk.stepsync.android.R
import walk.stepsync.android.databinding.BoostFragmentShopHomeBinding
import walk.stepsync.android.main.common.BoostBaseDialog
import walk.stepsync.android.main.common.BoostBaseFragment
import walk.stepsync.android.main.dialog.BoostSignRecordDialog
import walk.stepsync.android.main.sign.BoostSignController
import walk.stepsync.android.main.view.BoostTextView
import walk.stepsync.android.step.sensor.StepManager

class BoostShopFragment : BoostBaseFragment(R.layout.boost_fragment_shop_home) {

    /**
     * The binding is built from requireView(), so it is usable only after the view exists, from
     * onViewCreated onward.
     */
    private val binding: BoostFragmentShopHomeBinding by viewBinding(
        { fragment: BoostShopFragment -> BoostFragmentShopHomeBinding.bind(fragment.requireView()) }, ViewBindingUtils.getNoOpConsumer()
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
        checkHasPermission()
        configTopViews(StepManager.getInstance().isHadStepPermission())
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a permission change made outside the app, such as in settings,
        // is shown when the user returns.
        configTopViews(StepManager.getInstance().isHadStepPermission())
    }

    fun initViews() {
        initObservers()
        view!!.findViewById<BoostTextView>(R.id.boost_tv_des)
            .text = getString(R.string.no_step_permission_des)
    }

    fun initObservers() {
        // Each new record recomputes the stats; the observer is tied to viewLifecycleOwner rather
        // than to the fragment itself.
        StepManager.getInstance().todayRecord.observe(viewLifecycleOwner) { bean ->
            this.configNatureView(
                bean
            )
        }
        // Registered on the fragment's lifecycle, not the view's.
        lifecycle.addObserver(BoostSignController)
    }

    fun initListeners() {
        view!!.findViewById<TextView>(R.id.boost_tv_click_open).setOnClickListener {
            EventReporter.sendEntranceEvent("step_sport_off_turn", "1")
            // Passing true lets the second callback open the settings screen.
            checkHasPermission(true)
        }
        binding.boostIvTopSignIn.setOnClickListener {
            BoostSignRecordDialog(
                requireActivity(),
                BoostBaseDialog.DialogType.NORMAL_SIGN_IN_TOP
            ).show()
        }
    }

    fun configTopViews(hasPermission: Boolean) {
        binding.boostNoPermissionContainer.visibility = if (hasPermission) View.GONE else View.VISIBLE
        binding.boostLottieWalk.visibility = if (hasPermission) View.VISIBLE else View.GONE
        binding.boostIvWalkBg.visibility = if (hasPermission) View.VISIBLE else View.GONE
    }

    /**
     * Uses fixed factors of 0.04 per step for calories and 0.60 per step for mileage, and switches
     * to the larger unit at 1000. For example, 2000 steps give a mileage of 1200, shown as
     * 1200/1000 with the km label, and 80 calories with the cal label. A null record shows zeros.
     */
    fun configNatureView(bean: StepRecordBean?) {
        val total: Long = bean?.stepCount ?: 0
        val cal = total.toFloat() * 0.04f
        val mileage = total.toFloat() * 0.60f
        binding.boostTvDailyStepNum.text = total.toString()
        if (mileage < 1000) {
            binding.boostTvMileageNum.text = FloatFormatter.formatTwoDecimals(mileage)
            binding.boostTvMileageSymbol.text = getString(R.string.m)
        } else {
            binding.boostTvMileageNum.text = FloatFormatter.formatTwoDecimals(mileage / 1000)
            binding.boostTvMileageSymbol.text = getString(R.string.km)
        }
        if (cal < 1000) {
            binding.boostTvCaloriesNum.text = FloatFormatter.formatTwoDecimals(cal)
            binding.boostTvCaloriesSymbol.text = getString(R.string.cal)
        } else {
            binding.boostTvCaloriesNum.text = FloatFormatter.formatTwoDecimals(cal / 1000)
            binding.boostTvCaloriesSymbol.text = getString(R.string.kcal)
        }
    }

    fun checkHasPermission(toSetting: Boolean = false) {
        // Does nothing when the fragment has no activity.
        val activity = activity ?: return
        val stepManager = StepManager.getInstance()
        // Requests only when permission is missing: the first callback sets the top views from the
        // result, and the second opens settings only if toSetting is true.
        if (!stepManager.isHadStepPermission()) {
            StepManager.getInstance().requestPermission(
                this,
                { hasPermission -> configTopViews(hasPermission) },
                {
                    if (toSetting) {
                        StepManager.getInstance().toSetting(activity)
                    }
                })
        }
    }
}
