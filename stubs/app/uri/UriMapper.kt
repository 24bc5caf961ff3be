package app.uri

/**
 * Stand-in for the image loader's data mapper (an older Coil's Mapper, with matches() where the
 * served one has handles()), under the name the decompiled mappers app/uri/FileUriMapper.kt and
 * StringUriMapper.kt implement: matches() tells whether map() applies to the data.
 */
interface UriMapper<T : Any, V : Any> {
    fun matches(data: T): Boolean

    fun map(data: T): V
}
