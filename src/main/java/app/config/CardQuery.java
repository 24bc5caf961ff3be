/*
 * Mutable holder for optional card search criteria. Every field is public and nullable, so null
 * means the criterion is unset. Stat and level values such as atk, def, level, rank and scale are
 * kept as strings. The gteAtk and gteDef bounds are boxed Integers instead.
 */
package app.config;

import com.fenbevex.model.Attribute;
import com.fenbevex.model.BanList;
import com.fenbevex.model.Race;
import com.fenbevex.model.Type;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class CardQuery {
   @Nullable
   public String id;
   @Nullable
   public String name;
   @Nullable
   public String fuzzyName;
   @Nullable
   public String archetype;
   @Nullable
   public List<? extends Type> types;
   @Nullable
   public String atk;
   @Nullable
   public String def;
   @Nullable
   public String level;
   @Nullable
   public String rank;
   @Nullable
   public String scale;
   @Nullable
   public List<? extends Race> races;
   @Nullable
   public List<? extends Attribute> attributes;
   @Nullable
   public String sort;
   @Nullable
   public List<String> cardSets;
   @Nullable
   public String rarity;
   @Nullable
   public BanList banList;
   @Nullable
   public String format;
   /**
    * Boxed Integer rather than int, so that it can be left null like the other fields.
    */
   @Nullable
   public Integer gteAtk;
   @Nullable
   public Integer gteDef;
   @Nullable
   public String description;
   @Nullable
   public Boolean tcgOnly;
}
