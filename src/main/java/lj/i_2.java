package lj;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Adds no members; it only combines Encoder and CompositeEncoder.
 */
public interface i_2 extends Encoder, CompositeEncoder
{
}
