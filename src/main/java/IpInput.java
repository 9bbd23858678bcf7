/*
 * Start screen covering the whole window with the logo, a prompt on a framed white bar and a text
 * field for the server address. Pressing Enter in the field calls actionPerformed. That stores the
 * text in Game.ip and calls Game.setup, which removes this screen and starts the game.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

class IpInput extends JComponent implements ActionListener
{
JTextField ipField = new JTextField(15);
JLabel message = new JLabel("Please input the IP of the server you wish to connect to, and then hit ENTER.");

Rectangle2D.Float bkgdOut = new Rectangle2D.Float();
Rectangle2D.Float bkgdIn = new Rectangle2D.Float();

BufferedImage logo = Game.logo;

IpInput()
{
setBounds(0, 0, Game.w, Game.h);

message.setFont(Game.font);
ipField.setFont(Game.font);

message.setBounds(Game.w/4, Game.h/2, Game.w/2, 32);
ipField.setBounds((Game.w/2)-128, (Game.h/2)+40, 256, 32);

// The bar is half the window wide and centred; at 1280x768 it spans x 320 to 960 at y 384, with
// the inner fill inset 4 pixels.
bkgdOut.setFrame((Game.w/2)-((Game.w/2)/2), (Game.h/2), (Game.w/2), 32);
bkgdIn.setFrame((Game.w/2)-((Game.w/2)/2)+4, (Game.h/2)+4, (Game.w/2)-8, 24);

message.setHorizontalAlignment(SwingConstants.CENTER);
ipField.setHorizontalAlignment(SwingConstants.CENTER);


ipField.addActionListener(this);

add(message);
add(ipField);
}

public void paintComponent(Graphics g)
{
Graphics2D g2D = (Graphics2D) g;

g2D.setColor(Color.BLACK);
g2D.fill(bkgdOut);
g2D.setColor(Color.WHITE);
g2D.fill(bkgdIn);

// Copies the 640x320 source region into a 640x320 area from x 320 to 960 and y 64 to 384, so the
// logo is not scaled.
g2D.drawImage(logo, (Game.w/2)-320, 64, (Game.w/2)+320, 384, 0, 0, 640, 320, null);
}

public void actionPerformed(ActionEvent e)
{
Game.ip = ipField.getText();
Game.setup();
}
}
