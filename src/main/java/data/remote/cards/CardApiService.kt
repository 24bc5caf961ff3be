/*
 * Declares suspending HTTP GET endpoints from which Retrofit builds the client, so each call must
 * run in a coroutine. Each method sends its arguments as query parameters and parses the response
 * body into the return type. The methods share no state and need no call order.
 */
package data.remote.cards

import com.fenbevex.internal.model.Archetype
import com.fenbevex.internal.model.CardCompare
import com.fenbevex.internal.model.CardSet
import com.fenbevex.internal.model.CounterCard
import com.fenbevex.internal.model.ExpansionCard
import com.fenbevex.internal.model.GetCardsResponse
import com.fenbevex.internal.model.SimilarCard
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit API interface for the card endpoints.
 */
public interface CardApiService {

    /**
     * Entries in the filter map are added after the fixed misc=yes parameter, so an empty map
     * sends a request with only that parameter.
     */
    @GET("api/v7/cardinfo.php?misc=yes")
    public suspend fun getCardInfo(@QueryMap filters: Map<String, String>): GetCardsResponse

    @GET("api/v7/setSearchName.php")
    public suspend fun findExpansionCardsByName(
        @Query("cardname") name: String,
    ): List<ExpansionCard>

    @GET("api/v7/setSearch.php")
    public suspend fun findExpansionCardsBySet(
        @Query("cardset") expansionName: String,
    ): List<ExpansionCard>

    @GET("api/v7/cardsets.php")
    public suspend fun getCardSets(): List<CardSet>

    @GET("api/v7/cardsetstcg.php")
    public suspend fun getTcgCardSets(): List<CardSet>

    @GET("api/v7/archetypes.php")
    public suspend fun getArchetypes(): List<Archetype>

    /**
     * When the description is null, Retrofit leaves the desc parameter out of the request.
     */
    @GET("api/v4/similarcards.php")
    public suspend fun getSimilarCards(
        @Query("name") cardName: String,
        @Query("desc") description: String?,
    ): List<SimilarCard>

    @GET("api/v4/cardcompare.php")
    public suspend fun compareCards(
        @Query("cardone") cardName: String,
        @Query("vendor") vendor: String,
    ): CardCompare

    /**
     * A null name or id drops that parameter. This path has no api version prefix.
     */
    @GET("cardcounters.php")
    public suspend fun getCardCounters(
        @Query("name") cardName: String?,
        @Query("id") id: String?,
    ): List<CounterCard>
}
