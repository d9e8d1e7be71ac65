package galbedex.lib.net.callback

/**
 * Supplies the base URL for requests. An empty url means "use the built-in default".
 */
interface UrlProvider {
    val url: String
}
