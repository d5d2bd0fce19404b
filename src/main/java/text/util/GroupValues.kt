package text.util

/**
 * Holds a list of group values.
 */
public interface GroupValues {
    /**
     * Returns the group values.
     */
    public val groupValues: List<String>
}
