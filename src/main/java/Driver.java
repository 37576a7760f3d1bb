/*
 * Starts the app on the Swing event thread. It applies the system look and feel, detects a Mac
 * runtime to use the screen menu bar, and opens the image tool window. Debug printing is switched
 * by a constant flag.
 */
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Application entry point
 *
 */
public class Driver
{
	public static final boolean DEBUG = false;

	private static boolean isMac = false;

	public static void main(String[] args)
	{
		SwingUtilities.invokeLater(new Runnable()
		{

			@Override
			public void run()
			{
				try
				{
					UIManager.setLookAndFeel(UIManager
							.getSystemLookAndFeelClassName());
				} catch (Exception e)
				{
					JOptionPane.showMessageDialog(null,
							"Failed to set look & feel.", "Whoops!",
							JOptionPane.ERROR_MESSAGE);
				}

				if (System.getProperty("mrj.version") != null)
				{
					isMac = true;
					// This is set before the frame below builds its menu bar, so that menu bar can
					// use the screen menu bar.
					System.setProperty("apple.laf.useScreenMenuBar", "true");
				}

				new ImageTools().display();
			}
		});
	}

	public static void debug(Object s)
	{
		if (DEBUG)
			System.out.println(s);
	}
}
