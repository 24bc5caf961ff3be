/*
 * Tests that open the collection editor for "Emberwing Skyguard" on an offline account and read
 * each printing's set and copy count from the adapter's CollectionVariation items. openSkyguard
 * returns only after both printings are listed, and each edit is checked by waiting for the
 * expected pairs of set and count.
 */
package com.fenbevex.app.arch.ui.features.expansions.cardeditor

import com.fenbevex.app.arch.ui.features.startOffline
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.editor.EditorItem
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.awaitShown
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The collection editor as the card page opens it: every printing of one card, its copies edited one by one or all at once. */
@RunWith(RobolectricTestRunner::class)
class ExpansionCardEditorScreenTest {

    /** An offline account; Emberwing Skyguard is printed in two sets. */
    private fun openSkyguard(): ExpansionCardEditorActivity {
        // Starting offline here, inside the helper, keeps the copies edited in the local database.
        startOffline()
        val intent = Intent(RuntimeEnvironment.getApplication(), ExpansionCardEditorActivity::class.java)
            .putExtra("ExpansionCardEditorActivity.CardName", "Emberwing Skyguard")
        val editor = Robolectric.buildActivity(ExpansionCardEditorActivity::class.java, intent).setup().get()
        // Waits for exactly the two printings, so no test begins on a list that is still partly
        // loaded.
        awaitShown("the printings") { editor.copies().takeIf { it.size == 2 } }
        return editor
    }

    /**
     * Set name and copy count for each printing, in list order; filterIsInstance skips the set
     * headers.
     */
    private fun ExpansionCardEditorActivity.copies() =
        adapter.currentList.filterIsInstance<EditorItem.CollectionVariation>().map { it.variation.variation.set to it.variation.count }

    @Test
    fun printingGainsAndLosesACopy() {
        val editor = openSkyguard()
        // No copies are owned of either printing at the start.
        assertEquals(listOf("Ashen Skies" to 0, "Clockwork Rebellion" to 0), editor.copies())
        val recycler = editor.findViewById<RecyclerView>(R.id.recycler)
        // Row 0 is the first set's header, row 1 its printing.
        fun printing() = awaitShown("the printing's row") { recycler.findViewHolderForAdapterPosition(1) }.itemView
        printing().findViewById<View>(R.id.actionAddCard).performClick()
        // Only the tapped printing, the first set's, gains a copy.
        awaitShown("a copy") { editor.copies().takeIf { it == listOf("Ashen Skies" to 1, "Clockwork Rebellion" to 0) } }

        printing().findViewById<View>(R.id.actionRemoveCard).performClick()
        awaitShown("no copy") { editor.copies().takeIf { it == listOf("Ashen Skies" to 0, "Clockwork Rebellion" to 0) } }
    }

    @Test
    fun menuAddsThenRemovesACopyOfEveryPrinting() {
        val editor = openSkyguard()
        // The menu item adds one copy to every printing at once.
        shadowOf(editor).clickMenuItem(R.id.actionIncrementExpansion)
        awaitShown("a copy of each") { editor.copies().takeIf { it == listOf("Ashen Skies" to 1, "Clockwork Rebellion" to 1) } }

        shadowOf(editor).clickMenuItem(R.id.actionDecrementExpansion)
        awaitShown("none") { editor.copies().takeIf { it == listOf("Ashen Skies" to 0, "Clockwork Rebellion" to 0) } }
    }
}
