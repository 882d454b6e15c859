// Stand-in for Firebase's ComponentFactory for a ready-made value: always supplies that instance.
package components;

public final class ComponentFactory {
    public final Object instance;

    public ComponentFactory(Object instance) {
        this.instance = instance;
    }
}
