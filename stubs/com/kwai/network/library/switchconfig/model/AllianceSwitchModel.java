// Stand-in for the bundled Kwai SDK internals (not in the first commit): the remote switch models.
package com.kwai.network.library.switchconfig.model;

import com.kwai.network.library.base.utils.json.JsonModel;
import com.kwai.network.library.base.utils.json.JsonParsable;

import java.util.List;

public class AllianceSwitchModel implements JsonModel, JsonParsable {

    public static class SwitchItemModel implements JsonModel, JsonParsable {
        public String key;
        public int policy;
        public String ver;
        public Object value;
    }

    public static class SwitchItemWrap implements JsonModel, JsonParsable {
        public String biz;
        public List<SwitchItemModel> values;
    }
}
