package app.location.core;

/**
 * Builder of one protocol message: ensureMutable() is called before each field write, prepare()
 * before a nested message, build() gives the message.
 */
public abstract class MessageBuilder {
    private boolean built;

    public void ensureMutable() {
        if (built) {
            throw new IllegalStateException("message already built");
        }
    }

    public void prepare() {
        ensureMutable();
    }

    public Object build() {
        built = true;
        return newMessage();
    }

    protected abstract Object newMessage();
}
