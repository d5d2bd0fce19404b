// Stand-in for the publisher's buy-channel attribution SDK (com.cs.bd.teldevex, on no public registry): takes the
// init parameters and answers each registered listener once, on the main looper, with an organic (non-buy) user.
package com.cs.bd.teldevex

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper

object TeldeVexApi {
    private var application: Application? = null
    private var params: BuySdkInitParams? = null
    private var debug = false
    private var bean = TeldeVexBean()

    @JvmStatic
    fun preInit(mainProcess: Boolean, application: Application?) {
        this.application = application
    }

    @JvmStatic
    fun setDebugMode() {
        debug = true
    }

    @JvmStatic
    fun init(application: Application, params: BuySdkInitParams) {
        this.application = application
        this.params = params
        // no attribution server: the user is judged organic at once
        bean = TeldeVexBean(secondUserType = 0)
    }

    @JvmStatic
    fun getTeldeVexBean(context: Context): TeldeVexBean = bean

    /** Answers the listener once (with the buy channel) after init; a listener added before init is never answered. */
    @JvmStatic
    fun registerTeldeVexListener(context: Context, listener: (String) -> Unit) {
        if (params == null) return
        Handler(Looper.getMainLooper()).post { listener(bean.teldeVex) }
    }
}
