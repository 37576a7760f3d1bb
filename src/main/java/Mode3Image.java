import java.awt.image.BufferedImage;

public class Mode3Image extends GBAImage
{
	
	public Mode3Image(BufferedImage source) 
	{
		super(source);
	}

	@Override
	public BufferedImage generatePreview(int width, int height)
	{
		// Records the requested size as current, so later header and C output use the last
		// previewed size.
		this.width = width;
		this.height = height;
		
		preview = new BufferedImage(width, height, BufferedImage.TYPE_USHORT_555_RGB);
		// Scales the whole source into the preview; the 555 target keeps only 5 bits per channel.
		preview.getGraphics().drawImage(source, 0, 0, preview.getWidth(), preview.getHeight(), 
				0, 0, source.getWidth(), source.getHeight(), null);

		return preview;
	}
	
	@Override
	public String generateH(String file) {
		String header = "";
		header += "#ifndef " + file.toUpperCase() + "_BITMAP_H\n";
		header += "#define " + file.toUpperCase() + "_BITMAP_H\n";
		header += "extern const unsigned short " + file + "[" + numPixels() + "];\n";
		header += "#define " + file.toUpperCase() + "_WIDTH " + width + "\n";
		header += "#define " + file.toUpperCase() + "_HEIGHT " + height + "\n";
		header += "#endif";
		return header;
	}

	@Override
	public String generateC(String name) {
		// Rebuilds the preview at the current size so the array length matches the header's
		// dimensions.
		generatePreview(width, height);

		int valuesPerLine = 10;
		int valuesOnLine = 0;
		int[] result = new int[numPixels()];

		// preview is 555 RGB, this is the array of 5-bit samples, three per pixel
		int[] pixels = preview.getRaster().getPixels(0, 0, preview.getWidth(), preview.getHeight(), new int[numPixels() * 3]);
		StringBuilder sb = new StringBuilder();

		int p = 0;
		// Red takes the low 5 bits and blue the high: pure red is 0x001F, pure blue 0x7C00.
		for (int i = 0, limit = numPixels(); i < limit; i++) {
			/*
			 * Maps:
			 *	src = RGB, 5 bits each
			 *	dst = 5bits each, BGR
			 *		higher bit --------- lower bit
			 *		[Blue][Green][Red]
			 */
			result[i] = (pixels[p++] & 0x1F) | ((pixels[p++] & 0x1F) << 5) | ((pixels[p++] & 0x1F) << 10);

			// convert to string, adding leading 0s
			String converted = Integer.toHexString(result[i]);
			// Values fit in 15 bits, at most four hex digits, so this always adds a leading zero:
			// 0x7fff becomes 0x07fff.
			while (converted.length() < 5) {
				converted = "0" + converted;
			}
			sb.append("0x" + converted + ", ");

			// if the line is full
			if (++valuesOnLine == valuesPerLine) {
				// Ten values per line.
				valuesOnLine = 0;
				sb.append("\n");
			}
		} //loop for preview

		String retVal = "";

		// The array length equals numPixels(), the same count the header's extern declares.
		retVal += "const unsigned short " + name + "[" + numPixels() + "] =\n";
		retVal += "{\n";

		// chop ", " off the end of sb
		retVal += sb.substring(0,sb.length()-2) + "\n";

		retVal += "};";

		Driver.debug("Done c conversion");
		return retVal;
	}

}
