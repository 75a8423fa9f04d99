package app.lyrical;

/** The stages of an ad request. */
public enum RequestKey {
    SIGNALS,
    BUILD_URL,
    HTTP,
    PROCESS_RESPONSE,
    RENDERER
}
