package o2;

import j2.p_2;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Member;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

import q2.a0_2;
import q2.b0_2;
import q2.c0_2;
import q2.g0_2;
import q2.h0_2;
import q2.i0_2;
import q2.l0_2;
import q2.m0_2;
import q2.n0_2;
import q2.o0_2;
import q2.s0_2;
import q2.s_2;
import q2.t0_2;
import q2.u_2;
import q2.v;
import q2.v0_2;
import q2.w0;
import q2.x0_2;
import q2.x_2;
import q2.y_2;
import q2.z_2;

import s1.r_2;

/**
 * 시리얼라이저 팩토리 베이스
 */
public abstract class a_2 extends m_2 implements Serializable {

    /**
     * Shared serializer instances keyed by Class.getName(). A wrapper and its primitive often
     * share the same object.
     */
    public static final HashMap<String, b2.m_2<?>> b;
    /**
     * Serializer classes, also keyed by class name, for types registered by class rather than by
     * instance.
     */
    public static final HashMap<String, Class<? extends b2.m_2<?>>> c;

    public final d2.i_2 a = new d2.i_2();

    static {
        // serializer instances and serializer classes, keyed by class name
        HashMap<String, Class<? extends b2.m_2<?>>> serializerClasses = new HashMap<>();
        // Keys are Class.getName(), so primitives use names like "int". These never collide with
        // wrapper names like "java.lang.Integer".
        HashMap<String, b2.m_2<?>> serializerInstances = new HashMap<>();
        serializerInstances.put(String.class.getName(), new t0_2());
        v0_2 dat = v0_2.d;
        serializerInstances.put(StringBuffer.class.getName(), dat);
        serializerInstances.put(StringBuilder.class.getName(), dat);
        serializerInstances.put(Character.class.getName(), dat);
        serializerInstances.put(Character.TYPE.getName(), dat);
        serializerInstances.put(Integer.class.getName(), new a0_2(Integer.class));
        serializerInstances.put(Integer.TYPE.getName(), new a0_2(Integer.TYPE));
        serializerInstances.put(Long.class.getName(), new b0_2(Long.class));
        serializerInstances.put(Long.TYPE.getName(), new b0_2(Long.TYPE));
        z_2 byt = z_2.d;
        serializerInstances.put(Byte.class.getName(), byt);
        serializerInstances.put(Byte.TYPE.getName(), byt);
        c0_2 sho = c0_2.d;
        serializerInstances.put(Short.class.getName(), sho);
        serializerInstances.put(Short.TYPE.getName(), sho);
        serializerInstances.put(Double.class.getName(), new x_2(Double.class));
        serializerInstances.put(Double.TYPE.getName(), new x_2(Double.TYPE));
        y_2 flo = y_2.d;
        serializerInstances.put(Float.class.getName(), flo);
        serializerInstances.put(Float.TYPE.getName(), flo);
        // Boolean gets two distinct objects: true for the primitive entry and false for the
        // wrapper.
        serializerInstances.put(Boolean.TYPE.getName(), new q2.e_2(true));
        serializerInstances.put(Boolean.class.getName(), new q2.e_2(false));
        serializerInstances.put(BigInteger.class.getName(), new v(BigInteger.class));
        serializerInstances.put(BigDecimal.class.getName(), new v(BigDecimal.class));
        serializerInstances.put(Calendar.class.getName(), q2.h_2.g);
        q2.k inst = q2.k.g;
        serializerInstances.put(Date.class.getName(), inst);
        // Mixed map whose values are either ready instances or Class objects. The loop below sorts
        // them into the two static maps.
        HashMap<Class<?>, Object> _concrete = new HashMap<>();
        _concrete.put(java.net.URL.class, new v0_2(java.net.URL.class));
        _concrete.put(java.net.URI.class, new v0_2(java.net.URI.class));
        _concrete.put(Currency.class, new v0_2(Currency.class));
        _concrete.put(UUID.class, new x0_2());
        _concrete.put(Pattern.class, new v0_2(Pattern.class));
        _concrete.put(Locale.class, new v0_2(Locale.class));
        _concrete.put(AtomicBoolean.class, m0_2.class);
        _concrete.put(AtomicInteger.class, n0_2.class);
        _concrete.put(AtomicLong.class, o0_2.class);
        _concrete.put(File.class, q2.o_2.class);
        _concrete.put(Class.class, q2.i_2.class);

        b2.m_2<?> ser = u_2.c;
        _concrete.put(Void.class, ser);
        _concrete.put(Void.TYPE, ser);

        // If the java.sql classes cannot be loaded, these three entries are skipped and static
        // initialization still completes.
        try {
            // Timestamp shares the Date serializer instance.
            _concrete.put(java.sql.Timestamp.class, inst);
            _concrete.put(java.sql.Date.class, h0_2.class);
            _concrete.put(java.sql.Time.class, i0_2.class);
        } catch (NoClassDefFoundError e) {
        }
        // instances go to the serializer map, classes to the class map
        for (Map.Entry<Class<?>, Object> en : _concrete.entrySet()) {
            Object value = en.getValue();
            // Any value that is not a b2.m_2 instance goes unchecked into the class map.
            if (value instanceof b2.m_2<?>) {
                serializerInstances.put(en.getKey().getName(), (b2.m_2<?>) value);
            } else {
                serializerClasses.put(en.getKey().getName(), (Class<? extends b2.m_2<?>>) value);
            }
        }
        // Added after the loop, so it goes straight into the class map.
        serializerClasses.put(s2.y_2.class.getName(), w0.class);
        b = serializerInstances;
        c = serializerClasses;
    }

