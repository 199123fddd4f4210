/*
 * Named base class whose constructor registers every new instance with ComponentRegistry.
 */
package unnamed;

public class Registrable
{
  protected String name = null;


  public Registrable(String name)
  {
    this.name = name;
    // Registration runs before any subclass constructor body, so subclass fields are still unset
    // at that point.
    ComponentRegistry.register(this);
  }

  public final String getName() {
    return this.name;
  }
}
