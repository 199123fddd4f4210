package unnamed;

/**
 * A size constraint: a value and its mode (0 automatic, 1 fixed, 2 percent) packed in one int.
 */
public class SizeConstraint
{
  private int packed;

  public final void set(SizeConstraint size)
  {
    // A null size resets both value and mode to 0.
    if (size == null) {
      this.packed = 0;
    } else
      this.packed = size.packed;
  }

  /**
   * The value goes into bits 8 and up and the mode into the low 8 bits. The mode is kept modulo
   * 256, so set(2, 300) reads back mode 44.
   */
  public final void set(int value, int mode)
  {
    this.packed = (value << 8 | mode & 0xFF);
  }

  public final int getMode()
  {
    return this.packed & 0xFF;
  }

  public final int getValue()
  {
    return this.packed >> 8;
  }

  public String toString()
  {
    return null;
  }
}
