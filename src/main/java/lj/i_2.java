package lj;

/**
 * Adds no members; it only combines jj.e_2 and jj.c_2.
 */
public interface i_2 extends jj.e_2, jj.c_2
{
}
