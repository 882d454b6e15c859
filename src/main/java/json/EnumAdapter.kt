package json

import d6.JsonAdapter
import e6.EnumValue
import k6.JsonWriter

import java.io.IOException
import java.lang.reflect.Field

/**
 * Json의 ENUM을 처리하기 위한 Adapter.
 *
 * @see EnumValue
 */
class EnumAdapter<T>(val enumClass: Class<T>) : JsonAdapter<T>() {

    override fun write(writer: JsonWriter?, value: T?) {
        if (value == null) {
            writer?.nullValue()
            return
        }

        // Int enums write their EnumValue as a number, which must parse as an int or parsing
        // throws.
        val isIntEnum = enumClass.isAnnotationPresent(IntEnum::class.java)

        val constants = enumClass.enumConstants
        if (constants != null) {
            for (`object` in constants) {
                val field: Field
                try {
                    field = enumClass.getField((`object` as Enum<*>).name)
                    val enumValue = field.getAnnotation(EnumValue::class.java)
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

        // Constants without an EnumValue annotation are written using toString.
        writer?.value(value.toString())
    }
}
