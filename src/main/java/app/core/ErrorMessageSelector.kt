package app.core

import org.json.JSONObject

/** Reads a key of [json] as text (HolaSessionManager's error keys; [kind] 0 is its only use). */
class ErrorMessageSelector(private val kind: Int, private val json: JSONObject) : (String) -> String {
    override fun invoke(key: String): String = json.optString(key)
}