    /**
     * The config default inclusion is merged with the property's annotation value. With no
     * default, the annotation value is used as is, and the result is null when neither exists.
     */
    public static r_2.b_2 c(b2.z_2 provider, p_2 property, b2.h_2 type, Class<?> cls) {
        d2.h_2 config = provider.a;
        r_2.b_2 inclusion = config.i.a;
        b2.a_2 introspector = property.d;
        if (introspector != null) {
            r_2.b_2 fromAnnotation = introspector.H(property.e);
            if (fromAnnotation != null) {
                inclusion = (inclusion == null) ? fromAnnotation : inclusion.a(fromAnnotation);
            }
        }
        config.f(cls);
        config.f(type.a);
        return inclusion;
    }

    /**
     * Returns g0_2.c for types assignable to b2.l_2 and an s_2 around the property's accessor
     * otherwise. Returns null when the property has no accessor.
     */
    public static s0_2 d(b2.z_2 serializers, b2.h_2 propertyType, p_2 property
    ) {
        if (b2.l_2.class.isAssignableFrom(propertyType.a)) {
            return g0_2.c;
        }
        j2.h_2 acc = property.f();
        if (acc != null) {
            // Only when config flag b() is set is the accessor member passed to s2.h_2.e, together
            // with the OVERRIDE_PUBLIC_ACCESS_MODIFIERS setting.
            if (serializers.a.b()) {
                Member member = acc.k();
                b2.o_2 adjust = b2.o_2.OVERRIDE_PUBLIC_ACCESS_MODIFIERS;
                s2.h_2.e(member, serializers.a.l(adjust));
            }
            b2.m_2 annotatedSerializer = e(serializers, acc);
            return new s_2(acc, annotatedSerializer);
        }
        return null;
    }

    /**
     * Returns null when the introspector gives no serializer definition. The converter is looked
     * up only after a serializer is found, and wraps it in l0_2 with the converter's delegate
     * type.
     */
    public static b2.m_2 e(b2.z_2 serializers,
            j2.a_2 annotated) {
        Object serDef = serializers.A().R(annotated);
        if (serDef == null) {
            return null;
        }
        b2.m_2<Object> ser = serializers.K(annotated, serDef);
        Object convDef = serializers.A().N(annotated);
        s2.j_2 conv = (convDef == null) ? null : serializers.e(convDef);
        if (conv == null) {
            return ser;
        }
        serializers.g();
        b2.h_2 delegateType = conv.a();
        return new l0_2(conv, delegateType, ser);

    }

    /**
     * A property-level typing wins unless it is absent or DEFAULT_TYPING, and then
     * USE_STATIC_TYPING decides. STATIC gives true, and any other explicit value gives false.
     */
    public static boolean f(b2.x_2 config,
                            p_2 property)
    {
        c2.f_2.b_2 typing = config.e().Q(property.e);
        if (typing != null && typing != c2.f_2.b_2.DEFAULT_TYPING) {
            return (typing == c2.f_2.b_2.STATIC);
        }
        return config.l(b2.o_2.USE_STATIC_TYPING);
    }

    @Override
    public final l2.g_2 b(b2.x_2 config, b2.h_2 baseType)
    {
        // Without a builder from the introspector, falls back to config.b.e with no subtype list.
        // Returns null if that is also null.
        p_2 property = config.k(baseType.a);
        b2.a_2 ai = config.e();
        l2.f_2 builder = ai.V(baseType, config, property.e);
        ArrayList<l2.a_2> coll;
        if (builder == null) {
            builder = config.b.e;
            coll = null;
        } else {
            ((m2.m_2) config.d).getClass();
            {
                b2.a_2 ai2 = config.e();
                HashMap collectedSubtypes = new HashMap<>();
                // Subtypes are collected from the property's own class into a map, and its values
                // become the list. HashMap gives them no fixed order.
                l2.a_2 rootType = new l2.a_2(null, property.e.b);
                m2.m_2.d(property.e, rootType, config, ai2, collectedSubtypes);
                coll = new ArrayList<l2.a_2>(collectedSubtypes.values());
            }
        }
        if (builder == null) {
            return null;
        }
        return builder.c(config, baseType, coll);
    }
}
