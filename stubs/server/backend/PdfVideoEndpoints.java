package backend;

/** Endpoints of the backend replacement for one part of the app (see BackendServer). */
final class PdfVideoEndpoints {

    private PdfVideoEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
