/*
 * Maps every Race value to the drawable resource for its icon, so a screen can show a race as an
 * image.
 */
package app.extensions

import androidx.annotation.DrawableRes
import com.fenbevex.app.R
import com.fenbevex.model.Race

@DrawableRes
fun Race.drawableForRace(): Int {
    // The when has no else branch, so adding a Race value fails to compile until it gets its own
    // mapping here.
    return when (this) {
        Race.AQUA -> R.drawable.ic_race_aqua
        Race.BEAST -> R.drawable.ic_race_beast
        Race.BEAST_WARRIOR -> R.drawable.ic_race_beast_warrior
        Race.CREATOR_GOD -> R.drawable.ic_race_creator_god
        Race.CYBERSE -> R.drawable.ic_race_cyberse
        Race.DINOSAUR -> R.drawable.ic_race_dinosaur
        Race.DIVINE_BEAST -> R.drawable.ic_race_divine_beast
        Race.DRAGON -> R.drawable.ic_race_dragon
        Race.FAIRY -> R.drawable.ic_race_fairy
        Race.FIEND -> R.drawable.ic_race_fiend
        Race.FISH -> R.drawable.ic_race_fish
        Race.INSECT -> R.drawable.ic_race_insect
        Race.MACHINE -> R.drawable.ic_race_machine
        Race.PLANT -> R.drawable.ic_race_plant
        Race.PSYCHIC -> R.drawable.ic_race_psychic
        Race.PYRO -> R.drawable.ic_race_pyro
        Race.REPTILE -> R.drawable.ic_race_reptile
        Race.ROCK -> R.drawable.ic_race_rock
        Race.SEA_SERPENT -> R.drawable.ic_race_sea_serpent
        Race.SPELLCASTER -> R.drawable.ic_race_spellcaster
        Race.THUNDER -> R.drawable.ic_race_thunder
        Race.WARRIOR -> R.drawable.ic_race_warrior
        Race.WINGED_BEAST -> R.drawable.ic_race_winged_beast
        Race.NORMAL -> R.drawable.ic_race_normal
        Race.FIELD -> R.drawable.ic_race_field
        Race.EQUIP -> R.drawable.ic_race_equip
        Race.CONTINUOUS -> R.drawable.ic_race_continuous
        Race.QUICK_PLAY -> R.drawable.ic_race_quick_play
        Race.RITUAL -> R.drawable.ic_race_ritual
        Race.ZOMBIE -> R.drawable.ic_race_zombie
        Race.WYRM -> R.drawable.ic_race_wyrm
        Race.COUNTER -> R.drawable.ic_race_counter
        // UNKNOWN has no icon of its own and reuses the counter drawable, so both values render
        // identically.
        Race.UNKNOWN -> R.drawable.ic_race_counter
    }
}
