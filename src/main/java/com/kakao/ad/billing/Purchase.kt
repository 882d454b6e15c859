/*
 * Wraps a purchase JSON string. Equality, hashing and printing all use the raw text, so two
 * instances match only when their strings are identical.
 */
package com.kakao.ad.billing

import org.json.JSONObject

class Purchase(jsonData: String) {

    private val rawJson = jsonData

    /**
     * Input that cannot be parsed becomes an empty object, so productId then returns an empty
     * string instead of throwing.
     */
    private val json = try {
        JSONObject(jsonData)
    } catch (e: Throwable) {
        JSONObject()
    }

    val productId: String
        get() = json.optString("productId")

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        }
        else other is Purchase && rawJson == other.rawJson
    }

    override fun hashCode(): Int {
        return rawJson.hashCode()
    }

    override fun toString(): String {
        return "Purchase. Json: $rawJson"
    }
}
