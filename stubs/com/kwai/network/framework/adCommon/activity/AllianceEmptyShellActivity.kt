// Stand-in for the bundled Kwai SDK's ad page host (SDK renderer, not served): a plain activity
// that hosts the ad page fragment named in its extras, with the string arguments it is given.
package com.kwai.network.framework.adCommon.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class AllianceEmptyShellActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = CONTAINER_ID
        setContentView(container)
        if (savedInstanceState != null) return
        val fragmentName = intent.getStringExtra(KEY_FRAGMENT)
        if (fragmentName == null) {
            finish()
            return
        }
        val fragment = Class.forName(fragmentName).getDeclaredConstructor().newInstance() as Fragment
        fragment.arguments = intent.getBundleExtra(KEY_ARGS)
        supportFragmentManager.beginTransaction().add(CONTAINER_ID, fragment).commit()
    }

    companion object {
        private const val KEY_FRAGMENT = "alliance_fragment"
        private const val KEY_ARGS = "alliance_args"
        private const val CONTAINER_ID = 0x7f0a7a01

        fun start(activity: Activity, fragment: Class<*>, args: Map<String, String>) {
            val bundle = Bundle()
            args.forEach { (k, v) -> bundle.putString(k, v) }
            val intent = Intent(activity, AllianceEmptyShellActivity::class.java)
            intent.putExtra(KEY_FRAGMENT, fragment.name)
            intent.putExtra(KEY_ARGS, bundle)
            activity.startActivity(intent)
        }
    }
}
