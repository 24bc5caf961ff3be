/*
 * ValidationError pairs a message with whether it blocks, and is Parcelable by hand. The message
 * is a sealed type with two cases: literal text, or a string resource id plus format arguments
 * that is turned into text only when resolve gets a Context. Each class writes its fields in a
 * fixed order and its CREATOR reads them back in the same order.
 */
package deck.format

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

data class ValidationError(val message: Message, val isBlocking: Boolean): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable also records the concrete Message subclass, so reading can rebuild a
        // TextMessage or a ResourceMessage through that class's CREATOR.
        dest.writeParcelable(message, flags)
        dest.writeInt(if(isBlocking) 1 else 0)
    }

    class ValidationErrorCreator: Parcelable.Creator<ValidationError>{
        override fun createFromParcel(source: Parcel): ValidationError? {
            return ValidationError(
                source.readParcelable<Message>(ValidationError::class.java.classLoader)!!,
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ValidationError?> {
            return arrayOfNulls(size)
        }
    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<ValidationError> = ValidationErrorCreator()
    }

    /**
     * Keeping text unresolved lets a message cross a parcel before any Context is available.
     */
    sealed class Message: Parcelable{

        class TextMessage(val text: String): Message(){
            override fun resolve(context: Context): String {
                return text
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(text)
            }
            class TextMessageCreator: Parcelable.Creator<TextMessage>{
                override fun createFromParcel(source: Parcel): TextMessage {
                    return TextMessage(source.readString()!!)
                }

                override fun newArray(size: Int): Array<TextMessage?> {
                    return arrayOfNulls(size)
                }
            }

            companion object{
                @JvmField
                val CREATOR = TextMessageCreator()
            }

        }

        /**
         * args are kept as a String array so they can be written with writeStringArray and spread
         * back into the constructor.
         */
        class ResourceMessage(val resId: Int, vararg val args: String):
            Message(){
            override fun resolve(context: Context): String {
                // Each arg fills the resource's format placeholders in order, e.g. a resource "Max
                // %1$s copies" with args "3" gives "Max 3 copies".
                return context.getString(resId, *args)
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(resId)
                dest.writeStringArray(args)
            }

            class ResourceMessageCreator: Parcelable.Creator<ResourceMessage>{
                override fun createFromParcel(source: Parcel): ResourceMessage{
                    // With no args an empty array is written, and it is read back as an empty
                    // vararg, not null.
                    return ResourceMessage(source.readInt(), *source.createStringArray()!!)
                }

                override fun newArray(size: Int): Array<ResourceMessage?> {
                    return arrayOfNulls(size)
                }

            }

            companion object{
                @JvmField
                val CREATOR = ResourceMessageCreator()
            }

        }
        abstract fun resolve(context: Context): String
    }
}
