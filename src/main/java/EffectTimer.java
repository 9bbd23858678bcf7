/*
 * A square 32-pixel HUD badge showing the seconds left on an effect. It paints a black frame and
 * an inner square filled with bkgdChanger. EffectManager.timer turns that fill red while counting
 * down and white again afterwards, and it also writes the centred label's text.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

class EffectTimer extends JComponent
{
int x = 0;
int y = 0;

int size = 32;

Rectangle2D.Float bkgdOut = new Rectangle2D.Float();
Rectangle2D.Float bkgdIn = new Rectangle2D.Float();

JLabel time = new JLabel("10");

Color bkgdChanger = Color.WHITE;

EffectTimer(int x1, int y1)
{
x = x1;
y = y1;

setBounds(x, y, size, size);

bkgdOut.setFrame(0, 0, size, size);
// The 4-pixel inset leaves a 24-pixel inner square inside a black border.
bkgdIn.setFrame(4, 4, size-8, size-8);

time.setBounds(0, 0, size, size);

time.setFont(Game.font);

time.setVerticalAlignment(SwingConstants.CENTER);
time.setHorizontalAlignment(SwingConstants.CENTER);

add(time);
}

public void paintComponent(Graphics g)
{
Graphics2D g2D = (Graphics2D) g;

g2D.setColor(Color.BLACK);
g2D.fill(bkgdOut);
g2D.setColor(bkgdChanger);
g2D.fill(bkgdIn);
}
}
