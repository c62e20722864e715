/*
 * Keeps one interest profile per app install: weighted interest counts, recently viewed ids and
 * recent searches. The profile is stored as JSON in private SharedPreferences and exposed through
 * two StateFlows. Each track method reads the current profile, builds a changed copy with added
 * weight and one more interaction, and passes it to saveProfile, which stores it and then
 * publishes it. The scoring and recommendation methods only read the latest published profile, so
 * they see every save that succeeded.
 */
package com.vallerio.client.data.analytics

import android.content.Context
import com.vallerio.client.data.model.ContentItem
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Singleton
class ClientBehaviorTracker @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val prefs = context.getSharedPreferences("vallerio_client_analytics", Context.MODE_PRIVATE)
    /**
     * ignoreUnknownKeys lets stored JSON that has extra fields still decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * The profile is read and parsed from preferences as soon as the singleton is constructed, on
     * whatever thread creates it.
     */
    private val _profile = MutableStateFlow(loadProfile())
    val profile: StateFlow<ClientInterestProfile> = _profile.asStateFlow()

    /**
     * This mirrors profile.searchHistory. Only saveProfile and clearHistory change it, which keeps
     * the two in step.
     */
    private val _recentSearches = MutableStateFlow(_profile.value.searchHistory)
    val recentSearches: StateFlow<List<String>> = _recentSearches.asStateFlow()

    private fun loadProfile(): ClientInterestProfile {
        // A missing key gives an empty profile. Corrupt or incompatible JSON also falls back to an
        // empty profile instead of throwing.
        val cached = prefs.getString("interest_profile", null) ?: return ClientInterestProfile()
        return try {
            json.decodeFromString<ClientInterestProfile>(cached)
        } catch (e: Exception) {
            ClientInterestProfile()
        }
    }

    /**
     * The flows are updated only after encoding succeeds. If encoding fails, the change is dropped
     * and the in-memory profile stays as it was. apply() writes to disk asynchronously.
     */
    private fun saveProfile(newProfile: ClientInterestProfile) {
        try {
            val serialized = json.encodeToString<ClientInterestProfile>(newProfile)
            prefs.edit().putString("interest_profile", serialized).apply()
            _profile.value = newProfile
            _recentSearches.value = newProfile.searchHistory
        } catch (e: Exception) {
            // Ignore serialization failures
        }
    }

    fun trackItemView(item: ContentItem) {
        val current = _profile.value
        val normalizedCat = item.category.lowercase().trim()

        // For example, the category " Yachts " becomes "yachts", and a stored weight of 10 becomes
        // 15.
        val newCatWeights = current.categoryWeights.toMutableMap().apply {
            put(normalizedCat, (get(normalizedCat) ?: 0) + 5)
        }

        // Boost the first title keywords
        item.title.split(" ", "-", "_")
            .filter { it.length > 3 && !it.equals("with", ignoreCase = true) }
            .take(2)
            .forEach { word ->
                val clean = word.lowercase()
                // Title words go into the same map as categories, so they later act as custom
                // interests in step 3 of calculateItemScore. For example, "Bugatti Chiron with
                // Carbon" adds 2 each to "bugatti" and "chiron". Punctuation stuck to a word is
                // kept.
                newCatWeights[clean] = (newCatWeights[clean] ?: 0) + 2
            }

        // Add to list of recently viewed items (max 20 recent items)
        val newRecentIds = (listOf(item.id) + current.recentlyViewedIds).distinct().take(20)

        // Only the ten fixed slugs can become top categories. When weights tie, the map's
        // iteration order decides, because sortedByDescending is stable.
        val newTopCats = newCatWeights.entries
            .filter { it.key in listOf("hypercars", "yachts", "jets", "mansions", "watches", "jewelry", "art", "couture", "experiences", "lifestyle") }
            .sortedByDescending { it.value }
            .map { it.key }
            .take(4)

        saveProfile(current.copy(
            categoryWeights = newCatWeights,
            recentlyViewedIds = newRecentIds,
            topCategories = newTopCats,
            totalInteractions = current.totalInteractions + 1
        ))
    }

    fun trackSearchQuery(query: String) {
        val q = query.trim()
        // A query shorter than two characters after trimming changes nothing.
        if (q.length < 2) return

        val current = _profile.value
        // The newest spelling wins when queries differ only by case, and at most 10 are kept.
        val newHistory = (listOf(q) + current.searchHistory).distinctBy { it.lowercase() }.take(10)

        // Dynamically link search query terms to interest categories
        val newWeights = current.categoryWeights.toMutableMap()
        val qLower = q.lowercase()

        // Only the first matching branch applies, so "car yacht" boosts only hypercars. Matching
        // is by substring, so "carbon" also counts as hypercars.
        when {
            qLower.contains("car") || qLower.contains("hyper") || qLower.contains("سيار") || qLower.contains("baabuur") ->
                newWeights["hypercars"] = (newWeights["hypercars"] ?: 0) + 8
            qLower.contains("yacht") || qLower.contains("يخت") || qLower.contains("doon") || qLower.contains("badda") ->
                newWeights["yachts"] = (newWeights["yachts"] ?: 0) + 8
            qLower.contains("jet") || qLower.contains("plane") || qLower.contains("طائر") || qLower.contains("diyaar") ->
                newWeights["jets"] = (newWeights["jets"] ?: 0) + 8
            qLower.contains("mansion") || qLower.contains("villa") || qLower.contains("estate") || qLower.contains("قصر") || qLower.contains("guri") ->
                newWeights["mansions"] = (newWeights["mansions"] ?: 0) + 8
            qLower.contains("watch") || qLower.contains("ساع") || qLower.contains("saacad") ->
                newWeights["watches"] = (newWeights["watches"] ?: 0) + 8
            else -> {
                // A query that matches no branch is stored whole as a custom interest worth 4.
                newWeights[qLower] = (newWeights[qLower] ?: 0) + 4
            }
        }

        saveProfile(current.copy(
            searchHistory = newHistory,
            categoryWeights = newWeights,
            totalInteractions = current.totalInteractions + 1
        ))
    }

    fun trackCategoryClick(categorySlug: String) {
        // A blank slug is ignored. A click changes only weights and top categories, not the
        // recently viewed list.
        if (categorySlug.isBlank()) return
        val current = _profile.value
        val normalized = categorySlug.lowercase().trim()

        val newWeights = current.categoryWeights.toMutableMap().apply {
            put(normalized, (get(normalized) ?: 0) + 3)
        }

        val newTopCats = newWeights.entries
            .filter { it.key in listOf("hypercars", "yachts", "jets", "mansions", "watches", "jewelry", "art", "couture", "experiences", "lifestyle") }
            .sortedByDescending { it.value }
            .map { it.key }
            .take(4)

        saveProfile(current.copy(
            categoryWeights = newWeights,
            topCategories = newTopCats,
            totalInteractions = current.totalInteractions + 1
        ))
    }

    fun trackAddToCart(item: ContentItem) {
        val current = _profile.value
        val normalizedCat = item.category.lowercase().trim()

        val newWeights = current.categoryWeights.toMutableMap().apply {
            // This does not recompute topCategories, so they can lag until the next view or
            // category click.
            put(normalizedCat, (get(normalizedCat) ?: 0) + 15) // High interest boost
        }

        saveProfile(current.copy(
            categoryWeights = newWeights,
            totalInteractions = current.totalInteractions + 1
        ))
    }

    fun trackSaveOffline(item: ContentItem) {
        val current = _profile.value
        val normalizedCat = item.category.lowercase().trim()

        val newWeights = current.categoryWeights.toMutableMap().apply {
            put(normalizedCat, (get(normalizedCat) ?: 0) + 10) // High interest
        }

        saveProfile(current.copy(
            categoryWeights = newWeights,
            totalInteractions = current.totalInteractions + 1
        ))
    }

    fun clearHistory() {
        // clear() removes every key in this preferences file, not just the profile.
        prefs.edit().clear().apply()
        _profile.value = ClientInterestProfile()
        _recentSearches.value = emptyList()
    }

    // Analytical scoring to find relevance of any content item
    fun calculateItemScore(item: ContentItem): Double {
        val profile = _profile.value
        // A profile with no weights and no searches scores every item 0.
        if (profile.categoryWeights.isEmpty() && profile.searchHistory.isEmpty()) {
            return 0.0
        }

        var score = 0.0

        // 1. Core Category Weight Affinity
        val normalizedCat = item.category.lowercase().trim()
        val weight = profile.categoryWeights[normalizedCat] ?: 0
        // For example, a category weight of 15 contributes 150.
        score += weight * 10.0

        // 2. Semantic matches with recent searches
        val itemText = "${item.title} ${item.titleAr ?: ""} ${item.titleSo ?: ""} ${item.titleEn ?: ""} ${item.summary} ${item.body}".lowercase()

        // The factor falls from 1.0 at index 0 to 0.28 at index 9. History is capped at 10
        // entries, so it stays positive, and each matching query adds 35 times the factor.
        profile.searchHistory.forEachIndexed { index, query ->
            // Linearly decay priority
            val searchFactor = 1.0 - (index * 0.08)
            if (itemText.contains(query.lowercase())) {
                score += 35.0 * searchFactor
            }
        }

        // 3. Match custom bespoke interests
        profile.categoryWeights.forEach { (slug, w) ->
            if (slug !in listOf("hypercars", "yachts", "jets", "mansions", "watches", "jewelry", "art", "couture", "experiences", "lifestyle")) {
                // Slugs outside the fixed list come from title words and unmatched queries. A slug
                // with weight 4 found anywhere in the item text adds 24.
                if (itemText.contains(slug)) {
                    score += w * 6.0
                }
            }
        }

        // 4. Boost if the item was viewed in the past
        if (profile.recentlyViewedIds.contains(item.id)) {
            // Give moderate weight to re-visits
            val recentIndex = profile.recentlyViewedIds.indexOf(item.id)
            // Position 0 adds 80 and position 19 adds 4. The floor of 1 only matters if the list
            // ever grows past 20.
            score += (20 - recentIndex).coerceAtLeast(1) * 4.0
        }

        return score
    }

    // Sort and extract top recommended content for the user
    fun getPersonalizedRecommendations(allItems: List<ContentItem>, limit: Int = 8): List<ContentItem> {
        val profile = _profile.value
        if (profile.categoryWeights.isEmpty() && profile.searchHistory.isEmpty()) {
            // An empty profile returns the first items in input order, with no scoring.
            return allItems.take(limit)
        }

        // Items scoring 0 are dropped, so the result can be shorter than limit even when allItems
        // has enough entries.
        return allItems
            .map { item -> item to calculateItemScore(item) }
            .sortedByDescending { it.second }
            .filter { it.second > 0 }
            .map { it.first }
            .take(limit)
    }

    // Extract items this user has viewed
    fun getRecentlyViewedAndFollowed(allItems: List<ContentItem>, limit: Int = 10): List<ContentItem> {
        val viewedIds = _profile.value.recentlyViewedIds
        if (viewedIds.isEmpty()) return emptyList()

        // Look up items by id, keeping the viewed order
        val idMap = allItems.associateBy { it.id }
        // Ids with no matching item are skipped. The result keeps newest-first viewing order.
        return viewedIds.mapNotNull { idMap[it] }.take(limit)
    }
}
