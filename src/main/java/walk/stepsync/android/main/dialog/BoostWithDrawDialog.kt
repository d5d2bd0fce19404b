/*
 * Shows a withdraw dialog that lets the user watch an interstitial ad to collect a given coin
 * reward, and browse five pages of withdraw options that each list four dollar amounts with their
 * coin cost. initView fills the coin labels, wires the reward, close and dismiss handlers, and
 * calls initWithdrawDataView. That method builds the page list, orders it by device language, and
 * links a ViewPager2 of WithdrawPageAdapter pages to a TabLayout once the tab bar has been
 * measured. Each page binds its own WithdrawItemAdapter, and every item's withdraw button reaches
 * one shared listener that sends an analytics event and briefly shows a status message. The
 * entrance type chosen by the caller decides the ad entrance number and the codes sent with each
 * event.
 */
package walk.stepsync.android.main.dialog

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.text.BoostVideoManager
import app.text.CoinManager
import app.text.ResourceLoader
import ad.sdk.api.AdSdkListener
import app.ads.AdHolder
import app.boost.ScreenUtils
import app.boost.SpUtils
import config.ConfigManager
import app.config.CoinConfig
import ad.util.BoostAds
import app.analytics.events.EventReporter
import walk.stepsync.android.R
import walk.stepsync.android.main.common.BoostBaseDialog
import walk.stepsync.android.main.common.BoostBaseDialog.DialogType
import walk.stepsync.android.main.view.BoostImageView
import walk.stepsync.android.main.view.BoostTextView

/**
 * coin is the reward granted after the ad and shown on the reward button; it is separate from the
 * user's total, which is read from CoinManager. entrance picks every event code and the ad
 * entrance value.
 */
