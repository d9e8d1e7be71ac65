/*
 * Reads three keys once during construction; later changes to the map are not seen.
 */
package galbedex.lib.entity

/**
 * Reads the map returned by PayTask.payV2. Missing keys stay null.
 */
class AliPayResult(raw: Map<String, String>) {
    val resultStatus: String? = raw["resultStatus"]
    val memo: String? = raw["memo"]
    val result: String? = raw["result"]
}
