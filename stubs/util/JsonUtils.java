// Stand-in for the bundled Kwai SDK internals (not in the first commit): JSON helpers.
package util;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public final class JsonUtils {
    public static List<Object> toList(JSONArray array) {
        List<Object> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            list.add(array.opt(i));
        }
        return list;
    }
}
