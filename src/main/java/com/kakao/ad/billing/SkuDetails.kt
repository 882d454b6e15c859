/*
 * Wraps a product-detail JSON string. The price in micros, the currency and the title are read
 * from the parsed object on each access. Equality and hashing depend only on the raw string.
 */
package com.kakao.ad.billing

import org.json.JSONObject

class SkuDetails(jsonData: String) {

    private val rawJson = jsonData

    /**
     * If parsing fails, this falls back to an empty object, so every getter returns its default:
     * an empty string, or 0 for the micros price.
     */
    private val json = try {
        JSONObject(jsonData)
    } catch (e: Throwable) {
        JSONObject()
    }
    private val rewardToken = json.optString("rewardToken")

    val priceAmountMicros: Long
        get() = json.optLong("price_amount_micros")

    val priceCurrencyCode: String
        get() = json.optString("price_currency_code")

    val title: String
        get() = json.optString("title")

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        }
        else other is SkuDetails && rawJson == other.rawJson
    }

    override fun hashCode(): Int {
        return rawJson.hashCode()
    }

    override fun toString(): String {
        return "SkuDetails: $rawJson"
    }
}
