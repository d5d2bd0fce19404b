package app.analytics.events

import app.analytics.ThinkingProxy
import org.json.JSONObject

/**
 * 事件上报器
 * sendPropertiesEvent 方法用于自定义属性的统计
 *
 * "ent_id" ---> 入口
 * "tab_id" ---> tab 分类
 * "statistics_obj" ---> 被操作的内容
 * "location_id" ---> 操作元素的位置
 * "rel_obj" ---> 关联的对象
 * "adv_id" ---> 广告id
 * "remark" ---> 备注
 */
object EventReporter {
    /**
     * 入口数据
     */
    fun sendEntranceEvent(operationCode: String = "null", entrance: String = "null") {
        // Defaults are the four-letter string "null", not JSON null, so the key is always sent.
        val json = JSONObject()
        json.put("ent_id", entrance)
        ThinkingProxy.track(operationCode, json)
    }

    /**
     * 入口数据，只上报入口，tabCategory 不上报
     */
    fun sendEntranceTabEvent(
        operationCode: String, entrance: String, tabCategory: String
    ) {
        val json = JSONObject()
        json.put("ent_id", entrance)
        ThinkingProxy.track(operationCode, json)
    }

    /**
     * 统计通用数据
     * @param operationCode 事件运营代码
     * @param sender 被操作的内容
     * @param entrance 入口
     * @param tabCategory tab 分类
     */
    fun sendStatisticsEvent(
        operationCode: String = "null",
        sender: String = "null",
        entrance: String = "null",
        tabCategory: String = "null"
    ) {
        // Keys match the table in the class comment; any argument left out is sent as "null".
        val json = JSONObject()
        json.put("statistics_obj", sender)
        json.put("ent_id", entrance)
        json.put("tab_id", tabCategory)
        ThinkingProxy.track(operationCode, json)
    }

    /**
     * 统计详细数据
     * @param operationCode 事件运营代码
     * @param sender 被操作的内容
     * @param entrance 入口
     * @param tabCategory tab 分类
     * @param position 操作元素的位置
     * @param associatedObj 关联的对象
     * @param aId 广告id
     * @param remark 备注
     */
    fun sendFullEvent(
        operationCode: String = "null",
        sender: String = "null",
        entrance: String = "null",
        tabCategory: String = "null",
        position: String = "null",
        associatedObj: String = "null",
        aId: String = "null",
        remark: String = "null"
    ) {
        val json = JSONObject()
        json.put("statistics_obj", sender)
        json.put("ent_id", entrance)
        json.put("tab_id", tabCategory)
        json.put("location_id", position)
        json.put("rel_obj", associatedObj)
        json.put("adv_id", aId)
        json.put("remark", remark)
        ThinkingProxy.track(operationCode, json)
    }

    /**
     * 根据传入的key，value动态拼接，上报自定义参数
     */
    fun <T> sendPropertiesEvent(eventName: String, propertyName: Array<String>, vararg elements: T) {
        // Names and values pair by index: elements needs at least as many entries as propertyName
        // or indexing throws, and extra elements are ignored. An empty propertyName sends the
        // event with no properties.
        val json = JSONObject()
        for (i in propertyName.indices) {
            json.put(propertyName[i], elements[i])
        }
        ThinkingProxy.track(eventName, json)
    }
}
