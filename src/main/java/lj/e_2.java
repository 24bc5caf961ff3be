package lj;

import org.jetbrains.annotations.NotNull;

public interface e_2 extends jj.d_2, jj.b_2
{
    /**
     * Both accessors are non-null by annotation, so callers need no null check.
     */
    @NotNull
    f_2 h();

    @NotNull
    lj.a_2 u();
}
