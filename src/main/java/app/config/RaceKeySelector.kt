/*
 * Maps a Race to its key, for use as a plain function value.
 */
package app.config

import com.fenbevex.model.Race

object RaceKeySelector : (Race) -> Any {
  override fun invoke(race: Race): Any {
    return race.key
  }
}
