package unnamed;

/**
 * Marks a handler of title changes requested over IXC. When one is given to
 * {@link TitlePlayer#init}, the title change handler is bound in the IXC
 * registry.
 */
public interface ContextHandler {
}
