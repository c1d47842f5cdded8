package backend;

/** Endpoints of the backend replacement for one part of the app (see BackendServer). */
final class PaidEndpoints {

    private PaidEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
