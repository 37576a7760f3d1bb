/*
 * Builds the main window, which loads a picture, shows it beside a converted copy, and writes that
 * copy out as a C header and source pair. Opening a file from the File menu creates a Mode3Image,
 * stores it in the static gba field, shows its preview on the right, and fills and enables the
 * size fields. Key releases in those fields redraw the preview at the typed size, and that also
 * changes the size gba reports. Saving needs gba set, and it takes both output paths from the
 * chosen file.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;

/**
 * ImageTools.java
 *
 */
@SuppressWarnings("serial")
public class ImageTools extends JFrame
{
	/**
	 * Parent window for every dialog that the listeners and showErrorDialog open; it is assigned
	 * in the constructor.
	 */
	private static JFrame application_frame;

	private JPanel imageComparatorPanel;
	private JPanel originalImagePanel;
	private JPanel toolPanel;

	private JLabel originalImage;
	private JLabel convertedImage;

	private JFileChooser imageChooser;
	private JFileChooser cChooser;

	private JRadioButton mode0, mode3, mode4;
	private JTextField widthField, heightField;
	private JCheckBox lockAspect;

	/**
	 * The current converted image, null until a file opens successfully; the open, save and resize
	 * handlers all read or replace it.
	 */
	private static GBAImage gba;

	public ImageTools()
	{
		super("2110 Image Tools!");

		application_frame = this;
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setJMenuBar(createMenuBar());
		imageChooser = createImageChooser();
		cChooser = createFileChooser();

		// tool panel
		toolPanel = new JPanel(new BorderLayout());
		toolPanel.add(createToolPanel());

		imageComparatorPanel = new JPanel();
		imageComparatorPanel.setBorder(BorderFactory
				.createLineBorder(Color.BLACK));
		imageComparatorPanel
				.setLayout(new BoxLayout(imageComparatorPanel, BoxLayout.X_AXIS));

		// Kept in a field so the open handler can revalidate and repaint it after swapping the
		// icon.
		imageComparatorPanel.add(originalImagePanel = createOriginalPanel());
		imageComparatorPanel.add(createConvertedPanel());
		add(imageComparatorPanel);

		// The comparator panel goes into the frame's default centre region, and the tool panel
		// sits below it.
		add(toolPanel, BorderLayout.SOUTH);
	}

	public void display()
	{
		pack();
		setVisible(true);
	}

