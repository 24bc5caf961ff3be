/*
 * Implements gj.b_2 for l_2, which names it through gj.g_2.
 */
package lj;

import kotlin.PublishedApi;

@PublishedApi
public final class m_2 implements gj.b_2<l_2>
{
}
