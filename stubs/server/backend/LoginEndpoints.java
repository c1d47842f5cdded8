package backend;

/** Endpoints of the backend replacement for one part of the app (see BackendServer). */
final class LoginEndpoints {

    private LoginEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
