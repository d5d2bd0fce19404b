/*
 * Registers SwitchServiceImpl as the SwitchService, restores switch items cached in the
 * alliance_sp_switch preferences into AllianceSwitchConfigManager.INSTANCE.cacheMap, then calls
 * refresh on that manager. The key key_alliance_sp_switch_biz holds a JSON array of biz names;
 * each name is itself a key in the same preferences, whose value is a JSON object with a biz
 * string and a values array of switch items.
 */
package com.kwai.network.sdk.impl.init.process.task;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.kuaishou.commercial.utility.ioc.ServiceManager;
import com.kwai.network.library.base.utils.SpUtils;
import com.kwai.network.library.base.utils.json.JsonParsable;
import com.kwai.network.library.log.api.Logger;
import com.kwai.network.library.switchconfig.AllianceSwitchConfigManager;
import com.kwai.network.library.switchconfig.model.AllianceSwitchModel;
import com.kwai.network.sdk.api.KwaiInitMode;
import com.kwai.network.sdk.impl.component.SwitchServiceImpl;
import com.kwai.network.sdk.impl.init.InitMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import service.SwitchService;
import util.JsonUtils;

@InitMode({KwaiInitMode.MAX, KwaiInitMode.SAFE})
public class KSwitchInitTask extends InitTask {

    @Override
    public int getCode() {
        return 1002003;
    }

    @Override
    public String getName() {
        return "KSwitchInitTask";
    }

    @Override
    public String getErrorMessage(@Nullable Throwable t) {
        return "开关系统初始化异常。t = " + (t != null ? t.toString() : "");
    }

    @Override
    public void init(Context context) {
        // The service is registered before any preference is read, so it is in place even when
        // restoring fails.
        ServiceManager.register(SwitchService.class, new SwitchServiceImpl());
        AllianceSwitchConfigManager manager = AllianceSwitchConfigManager.INSTANCE;
        Logger.info("AllianceSwitchConfigManager", "init ");
        // Restore the switch items cached in shared preferences for every stored biz
        String bizStr = SpUtils.getString("alliance_sp_switch", "key_alliance_sp_switch_biz", "");
        Logger.debug("AllianceSwitchConfigManager", "readFromSP bizStr" + bizStr);
        if (!TextUtils.isEmpty(bizStr)) {
            List bizList = new ArrayList<>();
            if (!TextUtils.isEmpty(bizStr)) {
                try {
                    // A malformed array is logged and leaves bizList empty, which skips the
                    // restore loop but still reaches refresh below.
                    bizList = JsonUtils.toList(new JSONArray(bizStr));
                } catch (Throwable e) {
                    Logger.error(e);
                }
            }
            if (!bizList.isEmpty()) {
                for (String biz : (List<String>) bizList) {
                    AllianceSwitchModel.SwitchItemWrap wrap = new AllianceSwitchModel.SwitchItemWrap();
                    // An empty string is also what an absent biz key yields, and such a biz is
                    // skipped.
                    String switchItemJson = SpUtils.getString("alliance_sp_switch", biz, "");
                    if (TextUtils.isEmpty(switchItemJson)) {
                        continue;
                    }
                    Logger.debug("AllianceSwitchConfigManager",
                            "readFromSP biz:" + biz + " switchItemJson:" + switchItemJson);
                    try {
                        JSONObject object = new JSONObject(switchItemJson);
                        wrap.biz = object.optString("biz");
                        // org.json's optString turns a JSON null into the text "null", so
                        // {"biz":null} would leave wrap.biz as "null"; it is mapped to an empty
                        // string instead.
                        if (JSONObject.NULL.toString().equals(wrap.biz)) {
                            wrap.biz = "";
                        }
                        wrap.values = new ArrayList<>();
                        JSONArray array = object.optJSONArray("values");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JsonParsable item = new AllianceSwitchModel.SwitchItemModel();
                                // Each element is parsed by calling parseJson on a fresh
                                // SwitchItemModel.
                                item.parseJson(array.optJSONObject(i));
                                ((List) wrap.values).add(item);
                            }
                        }
                        if (wrap.values == null) {
                            continue;
                        }
                        Logger.debug("AllianceSwitchConfigManager", "updateCacheMap");
                        for (AllianceSwitchModel.SwitchItemModel model : wrap.values) {
                            // Items are keyed by their key field, so items from every stored biz
                            // go into the one cacheMap.
                            manager.cacheMap.put(model.key, model);
                        }
                    } catch (JSONException e) {
                        Logger.warn(e);
                    }
                }
            }
        }
        // refresh runs whether or not anything was restored.
        manager.refresh();
    }

}
