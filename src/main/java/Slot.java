/*
 * A 64-pixel HUD button for one item type. It is drawn as a black-framed square filled with
 * bkgdChanger, holding an icon cut from the items sheet. A SlotMouseListener built with the same
 * type handles hover and clicks. The corner label shows the uses left, starting at 2, and
 * updateAmount lowers that count by one.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

class Slot extends JComponent
{
Thread t;

int tick = 10;
boolean alive = true;

int size = 64;

int x = 0;
int y = 0;

int type = 0;

BufferedImage itemImg = Game.items;
int itemImgSize = size/2;

Rectangle2D.Float bkgdOut = new Rectangle2D.Float();
Rectangle2D.Float bkgdIn = new Rectangle2D.Float();

boolean active = false;

Color bkgdChanger = Color.WHITE;

boolean pressed = false;

SlotMouseListener sml;

int amount = 2;

JLabel howMany = new JLabel("" + amount);

Slot(int x1, int y1, int type1)
{
x = x1;
y = y1;
type = type1;

setBounds(x, y, size, size);

bkgdOut.setFrame(0, 0, size, size);
bkgdIn.setFrame(4, 4, size-8, size-8);

sml = new SlotMouseListener(type);

addMouseListener(sml);

howMany.setBounds(4, 4, size/4, size/4);

howMany.setFont(Game.font);

howMany.setVerticalAlignment(SwingConstants.CENTER);
howMany.setHorizontalAlignment(SwingConstants.CENTER);

add(howMany);
}

public void paintComponent(Graphics g)
{
Graphics2D g2D = (Graphics2D) g;

g2D.setColor(Color.BLACK);
g2D.fill(bkgdOut);
g2D.setColor(bkgdChanger);
g2D.fill(bkgdIn);

// Scales the type's 8x8 icon, taken from source x 8*type, to 48x48 between 8 and 56; type 2 reads
// source x 16 to 24.
g2D.drawImage(itemImg, size/8, size/8, (7*size)/8,  (7*size)/8, 0+(8*type), 0, 8+(8*type), 8, null);
}

void updateAmount()
{
// No lower bound is checked here; SlotMouseListener calls this only while amount is above 0.
amount -= 1;
howMany.setText("" + amount);
}
}
