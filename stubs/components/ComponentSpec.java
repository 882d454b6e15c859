// Stand-in for Firebase's Component: the interface a component provides, its kind (1 = set
// element) and the factory that supplies it; built through ComponentBuilder.
package components;

public final class ComponentSpec {
    public final Class<?> type;
    public final int kind;
    public final ComponentFactory factory;

    ComponentSpec(Class<?> type, int kind, ComponentFactory factory) {
        this.type = type;
        this.kind = kind;
        this.factory = factory;
    }

    public static ComponentBuilder builder(Class<?> type) {
        return new ComponentBuilder(type);
    }

    public static final class ComponentBuilder {
        public final Class<?> type;
        public int kind;
        public ComponentFactory factory;

        ComponentBuilder(Class<?> type) {
            this.type = type;
        }

        public ComponentSpec build() {
            return new ComponentSpec(type, kind, factory);
        }
    }
}
