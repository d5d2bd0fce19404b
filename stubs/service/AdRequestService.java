// Stand-in for the bundled Kwai SDK's network service interface (SDK internal, not served). One
// interface for the `service.` and `services.` names of the tree.
package service;

import java.util.List;
import java.util.Map;

public interface AdRequestService {

    default boolean isAvailable() {
        return true;
    }

    <T> void sendRequest(HttpRequest request, HttpResponse<T> response);

    interface HttpRequest {
        String getUrl();

        List<String> getHosts();

        String getContent();

        Map<String, String> getQueryParams();

        Map<String, String> getHeaders();
    }

    interface Response {
        final class HttpResult {
            public int code;
            public String message;
            public int errCode;

            public HttpResult() {
            }

            public HttpResult(int code, String message) {
                this.code = code;
                this.message = message;
                this.errCode = code;
            }

            public int getCode() {
                return code;
            }

            public String getMessage() {
                return message;
            }

            public int getErrCode() {
                return errCode;
            }
        }
    }

    interface HttpResponse<T> extends Response {
        void onSuccess(HttpRequest request, T data, HttpResult result);

        void onFailure(HttpRequest request, Exception exception, HttpResult result);
    }

    /** A response callback that names the class its answer is parsed into. */
    abstract class ResponseCallback<T> implements HttpResponse<T> {
        private final Class<?> responseClass;

        public ResponseCallback(Class<?> responseClass) {
            this.responseClass = responseClass;
        }

        public Class<?> getResponseClass() {
            return responseClass;
        }
    }
}
