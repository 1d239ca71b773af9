package app.core

import com.lanrevan.clonex.utils.NetworkClientFactory
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

/** A host's sources endpoint, as VideoSourceProvider calls it: the answer's text for a video id. */
interface SourcesClient {
    @GET
    suspend fun getSources(@Url url: String, @Query("id") id: String, @Header("Referer") referer: String): String

    companion object {
        fun create(baseUrl: String): SourcesClient = Retrofit.Builder()
            .baseUrl("$baseUrl/")
            .client(NetworkClientFactory.createBuilder().build())
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
            .create(SourcesClient::class.java)
    }
}
