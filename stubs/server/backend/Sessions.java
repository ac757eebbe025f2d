package backend;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Logged-in users of the stand-in: an access token per login, which the app sends back in the
 * mmTicket header. Code "111" is the app's "log in first".
 */
public final class Sessions {
    private static final Map<String, String> USERS = new ConcurrentHashMap<>();

    private Sessions() {
    }

    /** Logs the user (a phone number) in and returns the new access token. */
    public static String open(String phone) {
        String token = UUID.randomUUID().toString().replace("-", "");
        USERS.put(token, phone);
        return token;
    }

    /** The phone of the logged-in user who sent the request, or null. */
    public static String user(BackendStub.Request request) {
        String token = request.header("mmTicket");
        return token == null ? null : USERS.get(token);
    }

    /** Ends the session the request names. */
    public static void close(BackendStub.Request request) {
        String token = request.header("mmTicket");
        if (token != null) {
            USERS.remove(token);
        }
    }

    public static String notLoggedIn() {
        return BackendStub.fail("111", "请先登录");
    }

    /** An endpoint for the logged-in user: it gets the user's phone. */
    public interface UserEndpoint {
        String handle(BackendStub.Request request, String phone) throws Exception;
    }

    /** The endpoint that answers "log in first" to a request of no logged-in user. */
    public static BackendStub.Endpoint signedIn(UserEndpoint endpoint) {
        return request -> {
            String phone = user(request);
            return phone == null ? notLoggedIn() : endpoint.handle(request, phone);
        };
    }
}
