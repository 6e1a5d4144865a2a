package app.net

/**
 * The backend addresses (API, CDN, partner apps, signaling websocket). Each keeps its production
 * default; the one setting `telvero.backend` (a system property, or the environment variable
 * TELVERO_BACKEND), e.g. `http://127.0.0.1:8080/`, points all of them at one host for runs and
 * tests: the API at `<host>api/`, the CDN at `<host>cdn/`, partner apps at `<host>partner-apps/`
 * and the websocket at `ws://<host>/ws`. The MQTT broker has its own setting (`telvero.mqtt`).
 * The settings are read on each use.
 */
object ServiceUrls {

    const val DEFAULT_API = "https://app.service.example/api/"
    const val DEFAULT_CDN = "https://cdn.service.example/"
    const val DEFAULT_PARTNER_APPS = "https://partner-apps.storage.example/"
    const val DEFAULT_WEB_SOCKET = "wss://app-ws.service.example:5004/ws"

    /** The host every address is moved to, with a trailing slash; null keeps the defaults. */
    @JvmStatic
    val backend: String?
        get() = (System.getProperty("telvero.backend") ?: System.getenv("TELVERO_BACKEND"))
            ?.takeIf { it.isNotBlank() }?.let { if (it.endsWith("/")) it else "$it/" }

    @JvmStatic
    val api: String get() = backend?.let { it + "api/" } ?: DEFAULT_API

    @JvmStatic
    val cdn: String get() = backend?.let { it + "cdn/" } ?: DEFAULT_CDN

    @JvmStatic
    val partnerApps: String get() = backend?.let { it + "partner-apps/" } ?: DEFAULT_PARTNER_APPS

    @JvmStatic
    val webSocket: String get() = backend?.let { it.replaceFirst("http", "ws") + "ws" } ?: DEFAULT_WEB_SOCKET

    /**
     * The MQTT broker as host:port, from `telvero.mqtt` (a system property, or TELVERO_MQTT);
     * without it port 1883 on this machine, where a run's broker (Debian's mosquitto) listens.
     */
    @JvmStatic
    val mqttBroker: String
        get() = (System.getProperty("telvero.mqtt") ?: System.getenv("TELVERO_MQTT"))?.takeIf { it.isNotBlank() } ?: "127.0.0.1:1883"

    @JvmStatic
    val mqttHost: String get() = mqttBroker.substringBeforeLast(':')

    @JvmStatic
    val mqttPort: Int get() = mqttBroker.substringAfterLast(':', "1883").toInt()
}
