// Stand-in for the bundled Kwai SDK internals (not in the first commit): marks a JSON model.
package com.kwai.network.library.base.utils.json;

public interface JsonModel {
}
