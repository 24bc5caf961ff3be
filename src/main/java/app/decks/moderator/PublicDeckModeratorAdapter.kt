/*
 * Shows public decks and their flags as moderator rows: each row has the owner's avatar, the deck
 * name, the owner's username, the description, one chip per flag reason and three action buttons.
 * Rows are diffed and given stable ids by deckId. The click handlers passed to the constructor are
 * set again on every bind. The same handlers are also handed to each view holder when it is
 * created.
 */
package app.decks.moderator

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import coil.Coil
import coil.request.ImageRequest
import com.fenbevex.app.R
import app.deck3.DeckEntry
import app.ui.KeyedDiffCallback
import app.ui.adapter.EmptyViewAdapter
import app.user.User
import deck.PublicDeck

class PublicDeckModeratorAdapter(
    context: Context,
    private val clickListener: (PublicDeck) -> Unit,
    private val unpublishClickListener: (PublicDeck) -> Unit,
    private val clearFlagsListener: (PublicDeck) -> Unit,
    private val suspendUserClickListener: (User) -> Unit,
) : EmptyViewAdapter<DeckEntry.Deck, PublicDeckModeratorViewHolder>(
    diffCallback = KeyedDiffCallback { it.deck.deckId }
) {

    init {
        // Stable ids let RecyclerView keep a row and its animations tied to the same deck across
        // list updates, so getItemId must return the same value for the same deck.
        setHasStableIds(true)
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    // The id is the deckId's hashCode widened to Long, so two different deckIds with equal hash
    // codes share one id.
    override fun getItemId(position: Int): Long = currentList[position].deck.deckId.hashCode().toLong()

    override fun onBindViewHolder(holder: PublicDeckModeratorViewHolder, position: Int) {
        val (deck, flags) = currentList[position]
        // Flags with a null reason are dropped, so a deck whose flags all lack a reason shows no
        // chips.
        val flagList = flags.mapNotNull { it.reason }

        holder.avatar.run {
            // Coil's shared loader fetches the owner's profile photo asynchronously and puts it
            // straight into the avatar view.
            Coil.imageLoader(context).enqueue(
                ImageRequest.Builder(context)
                    .data(deck.owner.profilePhotoUrl)
                    .target(this)
                    .build()
            )
        }
        holder.title.text = deck.name
        holder.subtitle.text = deck.owner.username
        holder.description.text = deck.description

        if (flagList.isNotEmpty()) {
            // Chips are cleared before new ones are added so a recycled row keeps none from the
            // deck it showed earlier; the else branch clears them for the same reason.
            holder.flags.removeAllViews()
            flagList.forEach { flagName: String ->
                val flag: TextView = LayoutInflater.from(holder.itemView.context)
                    .inflate(R.layout.item_deck_mod_tool_flag, holder.flags, false) as TextView
                flag.tag = flagName
                flag.text = flagName
                flag.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_round_error_24, 0, 0, 0)
                holder.flags.addView(flag)
            }
        } else holder.flags.removeAllViews()

        holder.itemView.apply {
            // The listeners are set on every bind so each one captures this position's deck, not
            // the deck the recycled view showed before.
            setOnClickListener {
                clickListener(deck)
            }
        }

        holder.deListButton.apply {
            setOnClickListener {
                unpublishClickListener(deck)
            }
        }

        holder.clearFlagsButton.apply {
            setOnClickListener {
                clearFlagsListener(deck)
            }
        }

        holder.suspendUserButton.apply {
            setOnClickListener {
                // Suspend acts on the deck's owner User rather than on the deck.
                suspendUserClickListener(deck.owner)
            }
        }

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PublicDeckModeratorViewHolder {
        // The row is not attached to the parent here because RecyclerView adds it itself.
        val view: View = inflater.inflate(R.layout.item_deck_mod_tool, parent, false)
        return PublicDeckModeratorViewHolder(
            view,
            clickListener,
            unpublishClickListener,
            clearFlagsListener,
            suspendUserClickListener
        )
    }
}
