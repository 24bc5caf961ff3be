package com.fenbevex.model

/**
 * A monster's race, or a spell's or trap's kind, as the card API names it; key is that name.
 */
enum class Race(val key: String) {
    AQUA("Aqua"),
    BEAST("Beast"),
    BEAST_WARRIOR("Beast-Warrior"),
    CREATOR_GOD("Creator-God"),
    CYBERSE("Cyberse"),
    DINOSAUR("Dinosaur"),
    DIVINE_BEAST("Divine-Beast"),
    DRAGON("Dragon"),
    FAIRY("Fairy"),
    FIEND("Fiend"),
    FISH("Fish"),
    INSECT("Insect"),
    MACHINE("Machine"),
    PLANT("Plant"),
    PSYCHIC("Psychic"),
    PYRO("Pyro"),
    REPTILE("Reptile"),
    ROCK("Rock"),
    SEA_SERPENT("Sea Serpent"),
    SPELLCASTER("Spellcaster"),
    THUNDER("Thunder"),
    WARRIOR("Warrior"),
    WINGED_BEAST("Winged Beast"),
    NORMAL("Normal"),
    FIELD("Field"),
    EQUIP("Equip"),
    CONTINUOUS("Continuous"),
    QUICK_PLAY("Quick-Play"),
    RITUAL("Ritual"),
    ZOMBIE("Zombie"),
    WYRM("Wyrm"),
    COUNTER("Counter"),
    UNKNOWN("");

    companion object {
        val VALUES by lazy { values() }

        /**
         * Matches ignoring case; a null or unlisted key yields UNKNOWN.
         */
        fun of(key: String?): Race =
            VALUES.find { it.key.equals(key, ignoreCase = true) } ?: UNKNOWN
    }
}
