/*
 * Builds and binds list-row views for feed ads from the ad SDK, with one public getter per layout
 * style: a group of three images, large, small, square or vertical image, and square or large
 * video. Each getter follows the adapter recycling pattern. With no convertView it inflates its
 * layout, looks up the child views into a holder and stores that holder in the row's tag; with a
 * convertView it reads the holder back from the tag. It then passes the row to bindAd, which wires
 * the dislike dialog, registers the click areas with the ad, fills the text and icon and sets up
 * the action button, and afterwards loads the getter's own images with Glide or attaches the video
 * view. A recycled convertView must come from the same getter, because the tag is cast to that
 * getter's holder type.
 */
package ad.nativeview

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.ads.AdHolder
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTImage
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.cm.ad.sdk.R
import util.DisplayUtil

/**
 * The context is used for inflation, Glide loads and the dislike dialog, and it must be an
 * Activity, because setupDislike casts it to one on every bind.
 */
class TTNativeViewControl(
    private val mContext: Context,
    private val resultBean: AdHolder
) {
    private val tag = "TTNativeViewControl"

    fun getContext(): Context {
        return mContext
    }

    /**
     * Base holder shared by every layout, filled once at inflation and read back from the row's
     * tag on reuse, so findViewById runs only for new rows. bindAd dereferences titleView,
     * descView, sourceView, creativeButton and dislikeView with !!, so every getter must set them.
     */
    private open class AdViewHolder {
        var titleView: TextView? = null
        var descView: TextView? = null
        var sourceView: TextView? = null
        var iconView: ImageView? = null
        var dislikeView: ImageView? = null
        var creativeButton: Button? = null
        /**
         * Container for the ad's logo view. Every getter except getVerticalPicView sets it, and
         * every getter except getGroupPicView and getVerticalPicView puts a logo into it through
         * addFullSizeImage.
         */
        var adLogoLayout: RelativeLayout? = null
    }

    /**
     * Holder for the three-image layout; the three image views serve as click areas and as Glide
     * targets.
     */
    private class GroupPicViewHolder : AdViewHolder() {
        var imageOne: ImageView? = null
        var imageTwo: ImageView? = null
        var imageThree: ImageView? = null
    }

    private class LargePicViewHolder : AdViewHolder() {
        var largeImageView: ImageView? = null
    }

    private class SmallPicViewHolder : AdViewHolder() {
        var smallImageView: ImageView? = null
    }

    private class SquarePicViewHolder : AdViewHolder() {
        var squareImageView: ImageView? = null
    }

    /**
     * Holder for the square video row; its container is sized square at inflation and receives the
     * SDK's video view on each bind.
     */
    private class SquareVideoViewHolder : AdViewHolder() {
        var videoContainer: FrameLayout? = null
    }

    private class VerticalPicViewHolder : AdViewHolder() {
        var verticalImageView: ImageView? = null
    }

    /**
     * Holder for the large video row; unlike the square variant, its container keeps the size
     * given by its layout.
     */
    private class LargeVideoViewHolder : AdViewHolder() {
        var videoContainer: FrameLayout? = null
    }

    /**
     * Shared binding step that each getter runs after its holder is ready. It sets up the dislike
     * dialog, registers the row with the ad, and then fills the title, description, source, icon
     * and action button. The getter supplies clickViews (its image or video area); the whole row
     * is passed as the ad view and the creative button as the creative view. All three listener
     * callbacks are empty. convertView must be a ViewGroup, or the cast throws ClassCastException.
     */
    private fun bindAd(
        convertView: View,
        viewHolder: AdViewHolder,
        clickViews: List<View?>,
        bean: TTFeedAd
    ) {
        setupDislike(viewHolder.dislikeView, bean)
        val adViewList = ArrayList<View>()
        adViewList.add(convertView)
        val creativeViewList = ArrayList<View?>()
        creativeViewList.add(viewHolder.creativeButton)
        bean.registerViewForInteraction(convertView as ViewGroup, clickViews, adViewList, creativeViewList, viewHolder.dislikeView, object : TTNativeAd.AdInteractionListener {
            override fun onAdClicked(view: View, ad: TTNativeAd) {
            }

            override fun onAdCreativeClick(view: View, ad: TTNativeAd) {
            }

            override fun onAdShow(ad: TTNativeAd) {
            }
        })
        viewHolder.titleView!!.text = bean.title
        viewHolder.descView!!.text = bean.description
        // A null source falls back to the fixed text, while a null title or description is set as
        // it is.
        viewHolder.sourceView!!.text = bean.source?: "Ad Source"
        val imgVideo: TTImage? = bean.icon
        // The icon loads only when the ad has one and the SDK reports it valid. Otherwise nothing
        // here changes the icon view, so a recycled row keeps whatever it showed before.
        if (imgVideo != null && imgVideo.isValid()) {
            val iconView = viewHolder.iconView
            if (iconView != null) {
                Glide.with(mContext).load(imgVideo.imageUrl).into(iconView)
            }
        }
        val creativeButton = viewHolder.creativeButton!!
        val buttonText = bean.buttonText
        // 4: download, 2/3: browser or landing page, 5: dial
        when (bean.interactionType) {
            4 -> {
                creativeButton.visibility = View.VISIBLE
                creativeButton.text = if (TextUtils.isEmpty(buttonText) && mContext != null) "Download" else buttonText
            }
            2, 3 -> {
                creativeButton.visibility = View.VISIBLE
                creativeButton.text = if (TextUtils.isEmpty(buttonText) && mContext != null) "View" else buttonText
            }
            5 -> {
                creativeButton.visibility = View.VISIBLE
                creativeButton.text = if (TextUtils.isEmpty(buttonText) && mContext != null) "Call now" else buttonText
            }
            else -> creativeButton.visibility = View.GONE
        }
    }

    /**
     * Fetches the ad's dislike dialog through the context cast to Activity, so a non-Activity
     * context throws ClassCastException. When a dialog exists, it attaches an empty
     * DislikeCallback, then makes the dislike icon open the dialog.
     */
    private fun setupDislike(dislikeView: View?, bean: TTFeedAd) {
        val ttDislike = bean.getDislikeDialog(mContext as Activity)
        if (ttDislike != null) {
            bean.getDislikeDialog(mContext as Activity).setDislikeInteractionCallback(DislikeCallback())
        }
        // The listener captures ttDislike as fetched above, so when it is null, taps reach
        // showDislike and do nothing through its safe call. dislikeView must be non-null here.
        dislikeView!!.setOnClickListener {
            showDislike(ttDislike, it)
        }
    }

    /**
     * Adds imageView to relativeLayout so that it fills the container in both directions; nothing
     * happens if either is null. Getters call it only at inflation, so a recycled row keeps the
     * logo view of the ad it was first built for.
     */
    private fun addFullSizeImage(relativeLayout: RelativeLayout?, imageView: ImageView?) {
        if (relativeLayout != null && imageView != null) {
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            relativeLayout.addView(imageView, params)
        }
    }

    /**
     * Three-image row. Returns the inflated or recycled row after binding; the three image views
     * are the click areas.
     */
    fun getGroupPicView(
        convertView: View?,
        parent: ViewGroup,
        ad: TTFeedAd
    ): View {
        var view = convertView
        val groupPicViewHolder: GroupPicViewHolder
        if (view == null) {
            // Inflating with attachToRoot false gives the row layout params from parent but leaves
            // attaching it to the list's adapter.
            view = LayoutInflater.from(mContext).inflate(R.layout.listitem_ad_group_pic, parent, false)
            groupPicViewHolder = GroupPicViewHolder().apply {
                // The non-null casts throw if the layout lacks one of these ids. The three images
                // use nullable casts, so any of them may be absent and is then skipped when
                // loading.
                titleView = view?.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
                sourceView = view?.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
                descView = view?.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
                imageOne = view?.findViewById<View>(R.id.iv_listitem_image1) as ImageView?
                imageTwo = view?.findViewById<View>(R.id.iv_listitem_image2) as ImageView?
                imageThree = view?.findViewById<View>(R.id.iv_listitem_image3) as ImageView?
                iconView = view?.findViewById<View>(R.id.iv_listitem_icon) as ImageView
                dislikeView = view?.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
                creativeButton = view?.findViewById<View>(R.id.tt_creative_btn) as Button
                // Only the logo container is looked up here; this getter puts nothing into it.
                adLogoLayout = view?.findViewById(R.id.tt_ad_logo)
            }
            view?.tag = groupPicViewHolder
        } else {
            // A convertView built by another getter carries a different holder type, so this cast
            // throws ClassCastException.
            groupPicViewHolder = view.tag as GroupPicViewHolder
        }
        // The list is typed View? because the image views may be null; the nulls are passed on as
        // they are.
        val clickViewList = ArrayList<View?>()
        clickViewList.add(groupPicViewHolder.imageOne)
        clickViewList.add(groupPicViewHolder.imageTwo)
        clickViewList.add(groupPicViewHolder.imageThree)
        bindAd(view!!, groupPicViewHolder, clickViewList,ad)
        val iconList = ad.imageList
        // Needs at least three images. With two or fewer, none of the three slots is loaded here,
        // and images past the third are ignored. Each slot is checked on its own, so an invalid
        // second image leaves only that slot unloaded.
        if (iconList != null && iconList.size >= 3) {
            val image1 = iconList.get(0)
            val image2 = iconList.get(1)
            val image3 = iconList.get(2)
            if (image1 != null && image1.isValid()) {
                val iconView = groupPicViewHolder.imageOne
                if (iconView != null) {
                    Glide.with(mContext).load(image1.imageUrl).into(iconView)
                }
            }
            if (image2 != null && image2.isValid()) {
                val iconView = groupPicViewHolder.imageTwo
                if (iconView != null) {
                    Glide.with(mContext).load(image2.imageUrl).into(iconView)
                }
            }
            if (image3 != null && image3.isValid()) {
                val iconView = groupPicViewHolder.imageThree
                if (iconView != null) {
                    Glide.with(mContext).load(image3.imageUrl).into(iconView)
                }
            }
        }
        return view
    }

    /**
     * Large-image row: logo added and image sized once at inflation, then bound and loaded with
     * the first image on every call.
     */
    fun getLargePicView(
        convertView: View?,
        parent: ViewGroup,
        ad: TTFeedAd
    ): View {
        var v = convertView
        val largePicViewHolder: LargePicViewHolder
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.listitem_ad_large_pic_layout, parent, false)
            largePicViewHolder = LargePicViewHolder().apply {
                titleView = v?.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
                descView = v?.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
                sourceView = v?.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
                largeImageView = v?.findViewById(R.id.iv_listitem_large_image)
                iconView = v?.findViewById<View>(R.id.iv_listitem_icon) as ImageView
                dislikeView = v?.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
                creativeButton = v?.findViewById<View>(R.id.tt_creative_btn) as Button
            }
            largePicViewHolder.apply {
                // adLogoView is cast to ImageView, so an ad whose logo view is another type throws
                // here.
                val logoView = ad.adLogoView as ImageView
                adLogoLayout = v?.findViewById<View>(R.id.tt_ad_logo) as RelativeLayout
                addFullSizeImage(largePicViewHolder.adLogoLayout, logoView)
                v?.tag = largePicViewHolder
                // Sizes the image once at inflation to a 1.91:1 box: width is screenWidth minus
                // dip2px of 20, and height is width / 1.91, truncated. For example, 1080 and 60
                // give a width of 1020 and a height of 534 (1020 / 1.91 ≈ 534.03). largeImageView
                // must exist in the layout because of the !!.
                val params = largeImageView!!.layoutParams
                val width = DisplayUtil.screenWidth(mContext) - DisplayUtil.dip2px(mContext, 20)
                params.width = width
                params.height = (width.toFloat() / 1.91f).toInt()
            }
        } else {
            largePicViewHolder = v.tag as LargePicViewHolder
        }
        val clickViewList = ArrayList<View?>()
        clickViewList.add(largePicViewHolder.largeImageView)
        bindAd(v!!, largePicViewHolder, clickViewList,ad)
        val iconList = ad.imageList
        // Only the first image is used. A null or empty list, or an invalid first image, leaves
        // the view's previous content in place.
        if (iconList != null && iconList.isNotEmpty()) {
            val image = iconList.get(0)
            if (image != null && image.isValid()) {
                val iconView = largePicViewHolder.largeImageView
                if (iconView != null) {
                    Glide.with(mContext).load(image.imageUrl).into(iconView)
                }
            }
        }
        return v
    }

    /**
     * Same flow as getLargePicView, except that the small image keeps the size set in its layout.
     */
    fun getSmallPicView(
        convertView: View?,
        parent: ViewGroup,
        ad: TTFeedAd
    ): View {
        var v = convertView
       val smallPicViewHolder: SmallPicViewHolder
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.listitem_ad_small_pic, parent, false)
            smallPicViewHolder = SmallPicViewHolder().apply {
                titleView = v?.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
                sourceView = v?.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
                descView = v?.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
                smallImageView = v?.findViewById(R.id.iv_listitem_small_image)
                iconView = v?.findViewById<View>(R.id.iv_listitem_icon) as ImageView
                dislikeView = v?.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
                creativeButton = v?.findViewById<View>(R.id.tt_creative_btn) as Button
            }
            smallPicViewHolder.apply {
                val logoView = ad.adLogoView as ImageView
                adLogoLayout = v?.findViewById<View>(R.id.tt_ad_logo) as RelativeLayout
                addFullSizeImage(smallPicViewHolder.adLogoLayout, logoView)
                v?.tag = smallPicViewHolder
            }
        } else {
            smallPicViewHolder = v.tag as SmallPicViewHolder
        }
        val clickViewList = ArrayList<View?>()
        clickViewList.add(smallPicViewHolder.smallImageView)
        bindAd(v!!, smallPicViewHolder, clickViewList,ad)
        val iconList = ad.imageList
        if (iconList != null && iconList.isNotEmpty()) {
            val image = iconList.get(0)
            if (image != null && image.isValid()) {
                val iconView = smallPicViewHolder.smallImageView
                if (iconView != null) {
                    Glide.with(mContext).load(image.imageUrl).into(iconView)
                }
            }
        }
        return v
    }

    /**
     * Square-image row, with the same flow as getLargePicView but a square image.
     */
    fun getSquarePicView(
        convertView: View?,
        parent: ViewGroup,
        ad: TTFeedAd
    ): View {
        var v = convertView
        val squarePicViewHolder: SquarePicViewHolder

        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.listitem_ad_square_pic_layout, parent, false)
            squarePicViewHolder = SquarePicViewHolder().apply {
                titleView = v?.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
                descView = v?.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
                sourceView = v?.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
                squareImageView = v?.findViewById(R.id.iv_listitem_square_image)
                iconView = v?.findViewById<View>(R.id.iv_listitem_icon) as ImageView
                dislikeView = v?.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
                creativeButton = v?.findViewById<View>(R.id.tt_creative_btn) as Button
            }
            squarePicViewHolder.apply {
                val logoView = ad.adLogoView as ImageView
                adLogoLayout = v?.findViewById<View>(R.id.tt_ad_logo) as RelativeLayout
                addFullSizeImage(squarePicViewHolder.adLogoLayout, logoView)
                // Both sides get screenWidth minus dip2px of 20; for example, 1080 − 60 gives a
                // 1020×1020 image.
                val params = squareImageView!!.layoutParams
                val width = DisplayUtil.screenWidth(mContext)  - DisplayUtil.dip2px(mContext, 20)
                params.width = width
                params.height = width
                v?.tag = squarePicViewHolder
            }
        } else {
            squarePicViewHolder = v.tag as SquarePicViewHolder
        }
        val clickViewList = ArrayList<View?>()
        clickViewList.add(squarePicViewHolder.squareImageView)
        bindAd(v!!, squarePicViewHolder, clickViewList,ad)
        val iconList = ad.imageList
        if (iconList != null && iconList.isNotEmpty()) {
            val image = iconList.get(0)
            if (image != null && image.isValid()) {
                val iconView = squarePicViewHolder.squareImageView
                if (iconView != null) {
                    Glide.with(mContext).load(image.imageUrl).into(iconView)
                }
            }
        }
        return v
    }

    /**
     * Square video row. Unlike the picture getters, the whole body sits inside a catch for
     * Exception, so a failed inflate, cast or bind is printed and the method returns whatever row
     * it had. That row is null if inflation itself failed; otherwise it may be only partly bound.
     * This is why the return type is nullable.
     */
    fun getSquareVideoView(
        convertView: View?,
        parent: ViewGroup,
        ad: TTFeedAd
    ): View? {
        var v = convertView
        try {
            val squareVideoViewHolder: SquareVideoViewHolder
            if (v == null) {
                v = LayoutInflater.from(mContext).inflate(R.layout.listitem_ad_square_video, parent, false)
                squareVideoViewHolder = SquareVideoViewHolder().apply {
                    titleView = v?.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
                    descView = v?.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
                    sourceView = v?.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
                    videoContainer = v?.findViewById(R.id.iv_listitem_square_video)
                    iconView = v?.findViewById<View>(R.id.iv_listitem_icon) as ImageView
                    dislikeView = v?.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
                    creativeButton = v?.findViewById<View>(R.id.tt_creative_btn) as Button
                }
                squareVideoViewHolder.apply {
                    val logoView = ad.adLogoView as ImageView
                    adLogoLayout = v?.findViewById<View>(R.id.tt_ad_logo) as RelativeLayout
                    addFullSizeImage(squareVideoViewHolder.adLogoLayout, logoView)
                    // The video container gets the same square sizing as getSquarePicView, once at
                    // inflation.
                    val params = videoContainer!!.layoutParams
                    val width = DisplayUtil.screenWidth(mContext)  - DisplayUtil.dip2px(mContext, 20)
                    params.width = width
                    params.height = width
                    v?.tag = squareVideoViewHolder
                }
            } else {
                squareVideoViewHolder = v.tag as SquareVideoViewHolder
            }
            // A new listener is set on every call, including for recycled rows; only video errors
            // are logged, and the other callbacks are empty.
            ad.setVideoAdListener(object : TTFeedAd.VideoAdListener {
                override fun onVideoLoad(ad: TTNativeAd) {
                }

                override fun onVideoError(errorCode: Int, extraCode: Int) {
                    Log.d("VideoAdListener", "视频错误:code:$errorCode extra:$extraCode")
                }

                override fun onVideoAdStartPlay(ad: TTNativeAd) {
                }

                override fun onVideoAdPaused(ad: TTNativeAd) {
                }

                override fun onVideoAdContinuePlay(ad: TTNativeAd) {
                }

                override fun onProgressUpdate(current: Long, duration: Long) {
                }

                override fun onVideoAdComplete(ad: TTNativeAd) {
                }
            })
            Log.e("VideoAdListener", "video ad duration:" + ad.getVideoDuration())
            val clickViewList = ArrayList<View?>()
            clickViewList.add(squareVideoViewHolder.videoContainer)
            bindAd(v!!, squareVideoViewHolder, clickViewList,ad)
            // The SDK's video view is attached only when it has no parent, because
            // ViewGroup.addView throws IllegalStateException for a child that already has one.
            // removeAllViews first drops the previous ad's video from a recycled container. If the
            // video view still has a parent, the container keeps its old content.
            if (squareVideoViewHolder.videoContainer != null) {
                val videoView = ad.getAdView()
                if (videoView != null && videoView.parent == null) {
                    squareVideoViewHolder.videoContainer!!.removeAllViews()
                    squareVideoViewHolder.videoContainer!!.addView(videoView)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return v
    }

    /**
     * Vertical-image row. Unlike the other getters, it looks up no logo container and sets no
     * size, and it tags the row from inside apply.
     */
    fun getVerticalPicView(
        convertView: View?,
        parent: ViewGroup,
        ad: TTFeedAd
    ): View {
        var v = convertView
        val verticalPicViewHolder: VerticalPicViewHolder
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.listitem_ad_vertical_pic, parent, false)
            verticalPicViewHolder = VerticalPicViewHolder().apply {
                titleView = v?.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
                sourceView = v?.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
                descView = v?.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
                verticalImageView = v?.findViewById(R.id.iv_listitem_vertical_image)
                iconView = v?.findViewById<View>(R.id.iv_listitem_icon) as ImageView
                dislikeView = v?.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
                creativeButton = v?.findViewById<View>(R.id.tt_creative_btn) as Button
                // Inside apply, this is the new holder, so the row is tagged with the same object
                // that is then assigned to verticalPicViewHolder.
                v?.tag = this
            }
        } else {
            verticalPicViewHolder = v.tag as VerticalPicViewHolder
        }
        val clickViewList = ArrayList<View?>()
        clickViewList.add(verticalPicViewHolder.verticalImageView)
        bindAd(v!!, verticalPicViewHolder, clickViewList,ad)
        val iconList = ad.imageList
        if (iconList != null && iconList.isNotEmpty()) {
            val image = iconList.get(0)
            if (image != null && image.isValid()) {
                val iconView = verticalPicViewHolder.verticalImageView
                if (iconView != null) {
                    Glide.with(mContext).load(image.imageUrl).into(iconView)
                }
            }
        }
        return v
    }

    /**
     * Large video row with the same flow and catch-all as getSquareVideoView, but the container
     * keeps its layout size. It also returns null if inflation fails inside the try.
     */
    fun getLargeVideoView(
        convertView: View?,
        parent: ViewGroup,
        ad: TTFeedAd
    ): View? {
        var v = convertView
        try {
            val largeVideoViewHolder: LargeVideoViewHolder
            if (v == null) {
                v = LayoutInflater.from(mContext).inflate(R.layout.listitem_ad_large_video, parent, false)
                largeVideoViewHolder = LargeVideoViewHolder().apply {
                    titleView = v?.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
                    descView = v?.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
                    sourceView = v?.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
                    videoContainer = v?.findViewById(R.id.iv_listitem_video)
                    iconView = v?.findViewById<View>(R.id.iv_listitem_icon) as ImageView
                    dislikeView = v?.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
                    creativeButton = v?.findViewById<View>(R.id.tt_creative_btn) as Button
                }
                largeVideoViewHolder.apply {
                    val logoView = ad.adLogoView as ImageView
                    adLogoLayout = v?.findViewById<View>(R.id.tt_ad_logo) as RelativeLayout
                    addFullSizeImage(largeVideoViewHolder.adLogoLayout, logoView)
                    v?.tag = largeVideoViewHolder
                }
            } else {
                largeVideoViewHolder = v.tag as LargeVideoViewHolder
            }
            ad.setVideoAdListener(object : TTFeedAd.VideoAdListener {
                override fun onVideoLoad(ad: TTNativeAd) {
                }

                override fun onVideoError(errorCode: Int, extraCode: Int) {
                    Log.d("VideoAdListener", "视频错误:code:$errorCode extra:$extraCode")
                }

                override fun onVideoAdStartPlay(ad: TTNativeAd) {
                }

                override fun onVideoAdPaused(ad: TTNativeAd) {
                }

                override fun onVideoAdContinuePlay(ad: TTNativeAd) {
                }

                override fun onProgressUpdate(current: Long, duration: Long) {
                }

                override fun onVideoAdComplete(ad: TTNativeAd) {
                }
            })
            Log.e("VideoAdListener", "video ad duration:" + ad.getVideoDuration())
            val clickViewList = ArrayList<View?>()
            clickViewList.add(largeVideoViewHolder.videoContainer)
            bindAd(v!!, largeVideoViewHolder, clickViewList,ad)
            if (largeVideoViewHolder.videoContainer != null) {
                val videoView = ad.getAdView()
                if (videoView != null && videoView.parent == null) {
                    largeVideoViewHolder.videoContainer!!.removeAllViews()
                    largeVideoViewHolder.videoContainer!!.addView(videoView)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return v
    }


    /**
     * Registered on the dislike dialog in setupDislike. Every callback is empty, so choosing a
     * reason, showing the dialog or cancelling it has no effect in this class.
     */
    class DislikeCallback : TTAdDislike.DislikeInteractionCallback {
        override fun onSelected(position: Int, value: String?, enforce: Boolean) {
        }

        override fun onShow() {
        }

        override fun onCancel() {
        }
    }

    companion object {
        /**
         * Opens the dialog when one exists; a null dislike makes the call a no-op through the safe
         * call.
         */
        private fun showDislike(dislike: TTAdDislike?, view: View) {
            dislike?.showDislikeDialog()
        }
    }
}
