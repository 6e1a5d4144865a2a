package app.review

/**
 * Tagged holder: [type] says which behaviour its owner runs with [delegate].
 */
class ProxyHandler(val type: Int, val delegate: Any?)
