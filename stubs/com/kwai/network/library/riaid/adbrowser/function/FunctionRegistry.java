// Stand-in for the bundled Kwai SDK internals (not in the first commit): page functions by id (none
// are registered here).
package com.kwai.network.library.riaid.adbrowser.function;

import java.util.HashMap;
import java.util.Map;

public class FunctionRegistry {
    public final Map<Integer, Runnable> functions = new HashMap<>();

    public boolean runFunction(int id) {
        Runnable function = functions.get(id);
        if (function == null) {
            return false;
        }
        function.run();
        return true;
    }
}
