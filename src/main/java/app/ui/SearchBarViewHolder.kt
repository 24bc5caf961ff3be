/*
 * Binds a search bar layout: it swaps the background on focus, shows the clear button only while
 * the query has text, exposes the query as debounced LiveData of strings and can add a trailing
 * action. The three child views are looked up once at construction, so the given view must contain
 * those ids. The keyboard manager is fetched only when first needed.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.extensions.SystemServiceLambda
import com.fenbevex.app.R
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.onEach
import reactivecircus.flowbinding.android.widget.textChanges

class SearchBarViewHolder(val view: View) {

  private val inputMethodManager by lazy {
    SystemServiceLambda(view.context, Context.INPUT_METHOD_SERVICE)() as InputMethodManager
  }

  val inputQuery = view.findViewById<EditText>(R.id.inputQuery)
  val actionTrailing = view.findViewById<ImageView>(R.id.actionTrailing)
  val actionClearText = view.findViewById<ImageView>(R.id.actionClearText)

  init {
    inputQuery.setOnFocusChangeListener { _, hasFocus ->
      val backgroundRes =
        if (hasFocus) R.drawable.dr_filter_background_focused else R.drawable.dr_filter_background
      view.setBackgroundResource(backgroundRes)
    }

    // Sets the clear button from the text present at construction; later changes reach it only
    // through getDebouncedQuery while that LiveData is observed.
    inputQuery.text.let { query ->
      actionClearText.visibility = if (query.isNotEmpty()) View.VISIBLE else View.GONE
    }

    // Clearing fires a text change, so an observed debounced query then emits an empty string and
    // hides this button.
    actionClearText.setOnClickListener {
      inputQuery.text.clear()
    }
  }

  /**
   * Each call builds a new flow, collected only while the LiveData is active; a value passes only
   * after 150 ms without further typing, so typing "a", "ab" and "abc" quickly yields just "abc".
   */
  fun getDebouncedQuery(): LiveData<String> =
    QueryFlow(inputQuery.textChanges().debounce(150L))
      .onEach { query ->
        val visibility = if (query.isNotEmpty()) View.VISIBLE else View.GONE
        actionClearText.visibility = visibility
      }
      .asLiveData()

  fun setTrailingAction(
    iconRes: Int,
    onClickListener: (View) -> Unit,
    onLongClickListener: (View) -> Boolean
  ) {
    actionTrailing.setImageResource(iconRes)
    actionTrailing.setOnClickListener(onClickListener)
    // The lambda's result tells whether the long click was consumed.
    actionTrailing.setOnLongClickListener(ViewLongClickListener(onLongClickListener))
    actionTrailing.visibility = View.VISIBLE
  }

  fun clearFocusAndHideKeyboard() {
    inputMethodManager.hideSoftInputFromWindow(inputQuery.windowToken, /* flags */ 0)
    inputQuery.clearFocus()
  }

}
