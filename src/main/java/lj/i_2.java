package lj;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Adds no members; it only combines jj.e_2 and jj.c_2.
 */
public interface i_2 extends Encoder, CompositeEncoder
{
}
