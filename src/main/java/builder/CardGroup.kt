/*
 * Sorts card types into builder sections, each with a sort order, a title string and the types it
 * holds. OTHER has no types and order 100, so it sorts after every other group. The companion
 * doubles as a comparator for sorting groups by that order.
 */
package builder

import androidx.annotation.StringRes
import com.fenbevex.app.R
import com.fenbevex.model.Type

enum class CardGroup(val order: Int, @StringRes val titleResId: Int, val types: Array<Type>) {
    MONSTER(
        order = 0,
        titleResId = R.string.builder_group_monster,
        types = arrayOf(
            Type.EFFECT_MONSTER,
            Type.FLIP_EFFECT_MONSTER,
            Type.FLIP_TUNER_EFFECT_MONSTER,
            Type.GEMINI_MONSTER,
            Type.NORMAL_MONSTER,
            Type.NORMAL_TUNER_MONSTER,
            Type.PENDULUM_EFFECT_MONSTER,
            Type.PENDULUM_FLIP_EFFECT_MONSTER,
            Type.PENDULUM_NORMAL_MONSTER,
            Type.PENDULUM_TUNER_EFFECT_MONSTER,
            Type.RITUAL_EFFECT_MONSTER,
            Type.RITUAL_MONSTER,
            Type.SPIRIT_MONSTER,
            Type.TOON_MONSTER,
            Type.TUNER_MONSTER,
            Type.UNION_EFFECT_MONSTER,
            Type.UNION_TUNER_EFFECT_MONSTER
        )
    ),
    /**
     * Orders skip 1, so order only ranks groups and is not an index into values.
     */
    SPELLS(order = 2, titleResId = R.string.builder_group_spells, types = arrayOf(Type.SPELL_CARD)),
    TRAPS(order = 3, titleResId = R.string.builder_group_traps, types = arrayOf(Type.TRAP_CARD)),
    SKILLS(order = 4, titleResId = R.string.builder_group_skills, types = arrayOf(Type.SKILL_CARD)),
    FUSION(
        order = 5,
        titleResId = R.string.builder_group_fusion,
        types = arrayOf(Type.FUSION_MONSTER, Type.PENDULUM_EFFECT_FUSION_MONSTER)
    ),
    LINK(order = 6, titleResId = R.string.builder_group_link, types = arrayOf(Type.LINK_MONSTER)),
    SYNCHRO(
        order = 7,
        titleResId = R.string.builder_group_synchro,
        types = arrayOf(
            Type.SYNCHRO_MONSTER,
            Type.SYNCHRO_PENDULUM_EFFECT_MONSTER,
            Type.SYNCHRO_TUNER_MONSTER
        )
    ),
    XYZ(
        order = 8,
        titleResId = R.string.builder_group_xyz,
        types = arrayOf(Type.XYZ_MONSTER, Type.XYZ_PENDULUM_EFFECT_MONSTER)
    ),

    OTHER(order = 100, titleResId = R.string.builder_group_other, types = emptyArray());

    // The companion itself orders groups by their display order.
    companion object : Comparator<CardGroup?> {
        private val valuesLazy by lazy { values() }

        /**
         * Compares by order. A null o1 compares equal to anything, and a null o2 is treated as
         * order 0. For example, compare(SPELLS, null) compares 2 with 0 and is positive, while
         * compare(null, SPELLS) gives 0.
         */
        override fun compare(o1: CardGroup?, o2: CardGroup?): Int =
            o1?.order?.compareTo(o2?.order ?: 0) ?: 0
    }
}
