/*
 * Models user-interface actions as one sealed hierarchy, so a `when` over ViewEvent can be checked
 * for exhaustiveness by the compiler. Actions with no data are singletons, while data classes
 * carry ids, search terms or urls. Edit and Filter reduce each action to a string key plus an
 * optional string value, fixed when the instance is built. CardEvents and Purchase expose shared
 * accessors that subclasses override to read their own constructor fields. All properties are
 * vals, so events carry no mutable shared state.
 */
package app.events

import app.cards.CardFormat as BanList
import com.fenbevex.model.Attribute
import com.fenbevex.model.Race
import com.fenbevex.model.Type
import deck.format.CardFormat

sealed class ViewEvent {
    object Back : ViewEvent()

    object Refresh : ViewEvent()

    object Retry : ViewEvent()

    object Logout : ViewEvent()

    object TutorialBegin : ViewEvent()

    object TutorialComplete : ViewEvent()

    /**
     * Sealed, so adding a login provider makes every exhaustive `when` over Login fail to compile
     * until it handles the new case.
     */
    sealed class Login : ViewEvent() {
        object Google : Login()
        object Anonymous : Login()
    }

    sealed class SignUp : ViewEvent() {
        object Google : SignUp()
    }

    /**
     * YdkFile carries nothing, while WebLink and DeckId carry the source to import from.
     */
    sealed class Import : ViewEvent() {
        object YdkFile : Import()
        data class WebLink(val url: String) : Import()
        data class DeckId(val deckId: String) : Import()
    }

    /**
     * Only id is required; name and category may be null.
     */
    data class ViewItem(val id: String, val name: String?, val category: String?) : ViewEvent()

    data class Search(val term: String) : ViewEvent()

    data class Share protected constructor(val type: String?, val id: String?) : ViewEvent()

    sealed class Screen : ViewEvent() {
        object Open : Screen()
        object Close : Screen()
        object Dismiss : Screen()
    }

    sealed class Visibility : ViewEvent() {
        data class WebsiteLink(val url: String) : Visibility()
        data class Public(val deckId: String) : Visibility()
        object Private : Visibility()
    }

    sealed class Selection : ViewEvent() {
        object Clear : Selection()
    }

    sealed class ExpansionsEvent protected constructor() : ViewEvent()

    /**
     * The key is fixed per subclass and value defaults to null; only EditCollectionOnly and Format
     * supply one.
     */
    sealed class Edit(val key: String, val value: String? = null) : ViewEvent() {
        object ChangeName : Edit("change_name")
        object ChangeMastercard : Edit("change_mastercard")
        object ChangeDescription : Edit("change_description")
        object AddTag : Edit("add_tag")
        object RemoveTag : Edit("remove_tag")
        object AddCard : Edit("add_card")
        object RemoveCard : Edit("remove_card")
        /**
         * EditCollectionOnly(true) gives key "change_collection_only" with value "on", and false
         * gives "off".
         */
        data class EditCollectionOnly(val enabled: Boolean) : Edit("change_collection_only",
            when {
                enabled -> "on"
                else -> "off"
            }
        )
        /**
         * The value comes from label of deck.format.CardFormat, whereas Filter.FormatChanged uses
         * that type's name.
         */
        data class Format(val format: CardFormat) : Edit("format", format.label)
    }

    sealed class Filter(val key: String,
                        val value: String? = null
    ) : ViewEvent() {
        data class AttributeChanged(val attribute: Attribute) : Filter("attribute", attribute.name)
        data class TypeChanged(val type: Type) : Filter("type", type.name)
        data class RaceChanged(val race: Race) : Filter("race", race.name)
        data class FormatChanged(val format: CardFormat) : Filter("format", format.name)
        /**
         * BanList is the import alias for app.cards.CardFormat, a different type from the
         * CardFormat used by FormatChanged.
         */
        data class BanListChanged(val banlist: BanList) : Filter("ban_list", banlist.name)

        data class ArchetypeChanged(val archeType: String) : Filter("archetype", archeType)
        data class ExpansionChanged(val expansion: String) : Filter("expansion", expansion)

        // Item id 42 is the expansion list, 26 the archetype list
        data class ViewMore(val itemId: Long, val viewAll: Boolean) : Filter( when {
            /**
             * The key comes from viewAll and the value from itemId: ViewMore(42, true) gives
             * "view_all"/"expansions", and ViewMore(7, false) gives "view_more"/"unknown".
             */
            viewAll -> "view_all"
            else -> "view_more"
        }, when (itemId) {
            42L -> "expansions"
            26L -> "archetypes"
            else -> "unknown"
        })

        /**
         * Uses the same id-to-value mapping as ViewMore, so any id other than 42 or 26 yields
         * "unknown".
         */
        data class CollapseList(val itemId: Long) : Filter("collapse_list", when (itemId) {
            42L -> "expansions"
            26L -> "archetypes"
            else -> "unknown"
        })

        data class FilterOptionChanged(val itemId: Long) : Filter("filter_options", when (itemId) {
            42L -> "expansions"
            26L -> "archetypes"
            else -> "unknown"
        })

        // Item ids 100 to 104 are the value range sliders
        data class ValueRangeChanged(val itemId: Long) : Filter("value_range", when (itemId) {
            // ValueRangeChanged(102) gives value "level"; an id outside 100 to 104 gives "none",
            // not the "unknown" used by the list filters.
            100L -> "atk"
            101L -> "def"
            102L -> "level"
            103L -> "rank"
            104L -> "scale"
            else -> "none"
        })

        /**
         * Reset sends key "reset" with a null value.
         */
        object Reset : Filter("reset")
    }

