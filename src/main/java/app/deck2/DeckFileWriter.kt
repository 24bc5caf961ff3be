package app.deck2

import app.cards.Card
import deck.Deck
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import okio.BufferedSink
import okio.buffer
import okio.sink
import java.io.File

/**
 * Export a [Deck] as a .YDK file.
 *
 * @param deck to be printed as a YDK
 * @param outputDir that will hold the YDK file
 *
 * @return a reference to the created [File]
 */
fun writeDeckFile(deck: Deck, outputDir: File) : File {
  // Gives e.g. deck_<id>_<timestamp>.ydk.
  val fileName =
      StringBuilder()
          .append("deck")
          .append('_')
          .append(deck.id)
          .append('_')
          .append(
              // Current time at UTC, formatted as "yyyyMMddHHmmssA"
              DateTimeFormatter.ofPattern("yyyyMMddHHmmssA").format(ZonedDateTime.ofInstant(Instant.ofEpochMilli(System.currentTimeMillis()), ZoneOffset.UTC))
          )
          .append('.')
          .append("ydk")
          .toString()

  return File(outputDir, fileName).apply {
    // If the file already exists this returns false, and sink() then overwrites its contents.
    createNewFile()
    // use closes the sink even if a write throws.
    sink().buffer().use { writer ->
      writer.writeUtf8("#Created by DeckTin - https://cardvault.example")
      writer.writeUtf8("\n")
      // Each section marker is followed by one card id per line, with copies repeated.
      writer.writeUtf8("#main")
      writer.writeUtf8("\n")
      writer.writeCards(deck.main)
      writer.writeUtf8("#extra")
      writer.writeUtf8("\n")
      writer.writeCards(deck.extra)
      writer.writeUtf8("!side")
      writer.writeUtf8("\n")
      writer.writeCards(deck.side)
    }
  }
}

private fun BufferedSink.writeCards(cards: List<Card>) {
  for (card in cards) {
    this.writeUtf8("${card.cardId}")
    // Each id ends with a newline, so the next section marker starts on its own line.
    this.writeUtf8("\n")
  }
}
