/*
 * Reads and writes decks, the links between decks and cards, and card rows with their images and
 * sets, all in the Room database held in __db. The constructor builds insert, delete and update
 * adapters and shared single-statement writes. The suspending methods run those writes through
 * CoroutinesRoom.execute or through withTransaction, which wraps the deck operations whose bodies
 * come from DeckRepository. The blocking clearDecks, deleteDeck and getDecksSnapshot work on the
 * calling thread. Reads turn cursor rows back into DeckEntity, DeckCardJoin and StackedCards, and
 * the Flow versions run their query again whenever a table they watch changes.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenbevex.app.arch.data.database.entities.CardEntity;
import com.fenbevex.app.arch.data.database.entities.CardImageEntity;
import com.fenbevex.app.arch.data.database.entities.CardSetEntity;
import com.fenbevex.app.arch.data.database.entities.DeckCardJoin;
import com.fenbevex.app.arch.data.database.entities.DeckEntity;
import com.fenbevex.app.arch.data.database.entities.LinkMarkers;
import com.fenbevex.app.arch.data.database.entities.MiscInfoEntity;
import com.fenbevex.app.arch.data.database.relations.CardWithData;
import com.fenbevex.app.arch.data.database.relations.StackedCards;
import com.fenbevex.model.Attribute;
import com.fenbevex.model.BanStatus;
import com.fenbevex.model.Race;
import com.fenbevex.model.Type;

import app.cards.Card;
import converters.AttributeConverter;
import converters.BanStatusConverter;
import converters.DateConverter;
import converters.RaceConverter;
import converters.TypeConverter;
import deck.Deck;
import deck.Deck2;
import deck.format.CardFormat;
import deck.format.DeckSection;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Extends DeckRepository and implements its data methods against __db. Single-statement reads and
 * writes are written out here in full. Operations whose bodies live in the superclass are called
 * through super inside a Room transaction, so their steps commit or roll back together.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CardDeckDaoImpl extends DeckRepository {
  // The database behind every adapter, shared statement, query and transaction in this class. It
  // is set once in the constructor and never reassigned, so every method works against the same
  // database.
  public final androidx.room.RoomDatabase __db;

  // Writes a whole cards row, all 40 columns, with INSERT OR REPLACE. Inserting a card whose key
  // already exists replaces the stored row instead of failing, and every column takes the new
  // entity's values, including nulls.
  public final androidx.room.EntityInsertionAdapter<CardEntity> __insertAdapterOfCardEntity;

  // Inserts card_images rows with INSERT OR REPLACE. An id of 0 is turned into NULL by nullif, so
  // SQLite picks the id. Any other id is used as given and can replace an existing image row.
  public final androidx.room.EntityInsertionAdapter<CardImageEntity> __insertAdapterOfCardImageEntity;

  // Inserts card_set rows with the same zero-to-NULL rule on sid and the same replace-on-conflict
  // behaviour as the image adapter.
  public final androidx.room.EntityInsertionAdapter<CardSetEntity> __insertAdapterOfCardSetEntity;

  // Inserts decks with INSERT OR ABORT, so a constraint conflict throws instead of overwriting a
  // stored deck. A uid of 0 lets SQLite assign a new one.
  public final androidx.room.EntityInsertionAdapter<DeckEntity> __insertAdapterOfDeckEntity;

  // Inserts deck_card_join rows with INSERT OR REPLACE. When a new row conflicts with a stored
  // one, the stored row is replaced, so its count is overwritten rather than added to.
  public final androidx.room.EntityInsertionAdapter<DeckCardJoin> __insertAdapterOfDeckCardJoin;

  // Deletes the join row that matches the entity's deckId, cardId and section index. The entity's
  // count plays no part in which row is removed.
  public final androidx.room.EntityDeletionOrUpdateAdapter<DeckCardJoin> __deletionAdapterOfDeckCardJoin;

  // Updates one join row found by deckId, cardId and section index. SET writes the same three key
  // values back, so count is the only column this adapter can actually change.
  public final androidx.room.EntityDeletionOrUpdateAdapter<DeckCardJoin> __updateAdapterOfDeckCardJoin;

  // Deletes every deck row in one statement, with no WHERE clause.
  public final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteAllDecks;

  // Deletes the deck rows whose uid equals the single bound argument.
  public final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteDeck;

  // Sets name for one uid and stamps updatedAt in the same statement. SQLite evaluates strftime
  // with 'now' in UTC and formats it as year-month-day, a literal T, then hour:minute:second, with
  // no fractional seconds and no zone suffix.
  public final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateDeckName;

  // Same shape as the name update, but for description. The new value and the fresh updatedAt are
  // written by one statement, so neither can be stored without the other.
  public final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateDeckDescription;

  // Same shape for collectionMode. The caller binds 1 or 0 into the first placeholder.
  public final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateDeckCollectionMode;

  // Same shape for format. The caller binds the enum ordinal, or NULL, into the first placeholder.
  public final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateDeckFormat;

  // Same shape for masterCardId, with the card id in the first placeholder and the deck uid in the
  // second.
  public final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateDeckMasterCardId;

  // Same shape for tags. Tags are one string column, so each call replaces the whole stored value.
  public final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateDeckTags;

  // Refreshes only updatedAt and leaves every other deck column untouched. It is still a write to
  // the decks table, so observers of that table run again.
  public final androidx.room.SharedSQLiteStatement __preparedStmtOfTouchDeck;

  // Builds each adapter and shared statement against the given database. The createQuery bodies
  // only supply SQL text, and nothing runs against the database until a method below uses one of
  // these objects.
  public CardDeckDaoImpl(@NonNull final androidx.room.RoomDatabase __db) {
    this.__db = __db;
    // createQuery and bind must stay in step: the insert names 40 columns and bind fills
    // placeholders 1 to 40 in that same order. Adding a card column means changing both, plus both
    // cursor readers that rebuild CardEntity in getStackedCards and getStackedCardsFlow.
    this.__insertAdapterOfCardEntity = new androidx.room.EntityInsertionAdapter<CardEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `cards` (`id`,`name`,`description`,`type`,`race`,`atk`,`def`,`level`,`rank`,`scale`,`attribute`,`archetype`,`linkval`,`cardmarket`,`tcgplayer`,`coolstuffinc`,`ebay`,`amazon`,`tcg`,`ocg`,`goat`,`link_marker_top`,`link_marker_right`,`link_marker_left`,`link_marker_bottom`,`link_marker_top_left`,`link_marker_top_right`,`link_marker_bottom_left`,`link_marker_bottom_right`,`misc_info_views`,`misc_info_viewsWeek`,`misc_info_upvotes`,`misc_info_downvotes`,`misc_info_formats`,`misc_info_treatedAs`,`misc_info_konamiId`,`misc_info_tcgDate`,`misc_info_ocgDate`,`misc_info_betaId`,`misc_info_staple`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final androidx.sqlite.db.SupportSQLiteStatement statement,
          @NonNull final CardEntity entity) {
        // The id is bound exactly as given, with no nullif, so a card with id 0 is stored with id
        // 0 and never gets a generated key.
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDescription());
        }
        // Type, race and attribute are stored as the string from getKey(), and a null object is
        // stored as NULL. The readers turn these strings back into values with the fromKey methods
        // of TypeConverter, RaceConverter and AttributeConverter.
        final String _tmp = entity.getType() != null ? entity.getType().getKey() : null;
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        final String _tmp_1 = entity.getRace() != null ? entity.getRace().getKey() : null;
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        // The nullable integer stats (atk, def, level, rank, scale and linkval) each bind NULL
        // when absent, so a zero stat and a missing stat stay distinct in the table.
        if (entity.getAtk() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getAtk());
        }
        if (entity.getDef() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getDef());
        }
        if (entity.getLevel() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getLevel());
        }
        if (entity.getRank() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getRank());
        }
        if (entity.getScale() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getScale());
        }
        // Attribute follows the same key-or-NULL rule as type and race.
        final String _tmp_2 = entity.getAttribute() != null ? entity.getAttribute().getKey() : null;
        if (_tmp_2 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_2);
        }
        if (entity.getArchetype() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getArchetype());
        }
        if (entity.getLinkval() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getLinkval());
        }
        // Prices take columns 14 to 18. When a Pricing object is present, four of the slots are
        // bound with bindDouble and no null check; only the third is checked and can become NULL.
        // When Pricing is absent, all five are NULL, which is the case the readers map back to a
        // null Pricing.
        final Card.Pricing _tmpPrices = entity.getPrices();
        if (_tmpPrices != null) {
          statement.bindDouble(14, _tmpPrices.getCardMarket());
          statement.bindDouble(15, _tmpPrices.getTcgPlayer());
          // The third price is the only boxed Double among the five, so it alone can be NULL while
          // the others hold numbers.
          final Double _tmp_3 = _tmpPrices.getCoolStuffInc();
          if (_tmp_3 == null) {
            statement.bindNull(16);
          } else {
            statement.bindDouble(16, _tmp_3);
          }
          statement.bindDouble(17, _tmpPrices.getEbay());
          statement.bindDouble(18, _tmpPrices.getAmazon());
        } else {
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
          statement.bindNull(18);
        }
        // The three ban statuses go through BanStatusConverter.toKey into columns 19 to 21. Each
        // converted key can be null on its own, so one status can be NULL while the others are
        // set. When the whole BanList2 is missing, all three are NULL and the readers return a
        // null BanList2.
        final Card.BanList2 banListStatus = entity.getBanList();
        if (banListStatus != null) {
          final String _tmpTcgStatus = BanStatusConverter.toKey(banListStatus.tcgStatus);
          if (_tmpTcgStatus == null) {
            statement.bindNull(19);
          } else {
            statement.bindString(19, _tmpTcgStatus);
          }
          final String _tmpOcgStatus = BanStatusConverter.toKey(banListStatus.ocgStatus);
          if (_tmpOcgStatus == null) {
            statement.bindNull(20);
          } else {
            statement.bindString(20, _tmpOcgStatus);
          }
          final String _tmpGoatStatus = BanStatusConverter.toKey(banListStatus.goatStatus);
          if (_tmpGoatStatus == null) {
            statement.bindNull(21);
          } else {
            statement.bindString(21, _tmpGoatStatus);
          }
        } else {
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
        }
        // Link markers are eight booleans stored as 1 or 0 in columns 22 to 29; for example, top
        // true and right false give 1 and 0. A present LinkMarkers object never writes NULL here,
        // so only a missing object produces the all-NULL pattern that the readers treat as no
        // markers.
        final LinkMarkers _tmpLinkMarkers = entity.getLinkMarkers();
        if (_tmpLinkMarkers != null) {
          final int _tmp_4 = _tmpLinkMarkers.getTop() ? 1 : 0;
          statement.bindLong(22, _tmp_4);
          final int _tmp_5 = _tmpLinkMarkers.getRight() ? 1 : 0;
          statement.bindLong(23, _tmp_5);
          final int _tmp_6 = _tmpLinkMarkers.getLeft() ? 1 : 0;
          statement.bindLong(24, _tmp_6);
          final int _tmp_7 = _tmpLinkMarkers.getBottom() ? 1 : 0;
          statement.bindLong(25, _tmp_7);
          final int _tmp_8 = _tmpLinkMarkers.getTopLeft() ? 1 : 0;
          statement.bindLong(26, _tmp_8);
          final int _tmp_9 = _tmpLinkMarkers.getTopRight() ? 1 : 0;
          statement.bindLong(27, _tmp_9);
          final int _tmp_10 = _tmpLinkMarkers.getBottomLeft() ? 1 : 0;
          statement.bindLong(28, _tmp_10);
          final int _tmp_11 = _tmpLinkMarkers.getBottomRight() ? 1 : 0;
          statement.bindLong(29, _tmp_11);
        } else {
          statement.bindNull(22);
          statement.bindNull(23);
          statement.bindNull(24);
          statement.bindNull(25);
          statement.bindNull(26);
          statement.bindNull(27);
          statement.bindNull(28);
          statement.bindNull(29);
        }
        // Misc info fills columns 30 to 40, and each field is nullable on its own. An object whose
        // fields are all null is stored exactly like a missing object, so reading it back gives
        // null rather than an object full of nulls.
        final MiscInfoEntity _tmpMiscInfo = entity.getMiscInfo();
        if (_tmpMiscInfo != null) {
          if (_tmpMiscInfo.getViews() == null) {
            statement.bindNull(30);
          } else {
            statement.bindLong(30, _tmpMiscInfo.getViews());
          }
          if (_tmpMiscInfo.getViewsWeek() == null) {
            statement.bindNull(31);
          } else {
            statement.bindLong(31, _tmpMiscInfo.getViewsWeek());
          }
          if (_tmpMiscInfo.getUpvotes() == null) {
            statement.bindNull(32);
          } else {
            statement.bindLong(32, _tmpMiscInfo.getUpvotes());
          }
          if (_tmpMiscInfo.getDownvotes() == null) {
            statement.bindNull(33);
          } else {
            statement.bindLong(33, _tmpMiscInfo.getDownvotes());
          }
          // Formats and treatedAs are stored as plain strings. Whatever structure their text has
          // is neither checked nor split here.
          if (_tmpMiscInfo.getFormats() == null) {
            statement.bindNull(34);
          } else {
            statement.bindString(34, _tmpMiscInfo.getFormats());
          }
          if (_tmpMiscInfo.getTreatedAs() == null) {
            statement.bindNull(35);
          } else {
            statement.bindString(35, _tmpMiscInfo.getTreatedAs());
          }
          if (_tmpMiscInfo.getKonamiId() == null) {
            statement.bindNull(36);
          } else {
            statement.bindLong(36, _tmpMiscInfo.getKonamiId());
          }
          if (_tmpMiscInfo.getTcgDate() == null) {
            statement.bindNull(37);
          } else {
            statement.bindString(37, _tmpMiscInfo.getTcgDate());
          }
          if (_tmpMiscInfo.getOcgDate() == null) {
            statement.bindNull(38);
          } else {
            statement.bindString(38, _tmpMiscInfo.getOcgDate());
          }
          if (_tmpMiscInfo.getBetaId() == null) {
            statement.bindNull(39);
          } else {
            statement.bindLong(39, _tmpMiscInfo.getBetaId());
          }
          // Staple has three states: null stays NULL, true becomes 1 and false becomes 0. The
          // readers reverse this, and any nonzero stored value reads back as true.
          final Integer _tmp_12 = _tmpMiscInfo.getStaple() == null ? null : (_tmpMiscInfo.getStaple() ? 1 : 0);
          if (_tmp_12 == null) {
            statement.bindNull(40);
          } else {
            statement.bindLong(40, _tmp_12);
          }
        } else {
          statement.bindNull(30);
          statement.bindNull(31);
          statement.bindNull(32);
          statement.bindNull(33);
          statement.bindNull(34);
          statement.bindNull(35);
          statement.bindNull(36);
          statement.bindNull(37);
          statement.bindNull(38);
          statement.bindNull(39);
          statement.bindNull(40);
        }
      }
    };
    // Image rows carry their own id, the image id, the owning card id and two URL strings.
    this.__insertAdapterOfCardImageEntity = new androidx.room.EntityInsertionAdapter<CardImageEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the row id. A nonzero id is
        // kept and, under OR REPLACE, replaces any row that already holds it.
        return "INSERT OR REPLACE INTO `card_images` (`id`,`imageId`,`cardId`,`urlSmall`,`url`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final androidx.sqlite.db.SupportSQLiteStatement statement,
          @NonNull final CardImageEntity entity) {
        // The three numeric ids are bound as longs with no null check. Only the two URL strings
        // can be NULL.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getImageId());
        statement.bindLong(3, entity.getCardId());
        if (entity.getUrlSmall() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getUrlSmall());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getUrl());
        }
      }
    };
    // Set rows link to a card through cardId and carry name, code, rarity and price as text.
    this.__insertAdapterOfCardSetEntity = new androidx.room.EntityInsertionAdapter<CardSetEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // sid follows the same rule as the image id: 0 lets SQLite choose the key, and any other
        // value may replace a stored row.
        return "INSERT OR REPLACE INTO `card_set` (`sid`,`cardId`,`name`,`code`,`rarity`,`price`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final androidx.sqlite.db.SupportSQLiteStatement statement,
          @NonNull final CardSetEntity entity) {
        statement.bindLong(1, entity.getSid());
        statement.bindLong(2, entity.getCardId());
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCode());
        }
        if (entity.getRarity() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getRarity());
        }
        if (entity.getPrice() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPrice());
        }
      }
    };
    // Deck rows are written with the abort conflict policy, unlike the card tables, which use
    // replace.
    this.__insertAdapterOfDeckEntity = new androidx.room.EntityInsertionAdapter<DeckEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With OR ABORT, a conflicting uid makes the insert throw. insertDeck then skips
        // setTransactionSuccessful, so nothing from that call is kept.
        return "INSERT OR ABORT INTO `decks` (`uid`,`name`,`description`,`collectionMode`,`masterCardId`,`tags`,`format`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final androidx.sqlite.db.SupportSQLiteStatement statement,
          @NonNull final DeckEntity entity) {
        // The uid is bound directly and nullif in the SQL handles the zero case, so bind needs no
        // branch for new decks.
        statement.bindLong(1, entity.getUid());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDescription());
        }
        // collectionMode is a primitive boolean stored as 1 or 0, so unlike the fields around it
        // this column is never written as NULL.
        final int _tmp = entity.getCollectionMode() ? 1 : 0;
        statement.bindLong(4, _tmp);
        // masterCardId is nullable, so a deck can be saved without a chosen card.
        if (entity.getMasterCardId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getMasterCardId());
        }
        if (entity.getTags() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTags());
        }
        // Format is stored by enum ordinal, so reordering CardFormat constants, or inserting new
        // ones before existing ones, changes what existing rows mean. A null format stays NULL,
        // and the readers pass the stored integer to CardFormat.fromIndex.
        final Integer _tmp_1 = entity.getFormat() != null ? entity.getFormat().ordinal() : null;
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_1);
        }
        // Dates go through DateConverter.toDbString, and a null result is stored as NULL. The
        // update statements write updatedAt with strftime instead, so that column has two text
        // producers and DateConverter.fromDbString has to read both.
        final String _tmp_2 = DateConverter.toDbString(entity.getCreatedAt());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_2);
        }
        final String _tmp_3 = DateConverter.toDbString(entity.getUpdatedAt());
        if (_tmp_3 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_3);
        }
      }
    };
    // Join rows have no generated key. Deck id, card id, section index and count are written
    // exactly as the entity holds them.
    this.__insertAdapterOfDeckCardJoin = new androidx.room.EntityInsertionAdapter<DeckCardJoin>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Because the section is part of the stored row, the same card can be joined to one deck
        // several times, once per section, each with its own count.
        return "INSERT OR REPLACE INTO `deck_card_join` (`deckId`,`cardId`,`deckType`,`count`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final androidx.sqlite.db.SupportSQLiteStatement statement,
          @NonNull final DeckCardJoin entity) {
        statement.bindLong(1, entity.getDeckId());
        statement.bindLong(2, entity.getCardId());
        // DeckSection.toIndex returns an Integer that is checked for null, and a null index is
        // stored as NULL.
        final Integer _tmp = DeckSection.toIndex(entity.getDeckType());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        // Count is bound as a long with no check, so zero or negative counts are stored as given.
        statement.bindLong(4, entity.getCount());
      }
    };
    // The delete adapter removes rows by the three key values taken from the entity passed in.
    this.__deletionAdapterOfDeckCardJoin = new androidx.room.EntityDeletionOrUpdateAdapter<DeckCardJoin>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // If toIndex gives null, the WHERE clause compares deckType = NULL, which is never true in
        // SQL, so nothing is deleted.
        return "DELETE FROM `deck_card_join` WHERE `deckId` = ? AND `cardId` = ? AND `deckType` = ?";
      }

      @Override
      public void bind(@NonNull final androidx.sqlite.db.SupportSQLiteStatement statement,
          @NonNull final DeckCardJoin entity) {
        statement.bindLong(1, entity.getDeckId());
        statement.bindLong(2, entity.getCardId());
        // The section index is computed the same way as in the insert adapter, so a join inserted
        // with a given section can be deleted with that same section.
        final Integer _tmp = DeckSection.toIndex(entity.getDeckType());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
      }
    };
    // The update adapter locates the row through the entity's own key, so it can change a row's
    // count but cannot move it to another deck, card or section.
    this.__updateAdapterOfDeckCardJoin = new androidx.room.EntityDeletionOrUpdateAdapter<DeckCardJoin>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A null section index would bind NULL both in SET and in WHERE. The WHERE then matches no
        // row, so nothing is updated and no error is raised.
        return "UPDATE OR ABORT `deck_card_join` SET `deckId` = ?,`cardId` = ?,`deckType` = ?,`count` = ? WHERE `deckId` = ? AND `cardId` = ? AND `deckType` = ?";
      }

      @Override
      public void bind(@NonNull final androidx.sqlite.db.SupportSQLiteStatement statement,
          @NonNull final DeckCardJoin entity) {
        statement.bindLong(1, entity.getDeckId());
        statement.bindLong(2, entity.getCardId());
        final Integer _tmp = DeckSection.toIndex(entity.getDeckType());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        statement.bindLong(4, entity.getCount());
        // Placeholders 5 to 7 repeat the key already bound in 1 to 3, which is why toIndex is
        // called a second time just below.
        statement.bindLong(5, entity.getDeckId());
        statement.bindLong(6, entity.getCardId());
        final Integer _tmp_1 = DeckSection.toIndex(entity.getDeckType());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_1);
        }
      }
    };
    // Shared statements cache one compiled statement each. The methods below acquire it, bind
    // their arguments, run it and release it.
    this.__preparedStmtOfDeleteAllDecks = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause: every deck row goes, whatever the other tables still reference.
        final String _query = "DELETE FROM decks";
        return _query;
      }
    };
    // The uid is the only placeholder; clearDecks uses the separate statement above when every
    // deck should go.
    this.__preparedStmtOfDeleteDeck = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM decks WHERE uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeckName = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The SQL keeps its surrounding newlines and indentation, which SQLite ignores.
        // Placeholder 1 is the new value and placeholder 2 is the uid, matching the bind order in
        // the update methods.
        final String _query = "\n"
                + "        UPDATE decks \n"
                + "        SET name = ?, \n"
                + "            updatedAt = strftime('%Y-%m-%dT%H:%M:%S', 'now') \n"
                + "        WHERE uid = ?\n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeckDescription = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "\n"
                + "        UPDATE decks \n"
                + "        SET description = ?, \n"
                + "            updatedAt = strftime('%Y-%m-%dT%H:%M:%S', 'now') \n"
                + "        WHERE uid = ?\n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeckCollectionMode = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholder 1 receives 1 or 0 from updateCollectionMode, the same encoding the insert
        // adapter uses.
        final String _query = "\n"
                + "        UPDATE decks \n"
                + "        SET collectionMode = ?, \n"
                + "            updatedAt = strftime('%Y-%m-%dT%H:%M:%S', 'now') \n"
                + "        WHERE uid = ?\n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeckFormat = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholder 1 receives the format ordinal or NULL from updateDeckFormat.
        final String _query = "\n"
                + "        UPDATE decks\n"
                + "        SET format = ?, \n"
                + "            updatedAt = strftime('%Y-%m-%dT%H:%M:%S', 'now') \n"
                + "        WHERE uid = ?\n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeckMasterCardId = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholder 1 receives a primitive long from updateMasterCardId, so this path can set a
        // card id but cannot clear it to NULL.
        final String _query = "\n"
                + "        UPDATE decks \n"
                + "        SET masterCardId = ?, \n"
                + "            updatedAt = strftime('%Y-%m-%dT%H:%M:%S', 'now') \n"
                + "        WHERE uid = ?\n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeckTags = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A null from updateTags binds NULL here, clearing the stored tags.
        final String _query = "\n"
                + "        UPDATE decks \n"
                + "        SET tags = ?, \n"
                + "            updatedAt = strftime('%Y-%m-%dT%H:%M:%S', 'now') \n"
                + "        WHERE uid = ?\n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfTouchDeck = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The only placeholder is the uid. The statement has nothing else to set, which keeps
        // touching a deck cheap.
        final String _query = "UPDATE decks SET updatedAt = strftime('%Y-%m-%dT%H:%M:%S', 'now') WHERE uid = ?";
        return _query;
      }
    };
  }

  // Returns a Flow that runs the SELECT when collected and again each time Room reports a change
  // to the decks table. Changes that touch only deck_card_join or cards do not make it emit again.
  @Override
  @NonNull
  public kotlinx.coroutines.flow.Flow<List<DeckEntity>> getAllDecksFlow() {
    final String _sql = "SELECT `decks`.`uid` AS `uid`, `decks`.`name` AS `name`, `decks`.`description` AS `description`, `decks`.`collectionMode` AS `collectionMode`, `decks`.`masterCardId` AS `masterCardId`, `decks`.`tags` AS `tags`, `decks`.`format` AS `format`, `decks`.`createdAt` AS `createdAt`, `decks`.`updatedAt` AS `updatedAt` FROM decks";
    // The query object is acquired once here and reused on every run of the flow, so it is
    // released in finalize rather than after each run.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag means each run is a single read with no surrounding transaction. The string
    // array lists the only table whose changes start a new run.
    return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[] {"decks"}, new Callable<List<DeckEntity>>() {
      @Override
      @NonNull
      public List<DeckEntity> call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        //noinspection TryFinallyCanBeTryWithResources
        try {
          // getColumnIndexOrThrow fails as soon as a name in the SELECT aliases is missing.
          // Renaming a column in the SQL without renaming it here therefore throws on the first
          // run instead of reading the wrong column.
          final int _cursorIndexOfUid =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfName =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCollectionMode =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "collectionMode");
          final int _cursorIndexOfMasterCardId =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "masterCardId");
          final int _cursorIndexOfTags =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfFormat =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "format");
          final int _cursorIndexOfCreatedAt =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          // The list is sized from the row count; five decks give a list with room for 5. An empty
          // table gives an empty list, never null.
          final List<DeckEntity> _result = new ArrayList<DeckEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DeckEntity _item;
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final boolean _tmpCollectionMode;
            final int _tmp;
            // collectionMode is read as an int and any nonzero value counts as true, so stored 1
            // or 2 both read as true and 0 as false.
            _tmp = _cursor.getInt(_cursorIndexOfCollectionMode);
            _tmpCollectionMode = _tmp != 0;
            final Long _tmpMasterCardId;
            // masterCardId maps to a nullable Long, so it is checked for NULL before getLong;
            // otherwise a missing card id could come back as a number.
            if (_cursor.isNull(_cursorIndexOfMasterCardId)) {
              _tmpMasterCardId = null;
            } else {
              _tmpMasterCardId = _cursor.getLong(_cursorIndexOfMasterCardId);
            }
            final String _tmpTags;
            _tmpTags = _cursor.getString(_cursorIndexOfTags);
            final CardFormat _tmpFormat;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFormat)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfFormat);
            }
            // CardFormat.fromIndex receives null when the column is NULL. What it returns for
            // null, or for an index outside the enum, is decided there.
            _tmpFormat = CardFormat.fromIndex(_tmp_1);
            final org.threeten.bp.LocalDateTime _tmpCreatedAt;
            // Both timestamps are parsed by DateConverter.fromDbString into LocalDateTime. The
            // text may come from toDbString on insert or from strftime on update.
            _tmpCreatedAt = DateConverter.fromDbString(_cursor.getString(_cursorIndexOfCreatedAt));
            final org.threeten.bp.LocalDateTime _tmpUpdatedAt;
            _tmpUpdatedAt = DateConverter.fromDbString(_cursor.getString(_cursorIndexOfUpdatedAt));
            _item = new DeckEntity(_tmpUid,_tmpName,_tmpDescription,_tmpCollectionMode,_tmpMasterCardId,_tmpTags,_tmpFormat,_tmpCreatedAt,_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a conversion throws partway through the
          // rows, for example on timestamp text that cannot be parsed.
          _cursor.close();
        }
      }

      // finalize runs when the Callable is garbage-collected, which can only happen once the flow
      // that holds it is unreachable. Only then does the shared query object go back to Room's
      // pool.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // withTransaction suspends the caller until the inherited body finishes. If that body throws,
  // the transaction rolls back and the exception reaches the caller. The trailing Continuation
  // parameter is Kotlin's suspend calling convention, so Kotlin callers see an ordinary suspend
  // function.
  @Override
  @Nullable
  public Object removeCard(final long deckId, @NonNull final DeckSection section,
      @NonNull final Card card, @NonNull final Continuation<? super Unit> $completion) {
    // The removal steps live in DeckRepository.removeCard. This override passes itself
    // in, so those steps reach this class's statements and adapters through __db.
    return androidx.room.RoomDatabaseKt.withTransaction(__db, (__cont) -> CardDeckDaoImpl.super.removeCard(deckId, section, card, __cont), $completion);
  }

  // The Integer that the inherited removeTag produces comes back unchanged once the transaction
  // has committed.
  @Override
  @Nullable
  public Object removeTag(final long deckId, @NonNull final String tag,
      @NonNull final Continuation<? super Integer> $completion) {
    // The tag removal body is DeckRepository.removeTag, routed through __db the same way
    // as removeCard.
    return androidx.room.RoomDatabaseKt.withTransaction(__db, (__cont) -> CardDeckDaoImpl.super.removeTag(deckId, tag, __cont), $completion);
  }

  // Returns the number of deck rows changed, 0 when no deck has that uid. The true flag makes
  // CoroutinesRoom.execute run the Callable on Room's transaction dispatcher rather than on the
  // caller's thread.
  @Override
  @Nullable
  public Object updateCollectionMode(final long deckId, final boolean collectionMode,
      @NonNull final Continuation<? super Integer> $completion) {
    // The Callable holds the whole write, so acquiring, binding, running and releasing the
    // statement all happen on the same dispatcher thread.
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeckCollectionMode.acquire();
        int _argIndex = 1;
        // The boolean is written as 1 or 0, matching how the insert adapter stores collectionMode,
        // so the readers see the same values either way.
        final int _tmp = collectionMode ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, deckId);
        // __db.setTransactionSuccessful() is reached only when the statement ran without throwing, while __db.endTransaction() in
        // finally runs on every path. Keep these calls paired if statements are added to this
        // block.
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // This runs in finally, so it happens even when execution throws. release frees the
          // shared statement only when _stmt is the instance it caches.
          __preparedStmtOfUpdateDeckCollectionMode.release(_stmt);
        }
      }
    }, $completion);
  }

  // Updates only updatedAt and returns the changed row count, 0 for an unknown uid. Because
  // getAllDecksFlow and getDeckFlow watch the decks table, this write makes them run again even
  // though nothing but the timestamp changed.
  @Override
  @Nullable
  public Object touchDeck(final long deckId, @NonNull final Continuation<? super Integer> $completion) {
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfTouchDeck.acquire();
        int _argIndex = 1;
        // deckId is the only argument; the time comes from SQLite's clock inside the statement,
        // not from the device-side value held in any DeckEntity.
        _stmt.bindLong(_argIndex, deckId);
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfTouchDeck.release(_stmt);
        }
      }
    }, $completion);
  }

  // A null name is bound as NULL, clearing the column, and updatedAt is refreshed either way.
  // Returns 1 for each deck row with that uid and 0 when there is none.
  @Override
  @Nullable
  public Object updateDeckName(final long deckId, @Nullable final String name,
      @NonNull final Continuation<? super Integer> $completion) {
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() {
        // acquire hands back the cached statement when it is free, or a fresh one when another
        // call is using it, so two renames running at once do not share bindings.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeckName.acquire();
        int _argIndex = 1;
        // The null check is needed because bindString does not accept null; a missing name has to
        // be bound with bindNull.
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, name);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, deckId);
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateDeckName.release(_stmt);
        }
      }
    }, $completion);
  }

  // The format is stored by ordinal, so a constant at position 2 in CardFormat is stored as 2. A
  // null format is bound as NULL, and updatedAt is refreshed in both cases.
  @Override
  @Nullable
  public Object updateDeckFormat(final long deckId, @Nullable final CardFormat format,
      @NonNull final Continuation<? super Integer> $completion) {
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeckFormat.acquire();
        int _argIndex = 1;
        // The ordinal is boxed into an Integer so a single null check covers the null-format case
        // before binding.
        final Integer _tmp = format != null ? format.ordinal() : null;
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, deckId);
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateDeckFormat.release(_stmt);
        }
      }
    }, $completion);
  }

  // Changes the count of an existing join row found by its key. If no row matches, handle changes
  // nothing and raises no error, so this method cannot create a join; insertCardJoins does that.
  // UPDATE OR ABORT throws only on a constraint conflict.
  @Override
  @Nullable
  public Object updateCardJoin(@NonNull final DeckCardJoin join,
      @NonNull final Continuation<? super Unit> $completion) {
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        __db.beginTransaction();
        try {
          // handle returns the number of rows it changed, but the value is dropped and the caller
          // only receives Unit.
          __updateAdapterOfDeckCardJoin.handle(join);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Points the deck at a chosen card and refreshes updatedAt. Both ids are primitive longs, so
  // this method cannot clear masterCardId. Returns 1 when the uid matches and 0 when it does not.
  @Override
  @Nullable
  public Object updateMasterCardId(final long deckId, final long cardId,
      @NonNull final Continuation<? super Integer> $completion) {
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeckMasterCardId.acquire();
        int _argIndex = 1;
        // Note the binding order: the card id fills placeholder 1 (the SET value) and the deck id
        // fills placeholder 2 (the WHERE uid).
        _stmt.bindLong(_argIndex, cardId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, deckId);
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateDeckMasterCardId.release(_stmt);
        }
      }
    }, $completion);
  }

  // Replaces description, or clears it when given null, and refreshes updatedAt. The result is the
  // changed row count.
  @Override
  @Nullable
  public Object updateDescription(final long deckId, @Nullable final String description,
      @NonNull final Continuation<? super Integer> $completion) {
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeckDescription.acquire();
        int _argIndex = 1;
        // The same bindString and bindNull split as updateDeckName, since the column is nullable.
        if (description == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, description);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, deckId);
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateDeckDescription.release(_stmt);
        }
      }
    }, $completion);
  }

  // Writes the whole tags string in one go; any merging of old and new tags has to happen before
  // this call. A null clears the column.
  @Override
  @Nullable
  public Object updateTags(final long deckId, @Nullable final String tags,
      @NonNull final Continuation<? super Integer> $completion) {
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeckTags.acquire();
        int _argIndex = 1;
        // Tags stay one string, so the stored value holds whatever separator the caller used, with
        // no parsing here.
        if (tags == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, tags);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, deckId);
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateDeckTags.release(_stmt);
        }
      }
    }, $completion);
  }

  // For each card id key in _map, adds the card_images rows whose cardId equals it to the list
  // already stored under that key. Callers must put a list under every key first, because rows for
  // keys with no list are dropped. The method opens no transaction of its own and runs inside
  // whatever the caller has open.
  public final void __fetchRelationshipcard_imagesAscomFenbevexAppArchDataDatabaseEntitiesCardImageEntity(
      @NonNull final androidx.collection.LongSparseArray<ArrayList<CardImageEntity>> _map) {
    // An empty map would build an IN () clause with no placeholders, so the method returns before
    // touching the database.
    if (_map.isEmpty()) {
      return;
    }
    // Query in chunks of 999 keys to stay within SQLite's bind-parameter limit.
    if (_map.size() > 999) {
      // _tmpInnerMap holds the same ArrayList objects as _map, so rows added by the recursive call
      // show up through _map. For 2,500 keys the loop sends chunks of 999, 999 and 502, and since
      // no chunk exceeds 999 the recursion is only one level deep.
      androidx.collection.LongSparseArray<ArrayList<CardImageEntity>> _tmpInnerMap = new androidx.collection.LongSparseArray<ArrayList<CardImageEntity>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // Once a chunk holds 999 keys it is sent and a fresh map is started for the next chunk.
        if (_tmpIndex == 999) {
          __fetchRelationshipcard_imagesAscomFenbevexAppArchDataDatabaseEntitiesCardImageEntity(_tmpInnerMap);
          _tmpInnerMap = new androidx.collection.LongSparseArray<ArrayList<CardImageEntity>>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial chunk, such as 502 of 2,500 keys. With an exact multiple, say 1,998
      // keys, _tmpIndex is 0 here and no empty chunk is sent.
      if (_tmpIndex > 0) {
        __fetchRelationshipcard_imagesAscomFenbevexAppArchDataDatabaseEntitiesCardImageEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`imageId`,`cardId`,`urlSmall`,`url` FROM `card_images` WHERE `cardId` IN (");
    final int _inputSize = _map.size();
    // appendPlaceholders writes one ? per key, separated by commas, so 3 keys give IN (?,?,?).
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the key count; the + 0 means no other placeholders come before the
    // IN list.
    final androidx.room.RoomSQLiteQuery _stmt = androidx.room.RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    // Keys are bound in the map's index order, so key i fills placeholder i + 1.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The query runs on the caller's thread. Both callers in this class call it inside the
    // transaction they began.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing. Without a cardId column no row can be
      // matched to a key, so the method returns and the lists stay empty.
      final int _itemKeyIndex = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "cardId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfImageId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "imageId");
      final int _cursorIndexOfCardId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "cardId");
      final int _cursorIndexOfUrlSmall = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "urlSmall");
      final int _cursorIndexOfUrl = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "url");
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Each row goes into the list stored under its cardId. The null check skips rows whose key
        // is not in this map, which can happen only if the table returns ids that were not asked
        // for.
        final ArrayList<CardImageEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final CardImageEntity _item_1;
          final long _tmpId;
          // Columns missing from the cursor fall back to 0 for the numeric ids and to null for the
          // URLs, rather than failing.
          if (_cursorIndexOfId == -1) {
            _tmpId = 0L;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          final long _tmpImageId;
          if (_cursorIndexOfImageId == -1) {
            _tmpImageId = 0L;
          } else {
            _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
          }
          final long _tmpCardId;
          if (_cursorIndexOfCardId == -1) {
            _tmpCardId = 0L;
          } else {
            _tmpCardId = _cursor.getLong(_cursorIndexOfCardId);
          }
          final String _tmpUrlSmall;
          if (_cursorIndexOfUrlSmall == -1) {
            _tmpUrlSmall = null;
          } else {
            _tmpUrlSmall = _cursor.getString(_cursorIndexOfUrlSmall);
          }
          final String _tmpUrl;
          if (_cursorIndexOfUrl == -1) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          }
          // The arguments follow the column order id, imageId, cardId, urlSmall, url, the same
          // order the insert adapter binds.
          _item_1 = new CardImageEntity(_tmpId,_tmpImageId,_tmpCardId,_tmpUrlSmall,_tmpUrl);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Same batching and matching as the image loader above, over card_set rows. sid and cardId fall
  // back to 0, and name, code, rarity and price to null, when their columns are absent.
  public final void __fetchRelationshipcard_setAscomFenbevexAppArchDataDatabaseEntitiesCardSetEntity(
      @NonNull final androidx.collection.LongSparseArray<ArrayList<CardSetEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Query in chunks of 999 keys to stay within SQLite's bind-parameter limit.
    if (_map.size() > 999) {
      // Chunks share list objects with _map exactly as in the image loader, so sets added by each
      // recursive call reach the caller's lists.
      androidx.collection.LongSparseArray<ArrayList<CardSetEntity>> _tmpInnerMap = new androidx.collection.LongSparseArray<ArrayList<CardSetEntity>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipcard_setAscomFenbevexAppArchDataDatabaseEntitiesCardSetEntity(_tmpInnerMap);
          _tmpInnerMap = new androidx.collection.LongSparseArray<ArrayList<CardSetEntity>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipcard_setAscomFenbevexAppArchDataDatabaseEntitiesCardSetEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // The IN list is filled with card ids, and only sets belonging to those cards come back.
    _stringBuilder.append("SELECT `sid`,`cardId`,`name`,`code`,`rarity`,`price` FROM `card_set` WHERE `cardId` IN (");
    final int _inputSize = _map.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final androidx.room.RoomSQLiteQuery _stmt = androidx.room.RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _stmt, false, null);
    try {
      // Without a cardId column no set can be matched to a card, so every list stays as it was.
      final int _itemKeyIndex = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "cardId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfSid = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "sid");
      final int _cursorIndexOfCardId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "cardId");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfCode = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "code");
      final int _cursorIndexOfRarity = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "rarity");
      final int _cursorIndexOfPrice = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "price");
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A card id with no list in this chunk's map is skipped.
        final ArrayList<CardSetEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final CardSetEntity _item_1;
          final long _tmpSid;
          if (_cursorIndexOfSid == -1) {
            _tmpSid = 0L;
          } else {
            _tmpSid = _cursor.getLong(_cursorIndexOfSid);
          }
          final long _tmpCardId;
          if (_cursorIndexOfCardId == -1) {
            _tmpCardId = 0L;
          } else {
            _tmpCardId = _cursor.getLong(_cursorIndexOfCardId);
          }
          final String _tmpName;
          if (_cursorIndexOfName == -1) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpCode;
          if (_cursorIndexOfCode == -1) {
            _tmpCode = null;
          } else {
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
          }
          final String _tmpRarity;
          if (_cursorIndexOfRarity == -1) {
            _tmpRarity = null;
          } else {
            _tmpRarity = _cursor.getString(_cursorIndexOfRarity);
          }
          final String _tmpPrice;
          if (_cursorIndexOfPrice == -1) {
            _tmpPrice = null;
          } else {
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
          }
          // The arguments follow the table's column order sid, cardId, name, code, rarity, price.
          _item_1 = new CardSetEntity(_tmpSid,_tmpCardId,_tmpName,_tmpCode,_tmpRarity,_tmpPrice);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Returns Unit once the inherited body and its transaction have completed; an exception rolls
  // back every step that body took.
  @Override
  @Nullable
  public Object addCardToDeck(final long deckId, @NonNull final DeckSection section,
      @NonNull final Card card, @NonNull final Continuation<? super Unit> $completion) {
    // The body is DeckRepository.addCardToDeck, routed through __db with this instance.
    return androidx.room.RoomDatabaseKt.withTransaction(__db, (__cont) -> CardDeckDaoImpl.super.addCardToDeck(deckId, section, card, __cont), $completion);
  }

  // Because all the decks in the list are handled in one transaction, a failure on any deck also
  // undoes the changes already made for the decks before it.
  @Override
  @Nullable
  public Object setDeckCards(@NonNull final Card card, @NonNull final DeckSection section,
      @NonNull final List<Deck> decks, @NonNull final Continuation<? super Unit> $completion) {
    // The body is DeckRepository.setDeckCards, called for one card and section across the
    // whole list of decks.
    return androidx.room.RoomDatabaseKt.withTransaction(__db, (__cont) -> CardDeckDaoImpl.super.setDeckCards(card, section, decks, __cont), $completion);
  }

  // The whole list shares one transaction, so a failure partway through leaves none of the cards
  // added rather than only some of them.
  @Override
  @Nullable
  public Object addCardsToDeck(final long deckId, @NonNull final DeckSection section,
      @NonNull final List<Card> cards, @NonNull final Continuation<? super Unit> $completion) {
    // The body is DeckRepository.addCardsToDeck, adding a list of cards to one section of
    // one deck.
    return androidx.room.RoomDatabaseKt.withTransaction(__db, (__cont) -> CardDeckDaoImpl.super.addCardsToDeck(deckId, section, cards, __cont), $completion);
  }

  // The deck id and name pass straight to the inherited body. Whatever rows it removes are
  // committed together or not at all.
  @Override
  @Nullable
  public Object removeCardFromDecksByName(final long deckId, @NonNull final String name,
      @NonNull final Continuation<? super Integer> $completion) {
    // The body is DeckRepository.removeCardFromDecksByName, and its Integer result is
    // passed back unchanged.
    return androidx.room.RoomDatabaseKt.withTransaction(__db, (__cont) -> CardDeckDaoImpl.super.removeCardFromDecksByName(deckId, name, __cont), $completion);
  }

  // Blocking call that runs on the calling thread. assertNotSuspendingTransaction throws when this
  // is called from inside a coroutine transaction opened by withTransaction, where Room does not
  // allow blocking calls.
  @Override
  public void clearDecks() {
    // The check comes before acquiring the statement, so a misuse fails before any shared
    // statement is taken.
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDecks.acquire();
    __db.beginTransaction();
    try {
      // The deleted row count is dropped, so callers cannot tell whether any deck existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllDecks.release(_stmt);
    }
  }

  // Blocking delete of the decks with this uid. An unknown uid deletes nothing and raises no
  // error.
  @Override
  public void deleteDeck(final long uid) {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDeck.acquire();
    int _argIndex = 1;
    // The uid is bound before the transaction starts; the statement does not run until
    // executeUpdateDelete.
    _stmt.bindLong(_argIndex, uid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDeck.release(_stmt);
    }
  }

  // Deletes by key only and ignores the count in join, so whatever count is passed, the whole row
  // for that deck, card and section is removed.
  @Override
  @Nullable
  public Object deleteCardJoin(@NonNull final DeckCardJoin join,
      @NonNull final Continuation<? super Unit> $completion) {
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        __db.beginTransaction();
        try {
          // handle reports how many rows were deleted, but the count is dropped and the caller
          // gets Unit even when nothing matched.
          __deletionAdapterOfDeckCardJoin.handle(join);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs copyDeckInTransaction through this instance, inside one withTransaction block, and
  // returns the Deck2 it produces. If it throws, everything it wrote is rolled back.
  @Override
  @Nullable
  public Object copyDeck(@NonNull final Deck2 deck,
      @NonNull final Continuation<? super Deck2> $completion) {
    return androidx.room.RoomDatabaseKt.withTransaction(__db, (__cont) -> CardDeckDaoImpl.this.copyDeckInTransaction(deck, __cont), $completion);
  }

  // One-shot read that returns the deck with this uid, or null when there is none. The false flag
  // runs it as a plain read off the caller's thread, with no transaction.
  @Override
  @Nullable
  public Object getDeck(final long uid,
      @NonNull final Continuation<? super DeckEntity> $completion) {
    final String _sql = "SELECT `decks`.`uid` AS `uid`, `decks`.`name` AS `name`, `decks`.`description` AS `description`, `decks`.`collectionMode` AS `collectionMode`, `decks`.`masterCardId` AS `masterCardId`, `decks`.`tags` AS `tags`, `decks`.`format` AS `format`, `decks`.`createdAt` AS `createdAt`, `decks`.`updatedAt` AS `updatedAt` FROM decks WHERE uid = ?";
    // The query object is acquired per call and released in finally, because unlike the flow
    // versions it runs exactly once.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    // The uid was bound before execute, so the Callable only has to run the query and map the row.
    return androidx.room.CoroutinesRoom.execute(__db, false, new Callable<DeckEntity>() {
      @Override
      @Nullable
      public DeckEntity call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        //noinspection TryFinallyCanBeTryWithResources
        try {
          final int _cursorIndexOfUid =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfName =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCollectionMode =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "collectionMode");
          final int _cursorIndexOfMasterCardId =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "masterCardId");
          final int _cursorIndexOfTags =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfFormat =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "format");
          final int _cursorIndexOfCreatedAt =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final DeckEntity _result;
          // Only the first row is read; when moveToFirst returns false there is no match and the
          // result is null.
          if (_cursor.moveToFirst()) {
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final boolean _tmpCollectionMode;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCollectionMode);
            _tmpCollectionMode = _tmp != 0;
            final Long _tmpMasterCardId;
            if (_cursor.isNull(_cursorIndexOfMasterCardId)) {
              _tmpMasterCardId = null;
            } else {
              _tmpMasterCardId = _cursor.getLong(_cursorIndexOfMasterCardId);
            }
            final String _tmpTags;
            _tmpTags = _cursor.getString(_cursorIndexOfTags);
            final CardFormat _tmpFormat;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFormat)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfFormat);
            }
            _tmpFormat = CardFormat.fromIndex(_tmp_1);
            final org.threeten.bp.LocalDateTime _tmpCreatedAt;
            _tmpCreatedAt = DateConverter.fromDbString(_cursor.getString(_cursorIndexOfCreatedAt));
            final org.threeten.bp.LocalDateTime _tmpUpdatedAt;
            _tmpUpdatedAt = DateConverter.fromDbString(_cursor.getString(_cursorIndexOfUpdatedAt));
            _result = new DeckEntity(_tmpUid,_tmpName,_tmpDescription,_tmpCollectionMode,_tmpMasterCardId,_tmpTags,_tmpFormat,_tmpCreatedAt,_tmpUpdatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Releasing after the cursor closes returns the query object to Room's pool for reuse.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Binding a null name gives WHERE name = NULL, which matches no row in SQL, so a null name
  // always returns null. When several decks share a name, only the first row SQLite returns is
  // used, and the query sets no order.
  @Override
  @Nullable
  public Object getDeckByName(@Nullable final String name,
      @NonNull final Continuation<? super DeckEntity> $completion) {
    final String _sql = "SELECT `decks`.`uid` AS `uid`, `decks`.`name` AS `name`, `decks`.`description` AS `description`, `decks`.`collectionMode` AS `collectionMode`, `decks`.`masterCardId` AS `masterCardId`, `decks`.`tags` AS `tags`, `decks`.`format` AS `format`, `decks`.`createdAt` AS `createdAt`, `decks`.`updatedAt` AS `updatedAt` FROM decks WHERE name = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The null check is needed because bindString does not take null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    return androidx.room.CoroutinesRoom.execute(__db, false, new Callable<DeckEntity>() {
      @Override
      @Nullable
      public DeckEntity call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        //noinspection TryFinallyCanBeTryWithResources
        try {
          final int _cursorIndexOfUid =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfName =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCollectionMode =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "collectionMode");
          final int _cursorIndexOfMasterCardId =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "masterCardId");
          final int _cursorIndexOfTags =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfFormat =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "format");
          final int _cursorIndexOfCreatedAt =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final DeckEntity _result;
          // The mapping below is the same as in getDeck; only the WHERE column differs.
          if (_cursor.moveToFirst()) {
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final boolean _tmpCollectionMode;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCollectionMode);
            _tmpCollectionMode = _tmp != 0;
            final Long _tmpMasterCardId;
            if (_cursor.isNull(_cursorIndexOfMasterCardId)) {
              _tmpMasterCardId = null;
            } else {
              _tmpMasterCardId = _cursor.getLong(_cursorIndexOfMasterCardId);
            }
            final String _tmpTags;
            _tmpTags = _cursor.getString(_cursorIndexOfTags);
            final CardFormat _tmpFormat;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFormat)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfFormat);
            }
            _tmpFormat = CardFormat.fromIndex(_tmp_1);
            final org.threeten.bp.LocalDateTime _tmpCreatedAt;
            _tmpCreatedAt = DateConverter.fromDbString(_cursor.getString(_cursorIndexOfCreatedAt));
            final org.threeten.bp.LocalDateTime _tmpUpdatedAt;
            _tmpUpdatedAt = DateConverter.fromDbString(_cursor.getString(_cursorIndexOfUpdatedAt));
            _result = new DeckEntity(_tmpUid,_tmpName,_tmpDescription,_tmpCollectionMode,_tmpMasterCardId,_tmpTags,_tmpFormat,_tmpCreatedAt,_tmpUpdatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns one StackedCards per deck_card_join row of the deck, each with that row's count, its
  // section and the card with its images and sets. The join is INNER, so join rows whose cardId
  // has no cards row are left out.
  @Override
  @Nullable
  public Object getStackedCards(final long deckId,
      @NonNull final Continuation<? super List<StackedCards>> $completion) {
    // The selected columns are unqualified: the card fields come from cards, and count and
    // deckType come from deck_card_join. A deck with no joined cards gives an empty list.
    final String _sql = "\n        SELECT `id`, `name`, `description`, `type`, `race`, `atk`, `def`, `level`, `rank`, `scale`, `attribute`, `archetype`, `linkval`, `cardmarket`, `tcgplayer`, `coolstuffinc`, `ebay`, `amazon`, `tcg`, `ocg`, `goat`, `link_marker_top`, `link_marker_right`, `link_marker_left`, `link_marker_bottom`, `link_marker_top_left`, `link_marker_top_right`, `link_marker_bottom_left`, `link_marker_bottom_right`, `misc_info_views`, `misc_info_viewsWeek`, `misc_info_upvotes`, `misc_info_downvotes`, `misc_info_formats`, `misc_info_treatedAs`, `misc_info_konamiId`, `misc_info_tcgDate`, `misc_info_ocgDate`, `misc_info_betaId`, `misc_info_staple`, `count`, `deckType` FROM deck_card_join\n"
            + "        INNER JOIN cards ON deck_card_join.cardId = cards.id\n"
            + "        WHERE deck_card_join.deckId == ?\n"
            + "    ";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deckId);
    // The outer try and finally pair __db.beginTransaction() with __db.endTransaction() around the main query and both
    // relation fetches. __db.setTransactionSuccessful() is reached only if every step, including the second pass,
    // completes.
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<List<StackedCards>>() {
      @Override
      @NonNull
      public List<StackedCards> call() {
        // The transaction holds only reads. Its purpose is to give the join query and the two
        // relation queries one consistent view, so a write landing in between cannot pair cards
        // with images or sets from a different state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
          //noinspection TryFinallyCanBeTryWithResources
          try {
            // These lookups throw if any selected column name is missing, failing before any row
            // is read.
            final int _cursorIndexOfId =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDescription =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfType =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfRace =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "race");
            final int _cursorIndexOfAtk =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "atk");
            final int _cursorIndexOfDef =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "def");
            final int _cursorIndexOfLevel =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "level");
            final int _cursorIndexOfRank_ =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
            final int _cursorIndexOfScale =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
            final int _cursorIndexOfAttribute =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "attribute");
            final int _cursorIndexOfArchetype =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "archetype");
            final int _cursorIndexOfLinkval =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "linkval");
            final int _cursorIndexOfCardmarket =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cardmarket");
            final int _cursorIndexOfTcgplayer =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tcgplayer");
            final int _cursorIndexOfCoolstuffinc =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "coolstuffinc");
            final int _cursorIndexOfEbay =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ebay");
            final int _cursorIndexOfAmazon =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "amazon");
            final int _cursorIndexOfTcg =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tcg");
            final int _cursorIndexOfOcg =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ocg");
            final int _cursorIndexOfGoat =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "goat");
            final int _cursorIndexOfLinkMarkerTop =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "link_marker_top");
            final int _cursorIndexOfLinkMarkerRight =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "link_marker_right");
            final int _cursorIndexOfLinkMarkerLeft =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "link_marker_left");
            final int _cursorIndexOfLinkMarkerBottom =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "link_marker_bottom");
            final int _cursorIndexOfLinkMarkerTopLeft =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "link_marker_top_left");
            final int _cursorIndexOfLinkMarkerTopRight =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "link_marker_top_right");
            final int _cursorIndexOfLinkMarkerBottomLeft =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "link_marker_bottom_left");
            final int _cursorIndexOfLinkMarkerBottomRight =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "link_marker_bottom_right");
            final int _cursorIndexOfViews =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_views");
            final int _cursorIndexOfViewsWeek =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_viewsWeek");
            final int _cursorIndexOfUpvotes =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_upvotes");
            final int _cursorIndexOfDownvotes =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_downvotes");
            final int _cursorIndexOfFormats =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_formats");
            final int _cursorIndexOfTreatedAs =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_treatedAs");
            final int _cursorIndexOfKonamiId =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_konamiId");
            final int _cursorIndexOfTCGDate =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_tcgDate");
            final int _cursorIndexOfOCGDate =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_ocgDate");
            final int _cursorIndexOfBetaId =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_betaId");
            final int _cursorIndexOfStaple =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_staple");
            final int _cursorIndexOfCount =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfDeckType =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "deckType");
            // Both maps start with capacity 10 and grow as needed. They are keyed by card id, not
            // by join row.
            final androidx.collection.LongSparseArray<ArrayList<CardImageEntity>> _collectionCardImages = new androidx.collection.LongSparseArray<ArrayList<CardImageEntity>>(10);
            final androidx.collection.LongSparseArray<ArrayList<CardSetEntity>> _collectionCardSet = new androidx.collection.LongSparseArray<ArrayList<CardSetEntity>>(10);
            // The first pass registers an empty list for each distinct card id. A card that sits
            // in two sections gives two rows but one key, so both StackedCards end up sharing the
            // same image list and set list objects, and changing one list changes what the other
            // shows.
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              if (_collectionCardImages.get(_tmpKey) == null) {
                _collectionCardImages.put(_tmpKey, new ArrayList<CardImageEntity>());
              }
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              if (_collectionCardSet.get(_tmpKey_1) == null) {
                _collectionCardSet.put(_tmpKey_1, new ArrayList<CardSetEntity>());
              }
            }
            // Rewinds to before the first row so the second loop starts again at row 0; without
            // it, moveToNext would return false straight away and the result would be empty.
            _cursor.moveToPosition(-1);
            // Images and sets for every collected id load with one IN query per 999 ids each, so a
            // deck with 60 distinct cards costs one image query and one set query rather than 120.
            __fetchRelationshipcard_imagesAscomFenbevexAppArchDataDatabaseEntitiesCardImageEntity(_collectionCardImages);
            __fetchRelationshipcard_setAscomFenbevexAppArchDataDatabaseEntitiesCardSetEntity(_collectionCardSet);
            // Sized to the number of join rows, since every row becomes one StackedCards.
            final List<StackedCards> _result = new ArrayList<StackedCards>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final StackedCards _item;
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              final DeckSection _tmpDeckType;
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfDeckType)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfDeckType);
              }
              // DeckSection.fromIndex receives null when deckType is NULL; what that maps to is
              // decided there.
              _tmpDeckType = DeckSection.fromIndex(_tmp);
              final CardWithData _tmpCard;
              // Each flag records whether one of the 40 card columns is NULL in the current row.
              final boolean _cursorIndexOfIdIsNull = _cursor.isNull(_cursorIndexOfId);
              final boolean _cursorIndexOfNameIsNull = _cursor.isNull(_cursorIndexOfName);
              final boolean _cursorIndexOfDescriptionIsNull = _cursor.isNull(_cursorIndexOfDescription);
              final boolean _cursorIndexOfTypeIsNull = _cursor.isNull(_cursorIndexOfType);
              final boolean _cursorIndexOfRaceIsNull = _cursor.isNull(_cursorIndexOfRace);
              final boolean _cursorIndexOfAtkIsNull = _cursor.isNull(_cursorIndexOfAtk);
              final boolean _cursorIndexOfDefIsNull = _cursor.isNull(_cursorIndexOfDef);
              final boolean _cursorIndexOfLevelIsNull = _cursor.isNull(_cursorIndexOfLevel);
              final boolean _cursorIndexOfRankIsNull = _cursor.isNull(_cursorIndexOfRank_);
              final boolean _cursorIndexOfScaleIsNull = _cursor.isNull(_cursorIndexOfScale);
              final boolean _cursorIndexOfAttributeIsNull = _cursor.isNull(_cursorIndexOfAttribute);
              final boolean _cursorIndexOfArchetypeIsNull = _cursor.isNull(_cursorIndexOfArchetype);
              final boolean _cursorIndexOfLinkvalIsNull = _cursor.isNull(_cursorIndexOfLinkval);
              final boolean _cursorIndexOfCardmarketIsNull = _cursor.isNull(_cursorIndexOfCardmarket);
              final boolean _cursorIndexOfTcgplayerIsNull = _cursor.isNull(_cursorIndexOfTcgplayer);
              final boolean _cursorIndexOfCoolstuffincIsNull = _cursor.isNull(_cursorIndexOfCoolstuffinc);
              final boolean _cursorIndexOfEbayIsNull = _cursor.isNull(_cursorIndexOfEbay);
              final boolean _cursorIndexOfAmazonIsNull = _cursor.isNull(_cursorIndexOfAmazon);
              final boolean _cursorIndexOfTcgIsNull = _cursor.isNull(_cursorIndexOfTcg);
              final boolean _cursorIndexOfOcgIsNull = _cursor.isNull(_cursorIndexOfOcg);
              final boolean _cursorIndexOfGoatIsNull = _cursor.isNull(_cursorIndexOfGoat);
              final boolean _cursorIndexOfLinkMarkerTopIsNull = _cursor.isNull(_cursorIndexOfLinkMarkerTop);
              final boolean _cursorIndexOfLinkMarkerRightIsNull = _cursor.isNull(_cursorIndexOfLinkMarkerRight);
              final boolean _cursorIndexOfLinkMarkerLeftIsNull = _cursor.isNull(_cursorIndexOfLinkMarkerLeft);
              final boolean _cursorIndexOfLinkMarkerBottomIsNull = _cursor.isNull(_cursorIndexOfLinkMarkerBottom);
              final boolean _cursorIndexOfLinkMarkerTopLeftIsNull = _cursor.isNull(_cursorIndexOfLinkMarkerTopLeft);
              final boolean _cursorIndexOfLinkMarkerTopRightIsNull = _cursor.isNull(_cursorIndexOfLinkMarkerTopRight);
              final boolean _cursorIndexOfLinkMarkerBottomLeftIsNull = _cursor.isNull(_cursorIndexOfLinkMarkerBottomLeft);
              final boolean _cursorIndexOfLinkMarkerBottomRightIsNull = _cursor.isNull(_cursorIndexOfLinkMarkerBottomRight);
              final boolean _cursorIndexOfViewsIsNull = _cursor.isNull(_cursorIndexOfViews);
              final boolean _cursorIndexOfViewsWeekIsNull = _cursor.isNull(_cursorIndexOfViewsWeek);
              final boolean _cursorIndexOfUpvotesIsNull = _cursor.isNull(_cursorIndexOfUpvotes);
              final boolean _cursorIndexOfDownvotesIsNull = _cursor.isNull(_cursorIndexOfDownvotes);
              final boolean _cursorIndexOfFormatsIsNull = _cursor.isNull(_cursorIndexOfFormats);
              final boolean _cursorIndexOfTreatedAsIsNull = _cursor.isNull(_cursorIndexOfTreatedAs);
              final boolean _cursorIndexOfKonamiIdIsNull = _cursor.isNull(_cursorIndexOfKonamiId);
              final boolean _cursorIndexOfTCGDateIsNull = _cursor.isNull(_cursorIndexOfTCGDate);
              final boolean _cursorIndexOfOCGDateIsNull = _cursor.isNull(_cursorIndexOfOCGDate);
              final boolean _cursorIndexOfBetaIdIsNull = _cursor.isNull(_cursorIndexOfBetaId);
              final boolean _cursorIndexOfStapleIsNull = _cursor.isNull(_cursorIndexOfStaple);
              // A card is built unless all 40 card columns in the row are NULL; only then does the
              // StackedCards get a null card, and the count and section are kept either way.
              if (_cursorIndexOfIdIsNull && _cursorIndexOfNameIsNull && _cursorIndexOfDescriptionIsNull && _cursorIndexOfTypeIsNull && _cursorIndexOfRaceIsNull && _cursorIndexOfAtkIsNull && _cursorIndexOfDefIsNull && _cursorIndexOfLevelIsNull && _cursorIndexOfRankIsNull && _cursorIndexOfScaleIsNull && _cursorIndexOfAttributeIsNull && _cursorIndexOfArchetypeIsNull && _cursorIndexOfLinkvalIsNull && _cursorIndexOfCardmarketIsNull && _cursorIndexOfTcgplayerIsNull && _cursorIndexOfCoolstuffincIsNull && _cursorIndexOfEbayIsNull && _cursorIndexOfAmazonIsNull && _cursorIndexOfTcgIsNull && _cursorIndexOfOcgIsNull && _cursorIndexOfGoatIsNull && _cursorIndexOfLinkMarkerTopIsNull && _cursorIndexOfLinkMarkerRightIsNull && _cursorIndexOfLinkMarkerLeftIsNull && _cursorIndexOfLinkMarkerBottomIsNull && _cursorIndexOfLinkMarkerTopLeftIsNull && _cursorIndexOfLinkMarkerTopRightIsNull && _cursorIndexOfLinkMarkerBottomLeftIsNull && _cursorIndexOfLinkMarkerBottomRightIsNull && _cursorIndexOfViewsIsNull && _cursorIndexOfViewsWeekIsNull && _cursorIndexOfUpvotesIsNull && _cursorIndexOfDownvotesIsNull && _cursorIndexOfFormatsIsNull && _cursorIndexOfTreatedAsIsNull && _cursorIndexOfKonamiIdIsNull && _cursorIndexOfTCGDateIsNull && _cursorIndexOfOCGDateIsNull && _cursorIndexOfBetaIdIsNull && _cursorIndexOfStapleIsNull) {
                _tmpCard = null;
              } else {
                final CardEntity _tmp_1;
                final boolean _cursorIndexOfIdIsNull_1 = _cursor.isNull(_cursorIndexOfId);
                final boolean _cursorIndexOfNameIsNull_1 = _cursor.isNull(_cursorIndexOfName);
                final boolean _cursorIndexOfDescriptionIsNull_1 = _cursor.isNull(_cursorIndexOfDescription);
                final boolean _cursorIndexOfTypeIsNull_1 = _cursor.isNull(_cursorIndexOfType);
                final boolean _cursorIndexOfRaceIsNull_1 = _cursor.isNull(_cursorIndexOfRace);
                final boolean _cursorIndexOfAtkIsNull_1 = _cursor.isNull(_cursorIndexOfAtk);
                final boolean _cursorIndexOfDefIsNull_1 = _cursor.isNull(_cursorIndexOfDef);
                final boolean _cursorIndexOfLevelIsNull_1 = _cursor.isNull(_cursorIndexOfLevel);
                final boolean _cursorIndexOfRankIsNull_1 = _cursor.isNull(_cursorIndexOfRank_);
                final boolean _cursorIndexOfScaleIsNull_1 = _cursor.isNull(_cursorIndexOfScale);
                final boolean _cursorIndexOfAttributeIsNull_1 = _cursor.isNull(_cursorIndexOfAttribute);
                final boolean _cursorIndexOfArchetypeIsNull_1 = _cursor.isNull(_cursorIndexOfArchetype);
                final boolean _cursorIndexOfLinkvalIsNull_1 = _cursor.isNull(_cursorIndexOfLinkval);
                final boolean _cursorIndexOfCardmarketIsNull_1 = _cursor.isNull(_cursorIndexOfCardmarket);
                final boolean _cursorIndexOfTcgplayerIsNull_1 = _cursor.isNull(_cursorIndexOfTcgplayer);
                final boolean _cursorIndexOfCoolstuffincIsNull_1 = _cursor.isNull(_cursorIndexOfCoolstuffinc);
                final boolean _cursorIndexOfEbayIsNull_1 = _cursor.isNull(_cursorIndexOfEbay);
                final boolean _cursorIndexOfAmazonIsNull_1 = _cursor.isNull(_cursorIndexOfAmazon);
                final boolean _cursorIndexOfTcgIsNull_1 = _cursor.isNull(_cursorIndexOfTcg);
                final boolean _cursorIndexOfOcgIsNull_1 = _cursor.isNull(_cursorIndexOfOcg);
                final boolean _cursorIndexOfGoatIsNull_1 = _cursor.isNull(_cursorIndexOfGoat);
                final boolean _cursorIndexOfLinkMarkerTopIsNull_1 = _cursor.isNull(_cursorIndexOfLinkMarkerTop);
                final boolean _cursorIndexOfLinkMarkerRightIsNull_1 = _cursor.isNull(_cursorIndexOfLinkMarkerRight);
                final boolean _cursorIndexOfLinkMarkerLeftIsNull_1 = _cursor.isNull(_cursorIndexOfLinkMarkerLeft);
                final boolean _cursorIndexOfLinkMarkerBottomIsNull_1 = _cursor.isNull(_cursorIndexOfLinkMarkerBottom);
                final boolean _cursorIndexOfLinkMarkerTopLeftIsNull_1 = _cursor.isNull(_cursorIndexOfLinkMarkerTopLeft);
                final boolean _cursorIndexOfLinkMarkerTopRightIsNull_1 = _cursor.isNull(_cursorIndexOfLinkMarkerTopRight);
                final boolean _cursorIndexOfLinkMarkerBottomLeftIsNull_1 = _cursor.isNull(_cursorIndexOfLinkMarkerBottomLeft);
                final boolean _cursorIndexOfLinkMarkerBottomRightIsNull_1 = _cursor.isNull(_cursorIndexOfLinkMarkerBottomRight);
                final boolean _cursorIndexOfViewsIsNull_1 = _cursor.isNull(_cursorIndexOfViews);
                final boolean _cursorIndexOfViewsWeekIsNull_1 = _cursor.isNull(_cursorIndexOfViewsWeek);
                final boolean _cursorIndexOfUpvotesIsNull_1 = _cursor.isNull(_cursorIndexOfUpvotes);
                final boolean _cursorIndexOfDownvotesIsNull_1 = _cursor.isNull(_cursorIndexOfDownvotes);
                final boolean _cursorIndexOfFormatsIsNull_1 = _cursor.isNull(_cursorIndexOfFormats);
                final boolean _cursorIndexOfTreatedAsIsNull_1 = _cursor.isNull(_cursorIndexOfTreatedAs);
                final boolean _cursorIndexOfKonamiIdIsNull_1 = _cursor.isNull(_cursorIndexOfKonamiId);
                final boolean _cursorIndexOfTCGDateIsNull_1 = _cursor.isNull(_cursorIndexOfTCGDate);
                final boolean _cursorIndexOfOCGDateIsNull_1 = _cursor.isNull(_cursorIndexOfOCGDate);
                final boolean _cursorIndexOfBetaIdIsNull_1 = _cursor.isNull(_cursorIndexOfBetaId);
                final boolean _cursorIndexOfStapleIsNull_1 = _cursor.isNull(_cursorIndexOfStaple);
                if (_cursorIndexOfIdIsNull_1 && _cursorIndexOfNameIsNull_1 && _cursorIndexOfDescriptionIsNull_1 && _cursorIndexOfTypeIsNull_1 && _cursorIndexOfRaceIsNull_1 && _cursorIndexOfAtkIsNull_1 && _cursorIndexOfDefIsNull_1 && _cursorIndexOfLevelIsNull_1 && _cursorIndexOfRankIsNull_1 && _cursorIndexOfScaleIsNull_1 && _cursorIndexOfAttributeIsNull_1 && _cursorIndexOfArchetypeIsNull_1 && _cursorIndexOfLinkvalIsNull_1 && _cursorIndexOfCardmarketIsNull_1 && _cursorIndexOfTcgplayerIsNull_1 && _cursorIndexOfCoolstuffincIsNull_1 && _cursorIndexOfEbayIsNull_1 && _cursorIndexOfAmazonIsNull_1 && _cursorIndexOfTcgIsNull_1 && _cursorIndexOfOcgIsNull_1 && _cursorIndexOfGoatIsNull_1 && _cursorIndexOfLinkMarkerTopIsNull_1 && _cursorIndexOfLinkMarkerRightIsNull_1 && _cursorIndexOfLinkMarkerLeftIsNull_1 && _cursorIndexOfLinkMarkerBottomIsNull_1 && _cursorIndexOfLinkMarkerTopLeftIsNull_1 && _cursorIndexOfLinkMarkerTopRightIsNull_1 && _cursorIndexOfLinkMarkerBottomLeftIsNull_1 && _cursorIndexOfLinkMarkerBottomRightIsNull_1 && _cursorIndexOfViewsIsNull_1 && _cursorIndexOfViewsWeekIsNull_1 && _cursorIndexOfUpvotesIsNull_1 && _cursorIndexOfDownvotesIsNull_1 && _cursorIndexOfFormatsIsNull_1 && _cursorIndexOfTreatedAsIsNull_1 && _cursorIndexOfKonamiIdIsNull_1 && _cursorIndexOfTCGDateIsNull_1 && _cursorIndexOfOCGDateIsNull_1 && _cursorIndexOfBetaIdIsNull_1 && _cursorIndexOfStapleIsNull_1) {
                  _tmp_1 = null;
                } else {
                  final long _tmpId;
                  _tmpId = _cursor.getLong(_cursorIndexOfId);
                  final String _tmpName;
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                  final String _tmpDescription;
                  _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                  final Type _tmpType;
                  // Type and race strings go back through the fromKey methods of their converters.
                  // What an unknown or null key becomes is decided in those converters.
                  _tmpType = TypeConverter.fromKey(_cursor.getString(_cursorIndexOfType));
                  final Race _tmpRace;
                  _tmpRace = RaceConverter.fromKey(_cursor.getString(_cursorIndexOfRace));
                  final Integer _tmpAtk;
                  // The nullable integer stats are checked for NULL first, so a missing value
                  // stays null instead of being read as a number.
                  if (_cursor.isNull(_cursorIndexOfAtk)) {
                    _tmpAtk = null;
                  } else {
                    _tmpAtk = _cursor.getInt(_cursorIndexOfAtk);
                  }
                  final Integer _tmpDef;
                  if (_cursor.isNull(_cursorIndexOfDef)) {
                    _tmpDef = null;
                  } else {
                    _tmpDef = _cursor.getInt(_cursorIndexOfDef);
                  }
                  final Integer _tmpLevel;
                  if (_cursor.isNull(_cursorIndexOfLevel)) {
                    _tmpLevel = null;
                  } else {
                    _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
                  }
                  final Integer _tmpRank_;
                  if (_cursor.isNull(_cursorIndexOfRank_)) {
                    _tmpRank_ = null;
                  } else {
                    _tmpRank_ = _cursor.getInt(_cursorIndexOfRank_);
                  }
                  final Integer _tmpScale;
                  if (_cursor.isNull(_cursorIndexOfScale)) {
                    _tmpScale = null;
                  } else {
                    _tmpScale = _cursor.getInt(_cursorIndexOfScale);
                  }
                  final Attribute _tmpAttribute;
                  // Attribute is read back through AttributeConverter.fromKey, mirroring the
                  // getKey() string written on insert.
                  _tmpAttribute = AttributeConverter.fromKey(_cursor.getString(_cursorIndexOfAttribute));
                  final String _tmpArchetype;
                  _tmpArchetype = _cursor.getString(_cursorIndexOfArchetype);
                  final Integer _tmpLinkval;
                  if (_cursor.isNull(_cursorIndexOfLinkval)) {
                    _tmpLinkval = null;
                  } else {
                    _tmpLinkval = _cursor.getInt(_cursorIndexOfLinkval);
                  }
                  final Card.Pricing _tmpPrices;
                  // Pricing is null only when all five price columns are NULL. If any is set, the
                  // third is checked and may stay null, while the other four are read with
                  // getDouble with no check.
                  if (_cursor.isNull(_cursorIndexOfCardmarket) && _cursor.isNull(_cursorIndexOfTcgplayer) && _cursor.isNull(_cursorIndexOfCoolstuffinc) && _cursor.isNull(_cursorIndexOfEbay) && _cursor.isNull(_cursorIndexOfAmazon)) {
                    _tmpPrices = null;
                  } else {
                    final double _tmpCardmarket;
                    _tmpCardmarket = _cursor.getDouble(_cursorIndexOfCardmarket);
                    final double _tmpTcgplayer;
                    _tmpTcgplayer = _cursor.getDouble(_cursorIndexOfTcgplayer);
                    final Double _tmpCoolstuffinc;
                    if (_cursor.isNull(_cursorIndexOfCoolstuffinc)) {
                      _tmpCoolstuffinc = null;
                    } else {
                      _tmpCoolstuffinc = _cursor.getDouble(_cursorIndexOfCoolstuffinc);
                    }
                    final double _tmpEbay;
                    _tmpEbay = _cursor.getDouble(_cursorIndexOfEbay);
                    final double _tmpAmazon;
                    _tmpAmazon = _cursor.getDouble(_cursorIndexOfAmazon);
                    _tmpPrices = new Card.Pricing(_tmpCardmarket,_tmpTcgplayer,_tmpCoolstuffinc,_tmpEbay,_tmpAmazon);
                  }
                  final Card.BanList2 _tmpBanList;
                  // BanList2 is null only when all three status columns are NULL. Otherwise each
                  // column goes through BanStatusConverter.fromKey on its own, so a single NULL
                  // column reaches fromKey as null.
                  if (_cursor.isNull(_cursorIndexOfTcg) && _cursor.isNull(_cursorIndexOfOcg) && _cursor.isNull(_cursorIndexOfGoat)) {
                    _tmpBanList = null;
                  } else {
                    final BanStatus _tmpTcgStatus;
                    _tmpTcgStatus = BanStatusConverter.fromKey(_cursor.getString(_cursorIndexOfTcg));
                    final BanStatus _tmpOcgStatus;
                    _tmpOcgStatus = BanStatusConverter.fromKey(_cursor.getString(_cursorIndexOfOcg));
                    final BanStatus _tmpGoatStatus;
                    _tmpGoatStatus = BanStatusConverter.fromKey(_cursor.getString(_cursorIndexOfGoat));
                    _tmpBanList = new Card.BanList2(_tmpTcgStatus,_tmpOcgStatus,_tmpGoatStatus);
                  }
                  final LinkMarkers _tmpLinkMarkers;
                  // LinkMarkers is built when any of the eight columns is non-NULL. Each marker is
                  // read as an int, and any nonzero value counts as true.
                  if (_cursor.isNull(_cursorIndexOfLinkMarkerTop) && _cursor.isNull(_cursorIndexOfLinkMarkerRight) && _cursor.isNull(_cursorIndexOfLinkMarkerLeft) && _cursor.isNull(_cursorIndexOfLinkMarkerBottom) && _cursor.isNull(_cursorIndexOfLinkMarkerTopLeft) && _cursor.isNull(_cursorIndexOfLinkMarkerTopRight) && _cursor.isNull(_cursorIndexOfLinkMarkerBottomLeft) && _cursor.isNull(_cursorIndexOfLinkMarkerBottomRight)) {
                    _tmpLinkMarkers = null;
                  } else {
                    final boolean _tmpTop;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfLinkMarkerTop);
                    _tmpTop = _tmp_2 != 0;
                    final boolean _tmpRight;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfLinkMarkerRight);
                    _tmpRight = _tmp_3 != 0;
                    final boolean _tmpLeft;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfLinkMarkerLeft);
                    _tmpLeft = _tmp_4 != 0;
                    final boolean _tmpBottom;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfLinkMarkerBottom);
                    _tmpBottom = _tmp_5 != 0;
                    final boolean _tmpTopLeft;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfLinkMarkerTopLeft);
                    _tmpTopLeft = _tmp_6 != 0;
                    final boolean _tmpTopRight;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfLinkMarkerTopRight);
                    _tmpTopRight = _tmp_7 != 0;
                    final boolean _tmpBottomLeft;
                    final int _tmp_8;
                    _tmp_8 = _cursor.getInt(_cursorIndexOfLinkMarkerBottomLeft);
                    _tmpBottomLeft = _tmp_8 != 0;
                    final boolean _tmpBottomRight;
                    final int _tmp_9;
                    _tmp_9 = _cursor.getInt(_cursorIndexOfLinkMarkerBottomRight);
                    _tmpBottomRight = _tmp_9 != 0;
                    _tmpLinkMarkers = new LinkMarkers(_tmpTop,_tmpRight,_tmpLeft,_tmpBottom,_tmpTopLeft,_tmpTopRight,_tmpBottomLeft,_tmpBottomRight);
                  }
                  final MiscInfoEntity _tmpMiscInfo;
                  // MiscInfoEntity is null only when all 11 of its columns are NULL, so an object
                  // saved with every field null comes back as null.
                  if (_cursor.isNull(_cursorIndexOfViews) && _cursor.isNull(_cursorIndexOfViewsWeek) && _cursor.isNull(_cursorIndexOfUpvotes) && _cursor.isNull(_cursorIndexOfDownvotes) && _cursor.isNull(_cursorIndexOfFormats) && _cursor.isNull(_cursorIndexOfTreatedAs) && _cursor.isNull(_cursorIndexOfKonamiId) && _cursor.isNull(_cursorIndexOfTCGDate) && _cursor.isNull(_cursorIndexOfOCGDate) && _cursor.isNull(_cursorIndexOfBetaId) && _cursor.isNull(_cursorIndexOfStaple)) {
                    _tmpMiscInfo = null;
                  } else {
                    final Integer _tmpViews;
                    if (_cursor.isNull(_cursorIndexOfViews)) {
                      _tmpViews = null;
                    } else {
                      _tmpViews = _cursor.getInt(_cursorIndexOfViews);
                    }
                    final Integer _tmpViewsWeek;
                    if (_cursor.isNull(_cursorIndexOfViewsWeek)) {
                      _tmpViewsWeek = null;
                    } else {
                      _tmpViewsWeek = _cursor.getInt(_cursorIndexOfViewsWeek);
                    }
                    final Integer _tmpUpvotes;
                    if (_cursor.isNull(_cursorIndexOfUpvotes)) {
                      _tmpUpvotes = null;
                    } else {
                      _tmpUpvotes = _cursor.getInt(_cursorIndexOfUpvotes);
                    }
                    final Integer _tmpDownvotes;
                    if (_cursor.isNull(_cursorIndexOfDownvotes)) {
                      _tmpDownvotes = null;
                    } else {
                      _tmpDownvotes = _cursor.getInt(_cursorIndexOfDownvotes);
                    }
                    final String _tmpFormats;
                    // The text fields are read directly; the nullable numbers around them are
                    // checked first so NULL stays null.
                    _tmpFormats = _cursor.getString(_cursorIndexOfFormats);
                    final String _tmpTreatedAs;
                    _tmpTreatedAs = _cursor.getString(_cursorIndexOfTreatedAs);
                    final Integer _tmpKonamiId;
                    if (_cursor.isNull(_cursorIndexOfKonamiId)) {
                      _tmpKonamiId = null;
                    } else {
                      _tmpKonamiId = _cursor.getInt(_cursorIndexOfKonamiId);
                    }
                    final String _tmpTcgDate;
                    _tmpTcgDate = _cursor.getString(_cursorIndexOfTCGDate);
                    final String _tmpOcgDate;
                    _tmpOcgDate = _cursor.getString(_cursorIndexOfOCGDate);
                    final Long _tmpBetaId;
                    if (_cursor.isNull(_cursorIndexOfBetaId)) {
                      _tmpBetaId = null;
                    } else {
                      _tmpBetaId = _cursor.getLong(_cursorIndexOfBetaId);
                    }
                    final Boolean _tmpStaple;
                    final Integer _tmp_10;
                    if (_cursor.isNull(_cursorIndexOfStaple)) {
                      _tmp_10 = null;
                    } else {
                      _tmp_10 = _cursor.getInt(_cursorIndexOfStaple);
                    }
                    // Staple restores its three states: NULL gives null, 0 gives false, and any
                    // other stored integer gives true.
                    _tmpStaple = _tmp_10 == null ? null : _tmp_10 != 0;
                    _tmpMiscInfo = new MiscInfoEntity(_tmpViews,_tmpViewsWeek,_tmpUpvotes,_tmpDownvotes,_tmpFormats,_tmpTreatedAs,_tmpKonamiId,_tmpTcgDate,_tmpOcgDate,_tmpBetaId,_tmpStaple);
                  }
                  // The constructor's argument order differs from the column order: prices and
                  // banList come straight after race, before atk. Keep this in mind when adding
                  // card fields.
                  _tmp_1 = new CardEntity(_tmpId,_tmpName,_tmpDescription,_tmpType,_tmpRace,_tmpPrices,_tmpBanList,_tmpAtk,_tmpDef,_tmpLevel,_tmpRank_,_tmpScale,_tmpAttribute,_tmpArchetype,_tmpLinkval,_tmpLinkMarkers,_tmpMiscInfo);
                }
                // Fetches the list filled earlier for this card id. The fallback to a new empty
                // list keeps CardWithData from ever receiving null.
                final ArrayList<CardImageEntity> _tmpCardImagesCollection = _collectionCardImages.get(_cursor.getLong(_cursorIndexOfId));
                final List<CardImageEntity> _tmpCardImages;
                if (_tmpCardImagesCollection != null) {
                  _tmpCardImages = _tmpCardImagesCollection;
                } else {
                  _tmpCardImages = new ArrayList<CardImageEntity>();
                }
                // The set list is found the same way, by the card id read from this row.
                final ArrayList<CardSetEntity> _tmpCardSetCollection = _collectionCardSet.get(_cursor.getLong(_cursorIndexOfId));
                final List<CardSetEntity> _tmpCardSet;
                if (_tmpCardSetCollection != null) {
                  _tmpCardSet = _tmpCardSetCollection;
                } else {
                  _tmpCardSet = new ArrayList<CardSetEntity>();
                }
                // The card entity may be null here while the two lists are still non-null.
                _tmpCard = new CardWithData(_tmp_1,_tmpCardImages,_tmpCardSet);
              }
              // Arguments are count, section and card, in that order.
              _item = new StackedCards(_tmpCount,_tmpDeckType,_tmpCard);
              _result.add(_item);
            }
            // The commit is reached only after every row has been built, so an exception anywhere
            // in the mapping means the transaction never commits.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed and the one-shot query released after the single run.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Blocking counterpart of getAllDecksFlow. It reads all decks once on the calling thread and
  // returns them as a list, which is empty when there are none.
  @Override
  @NonNull
  public List<DeckEntity> getDecksSnapshot() {
    final String _sql = "SELECT `decks`.`uid` AS `uid`, `decks`.`name` AS `name`, `decks`.`description` AS `description`, `decks`.`collectionMode` AS `collectionMode`, `decks`.`masterCardId` AS `masterCardId`, `decks`.`tags` AS `tags`, `decks`.`format` AS `format`, `decks`.`createdAt` AS `createdAt`, `decks`.`updatedAt` AS `updatedAt` FROM decks";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    // Like clearDecks, this blocking read refuses to run inside a coroutine transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCollectionMode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "collectionMode");
      final int _cursorIndexOfMasterCardId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "masterCardId");
      final int _cursorIndexOfTags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfFormat = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      // Capacity is taken from the row count; the mapping matches getAllDecksFlow column for
      // column.
      final List<DeckEntity> _result = new ArrayList<DeckEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DeckEntity _item;
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final boolean _tmpCollectionMode;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCollectionMode);
        _tmpCollectionMode = _tmp != 0;
        final Long _tmpMasterCardId;
        if (_cursor.isNull(_cursorIndexOfMasterCardId)) {
          _tmpMasterCardId = null;
        } else {
          _tmpMasterCardId = _cursor.getLong(_cursorIndexOfMasterCardId);
        }
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        final CardFormat _tmpFormat;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFormat)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfFormat);
        }
        _tmpFormat = CardFormat.fromIndex(_tmp_1);
        final org.threeten.bp.LocalDateTime _tmpCreatedAt;
        _tmpCreatedAt = DateConverter.fromDbString(_cursor.getString(_cursorIndexOfCreatedAt));
        final org.threeten.bp.LocalDateTime _tmpUpdatedAt;
        _tmpUpdatedAt = DateConverter.fromDbString(_cursor.getString(_cursorIndexOfUpdatedAt));
        _item = new DeckEntity(_tmpUid,_tmpName,_tmpDescription,_tmpCollectionMode,_tmpMasterCardId,_tmpTags,_tmpFormat,_tmpCreatedAt,_tmpUpdatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query object is released here because the snapshot runs once.
      _statement.release();
    }
  }

  // Returns the join row for this deck, card and section, or null when there is none. A section
  // whose index is null matches nothing, because deckType = NULL is never true in SQL.
  @Override
  @Nullable
  public Object findCardJoin(final long deckId, final long cardId,
      @NonNull final DeckSection section,
      @NonNull final Continuation<? super DeckCardJoin> $completion) {
    final String _sql = "\n        SELECT `deck_card_join`.`deckId` AS `deckId`, `deck_card_join`.`cardId` AS `cardId`, `deck_card_join`.`deckType` AS `deckType`, `deck_card_join`.`count` AS `count` FROM deck_card_join  \n"
            + "        WHERE deckId = ? \n"
            + "        AND cardId = ?\n"
            + "        AND deckType = ?\n"
            + "    ";
    // Three placeholders, bound in the order deckId, cardId, section index.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deckId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, cardId);
    _argIndex = 3;
    // The same toIndex conversion as the adapters, so a join saved with a section is found with
    // that section.
    final Integer _tmp = DeckSection.toIndex(section);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    return androidx.room.CoroutinesRoom.execute(__db, false, new Callable<DeckCardJoin>() {
      @Override
      @Nullable
      public DeckCardJoin call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        //noinspection TryFinallyCanBeTryWithResources
        try {
          final int _cursorIndexOfDeckId =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "deckId");
          final int _cursorIndexOfCardId =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
          final int _cursorIndexOfDeckType =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "deckType");
          final int _cursorIndexOfCount =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final DeckCardJoin _result;
          // Only the first matching row is used; with no match the result is null.
          if (_cursor.moveToFirst()) {
            final long _tmpDeckId;
            _tmpDeckId = _cursor.getLong(_cursorIndexOfDeckId);
            final long _tmpCardId;
            _tmpCardId = _cursor.getLong(_cursorIndexOfCardId);
            final DeckSection _tmpDeckType;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDeckType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfDeckType);
            }
            _tmpDeckType = DeckSection.fromIndex(_tmp_1);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            // Arguments are deck id, card id, section and count, matching the adapters' field
            // order.
            _result = new DeckCardJoin(_tmpDeckId,_tmpCardId,_tmpDeckType,_tmpCount);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the SQLite row id of the inserted row, from insertAndReturnId. Under OR REPLACE, a
  // conflicting card row is deleted first and the new row takes its place.
  @Override
  @Nullable
  public Object insertCard(@NonNull final CardEntity entry,
      @NonNull final Continuation<? super Long> $completion) {
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() {
        __db.beginTransaction();
        try {
          // The insert and the commit happen inside the same try, so a failed insert never reaches
          // setTransactionSuccessful.
          final Long _result = __insertAdapterOfCardEntity.insertAndReturnId(entry);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // All images in the list are written inside one __db.beginTransaction() and __db.endTransaction() pair. If any entry throws,
  // __db.setTransactionSuccessful() is skipped.
  @Override
  @Nullable
  public Object insertCardImages(@NonNull final List<CardImageEntity> entries,
      @NonNull final Continuation<? super Unit> $completion) {
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        __db.beginTransaction();
        try {
          // insert(entries) runs the one prepared insert once per element of the list. An empty
          // list inserts nothing and the transaction still commits.
          __insertAdapterOfCardImageEntity.insert(entries);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same shape as insertCardImages: all sets share one __db.beginTransaction() and __db.endTransaction() pair, and __db.setTransactionSuccessful()
  // runs only when none of them threw.
  @Override
  @Nullable
  public Object insertCardSets(@NonNull final List<CardSetEntity> entries,
      @NonNull final Continuation<? super Unit> $completion) {
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        __db.beginTransaction();
        try {
          // Each set with sid 0 receives a fresh row id, while nonzero sids may replace stored
          // rows under OR REPLACE.
          __insertAdapterOfCardSetEntity.insert(entries);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the new deck's row id. Passing uid 0 lets SQLite choose it, and in an empty table that
  // is 1.
  @Override
  @Nullable
  public Object insertDeck(@NonNull final DeckEntity entry,
      @NonNull final Continuation<? super Long> $completion) {
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() {
        __db.beginTransaction();
        try {
          // A conflicting uid makes insertAndReturnId throw under OR ABORT, so no id is returned
          // and the transaction ends without committing.
          final Long _result = __insertAdapterOfDeckEntity.insertAndReturnId(entry);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts or replaces every join in the list inside one transaction. A stored join that
  // conflicts with one in the list is replaced, so its old count is lost rather than added to.
  @Override
  @Nullable
  public Object insertCardJoins(@NonNull final List<DeckCardJoin> entry,
      @NonNull final Continuation<? super Unit> $completion) {
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        __db.beginTransaction();
        try {
          // One failing element makes the whole list roll back, since setTransactionSuccessful
          // comes after all the inserts.
          __insertAdapterOfDeckCardJoin.insert(entry);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Emits the deck with this uid, or null when it does not exist or is later deleted. It runs
  // again on every change to the decks table, including changes to other decks.
  @Override
  @NonNull
  public kotlinx.coroutines.flow.Flow<DeckEntity> getDeckFlow(final long uid) {
    final String _sql = "SELECT `decks`.`uid` AS `uid`, `decks`.`name` AS `name`, `decks`.`description` AS `description`, `decks`.`collectionMode` AS `collectionMode`, `decks`.`masterCardId` AS `masterCardId`, `decks`.`tags` AS `tags`, `decks`.`format` AS `format`, `decks`.`createdAt` AS `createdAt`, `decks`.`updatedAt` AS `updatedAt` FROM decks WHERE uid = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    // Only decks is watched; the flow reuses one query object for every run.
    return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[] {"decks"}, new Callable<DeckEntity>() {
      @Override
      @Nullable
      public DeckEntity call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        //noinspection TryFinallyCanBeTryWithResources
        try {
          final int _cursorIndexOfUid =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfName =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCollectionMode =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "collectionMode");
          final int _cursorIndexOfMasterCardId =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "masterCardId");
          final int _cursorIndexOfTags =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfFormat =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "format");
          final int _cursorIndexOfCreatedAt =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt =
              androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final DeckEntity _result;
          // A missing row emits null rather than ending the flow, so collectors keep receiving
          // updates if the deck is created later.
          if (_cursor.moveToFirst()) {
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final boolean _tmpCollectionMode;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCollectionMode);
            _tmpCollectionMode = _tmp != 0;
            final Long _tmpMasterCardId;
            if (_cursor.isNull(_cursorIndexOfMasterCardId)) {
              _tmpMasterCardId = null;
            } else {
              _tmpMasterCardId = _cursor.getLong(_cursorIndexOfMasterCardId);
            }
            final String _tmpTags;
            _tmpTags = _cursor.getString(_cursorIndexOfTags);
            final CardFormat _tmpFormat;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFormat)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfFormat);
            }
            _tmpFormat = CardFormat.fromIndex(_tmp_1);
            final org.threeten.bp.LocalDateTime _tmpCreatedAt;
            _tmpCreatedAt = DateConverter.fromDbString(_cursor.getString(_cursorIndexOfCreatedAt));
            final org.threeten.bp.LocalDateTime _tmpUpdatedAt;
            _tmpUpdatedAt = DateConverter.fromDbString(_cursor.getString(_cursorIndexOfUpdatedAt));
            _result = new DeckEntity(_tmpUid,_tmpName,_tmpDescription,_tmpCollectionMode,_tmpMasterCardId,_tmpTags,_tmpFormat,_tmpCreatedAt,_tmpUpdatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the shared query object to the pool only once the flow's Callable is collected,
        // as in getAllDecksFlow.
        _statement.release();
      }
    });
  }

  // Flow form of getStackedCards with the same row mapping. It watches card_images, card_set,
  // deck_card_join and cards, so it emits again when any of them changes, even for rows of other
  // decks. A change only to decks does not make it emit again.
  @Override
  @NonNull
  public kotlinx.coroutines.flow.Flow<List<StackedCards>> getStackedCardsFlow(final long deckId) {
    final String _sql = "\n        SELECT `id`, `name`, `description`, `type`, `race`, `atk`, `def`, `level`, `rank`, `scale`, `attribute`, `archetype`, `linkval`, `cardmarket`, `tcgplayer`, `coolstuffinc`, `ebay`, `amazon`, `tcg`, `ocg`, `goat`, `link_marker_top`, `link_marker_right`, `link_marker_left`, `link_marker_bottom`, `link_marker_top_left`, `link_marker_top_right`, `link_marker_bottom_left`, `link_marker_bottom_right`, `misc_info_views`, `misc_info_viewsWeek`, `misc_info_upvotes`, `misc_info_downvotes`, `misc_info_formats`, `misc_info_treatedAs`, `misc_info_konamiId`, `misc_info_tcgDate`, `misc_info_ocgDate`, `misc_info_betaId`, `misc_info_staple`, `count`, `deckType` FROM deck_card_join\n"
            + "        INNER JOIN cards ON deck_card_join.cardId = cards.id\n"
            + "        WHERE deck_card_join.deckId == ?\n"
            + "    ";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deckId);
    // The true flag runs each query on Room's transaction dispatcher, which suits the Callable
    // because it begins its own transaction.
    return androidx.room.CoroutinesRoom.createFlow(__db, true, new String[] {"card_images","card_set","deck_card_join","cards"}, new Callable<List<StackedCards>>() {
      @Override
      @NonNull
      public List<StackedCards> call() {
        // As in getStackedCards, the read-only transaction keeps the join query and the relation
        // queries on one consistent state for each run.
        __db.beginTransaction();
        try {
          final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
          //noinspection TryFinallyCanBeTryWithResources
          try {
            final int _cursorIndexOfId =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDescription =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfType =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfRace =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "race");
            final int _cursorIndexOfAtk =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "atk");
            final int _cursorIndexOfDef =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "def");
            final int _cursorIndexOfLevel =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "level");
            final int _cursorIndexOfRank_ =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
            final int _cursorIndexOfScale =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
            final int _cursorIndexOfAttribute =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "attribute");
            final int _cursorIndexOfArchetype =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "archetype");
            final int _cursorIndexOfLinkval =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "linkval");
            final int _cursorIndexOfCardmarket =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cardmarket");
            final int _cursorIndexOfTcgplayer =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tcgplayer");
            final int _cursorIndexOfCoolstuffinc =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "coolstuffinc");
            final int _cursorIndexOfEbay =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ebay");
            final int _cursorIndexOfAmazon =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "amazon");
            final int _cursorIndexOfTcg =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tcg");
            final int _cursorIndexOfOcg =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ocg");
            final int _cursorIndexOfGoat =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "goat");
            final int _cursorIndexOfLinkMarkerTop =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "link_marker_top");
            final int _cursorIndexOfLinkMarkerRight =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "link_marker_right");
            final int _cursorIndexOfLinkMarkerLeft =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "link_marker_left");
            final int _cursorIndexOfLinkMarkerBottom =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "link_marker_bottom");
            final int _cursorIndexOfLinkMarkerTopLeft =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "link_marker_top_left");
            final int _cursorIndexOfLinkMarkerTopRight =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "link_marker_top_right");
            final int _cursorIndexOfLinkMarkerBottomLeft =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "link_marker_bottom_left");
            final int _cursorIndexOfLinkMarkerBottomRight =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "link_marker_bottom_right");
            final int _cursorIndexOfViews =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_views");
            final int _cursorIndexOfViewsWeek =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_viewsWeek");
            final int _cursorIndexOfUpvotes =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_upvotes");
            final int _cursorIndexOfDownvotes =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_downvotes");
            final int _cursorIndexOfFormats =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_formats");
            final int _cursorIndexOfTreatedAs =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_treatedAs");
            final int _cursorIndexOfKonamiId =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_konamiId");
            final int _cursorIndexOfTCGDate =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_tcgDate");
            final int _cursorIndexOfOCGDate =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_ocgDate");
            final int _cursorIndexOfBetaId =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_betaId");
            final int _cursorIndexOfStaple =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "misc_info_staple");
            final int _cursorIndexOfCount =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfDeckType =
                androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "deckType");
            // Fresh maps are built on every run, so lists from an earlier emission are never
            // reused or changed.
            final androidx.collection.LongSparseArray<ArrayList<CardImageEntity>> _collectionCardImages = new androidx.collection.LongSparseArray<ArrayList<CardImageEntity>>(10);
            final androidx.collection.LongSparseArray<ArrayList<CardSetEntity>> _collectionCardSet = new androidx.collection.LongSparseArray<ArrayList<CardSetEntity>>(10);
            // The first pass registers each distinct card id with empty lists; rows for the same
            // card in two sections share those lists.
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              if (_collectionCardImages.get(_tmpKey) == null) {
                _collectionCardImages.put(_tmpKey, new ArrayList<CardImageEntity>());
              }
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              if (_collectionCardSet.get(_tmpKey_1) == null) {
                _collectionCardSet.put(_tmpKey_1, new ArrayList<CardSetEntity>());
              }
            }
            // Rewinding is required before the second pass, or it would see no rows.
            _cursor.moveToPosition(-1);
            // The relation loads happen once per run, batched by 999 ids, before any StackedCards
            // is built.
            __fetchRelationshipcard_imagesAscomFenbevexAppArchDataDatabaseEntitiesCardImageEntity(_collectionCardImages);
            __fetchRelationshipcard_setAscomFenbevexAppArchDataDatabaseEntitiesCardSetEntity(_collectionCardSet);
            final List<StackedCards> _result = new ArrayList<StackedCards>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final StackedCards _item;
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              final DeckSection _tmpDeckType;
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfDeckType)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfDeckType);
              }
              // The section index is converted with DeckSection.fromIndex, with NULL passed on as
              // null.
              _tmpDeckType = DeckSection.fromIndex(_tmp);
              final CardWithData _tmpCard;
              final boolean _cursorIndexOfIdIsNull = _cursor.isNull(_cursorIndexOfId);
              final boolean _cursorIndexOfNameIsNull = _cursor.isNull(_cursorIndexOfName);
              final boolean _cursorIndexOfDescriptionIsNull = _cursor.isNull(_cursorIndexOfDescription);
              final boolean _cursorIndexOfTypeIsNull = _cursor.isNull(_cursorIndexOfType);
              final boolean _cursorIndexOfRaceIsNull = _cursor.isNull(_cursorIndexOfRace);
              final boolean _cursorIndexOfAtkIsNull = _cursor.isNull(_cursorIndexOfAtk);
              final boolean _cursorIndexOfDefIsNull = _cursor.isNull(_cursorIndexOfDef);
              final boolean _cursorIndexOfLevelIsNull = _cursor.isNull(_cursorIndexOfLevel);
              final boolean _cursorIndexOfRankIsNull = _cursor.isNull(_cursorIndexOfRank_);
              final boolean _cursorIndexOfScaleIsNull = _cursor.isNull(_cursorIndexOfScale);
              final boolean _cursorIndexOfAttributeIsNull = _cursor.isNull(_cursorIndexOfAttribute);
              final boolean _cursorIndexOfArchetypeIsNull = _cursor.isNull(_cursorIndexOfArchetype);
              final boolean _cursorIndexOfLinkvalIsNull = _cursor.isNull(_cursorIndexOfLinkval);
              final boolean _cursorIndexOfCardmarketIsNull = _cursor.isNull(_cursorIndexOfCardmarket);
              final boolean _cursorIndexOfTcgplayerIsNull = _cursor.isNull(_cursorIndexOfTcgplayer);
              final boolean _cursorIndexOfCoolstuffincIsNull = _cursor.isNull(_cursorIndexOfCoolstuffinc);
              final boolean _cursorIndexOfEbayIsNull = _cursor.isNull(_cursorIndexOfEbay);
              final boolean _cursorIndexOfAmazonIsNull = _cursor.isNull(_cursorIndexOfAmazon);
              final boolean _cursorIndexOfTcgIsNull = _cursor.isNull(_cursorIndexOfTcg);
              final boolean _cursorIndexOfOcgIsNull = _cursor.isNull(_cursorIndexOfOcg);
              final boolean _cursorIndexOfGoatIsNull = _cursor.isNull(_cursorIndexOfGoat);
              final boolean _cursorIndexOfLinkMarkerTopIsNull = _cursor.isNull(_cursorIndexOfLinkMarkerTop);
              final boolean _cursorIndexOfLinkMarkerRightIsNull = _cursor.isNull(_cursorIndexOfLinkMarkerRight);
              final boolean _cursorIndexOfLinkMarkerLeftIsNull = _cursor.isNull(_cursorIndexOfLinkMarkerLeft);
              final boolean _cursorIndexOfLinkMarkerBottomIsNull = _cursor.isNull(_cursorIndexOfLinkMarkerBottom);
              final boolean _cursorIndexOfLinkMarkerTopLeftIsNull = _cursor.isNull(_cursorIndexOfLinkMarkerTopLeft);
              final boolean _cursorIndexOfLinkMarkerTopRightIsNull = _cursor.isNull(_cursorIndexOfLinkMarkerTopRight);
              final boolean _cursorIndexOfLinkMarkerBottomLeftIsNull = _cursor.isNull(_cursorIndexOfLinkMarkerBottomLeft);
              final boolean _cursorIndexOfLinkMarkerBottomRightIsNull = _cursor.isNull(_cursorIndexOfLinkMarkerBottomRight);
              final boolean _cursorIndexOfViewsIsNull = _cursor.isNull(_cursorIndexOfViews);
              final boolean _cursorIndexOfViewsWeekIsNull = _cursor.isNull(_cursorIndexOfViewsWeek);
              final boolean _cursorIndexOfUpvotesIsNull = _cursor.isNull(_cursorIndexOfUpvotes);
              final boolean _cursorIndexOfDownvotesIsNull = _cursor.isNull(_cursorIndexOfDownvotes);
              final boolean _cursorIndexOfFormatsIsNull = _cursor.isNull(_cursorIndexOfFormats);
              final boolean _cursorIndexOfTreatedAsIsNull = _cursor.isNull(_cursorIndexOfTreatedAs);
              final boolean _cursorIndexOfKonamiIdIsNull = _cursor.isNull(_cursorIndexOfKonamiId);
              final boolean _cursorIndexOfTCGDateIsNull = _cursor.isNull(_cursorIndexOfTCGDate);
              final boolean _cursorIndexOfOCGDateIsNull = _cursor.isNull(_cursorIndexOfOCGDate);
              final boolean _cursorIndexOfBetaIdIsNull = _cursor.isNull(_cursorIndexOfBetaId);
              final boolean _cursorIndexOfStapleIsNull = _cursor.isNull(_cursorIndexOfStaple);
              // The card is null only when all 40 card columns are NULL, the same rule as in
              // getStackedCards.
              if (_cursorIndexOfIdIsNull && _cursorIndexOfNameIsNull && _cursorIndexOfDescriptionIsNull && _cursorIndexOfTypeIsNull && _cursorIndexOfRaceIsNull && _cursorIndexOfAtkIsNull && _cursorIndexOfDefIsNull && _cursorIndexOfLevelIsNull && _cursorIndexOfRankIsNull && _cursorIndexOfScaleIsNull && _cursorIndexOfAttributeIsNull && _cursorIndexOfArchetypeIsNull && _cursorIndexOfLinkvalIsNull && _cursorIndexOfCardmarketIsNull && _cursorIndexOfTcgplayerIsNull && _cursorIndexOfCoolstuffincIsNull && _cursorIndexOfEbayIsNull && _cursorIndexOfAmazonIsNull && _cursorIndexOfTcgIsNull && _cursorIndexOfOcgIsNull && _cursorIndexOfGoatIsNull && _cursorIndexOfLinkMarkerTopIsNull && _cursorIndexOfLinkMarkerRightIsNull && _cursorIndexOfLinkMarkerLeftIsNull && _cursorIndexOfLinkMarkerBottomIsNull && _cursorIndexOfLinkMarkerTopLeftIsNull && _cursorIndexOfLinkMarkerTopRightIsNull && _cursorIndexOfLinkMarkerBottomLeftIsNull && _cursorIndexOfLinkMarkerBottomRightIsNull && _cursorIndexOfViewsIsNull && _cursorIndexOfViewsWeekIsNull && _cursorIndexOfUpvotesIsNull && _cursorIndexOfDownvotesIsNull && _cursorIndexOfFormatsIsNull && _cursorIndexOfTreatedAsIsNull && _cursorIndexOfKonamiIdIsNull && _cursorIndexOfTCGDateIsNull && _cursorIndexOfOCGDateIsNull && _cursorIndexOfBetaIdIsNull && _cursorIndexOfStapleIsNull) {
                _tmpCard = null;
              } else {
                final CardEntity _tmp_1;
                final boolean _cursorIndexOfIdIsNull_1 = _cursor.isNull(_cursorIndexOfId);
                final boolean _cursorIndexOfNameIsNull_1 = _cursor.isNull(_cursorIndexOfName);
                final boolean _cursorIndexOfDescriptionIsNull_1 = _cursor.isNull(_cursorIndexOfDescription);
                final boolean _cursorIndexOfTypeIsNull_1 = _cursor.isNull(_cursorIndexOfType);
                final boolean _cursorIndexOfRaceIsNull_1 = _cursor.isNull(_cursorIndexOfRace);
                final boolean _cursorIndexOfAtkIsNull_1 = _cursor.isNull(_cursorIndexOfAtk);
                final boolean _cursorIndexOfDefIsNull_1 = _cursor.isNull(_cursorIndexOfDef);
                final boolean _cursorIndexOfLevelIsNull_1 = _cursor.isNull(_cursorIndexOfLevel);
                final boolean _cursorIndexOfRankIsNull_1 = _cursor.isNull(_cursorIndexOfRank_);
                final boolean _cursorIndexOfScaleIsNull_1 = _cursor.isNull(_cursorIndexOfScale);
                final boolean _cursorIndexOfAttributeIsNull_1 = _cursor.isNull(_cursorIndexOfAttribute);
                final boolean _cursorIndexOfArchetypeIsNull_1 = _cursor.isNull(_cursorIndexOfArchetype);
                final boolean _cursorIndexOfLinkvalIsNull_1 = _cursor.isNull(_cursorIndexOfLinkval);
                final boolean _cursorIndexOfCardmarketIsNull_1 = _cursor.isNull(_cursorIndexOfCardmarket);
                final boolean _cursorIndexOfTcgplayerIsNull_1 = _cursor.isNull(_cursorIndexOfTcgplayer);
                final boolean _cursorIndexOfCoolstuffincIsNull_1 = _cursor.isNull(_cursorIndexOfCoolstuffinc);
                final boolean _cursorIndexOfEbayIsNull_1 = _cursor.isNull(_cursorIndexOfEbay);
                final boolean _cursorIndexOfAmazonIsNull_1 = _cursor.isNull(_cursorIndexOfAmazon);
                final boolean _cursorIndexOfTcgIsNull_1 = _cursor.isNull(_cursorIndexOfTcg);
                final boolean _cursorIndexOfOcgIsNull_1 = _cursor.isNull(_cursorIndexOfOcg);
                final boolean _cursorIndexOfGoatIsNull_1 = _cursor.isNull(_cursorIndexOfGoat);
                final boolean _cursorIndexOfLinkMarkerTopIsNull_1 = _cursor.isNull(_cursorIndexOfLinkMarkerTop);
                final boolean _cursorIndexOfLinkMarkerRightIsNull_1 = _cursor.isNull(_cursorIndexOfLinkMarkerRight);
                final boolean _cursorIndexOfLinkMarkerLeftIsNull_1 = _cursor.isNull(_cursorIndexOfLinkMarkerLeft);
                final boolean _cursorIndexOfLinkMarkerBottomIsNull_1 = _cursor.isNull(_cursorIndexOfLinkMarkerBottom);
                final boolean _cursorIndexOfLinkMarkerTopLeftIsNull_1 = _cursor.isNull(_cursorIndexOfLinkMarkerTopLeft);
                final boolean _cursorIndexOfLinkMarkerTopRightIsNull_1 = _cursor.isNull(_cursorIndexOfLinkMarkerTopRight);
                final boolean _cursorIndexOfLinkMarkerBottomLeftIsNull_1 = _cursor.isNull(_cursorIndexOfLinkMarkerBottomLeft);
                final boolean _cursorIndexOfLinkMarkerBottomRightIsNull_1 = _cursor.isNull(_cursorIndexOfLinkMarkerBottomRight);
                final boolean _cursorIndexOfViewsIsNull_1 = _cursor.isNull(_cursorIndexOfViews);
                final boolean _cursorIndexOfViewsWeekIsNull_1 = _cursor.isNull(_cursorIndexOfViewsWeek);
                final boolean _cursorIndexOfUpvotesIsNull_1 = _cursor.isNull(_cursorIndexOfUpvotes);
                final boolean _cursorIndexOfDownvotesIsNull_1 = _cursor.isNull(_cursorIndexOfDownvotes);
                final boolean _cursorIndexOfFormatsIsNull_1 = _cursor.isNull(_cursorIndexOfFormats);
                final boolean _cursorIndexOfTreatedAsIsNull_1 = _cursor.isNull(_cursorIndexOfTreatedAs);
                final boolean _cursorIndexOfKonamiIdIsNull_1 = _cursor.isNull(_cursorIndexOfKonamiId);
                final boolean _cursorIndexOfTCGDateIsNull_1 = _cursor.isNull(_cursorIndexOfTCGDate);
                final boolean _cursorIndexOfOCGDateIsNull_1 = _cursor.isNull(_cursorIndexOfOCGDate);
                final boolean _cursorIndexOfBetaIdIsNull_1 = _cursor.isNull(_cursorIndexOfBetaId);
                final boolean _cursorIndexOfStapleIsNull_1 = _cursor.isNull(_cursorIndexOfStaple);
                if (_cursorIndexOfIdIsNull_1 && _cursorIndexOfNameIsNull_1 && _cursorIndexOfDescriptionIsNull_1 && _cursorIndexOfTypeIsNull_1 && _cursorIndexOfRaceIsNull_1 && _cursorIndexOfAtkIsNull_1 && _cursorIndexOfDefIsNull_1 && _cursorIndexOfLevelIsNull_1 && _cursorIndexOfRankIsNull_1 && _cursorIndexOfScaleIsNull_1 && _cursorIndexOfAttributeIsNull_1 && _cursorIndexOfArchetypeIsNull_1 && _cursorIndexOfLinkvalIsNull_1 && _cursorIndexOfCardmarketIsNull_1 && _cursorIndexOfTcgplayerIsNull_1 && _cursorIndexOfCoolstuffincIsNull_1 && _cursorIndexOfEbayIsNull_1 && _cursorIndexOfAmazonIsNull_1 && _cursorIndexOfTcgIsNull_1 && _cursorIndexOfOcgIsNull_1 && _cursorIndexOfGoatIsNull_1 && _cursorIndexOfLinkMarkerTopIsNull_1 && _cursorIndexOfLinkMarkerRightIsNull_1 && _cursorIndexOfLinkMarkerLeftIsNull_1 && _cursorIndexOfLinkMarkerBottomIsNull_1 && _cursorIndexOfLinkMarkerTopLeftIsNull_1 && _cursorIndexOfLinkMarkerTopRightIsNull_1 && _cursorIndexOfLinkMarkerBottomLeftIsNull_1 && _cursorIndexOfLinkMarkerBottomRightIsNull_1 && _cursorIndexOfViewsIsNull_1 && _cursorIndexOfViewsWeekIsNull_1 && _cursorIndexOfUpvotesIsNull_1 && _cursorIndexOfDownvotesIsNull_1 && _cursorIndexOfFormatsIsNull_1 && _cursorIndexOfTreatedAsIsNull_1 && _cursorIndexOfKonamiIdIsNull_1 && _cursorIndexOfTCGDateIsNull_1 && _cursorIndexOfOCGDateIsNull_1 && _cursorIndexOfBetaIdIsNull_1 && _cursorIndexOfStapleIsNull_1) {
                  _tmp_1 = null;
                } else {
                  final long _tmpId;
                  _tmpId = _cursor.getLong(_cursorIndexOfId);
                  final String _tmpName;
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                  final String _tmpDescription;
                  _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                  final Type _tmpType;
                  _tmpType = TypeConverter.fromKey(_cursor.getString(_cursorIndexOfType));
                  final Race _tmpRace;
                  _tmpRace = RaceConverter.fromKey(_cursor.getString(_cursorIndexOfRace));
                  final Integer _tmpAtk;
                  if (_cursor.isNull(_cursorIndexOfAtk)) {
                    _tmpAtk = null;
                  } else {
                    _tmpAtk = _cursor.getInt(_cursorIndexOfAtk);
                  }
                  final Integer _tmpDef;
                  if (_cursor.isNull(_cursorIndexOfDef)) {
                    _tmpDef = null;
                  } else {
                    _tmpDef = _cursor.getInt(_cursorIndexOfDef);
                  }
                  final Integer _tmpLevel;
                  if (_cursor.isNull(_cursorIndexOfLevel)) {
                    _tmpLevel = null;
                  } else {
                    _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
                  }
                  final Integer _tmpRank_;
                  if (_cursor.isNull(_cursorIndexOfRank_)) {
                    _tmpRank_ = null;
                  } else {
                    _tmpRank_ = _cursor.getInt(_cursorIndexOfRank_);
                  }
                  final Integer _tmpScale;
                  if (_cursor.isNull(_cursorIndexOfScale)) {
                    _tmpScale = null;
                  } else {
                    _tmpScale = _cursor.getInt(_cursorIndexOfScale);
                  }
                  final Attribute _tmpAttribute;
                  _tmpAttribute = AttributeConverter.fromKey(_cursor.getString(_cursorIndexOfAttribute));
                  final String _tmpArchetype;
                  _tmpArchetype = _cursor.getString(_cursorIndexOfArchetype);
                  final Integer _tmpLinkval;
                  if (_cursor.isNull(_cursorIndexOfLinkval)) {
                    _tmpLinkval = null;
                  } else {
                    _tmpLinkval = _cursor.getInt(_cursorIndexOfLinkval);
                  }
                  // The price, ban list, link marker and misc info groups follow the same
                  // all-NULL-means-null rules as in getStackedCards.
                  final Card.Pricing _tmpPrices;
                  if (_cursor.isNull(_cursorIndexOfCardmarket) && _cursor.isNull(_cursorIndexOfTcgplayer) && _cursor.isNull(_cursorIndexOfCoolstuffinc) && _cursor.isNull(_cursorIndexOfEbay) && _cursor.isNull(_cursorIndexOfAmazon)) {
                    _tmpPrices = null;
                  } else {
                    final double _tmpCardmarket;
                    _tmpCardmarket = _cursor.getDouble(_cursorIndexOfCardmarket);
                    final double _tmpTcgplayer;
                    _tmpTcgplayer = _cursor.getDouble(_cursorIndexOfTcgplayer);
                    final Double _tmpCoolstuffinc;
                    if (_cursor.isNull(_cursorIndexOfCoolstuffinc)) {
                      _tmpCoolstuffinc = null;
                    } else {
                      _tmpCoolstuffinc = _cursor.getDouble(_cursorIndexOfCoolstuffinc);
                    }
                    final double _tmpEbay;
                    _tmpEbay = _cursor.getDouble(_cursorIndexOfEbay);
                    final double _tmpAmazon;
                    _tmpAmazon = _cursor.getDouble(_cursorIndexOfAmazon);
                    _tmpPrices = new Card.Pricing(_tmpCardmarket,_tmpTcgplayer,_tmpCoolstuffinc,_tmpEbay,_tmpAmazon);
                  }
                  final Card.BanList2 _tmpBanList;
                  if (_cursor.isNull(_cursorIndexOfTcg) && _cursor.isNull(_cursorIndexOfOcg) && _cursor.isNull(_cursorIndexOfGoat)) {
                    _tmpBanList = null;
                  } else {
                    final BanStatus _tmpTcgStatus;
                    _tmpTcgStatus = BanStatusConverter.fromKey(_cursor.getString(_cursorIndexOfTcg));
                    final BanStatus _tmpOcgStatus;
                    _tmpOcgStatus = BanStatusConverter.fromKey(_cursor.getString(_cursorIndexOfOcg));
                    final BanStatus _tmpGoatStatus;
                    _tmpGoatStatus = BanStatusConverter.fromKey(_cursor.getString(_cursorIndexOfGoat));
                    _tmpBanList = new Card.BanList2(_tmpTcgStatus,_tmpOcgStatus,_tmpGoatStatus);
                  }
                  final LinkMarkers _tmpLinkMarkers;
                  if (_cursor.isNull(_cursorIndexOfLinkMarkerTop) && _cursor.isNull(_cursorIndexOfLinkMarkerRight) && _cursor.isNull(_cursorIndexOfLinkMarkerLeft) && _cursor.isNull(_cursorIndexOfLinkMarkerBottom) && _cursor.isNull(_cursorIndexOfLinkMarkerTopLeft) && _cursor.isNull(_cursorIndexOfLinkMarkerTopRight) && _cursor.isNull(_cursorIndexOfLinkMarkerBottomLeft) && _cursor.isNull(_cursorIndexOfLinkMarkerBottomRight)) {
                    _tmpLinkMarkers = null;
                  } else {
                    final boolean _tmpTop;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfLinkMarkerTop);
                    _tmpTop = _tmp_2 != 0;
                    final boolean _tmpRight;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfLinkMarkerRight);
                    _tmpRight = _tmp_3 != 0;
                    final boolean _tmpLeft;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfLinkMarkerLeft);
                    _tmpLeft = _tmp_4 != 0;
                    final boolean _tmpBottom;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfLinkMarkerBottom);
                    _tmpBottom = _tmp_5 != 0;
                    final boolean _tmpTopLeft;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfLinkMarkerTopLeft);
                    _tmpTopLeft = _tmp_6 != 0;
                    final boolean _tmpTopRight;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfLinkMarkerTopRight);
                    _tmpTopRight = _tmp_7 != 0;
                    final boolean _tmpBottomLeft;
                    final int _tmp_8;
                    _tmp_8 = _cursor.getInt(_cursorIndexOfLinkMarkerBottomLeft);
                    _tmpBottomLeft = _tmp_8 != 0;
                    final boolean _tmpBottomRight;
                    final int _tmp_9;
                    _tmp_9 = _cursor.getInt(_cursorIndexOfLinkMarkerBottomRight);
                    _tmpBottomRight = _tmp_9 != 0;
                    _tmpLinkMarkers = new LinkMarkers(_tmpTop,_tmpRight,_tmpLeft,_tmpBottom,_tmpTopLeft,_tmpTopRight,_tmpBottomLeft,_tmpBottomRight);
                  }
                  final MiscInfoEntity _tmpMiscInfo;
                  if (_cursor.isNull(_cursorIndexOfViews) && _cursor.isNull(_cursorIndexOfViewsWeek) && _cursor.isNull(_cursorIndexOfUpvotes) && _cursor.isNull(_cursorIndexOfDownvotes) && _cursor.isNull(_cursorIndexOfFormats) && _cursor.isNull(_cursorIndexOfTreatedAs) && _cursor.isNull(_cursorIndexOfKonamiId) && _cursor.isNull(_cursorIndexOfTCGDate) && _cursor.isNull(_cursorIndexOfOCGDate) && _cursor.isNull(_cursorIndexOfBetaId) && _cursor.isNull(_cursorIndexOfStaple)) {
                    _tmpMiscInfo = null;
                  } else {
                    final Integer _tmpViews;
                    if (_cursor.isNull(_cursorIndexOfViews)) {
                      _tmpViews = null;
                    } else {
                      _tmpViews = _cursor.getInt(_cursorIndexOfViews);
                    }
                    final Integer _tmpViewsWeek;
                    if (_cursor.isNull(_cursorIndexOfViewsWeek)) {
                      _tmpViewsWeek = null;
                    } else {
                      _tmpViewsWeek = _cursor.getInt(_cursorIndexOfViewsWeek);
                    }
                    final Integer _tmpUpvotes;
                    if (_cursor.isNull(_cursorIndexOfUpvotes)) {
                      _tmpUpvotes = null;
                    } else {
                      _tmpUpvotes = _cursor.getInt(_cursorIndexOfUpvotes);
                    }
                    final Integer _tmpDownvotes;
                    if (_cursor.isNull(_cursorIndexOfDownvotes)) {
                      _tmpDownvotes = null;
                    } else {
                      _tmpDownvotes = _cursor.getInt(_cursorIndexOfDownvotes);
                    }
                    final String _tmpFormats;
                    _tmpFormats = _cursor.getString(_cursorIndexOfFormats);
                    final String _tmpTreatedAs;
                    _tmpTreatedAs = _cursor.getString(_cursorIndexOfTreatedAs);
                    final Integer _tmpKonamiId;
                    if (_cursor.isNull(_cursorIndexOfKonamiId)) {
                      _tmpKonamiId = null;
                    } else {
                      _tmpKonamiId = _cursor.getInt(_cursorIndexOfKonamiId);
                    }
                    final String _tmpTcgDate;
                    _tmpTcgDate = _cursor.getString(_cursorIndexOfTCGDate);
                    final String _tmpOcgDate;
                    _tmpOcgDate = _cursor.getString(_cursorIndexOfOCGDate);
                    final Long _tmpBetaId;
                    if (_cursor.isNull(_cursorIndexOfBetaId)) {
                      _tmpBetaId = null;
                    } else {
                      _tmpBetaId = _cursor.getLong(_cursorIndexOfBetaId);
                    }
                    final Boolean _tmpStaple;
                    final Integer _tmp_10;
                    if (_cursor.isNull(_cursorIndexOfStaple)) {
                      _tmp_10 = null;
                    } else {
                      _tmp_10 = _cursor.getInt(_cursorIndexOfStaple);
                    }
                    _tmpStaple = _tmp_10 == null ? null : _tmp_10 != 0;
                    _tmpMiscInfo = new MiscInfoEntity(_tmpViews,_tmpViewsWeek,_tmpUpvotes,_tmpDownvotes,_tmpFormats,_tmpTreatedAs,_tmpKonamiId,_tmpTcgDate,_tmpOcgDate,_tmpBetaId,_tmpStaple);
                  }
                  // Same argument order as in getStackedCards: prices and banList sit between race
                  // and atk.
                  _tmp_1 = new CardEntity(_tmpId,_tmpName,_tmpDescription,_tmpType,_tmpRace,_tmpPrices,_tmpBanList,_tmpAtk,_tmpDef,_tmpLevel,_tmpRank_,_tmpScale,_tmpAttribute,_tmpArchetype,_tmpLinkval,_tmpLinkMarkers,_tmpMiscInfo);
                }
                // Lists come from the maps filled this run, and a new empty list stands in when an
                // id has none.
                final ArrayList<CardImageEntity> _tmpCardImagesCollection = _collectionCardImages.get(_cursor.getLong(_cursorIndexOfId));
                final List<CardImageEntity> _tmpCardImages;
                if (_tmpCardImagesCollection != null) {
                  _tmpCardImages = _tmpCardImagesCollection;
                } else {
                  _tmpCardImages = new ArrayList<CardImageEntity>();
                }
                final ArrayList<CardSetEntity> _tmpCardSetCollection = _collectionCardSet.get(_cursor.getLong(_cursorIndexOfId));
                final List<CardSetEntity> _tmpCardSet;
                if (_tmpCardSetCollection != null) {
                  _tmpCardSet = _tmpCardSetCollection;
                } else {
                  _tmpCardSet = new ArrayList<CardSetEntity>();
                }
                _tmpCard = new CardWithData(_tmp_1,_tmpCardImages,_tmpCardSet);
              }
              // Each join row becomes one StackedCards with its own count and section.
              _item = new StackedCards(_tmpCount,_tmpDeckType,_tmpCard);
              _result.add(_item);
            }
            // The commit is reached only after every row maps cleanly.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor closes here; the query object stays bound for the next run and is
            // released in finalize.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // finalize releases the shared query once the flow's Callable is garbage-collected, as in
      // the other flows.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
