/*
 * Function object that maps each Race to the Int returned by drawableForRace().
 */
package search.filter

import app.extensions.drawableForRace
import com.fenbevex.model.Race

object RaceLabelMapper : (Race) -> Int {
    override fun invoke(race: Race): Int {
        return race.drawableForRace()
    }
}
