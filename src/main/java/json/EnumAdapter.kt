package json

import com.google.gson.TypeAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import java.io.IOException
import java.lang.reflect.Field

/**
 * Json의 ENUM을 처리하기 위한 Adapter.
 *
 * @see SerializedName
 */
class EnumAdapter<T>(val enumClass: Class<T>) : TypeAdapter<T>() {

    override fun write(writer: JsonWriter?, value: T?) {
        if (value == null) {
            writer?.nullValue()
            return
        }

        // Int enums write their SerializedName as a number, which must parse as an int or parsing
        // throws.
        val isIntEnum = enumClass.isAnnotationPresent(IntEnum::class.java)

        val constants = enumClass.enumConstants
        if (constants != null) {
            for (`object` in constants) {
                val field: Field
                try {
                    field = enumClass.getField((`object` as Enum<*>).name)
                    val enumValue = field.getAnnotation(SerializedName::class.java)
                    if (enumValue != null && `object` == value) {
                        if (isIntEnum) {
                            writer?.value(Integer.parseInt(enumValue.value).toLong())
                        } else {
                            writer?.value(enumValue.value)
                        }
                        return
                    }
                } catch (e: NoSuchFieldException) {
                    // A constant whose field can't be found is reported to callers as an I/O
                    // failure.
                    throw IOException(e)
                }

            }
        }

        // Constants without a SerializedName annotation are written using toString.
        writer?.value(value.toString())
    }

    // Enums are only written.
    override fun read(reader: JsonReader?): T? {
        throw UnsupportedOperationException()
    }
}
