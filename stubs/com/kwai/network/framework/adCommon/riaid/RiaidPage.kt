// Stand-in for the bundled Kwai SDK's RIAID renderer (SDK internal, not served): one ad page. It
// reads the ad's RIAID pack (plain JSON here, not the SDK's proto: the ADBrowser model with its
// lifecycle and triggers, and the render elements with the trigger keys a click on each runs),
// binds each element through the first commit's Pb item builder of its type, shows the nodes as
// plain views of one scene, and runs the page through the first commit's ADBrowser.
package com.kwai.network.framework.adCommon.riaid

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.kwai.network.library.render.interf.Render
import com.kwai.network.library.render.interf.RenderHost
import com.kwai.network.library.render.model.RenderElement
import com.kwai.network.library.render.model.RenderModel
import com.kwai.network.library.render.node.base.RenderNodeBase
import com.kwai.network.library.render.node.item.ImageNode
import com.kwai.network.library.render.node.item.TextNode
import com.kwai.network.library.render.pb.item.PbEmptyItemBuilder
import com.kwai.network.library.render.pb.item.PbImageItemBuilder
import com.kwai.network.library.render.pb.item.PbStatusItemBuilder
import com.kwai.network.library.render.pb.item.PbTextItemBuilder
import com.kwai.network.library.render.pb.item.PbTextStyleItemBuilder
import com.kwai.network.library.render.service.ServiceLocator
import com.kwai.network.library.render.service.base.RenderService
import com.kwai.network.library.riaid.adbrowser.ADBrowser
import com.kwai.network.library.riaid.adbrowser.canvas.Canvas2
import com.kwai.network.library.riaid.adbrowser.scene.Scene
import com.kwai.network.library.riaid.adbrowser.scene.SceneConfig
import com.kwai.network.library.riaid.adbrowser.service.ServiceProvider
import model.ExperimentConfig
import models.TriggerModel
import proto.ElementMeta

class RiaidPage(context: Context, pack: ByteArray, services: ServiceProvider) {
    class Pack {
        var scene = 1
        var model = ExperimentConfig()
        var elements = arrayOf<Element>()
    }

    class Element {
        var meta = ElementMeta()
        var click = IntArray(0)
    }

    val view = LinearLayout(context)
    val browser: ADBrowser

    init {
        val data = Gson().fromJson(String(pack, Charsets.UTF_8), Pack::class.java)
        view.orientation = LinearLayout.VERTICAL
        view.gravity = Gravity.CENTER_HORIZONTAL
        view.setBackgroundColor(Color.rgb(32, 32, 48))
        val host = object : RenderHost, ServiceLocator {
            @Suppress("UNCHECKED_CAST")
            override fun <S> getService(type: Class<S>): S? =
                if (type == RenderService::class.java) services.createDetailService() as S? else null
        }
        val scene = Scene(view)
        val nodes = HashMap<Int, RenderNodeBase<*>>()
        val clicks = ArrayList<Pair<View, IntArray>>()
        for (element in data.elements) {
            val builder = BUILDERS.firstOrNull { it.type == element.meta.type } ?: continue
            val node = builder.createNode(RenderNodeBase.NodeParams(context, builder.createModel()))
            builder.bindNode(context, host, RenderElement(), element.meta, node, nodes)
            val nodeView = viewOf(context, node.model)
            scene.renders[element.meta.id] = Render { nodeView }
            view.addView(nodeView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            if (element.click.isNotEmpty()) clicks.add(nodeView to element.click)
        }
        val sceneConfig = SceneConfig()
        sceneConfig.scenes[data.scene] = scene
        browser = ADBrowser(context, data.model, Canvas2(view), services, sceneConfig)
        // A click on a node puts its trigger keys on the page's bridge, where the director runs them.
        for ((clickable, keys) in clicks) {
            clickable.setOnClickListener {
                browser.adBridge.dispatch(TriggerModel::class.java, TriggerModel().apply { triggerKeys = keys })
            }
        }
    }

    private fun viewOf(context: Context, model: RenderModel): View {
        val nodeView = when (model) {
            is TextNode.TextModel -> TextView(context).apply {
                text = model.text
                setTextColor(model.color)
                gravity = model.gravity
                textSize = 20f
                setPadding(24, 24, 24, 24)
            }
            is ImageNode.ImageModel -> ImageView(context).apply {
                scaleType = model.scaleType ?: ImageView.ScaleType.CENTER
                setBackgroundColor(Color.rgb(255, 112, 40))
                minimumHeight = 480
            }
            else -> View(context)
        }
        nodeView.alpha = model.alpha
        model.background?.let { nodeView.background = it }
        return nodeView
    }

    companion object {
        private val BUILDERS = listOf(
            PbTextItemBuilder(), PbImageItemBuilder(), PbEmptyItemBuilder(), PbTextStyleItemBuilder(), PbStatusItemBuilder()
        )
    }
}
