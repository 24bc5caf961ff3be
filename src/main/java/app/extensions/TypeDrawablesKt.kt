/*
 * Maps each card type to its icon drawable for display. The when is an expression with no else
 * branch, so it will not compile until every type, including any newly added one, has a branch.
 * Several types share an icon instead of having their own.
 */
package app.extensions

import androidx.annotation.DrawableRes
import com.fenbevex.app.R
import com.fenbevex.model.Type as ModelType

@DrawableRes
fun ModelType.toDrawableRes(): Int =
  when (this) {
    // Each branch returns a drawable resource id, as the DrawableRes annotation on the function
    // expects.
    ModelType.EFFECT_MONSTER -> R.drawable.ic_type_effect_monster
    ModelType.FLIP_EFFECT_MONSTER -> R.drawable.ic_type_flip_effect_monster
    ModelType.FLIP_TUNER_EFFECT_MONSTER -> R.drawable.ic_type_flip_tuner_effect_monster
    ModelType.GEMINI_MONSTER -> R.drawable.ic_type_gemini_monster
    // UNKNOWN has no icon of its own and falls back to the normal monster icon, so unrecognised
    // types still get an image.
    ModelType.NORMAL_MONSTER, ModelType.UNKNOWN -> R.drawable.ic_type_normal_monster
    ModelType.NORMAL_TUNER_MONSTER -> R.drawable.ic_type_normal_tuner_monster
    ModelType.PENDULUM_EFFECT_MONSTER -> R.drawable.ic_type_pendulum_effect_monster
    ModelType.PENDULUM_FLIP_EFFECT_MONSTER -> R.drawable.ic_type_pendulum_flip_effect_monster
    ModelType.PENDULUM_NORMAL_MONSTER -> R.drawable.ic_type_pendulum_normal_monster
    ModelType.PENDULUM_TUNER_EFFECT_MONSTER -> R.drawable.ic_type_pendulum_tuner_effect_monster
    ModelType.RITUAL_EFFECT_MONSTER -> R.drawable.ic_type_ritual_effect_monster
    ModelType.RITUAL_MONSTER -> R.drawable.ic_type_ritual_monster
    ModelType.SKILL_CARD -> R.drawable.ic_type_skill_card
    ModelType.SPELL_CARD -> R.drawable.ic_type_spell_card
    ModelType.SPIRIT_MONSTER -> R.drawable.ic_type_spirit_monster
    ModelType.TOON_MONSTER -> R.drawable.ic_type_toon_monster
    ModelType.TRAP_CARD -> R.drawable.ic_type_trap_card
    ModelType.TUNER_MONSTER -> R.drawable.ic_type_tuner_monster
    // Both union types share one icon. The trailing comma after the last condition is valid
    // Kotlin.
    ModelType.UNION_EFFECT_MONSTER,
    ModelType.UNION_TUNER_EFFECT_MONSTER,
    -> R.drawable.ic_type_union_effect_monster
    ModelType.FUSION_MONSTER -> R.drawable.ic_type_fusion_monster
    ModelType.LINK_MONSTER -> R.drawable.ic_type_link_monster
    ModelType.PENDULUM_EFFECT_FUSION_MONSTER -> R.drawable.ic_type_pendulum_effect_fusion_monster
    ModelType.SYNCHRO_MONSTER -> R.drawable.ic_type_synchro_monster
    ModelType.SYNCHRO_PENDULUM_EFFECT_MONSTER -> R.drawable.ic_type_synchro_pendulum_effect_monster
    ModelType.SYNCHRO_TUNER_MONSTER -> R.drawable.ic_type_synchro_tuner_monster
    ModelType.XYZ_MONSTER -> R.drawable.ic_type_xyz_monster
    ModelType.XYZ_PENDULUM_EFFECT_MONSTER -> R.drawable.ic_type_xyz_pendulum_effect_monster
  }
