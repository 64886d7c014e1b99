package unnamed;

/**
 * Language resource lookup that LocaleResolver holds for its fallbacks.
 */
public final class LocaleNormalizer
{
}
