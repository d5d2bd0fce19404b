/*
 * Builds the settings-style "more" screen once the fragment's view exists. A consent row is shown
 * only when GdprManager reports a GDPR user. Tapping it shows a loading overlay and asks the
 * AppLovin consent service to show its flow again; the callback hides the overlay and logs the
 * result. Two other rows open BoostWebViewActivity on fixed pages, and a label shows the app
 * version. initView relies on requireView(), so it must run only after the view has been created,
 * as onViewCreated does.
 */
package walk.stepsync.android.sync.more

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.applovin.sdk.AppLovinSdk
import app.gdpr.GdprManager
import app.boost.LogUtils
import walk.stepsync.android.R
import walk.stepsync.android.main.common.BoostBaseFragment
import walk.stepsync.android.main.home.BoostWebViewActivity

class SyncMoreFragment : BoostBaseFragment(R.layout.sync_more_fragment) {


    private fun initView() {
        LogUtils.logVerbose("GDPR", "是否是GDPR用户：${GdprManager.getInstance().isGdprUser()}")
        // The status is read again here rather than reused from the log line; both reads go to the
        // same singleton.
        if (GdprManager.getInstance().isGdprUser()){
            requireView().findViewById<ConstraintLayout>(R.id.sync_item_gdpr).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.sync_item_gdpr).setOnClickListener {
                requireView().findViewById<RelativeLayout>(R.id.loading_layout).visibility = View.VISIBLE
                // The consent flow needs the host activity; when the fragment has none, the tap
                // only shows the overlay.
                activity?.let {
                    // The callback uses view?. instead of requireView(), so if the view is gone
                    // when the flow ends, the hide step is skipped instead of throwing.
                    AppLovinSdk.getInstance(it).cmpService.showCmpForExistingUser(it){ error ->
                        view?.findViewById<RelativeLayout>(R.id.loading_layout)?.visibility = View.GONE
                        if (error == null){
                            LogUtils.logVerbose("GDPR", "GDPR展示成功")
                        }else{
                            LogUtils.logVerbose("GDPR", "error:${error.message}--code:${error.code}")
                            LogUtils.logVerbose("GDPR", "errorCMP:${error.cmpMessage}--codeCMP:${error.cmpCode}")
                        }

                    }
                }
            }
        }else{
            // Non-GDPR users never see this row, and no click listener is attached to it.
            requireView().findViewById<ConstraintLayout>(R.id.sync_item_gdpr).visibility = View.GONE
        }

        requireView().findViewById<ConstraintLayout>(R.id.sync_item_privacy).setOnClickListener {
            // The privacy and user agreement rows build the same intent; only the page passed
            // under the "boost_url" extra differs.
            val intent = Intent(context, BoostWebViewActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("boost_url","http://resource.example/app/privacy.html")
            // requireActivity() throws if the fragment is detached when the tap is handled.
            requireActivity().startActivity(intent)
        }
        requireView().findViewById<ConstraintLayout>(R.id.sync_item_user_agreement).setOnClickListener {
            val intent = Intent(context, BoostWebViewActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("boost_url","http://resource.example/app/service.html")
            requireActivity().startActivity(intent)
        }
        requireView().findViewById<TextView>(R.id.tv_app_version).text = "V1.1.3"
        requireView().findViewById<ImageView>(R.id.iv_app_icon).setOnClickListener {
        }
    }




    /**
     * super runs first, then the rows are wired against the now-available view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
}
