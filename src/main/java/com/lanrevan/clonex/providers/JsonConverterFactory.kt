package com.lanrevan.clonex.providers

import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Hands a JSON body over as its text, for services whose calls return String and whose callers
 * parse it with org.json. Other return types are left to the next factory.
 */
class JsonConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? =
        if (type == String::class.java) Converter<ResponseBody, String> { body -> body.use { it.string() } } else null
}
