/*
 * Binds one deck row of a RecyclerView: the title, the error label, the tag chips, the public
 * stroke and label, one primary image and up to four secondary card images, plus click listeners
 * that carry the current deck. The delete-confirm strip is toggled by createToggleAnimator, which
 * plays a circular reveal together with opposite alpha fades on the delete and duplicate icons.
 * hideDeleteConfirm keeps the running set in currentAnimator, so a later call can cancel it first.
 * It runs when the item becomes visible again and after an export tap.
 */
package app.deck

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.circularreveal.CircularRevealLinearLayout
import com.google.android.material.circularreveal.CircularRevealWidget
import com.fenbevex.app.R

import deck.DeckCards
import app.extensions.getColorFromAttr
import app.extensions.primaryImage as getFirstImage
import app.extensions.stack
import app.transform.TopCropTransformation
import app.ui.ScrollIdleNotifier
import app.ui.ViewAnimatorListener
import app.util.DimensionUtils as DimenUtils

import kotlin.math.sqrt

/**
 * Each subclass binds one DeckItem type; the type parameter fixes which item bind receives.
 */
sealed class DeckItemHolder<I : DeckItem>(itemView: View) : RecyclerView.ViewHolder(itemView) {
  enum class LayoutType(val layoutRes: Int) {
    DECK(R.layout.item_deck_large);
  }
  
  /**
   * Views are recycled, so an implementation must set every view it touches on each call, or
   * values from the previous item stay on screen.
   */
  abstract fun bind(item: I)
  
