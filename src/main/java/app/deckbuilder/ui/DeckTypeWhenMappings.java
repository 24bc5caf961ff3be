package app.deckbuilder.ui;

import deck.format.DeckSection;

// Maps enum ordinals to the branch numbers of a when over DeckType.
public final class DeckTypeWhenMappings {
    public static final int[] $EnumSwitchMapping$0 = new int[DeckSection.values().length];

    static {
        // Branch numbers start at 1; an ordinal left unmapped stays 0.
        $EnumSwitchMapping$0[0] = 1;
        $EnumSwitchMapping$0[1] = 2;
        $EnumSwitchMapping$0[2] = 3;
    }
}
