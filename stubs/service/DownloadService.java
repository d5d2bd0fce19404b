// Stand-in for the bundled Kwai SDK's download service interface (SDK internal, not served).
package service;

public interface DownloadService {
    default boolean isAvailable() {
        return true;
    }

    void download(String url, String path);
}
