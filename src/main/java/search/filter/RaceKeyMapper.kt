/*
 * Function object that maps each Race to its key property unchanged.
 */
package search.filter

import com.fenbevex.model.Race

object RaceKeyMapper : (Race) -> String {
    override fun invoke(race: Race): String {
        return race.key
    }
}
