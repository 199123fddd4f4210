package unnamed;

public class Size
{
  private int packed;

  public final void set(Size size)
  {
    // A null size resets both height and width to 0.
    if (size == null) {
      this.packed = 0;
    } else
      this.packed = size.packed;
  }

  /**
   * Height goes into bits 8 and up and width into the low 8 bits. Width is kept modulo 256, so
   * set(2, 300) reads back width 44.
   */
  public final void set(int height, int width)
  {
    this.packed = (height << 8 | width & 0xFF);
  }

  public final int getWidth()
  {
    return this.packed & 0xFF;
  }

  public final int getHeight()
  {
    return this.packed >> 8;
  }

  public String toString()
  {
    return null;
  }
}
