// Stand-in for the renderer of the bundled Kwai SDK (not in the first commit): looks up the
// renderer's services.
package com.kwai.network.library.render.service;

public interface ServiceLocator {
    <S> S getService(Class<S> type);
}
