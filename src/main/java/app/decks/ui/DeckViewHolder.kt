/*
 * Binds one deck into a row in one of two layouts: a large public-deck card with owner, votes,
 * comment count and a five-image card preview, and a smaller pro-deck card with a header image and
 * author. Both bind the same way: cast the deck to its concrete type, attach listeners that carry
 * the holder and deck, set the import button from isImporting, show a greyed backup name when the
 * title is blank, and reuse or rebuild tag chips. Holders are recycled, so bind sets these views
 * again rather than relying on what an earlier deck left.
 */
package app.decks.ui

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.primaryImage as firstImage
import app.extensions.getColorFromAttr
import app.extensions.stack
import app.transform.TopCropTransformation
import app.ui.holder.getString
import coil.load
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.imageview.ShapeableImageView
import com.fenbevex.app.R
import deck.Deck2 as Deck
import deck.ProDeckStub
import deck.PublicDeck

sealed class DeckViewHolder<D : Deck>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * isImporting is true when this deck's id equals the adapter's selectedDeckId; it disables the
     * import button and swaps its label.
     */
    abstract fun bind(deck: D, isImporting: Boolean)

    class LargeDeckViewHolder(
        itemView: View,
        val deckClicks: (Deck) -> Unit,
        val deckImportClicks: (Deck) -> Unit
    ) : DeckViewHolder<Deck>(itemView) {

        val inflater: LayoutInflater = LayoutInflater.from(itemView.context)

        val avatarView: ShapeableImageView = itemView.findViewById(R.id.avatar)
        val titleView: TextView = itemView.findViewById(R.id.title)
        val subtitleView: TextView = itemView.findViewById(R.id.subtitle)

        val primaryCardImage: ImageView = itemView.findViewById(R.id.primaryCardImage)

        val secondaryCardImage1: ImageView = itemView.findViewById(R.id.secondaryCardImage1)
        val secondaryCardImage2: ImageView = itemView.findViewById(R.id.secondaryCardImage2)
        val secondaryCardImage3: ImageView = itemView.findViewById(R.id.secondaryCardImage3)
        val secondaryCardImage4: ImageView = itemView.findViewById(R.id.secondaryCardImage4)

        val tagsGroup: ChipGroup = itemView.findViewById(R.id.tags)

        val importButton: MaterialButton = itemView.findViewById(R.id.actionImport)

        val downVoteButton: ImageView = itemView.findViewById(R.id.downVote)
        val upVoteButton: ImageView = itemView.findViewById(R.id.upVote)

        val voteCountView: TextView = itemView.findViewById(R.id.voteCount)
        val numCommentsView: TextView = itemView.findViewById(R.id.numComments)

        override fun bind(deck: Deck, isImporting: Boolean) {
            // The adapter creates this holder only for view type 0, which it gives to PublicDeck
            // items, so the cast matches what arrives here.
            val publicDeck = deck as PublicDeck

            itemView.setOnClickListener(DeckClickListener(this, publicDeck))

            importButton.isEnabled = !isImporting
            importButton.setText(if (isImporting) R.string.action_importing else R.string.action_import)

            avatarView.load(publicDeck.owner.profilePhotoUrl)
            // ifBlank treats empty and whitespace-only names alike; those decks show the backup
            // name in the theme's disabled text color, with the span covering the appended text.
            titleView.text = publicDeck.name.ifBlank {
                SpannedString(SpannableStringBuilder().apply {
                    val colorFilter = ForegroundColorSpan(itemView.getColorFromAttr(android.R.attr.textColorPrimaryDisableOnly))
                    append(getString(R.string.backup_deck_name), colorFilter, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                })
            }
            subtitleView.text = publicDeck.owner.username

            // With no tags the group is hidden but its old chips stay, so a later deck with the
            // same tag count can reuse them.
            val hasTags = publicDeck.tags.isNotEmpty()
            tagsGroup.visibility = if (hasTags) View.VISIBLE else View.GONE
            if (hasTags) {
                // When the counts match, existing chips are reused by position and only their text
                // changes, and the as? cast leaves a child that is not a Chip unchanged. For
                // example, three chips and tags [a, b, c] are just relabelled, while two tags
                // clear all three chips and inflate two new ones.
                if (tagsGroup.childCount == publicDeck.tags.size) {
                    publicDeck.tags.forEachIndexed { idx, tag ->
                        val box = tagsGroup.getChildAt(idx) as? Chip
                        box?.text = tag
                    }
                } else {
                    tagsGroup.removeAllViews()
                    publicDeck.tags.forEach { tag ->
                        val box = inflater.inflate(R.layout.item_deck_tag_chip, tagsGroup, false) as Chip
                        box.text = tag
                        tagsGroup.addView(box)
                    }
                }
            }

            voteCountView.text = publicDeck.score.toString()
            numCommentsView.text = publicDeck.numOfComments.toString()

            val cards = publicDeck.getAllCards()

            // The primary card is chosen in order: the card whose id equals masterCardId, else the
            // stacked entry with the highest count (the first one on a tie), else the first card,
            // else null. For example, cards [A, A, B] with no master match stack to A×2 and B×1,
            // so A is chosen.
            var primaryCard = cards.find { it.cardId == publicDeck.masterCardId }
            if (primaryCard == null) {
                primaryCard = cards.stack().maxByOrNull { it.count }?.card
            }
            if (primaryCard == null) {
                primaryCard = cards.getOrNull(0)
            }

            // Posted to the view's message queue, so the load runs after this bind returns; a null
            // card still runs and ends on the fallback drawable.
            primaryCardImage.post(PrimaryImageLoader(this, primaryCard))

            // Preview slots take stacked entries in StackedCardComparator order without the
            // primary card, so the main image never repeats in a slot; entries past the fourth are
            // not shown.
            val secondaryCards = cards
                .stack()
                .sortedWith(StackedCardComparator())
                .filterNot { it.card.cardId == primaryCard?.cardId }

            // Each slot loads the card's small image URL: a null URL shows the fallback and a
            // failed load shows the error drawable. When there are fewer entries than slots, the
            // slot is reset to the placeholder so a recycled holder does not keep an earlier
            // deck's image.
            secondaryCards.getOrNull(0)?.let {
                secondaryCardImage1.load(it.card.firstImage()?.urlSmall) {
                    transformations(TopCropTransformation())
                    placeholder(R.drawable.dr_image_placeholder_small)
                    error(R.drawable.dr_image_placeholder_small)
                    fallback(R.drawable.dr_image_placeholder_small)
                }
            } ?: run {
                secondaryCardImage1.setImageResource(R.drawable.dr_image_placeholder_small)
            }

            secondaryCards.getOrNull(1)?.let {
                secondaryCardImage2.load(it.card.firstImage()?.urlSmall) {
                    transformations(TopCropTransformation())
                    placeholder(R.drawable.dr_image_placeholder_small)
                    error(R.drawable.dr_image_placeholder_small)
                    fallback(R.drawable.dr_image_placeholder_small)
                }
            } ?: run {
                secondaryCardImage2.setImageResource(R.drawable.dr_image_placeholder_small)
            }

            secondaryCards.getOrNull(2)?.let {
                secondaryCardImage3.load(it.card.firstImage()?.urlSmall) {
                    transformations(TopCropTransformation())
                    placeholder(R.drawable.dr_image_placeholder_small)
                    error(R.drawable.dr_image_placeholder_small)
                    fallback(R.drawable.dr_image_placeholder_small)
                }
            } ?: run {
                secondaryCardImage3.setImageResource(R.drawable.dr_image_placeholder_small)
            }

            secondaryCards.getOrNull(3)?.let {
                secondaryCardImage4.load(it.card.firstImage()?.urlSmall) {
                    transformations(TopCropTransformation())
                    placeholder(R.drawable.dr_image_placeholder_small)
                    error(R.drawable.dr_image_placeholder_small)
                    fallback(R.drawable.dr_image_placeholder_small)
                }
            } ?: run {
                secondaryCardImage4.setImageResource(R.drawable.dr_image_placeholder_small)
            }

            // The import listener is rebuilt on every bind so a click refers to the deck bound
            // now, not one from before recycling.
            importButton.setOnClickListener(DeckImportListener(this, publicDeck))

            // The vote listeners are shared objects given no deck or holder here.
            downVoteButton.setOnClickListener(DownVoteClickListener)
            upVoteButton.setOnClickListener(UpVoteClickListener)
        }
    }

    class ProDeckViewHolder(
        itemView: View,
        val deckClicks: (Deck) -> Unit,
        val deckImportClicks: (Deck) -> Unit
    ) : DeckViewHolder<Deck>(itemView) {

        val inflater: LayoutInflater = LayoutInflater.from(itemView.context)

        val headerImage: ImageView = itemView.findViewById(R.id.header)

        val titleView: TextView = itemView.findViewById(R.id.title)
        val subtitleView: TextView = itemView.findViewById(R.id.subtitle)
        val tagsGroup: ChipGroup = itemView.findViewById(R.id.tags)

        val importButton: MaterialButton = itemView.findViewById(R.id.actionImport)

        override fun bind(deck: Deck, isImporting: Boolean) {
            // The adapter sends every non-PublicDeck item here, and the cast takes it as a
            // ProDeckStub.
            val proDeck = deck as ProDeckStub

            itemView.setOnClickListener(ProDeckClickListener(this, proDeck))

            importButton.isEnabled = !isImporting
            importButton.setText(if (isImporting) R.string.action_importing else R.string.action_import)

            // The header loads straight from heroImageUrl, with no placeholder set here.
            headerImage.load(proDeck.heroImageUrl)
            titleView.text = proDeck.name.ifBlank {
                SpannedString(SpannableStringBuilder().apply {
                    val colorFilter = ForegroundColorSpan(itemView.getColorFromAttr(android.R.attr.textColorPrimaryDisableOnly))
                    append(getString(R.string.backup_deck_name), colorFilter, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                })
            }
            subtitleView.text = proDeck.authorName

            // Tag chips follow the same reuse-or-rebuild rule as the large holder.
            val hasTags = proDeck.tags.isNotEmpty()
            tagsGroup.visibility = if (hasTags) View.VISIBLE else View.GONE
            if (hasTags) {
                if (tagsGroup.childCount == proDeck.tags.size) {
                    proDeck.tags.forEachIndexed { idx, tag ->
                        val box = tagsGroup.getChildAt(idx) as? Chip
                        box?.text = tag
                    }
                } else {
                    tagsGroup.removeAllViews()
                    proDeck.tags.forEach { tag ->
                        val box = inflater.inflate(R.layout.item_deck_tag_chip, tagsGroup, false) as Chip
                        box.text = tag
                        tagsGroup.addView(box)
                    }
                }
            }

            importButton.setOnClickListener(ProDeckImportListener(this, proDeck))
        }
    }
}
