package q9;

public final class j_2 {
    /**
     * Both methods forward their arguments unchanged and return the delegate's result.
     */
    public static final void a(t_2<?> source, Throwable cause) {
        l.a(source, cause);
    }

    public static final <E> Object b(u_2<? super E> target, E value) {
        return k_2.a(target, value);
    }
}
