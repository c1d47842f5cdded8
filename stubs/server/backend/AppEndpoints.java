package backend;

/** Endpoints of the backend replacement for one part of the app (see BackendServer). */
final class AppEndpoints {

    private AppEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