  class DeckCardHolder(itemView: View, val actions: DeckActions) :
      DeckItemHolder<DeckItem>(itemView), ScrollIdleNotifier.VisibleItemCallback
  {
    companion object {
      @JvmStatic
      fun createToggleAnimator(holder: DeckCardHolder, show: Boolean): AnimatorSet {
        val itemView = holder.itemView
        val duration = DimenUtils.resolveInteger(itemView, android.R.integer.config_shortAnimTime)
        
        val confirmActionButton = holder.deleteConfirmLayout
        val width = confirmActionButton.width
        val height = confirmActionButton.height
        // The radius is the strip's diagonal, so a circle centred anywhere inside covers it. For
        // example, 300×40 px gives sqrt(1600 + 90000) ≈ 302.6, truncated to 302.
        val maxRadius = sqrt(height.toDouble() * height + width * width).toInt()
        
        val cy = height.toFloat() / 2
        val margin = DimenUtils.dpToPx(holder, 16)
        // The centre sits at mid-height, 16 dp in from the right edge. If 16 dp is 42 px, a 300 px
        // wide strip gives cx = 258.
        val cx = (width - margin).toFloat()
        
        val startRadius = if (show) 0f else maxRadius.toFloat()
        val endRadius = if (show) maxRadius.toFloat() else 0f
        
        // This animates the layout's own reveal info, and the next line creates the platform
        // reveal on the same view. Both use the same centre, radii and duration because they play
        // in one set.
        val circularRevealWrapperAnimator = ObjectAnimator.ofObject(
          confirmActionButton,
          CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL,
          CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL,
          CircularRevealWidget.RevealInfo(cx, cy, startRadius),
          CircularRevealWidget.RevealInfo(cx, cy, endRadius)
        )
        val circularRevealNativeAnimator = ViewAnimationUtils.createCircularReveal(confirmActionButton, cx.toInt(), cy.toInt(), startRadius, endRadius)
        
        val revealSet = AnimatorSet().apply {
          playTogether(circularRevealWrapperAnimator, circularRevealNativeAnimator)
          this.duration = duration.toLong()
          
          // The listener is attached only to the reveal set, not to the outer set returned below.
          addListener(DeleteAnimationListener(holder, duration.toLong(), show))
        }
        
        // The icons fade opposite to the strip: when it is shown they go from 1 to 0, and when it
        // is hidden from 0 to 1.
        val actionButtonAnimateStart = if (show) 1f else 0f
        val actionButtonAnimateEnd = if (show) 0f else 1f
        
        val deleteActionButton = holder.deleteButton
        val deleteActionAnimator = ObjectAnimator.ofFloat(deleteActionButton, "alpha", actionButtonAnimateStart, actionButtonAnimateEnd).apply {
          this.duration = duration.toLong()
          
          addListener(ViewAnimatorListener(deleteActionButton, show))
        }
        val duplicateActionButton = holder.duplicateButton
        val duplicateActionAnimator = ObjectAnimator.ofFloat(duplicateActionButton, "alpha", actionButtonAnimateStart, actionButtonAnimateEnd).apply {
          this.duration = duration.toLong()
          
          addListener(ViewAnimatorListener(duplicateActionButton, show))
        }
        
        // The returned set is not started here; the caller starts it and keeps it in
        // currentAnimator.
        return AnimatorSet().apply {
          playTogether(revealSet, deleteActionAnimator, duplicateActionAnimator)
        }
      }
    }
    
    // Used only to inflate tag chips into tagsGroup.
    val inflater = LayoutInflater.from(itemView.context)
    
    val cardView = itemView.findViewById<MaterialCardView>(R.id.card)
    
    val titleView = itemView.findViewById<TextView>(R.id.title)
    private val subtitleView = itemView.findViewById<TextView>(R.id.subtitle)
    
    val exportButton = itemView.findViewById<ImageView>(R.id.actionExport)
    
    val primaryImage = itemView.findViewById<ImageView>(R.id.primaryCardImage)
    val secondaryImage1 = itemView.findViewById<ImageView>(R.id.secondaryCardImage1)
    val secondaryImage2 = itemView.findViewById<ImageView>(R.id.secondaryCardImage2)
    val secondaryImage3 = itemView.findViewById<ImageView>(R.id.secondaryCardImage3)
    val secondaryImage4 = itemView.findViewById<ImageView>(R.id.secondaryCardImage4)
    
    val errorLabelView = itemView.findViewById<TextView>(R.id.errorLabel)
    
    val tagsSubheaderView = itemView.findViewById<TextView>(R.id.tagsSubheader)
    val tagsGroup = itemView.findViewById<ChipGroup>(R.id.tags)
    
    val deleteButton = itemView.findViewById<ImageView>(R.id.actionDelete)
    val duplicateButton = itemView.findViewById<ImageView>(R.id.actionDuplicate)
    val publicLabelView = itemView.findViewById<TextView>(R.id.publicLabel)
    
    @JvmField
    val deleteConfirmLayout = itemView.findViewById<CircularRevealLinearLayout>(R.id.actionDeleteConfirm)
    val deleteConfirmYesButton = itemView.findViewById<MaterialButton>(R.id.actionDeleteConfirmYes)
    val deleteConfirmNoButton = itemView.findViewById<MaterialButton>(R.id.actionDeleteConfirmNo)
    
    // Holds the set that hideDeleteConfirm last started, so the next call can cancel it before
    // building a new one.
    @JvmField
    var currentAnimator: AnimatorSet? = null
    
    // Does nothing unless the strip is visible. The animator is built in a post, so the strip's
    // width and height are read later rather than during the current call; a 0×0 size would give
    // both radii 0.
    fun hideDeleteConfirm() {
      if (deleteConfirmLayout.visibility == View.VISIBLE) {
        currentAnimator?.cancel()
        
        deleteConfirmLayout.post {
          val animator = createToggleAnimator(this, false)
          currentAnimator = animator
          
          animator.start()
        }
      }
    }
    
    // Collapses any open delete confirmation when the item is reported visible.
    override fun onItemVisible() {
      hideDeleteConfirm()
    }
    
    override fun bind(item: DeckItem) {
      // Throws ClassCastException for any item other than DeckRow.
      item as DeckItem.DeckRow
      
      itemView.setOnClickListener(BuilderAddClickListener(this, item))
      
      val deck = item.deck
      
      // A blank name, including whitespace only, is replaced by the backup deck name string tinted
      // with the disabled text colour.
      titleView.text = if (deck.name.isNotBlank()) deck.name else buildSpannedString {
        color(itemView.getColorFromAttr(android.R.attr.textColorPrimaryDisableOnly)) {
          append(DimenUtils.getString(this@DeckCardHolder, R.string.backup_deck_name))
        }
      }
      
      errorLabelView.visibility = if (deck.errors.isNotEmpty()) {
        View.VISIBLE
      } else {
        View.GONE
      }
      // Only the first error's message is shown. With no errors the text becomes null and the
      // label is gone.
      errorLabelView.text = deck.errors.firstOrNull()?.message?.resolve(itemView.context)
      
      tagsSubheaderView.visibility = if (deck.tags.isEmpty()) View.GONE else {
        View.VISIBLE
      }
      tagsGroup.visibility = if (deck.tags.isEmpty()) View.GONE else {
        View.VISIBLE
      }
      if (deck.tags.isNotEmpty()) {
        // If the chip count equals the tag count, the existing chips are relabelled. For example,
        // 3 chips and 3 tags only updates the text, but 3 chips and 4 tags removes all chips and
        // inflates 4 new ones.
        if (tagsGroup.childCount == deck.tags.size) {
          deck.tags.forEachIndexed { index, tag ->
            val chip = tagsGroup.getChildAt(index) as? Chip
            chip?.text = tag
          }
        } else {
          tagsGroup.removeAllViews()
          
          for (tag in deck.tags) {
            val chip = inflater.inflate(R.layout.item_deck_tag_chip, tagsGroup, false) as Chip
            chip.text = tag
            tagsGroup.addView(chip)
          }
        }
      }
      
      // A deck with a public id that is not locked gets the secondary-colour stroke and the public
      // label; every other case gets the plain border and no label.
      if (deck.hasPublicId() && !deck.locked) {
        cardView.setStrokeColor(ColorStateList.valueOf(itemView.getColorFromAttr(R.attr.colorSecondary)))
      } else {
        cardView.setStrokeColor(ColorStateList.valueOf(DimenUtils.resolveColor(itemView, R.color.cardBorderColor)))
      }
      publicLabelView.visibility = if (deck.hasPublicId() && !deck.locked) {
        View.VISIBLE
      } else {
        View.GONE
      }
      
      val allCards = DeckCards.cardsOf(deck)
      // The primary card is, in order, the card whose id matches masterCardId, then the card with
      // the highest stack count, then the first card, then null. For example, with no master match
      // and stacks A×1 and B×3, B is chosen.
      val primaryCard = allCards.find { it.cardId == deck.masterCardId }
        ?: allCards.stack()
          .maxByOrNull { it.count }?.card
        ?: allCards.firstOrNull()
      
      // The load is posted to the image view's queue rather than run inside bind.
      primaryImage.post(PrimaryImageLoader(this, primaryCard))
      
      val stackedCards = allCards.stack().sortedWith(CardScoreComparator())
      // The primary card is removed after sorting, so the first four remaining stacks fill slots 1
      // to 4 in comparator order.
      val secondaryCardsAll = stackedCards.filter { it.card.cardId != primaryCard?.cardId }
      
      // Any slot without a card gets the placeholder directly. The elvis fires only when getOrNull
      // returns null, because load returns a non-null result. A card with no image passes a null
      // URL, and Coil shows the fallback.
      secondaryCardsAll.getOrNull(0)?.let {
        secondaryImage1.load(it.card.getFirstImage()?.urlSmall) {
          transformations(TopCropTransformation())
          placeholder(R.drawable.dr_image_placeholder_small)
          error(R.drawable.dr_image_placeholder_small)
          fallback(R.drawable.dr_image_placeholder_small)
        }
      } ?: secondaryImage1.setImageResource(R.drawable.dr_image_placeholder_small)
      secondaryCardsAll.getOrNull(1)?.let {
        secondaryImage2.load(it.card.getFirstImage()?.urlSmall) {
          transformations(TopCropTransformation())
          placeholder(R.drawable.dr_image_placeholder_small)
          error(R.drawable.dr_image_placeholder_small)
          fallback(R.drawable.dr_image_placeholder_small)
        }
      } ?: secondaryImage2.setImageResource(R.drawable.dr_image_placeholder_small)
      secondaryCardsAll.getOrNull(2)?.let {
        secondaryImage3.load(it.card.getFirstImage()?.urlSmall) {
          transformations(TopCropTransformation())
          placeholder(R.drawable.dr_image_placeholder_small)
          error(R.drawable.dr_image_placeholder_small)
          fallback(R.drawable.dr_image_placeholder_small)
        }
      } ?: secondaryImage3.setImageResource(R.drawable.dr_image_placeholder_small)
      secondaryCardsAll.getOrNull(3)?.let {
        secondaryImage4.load(it.card.getFirstImage()?.urlSmall) {
          transformations(TopCropTransformation())
          placeholder(R.drawable.dr_image_placeholder_small)
          error(R.drawable.dr_image_placeholder_small)
          fallback(R.drawable.dr_image_placeholder_small)
        }
      } ?: secondaryImage4.setImageResource(R.drawable.dr_image_placeholder_small)
      
      // Listeners are rebound on every bind so that a recycled holder always acts on the deck it
      // currently shows.
      exportButton.setOnClickListener(ExportMenuClickListener(this, deck))
      duplicateButton.setOnClickListener(SecondaryActionClickListener(this, deck))
      deleteButton.setOnClickListener(PostAnimateClickListener(this))
      
      deleteConfirmYesButton.setOnClickListener(TertiaryActionClickListener(this, deck))
      deleteConfirmNoButton.setOnClickListener(RefreshClickListener(this))
    }
  }
}
