package lj;

import org.jetbrains.annotations.NotNull;

/** Singleton whose content is the literal text "null". */
@gj.g_2(with = m_2.class)
public final class l_2 extends p_2
{
    public static final l_2 a = new l_2();

    public l_2() {
        super(null);
    }

    @Override
    @NotNull
    public String d() {
        // This returns the four-letter text, not a Java null reference.
        return "null";
    }
}
