/*
 * Lets a view fetch a program's text and images by string key.
 */
package unnamed;

public interface ProgramAssets {
   String getText(String key);

   CachedImage getImage(String key);
}
