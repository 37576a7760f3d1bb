/*
 * Tests Mode3Image on pictures built in memory, saved as PNG in a temporary folder and read back
 * with ImageIO. They check that the preview keeps five bits per channel, that resizing changes the
 * pixel count and header sizes, and the exact header and array text. Each test calls
 * generatePreview() before resizing or producing text.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Open, resize and save, the way ImageTools joins them.
 *
 */
public class Mode3ImageTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// writes a PNG and reads it back, as File > Open... does
	private BufferedImage open(int width, int height, int... rgb) throws Exception
	{
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		// The array is read row by row with a stride of width, so it needs width times height
		// entries.
		image.setRGB(0, 0, width, height, rgb, 0, width);
		File file = folder.newFile("picture.png");
		ImageIO.write(image, "png", file);
		return ImageIO.read(file);
	}

	@Test
	public void openShowsThe555VersionOfThePicture() throws Exception
	{
		BufferedImage loaded = open(3, 2, 0xff0000, 0x00ff00, 0x0000ff, 0xffffff, 0x000000, 0xc86432);
		BufferedImage preview = new Mode3Image(loaded).generatePreview();

		assertEquals(3, preview.getWidth());
		assertEquals(2, preview.getHeight());
		for (int y = 0; y < 2; y++)
			for (int x = 0; x < 3; x++)
			{
				int rgb = loaded.getRGB(x, y);
				// Keeps the top five bits of each channel: 0xc86432 gives 25, 12 and 6, and the
				// mask drops the alpha byte getRGB adds.
				int[] expected = { (rgb >> 19) & 0x1f, (rgb >> 11) & 0x1f, (rgb >> 3) & 0x1f };
				assertArrayEquals(expected, preview.getRaster().getPixel(x, y, (int[]) null));
			}
	}

	@Test
	public void resizeChangesPreviewAndHeader() throws Exception
	{
		Mode3Image gba = new Mode3Image(open(3, 2, new int[6]));
		gba.generatePreview();
		BufferedImage preview = gba.generatePreview(5, 4);

		assertEquals(5, preview.getWidth());
		assertEquals(4, preview.getHeight());
		// The count follows the new size, 5 times 4, not the 3 by 2 original.
		assertEquals(20, gba.numPixels());
		String h = gba.generateH("pic");
		assertTrue(h.contains("pic[20];"));
		assertTrue(h.contains("#define PIC_WIDTH 5\n"));
		assertTrue(h.contains("#define PIC_HEIGHT 4\n"));
	}

	@Test
	public void saveWritesHeaderAndArrayInGbaOrder() throws Exception
	{
		int[] rgb = new int[12];
		rgb[0] = 0xff0000;
		rgb[1] = 0x00ff00;
		rgb[2] = 0x0000ff;
		Mode3Image gba = new Mode3Image(open(4, 3, rgb));
		gba.generatePreview();

		assertEquals("#ifndef PIC_BITMAP_H\n#define PIC_BITMAP_H\n"
				+ "extern const unsigned short pic[12];\n"
				+ "#define PIC_WIDTH 4\n#define PIC_HEIGHT 3\n#endif", gba.generateH("pic"));

		String[] lines = gba.generateC("pic").split("\n");
		assertEquals("const unsigned short pic[12] =", lines[0]);
		assertEquals("{", lines[1]);
		// Red fills the low five bits, green is shifted by 5 and blue by 10, ten values to a row.
		assertEquals("0x0001f, 0x003e0, 0x07c00, 0x00000, 0x00000, "
				+ "0x00000, 0x00000, 0x00000, 0x00000, 0x00000, ", lines[2]);
		// The last two of the twelve values end without a separator.
		assertEquals("0x00000, 0x00000", lines[3]);
		assertEquals("};", lines[4]);
		assertEquals(5, lines.length);
	}
}
