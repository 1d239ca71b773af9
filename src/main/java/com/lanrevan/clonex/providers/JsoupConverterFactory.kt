package com.lanrevan.clonex.providers

import okhttp3.ResponseBody
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Parses an HTML body into a Jsoup [Document], for services whose calls return Document. Other
 * return types are left to the next factory.
 */
class JsoupConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? =
        if (type == Document::class.java) Converter<ResponseBody, Document> { body -> body.use { Jsoup.parse(it.string()) } } else null

    companion object {
        fun create() = JsoupConverterFactory()
    }
}
