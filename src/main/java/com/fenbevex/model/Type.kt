/*
 * Turns the card-type names the card API sends into a fixed set of constants, so stored and parsed
 * type strings become enum values. All lookups go through of, which scans the constants in
 * declaration order and compares each key without regard to case.
 */
package com.fenbevex.model

/**
 * A card's type as the card API names it; key is that name.
 */
enum class Type(val key: String) {
    EFFECT_MONSTER("Effect Monster"),
    FLIP_EFFECT_MONSTER("Flip Effect Monster"),
    FLIP_TUNER_EFFECT_MONSTER("Flip Tuner Effect Monster"),
    GEMINI_MONSTER("Gemini Monster"),
    NORMAL_MONSTER("Normal Monster"),
    NORMAL_TUNER_MONSTER("Normal Tuner Monster"),
    PENDULUM_EFFECT_MONSTER("Pendulum Effect Monster"),
    PENDULUM_FLIP_EFFECT_MONSTER("Pendulum Flip Effect Monster"),
    PENDULUM_NORMAL_MONSTER("Pendulum Normal Monster"),
    PENDULUM_TUNER_EFFECT_MONSTER("Pendulum Tuner Effect Monster"),
    RITUAL_EFFECT_MONSTER("Ritual Effect Monster"),
    RITUAL_MONSTER("Ritual Monster"),
    SKILL_CARD("Skill Card"),
    SPELL_CARD("Spell Card"),
    SPIRIT_MONSTER("Spirit Monster"),
    TOON_MONSTER("Toon Monster"),
    TRAP_CARD("Trap Card"),
    TUNER_MONSTER("Tuner Monster"),
    UNION_EFFECT_MONSTER("Union Effect Monster"),
    UNION_TUNER_EFFECT_MONSTER("Union Tuner Effect Monster"),
    FUSION_MONSTER("Fusion Monster"),
    LINK_MONSTER("Link Monster"),
    PENDULUM_EFFECT_FUSION_MONSTER("Pendulum Effect Fusion Monster"),
    SYNCHRO_MONSTER("Synchro Monster"),
    SYNCHRO_PENDULUM_EFFECT_MONSTER("Synchro Pendulum Effect Monster"),
    SYNCHRO_TUNER_MONSTER("Synchro Tuner Monster"),
    /**
     * The key spells XYZ in capitals, yet of("Xyz Monster") still returns this constant, because
     * the match ignores case.
     */
    XYZ_MONSTER("XYZ Monster"),
    XYZ_PENDULUM_EFFECT_MONSTER("XYZ Pendulum Effect Monster"),
    UNKNOWN("");

    companion object {
        /**
         * values() builds a new array on every call; the lazy property builds it once, on first
         * use, and every call of of reuses that array.
         */
        val VALUES by lazy { values() }

        /**
         * Matches ignoring case; a null or unlisted key yields UNKNOWN.
         */
        fun of(key: String?): Type =
            VALUES.find { it.key.equals(key, ignoreCase = true) } ?: UNKNOWN
    }
}
