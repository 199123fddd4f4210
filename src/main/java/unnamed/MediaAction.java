package unnamed;

/**
 * Adds no members to ProgramAssets; it only gives a type.
 */
public interface MediaAction extends ProgramAssets {
}