class BoostWithDrawDialog(
    val activity: Activity,
    private val coin: Int,
    private val entrance: DialogType,
) : BoostBaseDialog(activity) {

    /**
     * Entrance value passed to showInterstitialAd; it is fixed once in init from entrance and
     * never reassigned.
     */
    private val adEntrance: Int

    init {
        // AUTO_WITHDRAW gives 11 and MAIN_WITHDRAW gives 12; every other DialogType, MINE_WITHDRAW
        // included, falls through to 13.
        adEntrance = when (entrance) {
            DialogType.AUTO_WITHDRAW -> {
                11
            }
            DialogType.MAIN_WITHDRAW -> {
                12
            }
            else -> {
                13
            }
        }
    }

    /**
     * Sends the given event code with an entrance code picked from the dialog type; any type other
     * than the three withdraw entrances sends nothing. Called from show, the reward click, the
     * finished ad and the close button.
     */
    fun dialogStatist(code: String) {
        when (entrance) {
            DialogType.AUTO_WITHDRAW -> {
                EventReporter.sendEntranceEvent(code, "6")
            }
            DialogType.MAIN_WITHDRAW -> {
                EventReporter.sendEntranceEvent(code, "9")
            }
            DialogType.MINE_WITHDRAW -> {
                EventReporter.sendEntranceEvent(code, "10")
            }
            else -> {

            }
        }

    }

    override fun initView() {
        // Clears the ad-showing flag when the view is set up; the reward click sets it back to
        // true just before an ad is requested.
        BoostAds.setAdShowing(false)
        // The total is fetched in a main-thread coroutine, so both labels keep their layout text
        // until getTotalCoin returns. The dollar label is the total divided by
        // dollar1ExchangeCoins, e.g. a total of 25000 with 10000 per dollar passes 25000 / 10000
        // to formatCoin.
        GlobalScope.launch(Dispatchers.Main) {
            val coin = CoinManager.getTotalCoin()
            findViewById<BoostTextView>(R.id.boost_withdraw_coin).text = coin.toInt().toString()
            // The cast throws ClassCastException if config 1002 is not a CoinConfig.
            val coinConfig = ConfigManager.getInstance().getConfig(1002) as CoinConfig
            findViewById<TextView>(R.id.boost_withdraw_money).text = "$ " + CoinManager.formatCoin(
                coin / coinConfig.dollar1ExchangeCoins
            )
        }
        // The button shows the constructor reward, not the total read above.
        findViewById<BoostTextView>(R.id.boost_withdraw_coint_btn_text).text = coin.toString()

        // ---------------- 兑换数据 ---------------- 开始
        initWithdrawDataView()
        // ---------------- 兑换数据 ---------------- 结束


        if (coin < 1) {
            // A reward below 1 only greys the button; the listener below stays attached and shows
            // the come-back-tomorrow toast instead of requesting an ad.
            findViewById<LinearLayout>(R.id.boost_withdraw_reward_btn).setBackgroundResource(R.drawable.home_getmore_unclick_bg)
        }
        findViewById<LinearLayout>(R.id.boost_withdraw_reward_btn).setOnClickListener {
            if (coin < 1) {
                Toast.makeText(
                    activity,
                    ResourceLoader.getAppString("no_more_coins_today_come_back_tomorrow"),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // Order on a valid reward: flag the ad as showing, send the click events, show the
                // loading view, then request the ad with this dialog's adEntrance.
                BoostAds.setAdShowing(true)
                dialogStatist("coin_popup_get")
                when (entrance) {
                    DialogType.AUTO_WITHDRAW -> {
                        EventReporter.sendEntranceEvent("withdraw_popup_watchad", "3")
                    }
                    DialogType.MAIN_WITHDRAW -> {
                        EventReporter.sendEntranceEvent("withdraw_popup_watchad", "1")
                    }
                    DialogType.MINE_WITHDRAW -> {
                        EventReporter.sendEntranceEvent("withdraw_popup_watchad", "2")
                    }
                    else -> {}
                }

                showLoading()
                BoostAds.showInterstitialAd(
                    activity,
                    BoostAds.getAdPosReward(),
                    adEntrance,
                    object : AdSdkListener() {
                        // Runs once the ad completes: credits the reward under the withdraw
                        // source, then opens ResultCoinDialog. dismiss comes last, so
                        // transferDismissCallbackTo runs before this dialog's OnDismissListener
                        // invokes dismissCallback.
                        override fun onAdFinished(adInfoBean: AdHolder) {
                            super.onAdFinished(adInfoBean)
                            CoinManager.addVideoCoin(coin, "withdraw")
                            dialogStatist("coin_received_show")
                            val resultCoinDialog = ResultCoinDialog(
                                activity,
                                coin,
                                BoostVideoManager.computeCoin("dialog"),
                                entrance, true, 0
                            )
                            transferDismissCallbackTo(resultCoinDialog)
                            resultCoinDialog.showWithAnim()
                            if (entrance == DialogType.AUTO_WITHDRAW) {
                                // Only the automatic entrance clears this flag, and only after a
                                // completed ad.
                                SpUtils.putBoolean2("boost_need_show_withdraw", false)
                            }
                            this@BoostWithDrawDialog.dismiss()
                        }

                        // On a failed ad request the user sees a toast and the dialog closes with
                        // no coins added.
                        override fun onAdRequestFailed(code: Int, message: String?) {
                            super.onAdRequestFailed(code, message)
                            Toast.makeText(
                                activity,
                                R.string.load_video_ad_failed,
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            dismiss()
                        }
                    })
            }

        }

        // Close sends two events, dismisses, then runs closeListener; the dismiss also reaches
        // dismissCallback through the listener set below.
        findViewById<ImageView>(R.id.boost_withdraw_close).setOnClickListener {
            dialogStatist("coin_popup_close")
            when (entrance) {
                DialogType.AUTO_WITHDRAW -> {
                    EventReporter.sendEntranceEvent("withdraw_popup_close", "3")
                }
                DialogType.MAIN_WITHDRAW -> {
                    EventReporter.sendEntranceEvent("withdraw_popup_close", "1")
                }
                DialogType.MINE_WITHDRAW -> {
                    EventReporter.sendEntranceEvent("withdraw_popup_close", "2")
                }
                else -> {}
            }
            dismiss()
            closeListener?.invoke()
            dismissLoading()
        }
        // Every dismissal, whether from close, the ad result or a failed request, forwards to
        // dismissCallback when it is set.
        this.setOnDismissListener {
            dismissCallback?.invoke()
        }
    }

    /**
     * Builds five pages of four items each (35, 50, 85 and 135 dollars), with type codes 0 to 4 in
     * creation order. Every page takes its coin costs from the same four CoinConfig fields.
     */
    private fun initWithdrawDataView() {
        val coinConfig = ConfigManager.getInstance().getConfig(1002) as CoinConfig
        val pageList = mutableListOf<WithdrawPageData>()
        // ---------------- page1 ----------------
        val list1 = mutableListOf<WithdrawItemData>()
        list1.add(
            WithdrawItemData(
                type = 0,
                iconResId = "withdraw_dialog_icon_amazon",
                dollar = 35,
                coin = coinConfig.amazon35ExchangeCoins
            )
        )
        list1.add(
            WithdrawItemData(
                type = 0,
                iconResId = "withdraw_dialog_icon_amazon",
                dollar = 50,
                coin = coinConfig.amazon50ExchangeCoins
            )
        )
        list1.add(
            WithdrawItemData(
                type = 0,
                iconResId = "withdraw_dialog_icon_amazon",
                dollar = 85,
                coin = coinConfig.amazon85ExchangeCoins
            )
        )
        list1.add(
            WithdrawItemData(
                type = 0,
                iconResId = "withdraw_dialog_icon_amazon",
                dollar = 135,
                coin = coinConfig.amazon135ExchangeCoins
            )
        )
        // Index of the page the pager opens on; it stays 0 unless the language switch below
        // changes it.
        var page1 = 0
        pageList.add(WithdrawPageData(tabIconResId = "withdraw_amazon", itemDataList = list1))

        // ---------------- page2 ----------------
        val list2 = mutableListOf<WithdrawItemData>()
        list2.add(
            WithdrawItemData(
                type = 1,
                iconResId = "withdraw_dialog_icon_dana",
                dollar = 35,
                coin = coinConfig.amazon35ExchangeCoins
            )
        )
        list2.add(
            WithdrawItemData(
                type = 1,
                iconResId = "withdraw_dialog_icon_dana",
                dollar = 50,
                coin = coinConfig.amazon50ExchangeCoins
            )
        )
        list2.add(
            WithdrawItemData(
                type = 1,
                iconResId = "withdraw_dialog_icon_dana",
                dollar = 85,
                coin = coinConfig.amazon85ExchangeCoins
            )
        )
        list2.add(
            WithdrawItemData(
                type = 1,
                iconResId = "withdraw_dialog_icon_dana",
                dollar = 135,
                coin = coinConfig.amazon135ExchangeCoins
            )
        )
        pageList.add(WithdrawPageData(tabIconResId = "withdraw_dana", itemDataList = list2))

        // ---------------- page3 ----------------
        val list3 = mutableListOf<WithdrawItemData>()
        list3.add(
            WithdrawItemData(
                type = 2,
                iconResId = "withdraw_dialog_icon_paytm",
                dollar = 35,
                coin = coinConfig.amazon35ExchangeCoins
            )
        )
        list3.add(
            WithdrawItemData(
                type = 2,
                iconResId = "withdraw_dialog_icon_paytm",
                dollar = 50,
                coin = coinConfig.amazon50ExchangeCoins
            )
        )
        list3.add(
            WithdrawItemData(
                type = 2,
                iconResId = "withdraw_dialog_icon_paytm",
                dollar = 85,
                coin = coinConfig.amazon85ExchangeCoins
            )
        )
        list3.add(
            WithdrawItemData(
                type = 2,
                iconResId = "withdraw_dialog_icon_paytm",
                dollar = 135,
                coin = coinConfig.amazon135ExchangeCoins
            )
        )
        pageList.add(WithdrawPageData(tabIconResId = "withdraw_paytm", itemDataList = list3))

        // ---------------- page4 ----------------
        val list4 = mutableListOf<WithdrawItemData>()
        list4.add(
            WithdrawItemData(
                type = 3,
                iconResId = "withdraw_dialog_icon_boleto",
                dollar = 35,
                coin = coinConfig.amazon35ExchangeCoins
            )
        )
        list4.add(
            WithdrawItemData(
                type = 3,
                iconResId = "withdraw_dialog_icon_boleto",
                dollar = 50,
                coin = coinConfig.amazon50ExchangeCoins
            )
        )
        list4.add(
            WithdrawItemData(
                type = 3,
                iconResId = "withdraw_dialog_icon_boleto",
                dollar = 85,
                coin = coinConfig.amazon85ExchangeCoins
            )
        )
        list4.add(
            WithdrawItemData(
                type = 3,
                iconResId = "withdraw_dialog_icon_boleto",
                dollar = 135,
                coin = coinConfig.amazon135ExchangeCoins
            )
        )
        pageList.add(WithdrawPageData(tabIconResId = "withdraw_boletol", itemDataList = list4))

        // ---------------- page5 ----------------
        var language = ""
        // Reads the three-letter language code of the configuration locale; if the lookup throws,
        // language matches no branch below and the default order applies.
        try {
            language = context.resources.configuration.locale.isO3Language
        } catch (e: Exception) {
        }
        // page is where the type 4 list is inserted and page1 is the opening tab. By default the
        // list goes in at index 1 and the pager opens on index 0, giving types 0, 4, 1, 2, 3. For
        // "ind", "por" and "hin" it is appended at index 4, and the pager opens on the type 1, 3
        // or 2 page, which keep indexes 1, 3 and 2 because nothing is inserted before them.
        var page = 1
        when (language) {
            "ind" -> {
                page = 4
                page1 = 1
            }

            "por" -> {
                page = 4
                page1 = 3
            }

            "hin" -> {
                page = 4
                page1 = 2
            }
        }
        val list5 = mutableListOf<WithdrawItemData>()
        list5.add(
            WithdrawItemData(
                type = 4,
                iconResId = "withdraw_dialog_icon_paypal",
                dollar = 35,
                coin = coinConfig.amazon35ExchangeCoins
            )
        )
        list5.add(
            WithdrawItemData(
                type = 4,
                iconResId = "withdraw_dialog_icon_paypal",
                dollar = 50,
                coin = coinConfig.amazon50ExchangeCoins
            )
        )
        list5.add(
            WithdrawItemData(
                type = 4,
                iconResId = "withdraw_dialog_icon_paypal",
                dollar = 85,
                coin = coinConfig.amazon85ExchangeCoins
            )
        )
        list5.add(
            WithdrawItemData(
                type = 4,
                iconResId = "withdraw_dialog_icon_paypal",
                dollar = 135,
                coin = coinConfig.amazon135ExchangeCoins
            )
        )
        // add(index, ...) needs an index no greater than the size; with four pages already
        // present, both 1 and 4 are in range.
        pageList.add(page, WithdrawPageData(tabIconResId = "withdraw_paypal", itemDataList = list5))

        // ---------------- Page列表适配器 ----------------
        val pageAdapter = WithdrawPageAdapter(pageList, object : WithdrawItemAdapter.OnItemWithdrawClickListener {
            // Shared by every item on every page: reads the current total, reports the attempt and
            // shows a message. It deducts no coins.
            override fun onItemClick(position: Int, data: WithdrawItemData) {
                GlobalScope.launch(Dispatchers.Main) {
                    val totalCoinAsync = CoinManager.getTotalCoin().toInt()
                    var withdraw_status = "1"
                    // Status is "1" when the total covers the cost and "2" otherwise; e.g. a total
                    // of 30000 against a cost of 50000 gives "2" and the no-coin text below.
                    if(totalCoinAsync < data.coin) {
                        withdraw_status = "2"
                    }
                    // These entrance labels differ from the codes dialogStatist sends; the default
                    // is overwritten in every branch.
                    var withdraw_entrance = "2"
                    when(entrance) {
                        DialogType.AUTO_WITHDRAW -> {
                            withdraw_entrance = "3"
                        }
                        DialogType.MAIN_WITHDRAW -> {
                            withdraw_entrance = "1"
                        }
                        DialogType.MINE_WITHDRAW -> {
                            withdraw_entrance = "2"
                        }
                        else -> {
                            withdraw_entrance = "unknown $entrance"
                        }
                    }

                    // Keeps the unknown label for any type outside 0 to 4.
                    var withdraw_method = "unknown type ${data.type}"
                    when(data.type) {
                        0 -> {
                            withdraw_method = "amazon"
                        }
                        1 -> {
                            withdraw_method = "dana"
                        }
                        2 -> {
                            withdraw_method = "paytm"
                        }
                        3 -> {
                            withdraw_method = "boleto"
                        }
                        4 -> {
                            withdraw_method = "paypal"
                        }
                    }
                    // The key array and the five values after it are matched by position, so
                    // change both together.
                    EventReporter.sendPropertiesEvent(
                        "withdraw_popup_withdraw",
                        arrayOf("withdraw_status", "withdraw_entrance", "withdraw_cost", "withdraw_method", "coin_holding"),
                        withdraw_status,
                        withdraw_entrance,
                        data.coin.toString(),
                        withdraw_method,
                        totalCoinAsync.toString()
                    )
                    // Uses the same comparison as the status above, so the message always agrees
                    // with the reported status.
                    if(totalCoinAsync >= data.coin) {
                        findViewById<BoostTextView>(R.id.boost_withdraw_toast).text = ResourceLoader.getAppString("withdraw_queue")
                    } else {
                        findViewById<BoostTextView>(R.id.boost_withdraw_toast).text = ResourceLoader.getAppString(
                            "withdraw_nocoin_text")
                    }
                    findViewById<BoostTextView>(R.id.boost_withdraw_toast).visibility =
                        View.VISIBLE
                    // The message stays visible for 2000 ms; then the fade-out animation starts
                    // with a 1000 ms duration and the view is set to GONE in the same step.
                    findViewById<BoostTextView>(R.id.boost_withdraw_toast).postDelayed({
                        val anim = AnimationUtils.loadAnimation(activity, R.anim.withdraw_out)
                        anim.duration = 1000
                        findViewById<BoostTextView>(R.id.boost_withdraw_toast).startAnimation(anim)
                        findViewById<BoostTextView>(R.id.boost_withdraw_toast).visibility =
                            View.GONE
                    }, 2000)

                }
            }
        })
        findViewById<ViewPager2>(R.id.boost_view_pager2).adapter = pageAdapter
        // false jumps to the language-chosen page without a scroll animation; the call comes after
        // the adapter is set so that the index exists.
        findViewById<ViewPager2>(R.id.boost_view_pager2).setCurrentItem(page1, false)
        // post defers sizing until the TabLayout has been laid out, because its width is 0 before
        // that.
        findViewById<TabLayout>(R.id.boost_tab_layout).post {
            val space = ScreenUtils.dpToPx(10f) // 设置每个Tab之间的固定间隙
            // Tab width fits three and a half tabs after four gaps, and h keeps the 76.67 to 34.67
            // ratio. For example, a width of 1080px with space 30px gives w = (1080 - 120) / 3.5 ≈
            // 274.3 and h ≈ 124.0, and the bar becomes h plus 20dp tall.
            val w = (findViewById<TabLayout>(R.id.boost_tab_layout).width - space * 4) / 3.5f
            val h = w / 76.67f * 34.67f
            val layoutParams = findViewById<TabLayout>(R.id.boost_tab_layout).layoutParams
            layoutParams.height = (h + ScreenUtils.dpToPx(20f)).toInt()
            findViewById<TabLayout>(R.id.boost_tab_layout).layoutParams = layoutParams
            // The mediator is attached inside the post, so tabs are created only after the
            // measurement above; each tab uses the custom layout on a transparent background.
            TabLayoutMediator(
                findViewById<TabLayout>(R.id.boost_tab_layout),
                findViewById<ViewPager2>(R.id.boost_view_pager2)
            ) { tab, position ->
                val itemData = pageList[position]
                tab.setCustomView(R.layout.boost_withdraw_tab_item)
                tab.view.setBackgroundColor(Color.TRANSPARENT)
                tab.customView?.let {
                    val layoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
                    // The first tab gets a full space on its left and the last a full space on its
                    // right; every inner edge gets half, so neighbours sit one space apart (e.g.
                    // 15 + 15 = 30px).
                    layoutParams.leftMargin = if (position == 0) {
                        space
                    } else {
                        (space.toFloat() / 2).toInt()
                    }
                    layoutParams.rightMargin = if (position != pageList.lastIndex) {
                        (space.toFloat() / 2).toInt()
                    } else {
                        space
                    }
                    layoutParams.width = w.toInt()
                    layoutParams.height = h.toInt()
                    it.layoutParams = layoutParams

                    val view1 = it.findViewById<BoostImageView>(R.id.iv_icon)
                    // The safe call skips the icon when the custom layout has no iv_icon view.
                    view1?.setImageResource(itemData.tabIconResId)
                }
            }.attach()
        }
    }

    override fun show() {
        dialogStatist("coin_popup_show")
        // Only MAIN_WITHDRAW and MINE_WITHDRAW send withdraw_popup_show here; AUTO_WITHDRAW gets
        // only the dialogStatist event.
        when (entrance) {
            DialogType.MAIN_WITHDRAW -> {
                EventReporter.sendEntranceEvent("withdraw_popup_show", "1")
            }
            DialogType.MINE_WITHDRAW -> {
                EventReporter.sendEntranceEvent("withdraw_popup_show", "2")
            }
            else -> {}
        }
        // Stores the open time in epoch milliseconds before the dialog is shown.
        SpUtils.putLong2("boost_last_show_withdraw_time",System.currentTimeMillis())
        super.show()
    }

    /**
     * Runs after the close button dismisses the dialog; dismissals from the ad flow do not call
     * it.
     */
    var closeListener: (() -> Unit)? = null
    var unlockClick: (() -> Unit)? = null

    /**
     * Layout that holds every id initView and initWithdrawDataView look up.
     */
    override val layoutResources: Int
        get() = R.layout.boost_withdraw_dialog


    /**
     * One tab: the name of its tab icon and the items listed on its page.
     */
    data class WithdrawPageData(
        val tabIconResId: String,
        val itemDataList: MutableList<WithdrawItemData>
    )

    /**
     * Creates one ViewPager2 page per WithdrawPageData, and every page forwards item clicks to the
     * single listener passed in.
     */
    class WithdrawPageAdapter(
        val dataList: MutableList<WithdrawPageData>,
        val itemWithdrawClickListener: WithdrawItemAdapter.OnItemWithdrawClickListener, // 兑换点击
    ) : RecyclerView.Adapter<WithdrawPageAdapter.ViewHolder>() {

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val rvData: RecyclerView = itemView.findViewById(R.id.rv_data)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.boost_withdraw_list_page, parent,false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Each bind builds a new WithdrawItemAdapter and LinearLayoutManager, so a recycled
            // page drops whatever list it showed before.
            val pageData = dataList[holder.bindingAdapterPosition]
            val adapter = WithdrawItemAdapter(
                dataList = pageData.itemDataList
            )
            holder.rvData.layoutManager = LinearLayoutManager(holder.itemView.context)
            holder.rvData.adapter = adapter
            // The listener is set after the adapter is attached; this still works because item
            // clicks read clickListener at tap time.
            adapter.clickListener = itemWithdrawClickListener
        }

    }

    /**
     * type selects the method label sent in onItemClick, and coin is compared with the user's
     * total there.
     */
    data class WithdrawItemData(
        val type: Int, // 类型, 0 - amazon, 1 - dana, 2 - paytm, 3 - boleto, 4 - paypal
        val iconResId: String, // 图标res id
        val dollar: Int, // 美金数量, 35, 50, 85, 135
        val coin: Int, // 需要的金币数量
    ) {
        companion object
    }

    /**
     * Lists one page's items; the owning page adapter sets clickListener.
     */
    class WithdrawItemAdapter(
        val dataList: MutableList<WithdrawItemData>,
    ) : RecyclerView.Adapter<WithdrawItemAdapter.ViewHolder>() {


        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivLogo: BoostImageView = itemView.findViewById(R.id.iv_item_logo)
            val tvDollar: TextView = itemView.findViewById(R.id.tv_item_dollar)
            val tvCoin: TextView = itemView.findViewById(R.id.tv_item_coin)
            val tvWithdraw: TextView = itemView.findViewById(R.id.tv_item_withdraw)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.boost_withdraw_dialog_item, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val itemData = dataList[holder.bindingAdapterPosition]
            holder.ivLogo.setImageResource(itemData.iconResId)
            // Dollar text has no space, e.g. "$35".
            holder.tvDollar.text = "$" + itemData.dollar
            holder.tvCoin.text = itemData.coin.toString()

            // Reports the holder's position at the moment of the click, together with the item
            // captured when it was bound.
            holder.tvWithdraw.setOnClickListener {
                clickListener?.onItemClick(holder.bindingAdapterPosition, itemData)
            }
        }

        var clickListener: OnItemWithdrawClickListener? = null

        /**
         * Implemented once in initWithdrawDataView and shared by every item adapter.
         */
        interface OnItemWithdrawClickListener {
            fun onItemClick(position: Int, data: WithdrawItemData)
        }
    }

}
