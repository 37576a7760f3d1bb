import java.awt.image.BufferedImage;

/**
 * GBAImage.java
 *
 */
public abstract class GBAImage
{	
	protected BufferedImage source, preview;
	protected int width, height, imageType;
	
	protected GBAImage(BufferedImage source)
	{
		width = source.getWidth();
		height = source.getHeight();
		
		// Drawing into a 5-bit-per-channel image converts any loaded image type and cuts every
		// colour down to 15 bits before previews or output are made.
		this.source = new BufferedImage(width, height, BufferedImage.TYPE_USHORT_555_RGB);
		this.source.getGraphics().drawImage(source, 0, 0, null);
	}
	
	/**
	 * @return the current width
	 */
	public int width()
	{
		return width;
	}
	
	/**
	 * @return the current height
	 */
	public int height()
	{
		return height;
	}
	
	/**
	 * @return number of pixels on screen currently
	 */
	public int numPixels()
	{
		// Once a preview exists its size takes precedence, so counts follow the last resize; a
		// 240x160 preview gives 38400.
		return preview != null ? preview.getWidth() * preview.getHeight() : width * height;
	}
	
	/**
	 * Shrink or grow this bufferedimage to the source size
	 * @return a BufferedImage representing the current "converted image"
	 */
	public BufferedImage generatePreview()
	{
		// A subclass may record the requested size as the current one, so this also resets the
		// size back to the source's.
		return generatePreview(source.getWidth(), source.getHeight());
	}
	
	/**
	 * Shrink or grow this bufferedimage
	 * @return a BufferedImage representing the current "converted image"
	 */
	public abstract BufferedImage generatePreview(int width, int height);
	
	/**
	 * Generates .h file.
	 * @param file name used for the array and macros
	 * @return a string of the code written to the .h file
	 */
	public abstract String generateH(String file);
	
	/**
	 * Generates .c file.
	 * @param name name of the array
	 * @return a string of the code written to the .c file
	 */
	public abstract String generateC(String name);
}
