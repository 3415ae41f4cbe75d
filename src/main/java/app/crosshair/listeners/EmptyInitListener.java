package app.crosshair.listeners;

public final class EmptyInitListener implements z3.c_2
{
    /**
     * A shared stateless callback for calls that need one but ignore the result.
     */
    public static final EmptyInitListener INSTANCE= new EmptyInitListener();

    @Override
    public final void a(z3.b_2 status)
    {
    }
}