	private JPanel createToolPanel()
	{
		// Zero rows lets the grid add rows as needed while keeping two columns, so the mode and
		// resize boxes sit side by side.
		JPanel pane = new JPanel(new GridLayout(0, 2)); // 2columns

		// convert options box
		JPanel subPane = new JPanel();
		subPane.setBorder(BorderFactory.createTitledBorder("Image Modes"));
		// The group allows at most one mode to be selected; all three buttons start disabled, and
		// only Mode 3 is turned on when an image loads.
		ButtonGroup imageModes = new ButtonGroup();
		mode0 = new JRadioButton("Mode 0");
		imageModes.add(mode0);
		subPane.add(mode0);
		mode0.setEnabled(false);
		mode3 = new JRadioButton("Mode 3");
		imageModes.add(mode3);
		subPane.add(mode3);
		mode3.setEnabled(false);
		mode3.setSelected(false);
		mode4 = new JRadioButton("Mode 4");
		imageModes.add(mode4);
		subPane.add(mode4);
		mode4.setEnabled(false);
		pane.add(subPane);

		subPane = new JPanel();
		subPane.setBorder(BorderFactory.createTitledBorder("Resize Options"));
		subPane.add(new JLabel("Width:"));
		subPane.add(widthField = new JTextField(10));
		widthField.setEnabled(false);
		
		// The digit check runs after every key release. If the text is not all digits, including
		// when it is empty, it is reset to gba's current width. Then the preview is redrawn at
		// both typed sizes: typing 120 with a height of 160 renders a 120x160 preview. That
		// preview also becomes the size a later save writes.
		widthField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				// only accept digits, otherwise restore the last valid text
				if (!widthField.getText().matches("\\d+")) widthField.setText("" + gba.width());

				if (gba != null)
					if (widthField.getText().length() > 0 && heightField.getText().length() > 0)
						convertedImage.setIcon(new ImageIcon(gba.generatePreview(
								Integer.parseInt(widthField.getText()), Integer.parseInt(heightField.getText()))));
			}
		});
		
		subPane.add(new JLabel("Height:"));
		subPane.add(heightField = new JTextField(10));
		heightField.setEnabled(false);
		
		// This mirrors the width listener, except that non-digit text falls back to gba's current
		// height.
		heightField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				// only accept digits, otherwise restore the last valid text
				if (!heightField.getText().matches("\\d+")) heightField.setText("" + gba.height());
				
				if (gba != null)
					if (widthField.getText().length() > 0 && heightField.getText().length() > 0)
						convertedImage.setIcon(new ImageIcon(gba.generatePreview(
								Integer.parseInt(widthField.getText()), Integer.parseInt(heightField.getText()))));
			}
		});
		
		subPane.add(Box.createHorizontalStrut(10));
		subPane.add(lockAspect = new JCheckBox());
		lockAspect.setEnabled(false);
		// An instance initializer in an anonymous subclass disables the label so it matches its
		// disabled checkbox.
		subPane.add(new JLabel("Lock") {
			{
				setEnabled(false);
			}
		});
		pane.add(subPane);

		return pane;
	}

	private JPanel createConvertedPanel()
	{
		// A GridBagLayout with one child using default constraints centres the label inside the
		// fixed-size, bordered panel.
		JPanel pane = new JPanel(new GridBagLayout());
		convertedImage = new JLabel();
		pane.setPreferredSize(new Dimension(240, 160));
		pane.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		pane.add(convertedImage);
		return pane;
	}

	private JPanel createOriginalPanel()
	{
		JPanel pane = new JPanel(new GridBagLayout());
		originalImage = new JLabel();
		pane.setPreferredSize(new Dimension(240, 160));
		pane.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		pane.add(originalImage);
		return pane;
	}

	private JMenuBar createMenuBar()
	{
		JMenuBar mBar = new JMenuBar();

		// File menu
		JMenu fMenu = new JMenu("File");

		// Open... menu item
		JMenuItem oItem = new JMenuItem("Open...");
		oItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Any result other than approve, such as cancel or a dialog error, returns and
				// leaves the current image as it was.
				if (imageChooser.showOpenDialog(application_frame) != JFileChooser.APPROVE_OPTION)
					return;

				// get selected file
				File loadFile = imageChooser.getSelectedFile();
				if (loadFile == null) // cancel was pressed
				{
					return;
				}
				try
				{
					// read and display to the screen
					BufferedImage loadedImage = ImageIO.read(loadFile);
					originalImage.setIcon(new ImageIcon(loadedImage));
					originalImagePanel.revalidate();
					originalImagePanel.repaint();
					
					// Mode 3 is enabled and selected on every load, so the check below always
					// builds a new Mode3Image, which replaces the previous one.
					mode3.setEnabled(true);
					mode3.setSelected(true);

					if (mode3.isSelected())
						gba = new Mode3Image(loadedImage);
					
					if (gba == null) showErrorDialog("Error opening image!");
					
					// The no-argument preview keeps the source size, so the fields start at the
					// loaded image's dimensions.
					BufferedImage conv = gba.generatePreview();
					convertedImage.setIcon(new ImageIcon(conv));
					widthField.setText("" + conv.getWidth());
					widthField.setEnabled(true);
					heightField.setText("" + conv.getHeight());
					heightField.setEnabled(true);
				} catch (Exception ex)
				{
					showErrorDialog("Error opening file!");
				}
			}
		});
		oItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O,
				ActionEvent.CTRL_MASK));
		fMenu.add(oItem);
		
		JMenuItem saveItem = new JMenuItem("Save...");
		saveItem.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Checked before the chooser opens, so the user is never asked for a file name
				// when there is nothing to write.
				if (gba == null) 
				{
					showErrorDialog("No image loaded!");
					return;
				}
				if (cChooser.showSaveDialog(application_frame) != JFileChooser.APPROVE_OPTION)
					return;
			
				File saveFile = cChooser.getSelectedFile();
				
				if (saveFile == null)
					return;
				
				try 
				{
					Driver.debug("Starting save...");
					
					// example file: LOL.c
					String filePath = saveFile.getAbsolutePath();
					// Choosing LOL.c gives a base path ending in LOL and the name LOL. A name
					// without .c is used whole, so choosing LOL produces LOL.h and LOL.c.
					String fileName = saveFile.getName();
					
					Driver.debug(filePath);
					// The suffix match is case-sensitive, so LOL.C keeps its suffix and yields
					// LOL.C.h and LOL.C.c.
					if (filePath.endsWith(".c"))
					{
						filePath = filePath.substring(0, filePath.lastIndexOf(".c"));
						fileName = fileName.substring(0, fileName.lastIndexOf(".c"));
					}

					File hFile = new File(filePath + ".h");
					
					BufferedWriter out = new BufferedWriter(new FileWriter(hFile));
					// The base name becomes the array name and the macro prefix. The width, height
					// and pixel count come from the last preview, so an earlier resize is what
					// gets written.
					out.write(gba.generateH(fileName));
					out.close();
					
					File cFile = new File(filePath + ".c");
					out = new BufferedWriter(new FileWriter(cFile));
					// The .c file is written after the header and regenerates the preview at the
					// stored size before encoding pixels.
					out.write(gba.generateC(fileName));
					out.close();
					
					Driver.debug("Done saving.");
				} 
				catch (Exception ex) 
				{
					// A failure in either write shows one dialog and prints the stack trace to
					// standard error.
					showErrorDialog("Error saving file!");
					ex.printStackTrace();
				}
			}
			
		});
		saveItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
				ActionEvent.CTRL_MASK));
		fMenu.add(saveItem);

		// separator, then exit button
		fMenu.addSeparator();
		JMenuItem xItem = new JMenuItem("Exit");
		xItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				System.exit(0);
			}
		});
		fMenu.add(xItem);

		// Help Menu
		JMenu hMenu = new JMenu("Help");

		JMenuItem aItem = new JMenuItem("About");
		aItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				JOptionPane
						.showMessageDialog(
								application_frame,
								"2110 Image tools!\nBy Sample Author\nversion 0.1");
			}
		});
		hMenu.add(aItem);

		mBar.add(fMenu);
		mBar.add(hMenu);

		return mBar;
	}

	private JFileChooser createImageChooser()
	{
		// Both choosers open in a Desktop folder built from the user's home directory.
		JFileChooser jfc = new JFileChooser(System.getProperty("user.home")
				+ "\\" + "Desktop");
		jfc.setFileFilter(new FileFilter()
		{
			@Override
			public String getDescription()
			{
				return "Images (*.JPG, *.JPEG, *.PNG, *.GIF, *.BMP)";
			}

			@Override
			public boolean accept(File f)
			{
				// Directories always pass so the user can browse into them. Files match on a
				// lowercased extension, so PHOTO.JPG is accepted.
				if (f.isDirectory())
					return true;

				String path = f.getAbsolutePath().toLowerCase();
				for (String s : new String[] { "jpg", "jpeg", "png", "gif",
						"bmp" })
				{
					if (path.endsWith("." + s))
						return true;
				}
				return false;
			}
		});
		return jfc;
	}
	
	private JFileChooser createFileChooser()
	{
		JFileChooser jfc = new JFileChooser(System.getProperty("user.home")
				+ "\\" + "Desktop");
		jfc.setFileFilter(new FileFilter()
		{
			@Override
			public String getDescription()
			{
				return "C file (*.c)";
			}

			@Override
			public boolean accept(File f)
			{
				if (f.isDirectory())
					return true;

				String path = f.getAbsolutePath().toLowerCase();
				// Same loop shape as the image filter, with only the c extension, so any .c or .C
				// file is shown.
				for (String s : new String[] { "c" })
				{
					if (path.endsWith("." + s))
						return true;
				}
				return false;
			}
		});
		return jfc;
	}
	
	private void showErrorDialog(String msg)
	{
		// The shared error dialog is parented to the main frame, so it centres over the window.
		JOptionPane.showMessageDialog(application_frame, msg, "Oh no!", JOptionPane.ERROR_MESSAGE);
	}

}
