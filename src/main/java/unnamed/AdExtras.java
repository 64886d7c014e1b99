package unnamed;

/**
 * Extra targeting data added to an ad request.
 */
public interface AdExtras {
}