    /**
     * The private value is exposed only through price, label through currency and amount through
     * sku; each subclass overrides price to read its own id.
     */
    sealed class CardEvents(
        val kind: String,
        private val value: String,
        val label: String? = null,
        val amount: Long? = null
    ) : ViewEvent() {
        open val price: String get() = value
        open val currency: String? get() = label
        open val sku: Long? get() = amount

        /**
         * Card("x") gives kind "ygo_card", price "x", and null currency and sku.
         */
        data class Card(val id: String) : CardEvents("ygo_card", id) {
            override val price: String
                get() = id
        }

        data class ExpansionSet(val id: String) : CardEvents("expansion", id) {
            override val price: String
                get() = id
        }

        /**
         * Action("a", "b", 3) gives kind "action", price "a", currency "b" and sku 3. The base
         * amount stays null because only the override reads value.
         */
        data class Action(val id: String, val name: String? = null, val value: Long? = null) :
            CardEvents("action", id, name) {
            override val price: String
                get() = id
            override val currency: String? get() = name
            override val sku: Long? get() = value
        }

        /**
         * No label is passed, so currency stays null while sku reads value.
         */
        data class MenuAction(val id: String, val value: Long? = null) : CardEvents("menu_action", id) {
            override val price: String
                get() = id
            override val sku: Long? get() = value
        }

        /**
         * The three objects never pass deckName, so their currency is null.
         */
        sealed class DeckEvent(val deckId: String, val deckName: String? = null)
            : CardEvents("deck", deckId) {
            override val price: String
                get() = deckId
            override val currency: String? get() = deckName

            /**
             * Open passes "open" as deckId, so its price is "open" and its kind is "deck".
             */
            object Open : DeckEvent("open")
            object Duplicate : DeckEvent("duplicate")
            object Delete : DeckEvent("delete")
        }

        sealed class CollectionEvent(private val cardId: String, private val variant: String?) :
            CardEvents("collection", cardId) {
            override val price: String
                get() = cardId
            override val currency: String? get() = variant

            /**
             * Increment("c1") passes "increment" as the parent's cardId and "c1" as variant,
             * giving price "increment" and currency "c1".
             */
            data class Increment(val cardId: String) : CollectionEvent("increment", cardId)
            data class Decrement(val cardId: String) : CollectionEvent("decrement", cardId)
        }
    }

    sealed class Purchase(val purchaseSku: String,
                          val purchaseAmount: Double,
                          val purchaseCurrency: String
    ) : ViewEvent() {
        /**
         * The get-prefixed properties return the constructor values unless a subclass overrides
         * them.
         */
        open val getPrice: Double
            get() = purchaseAmount

        open val getCurrency: String
            get() = purchaseCurrency

        open val getSku: String
            get() = purchaseSku

        data class CompletedPurchase(val sku: String,
                                     val amount: Double, val currency: String
        ) : Purchase(sku, amount, currency) {
            /**
             * Reads the subclass's own amount, which is the same value passed to Purchase, so
             * CompletedPurchase("s", 1.99, "USD").getPrice is 1.99.
             */
            override val getPrice: Double
                get() = amount
            override val getCurrency: String
                get() = currency
            override val getSku: String
                get() = sku
        }

        /**
         * Has the same shape as CompletedPurchase; only the type tells a started purchase from a
         * completed one.
         */
        data class StartedPurchase( val sku: String,
                                    val amount: Double, val currency: String
        ) : Purchase(sku, amount, currency) {
            override val getPrice: Double
                get() = amount
            override val getCurrency: String
                get() = currency
            override val getSku: String
                get() = sku
        }
    }
}
