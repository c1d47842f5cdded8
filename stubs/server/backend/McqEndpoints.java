package backend;

/** Endpoints of the backend replacement for one part of the app (see BackendServer). */
final class McqEndpoints {

    private McqEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
