/*
 * Shows a message banner that starts hidden above the top of the window and, once activated,
 * slides down, bobs four times and slides back out. setMessage sets the label text, and activate
 * only raises a flag. The component's own thread polls that flag every 200 ms, runs popDown and
 * then clears it. The banner is a black frame around a white inner rectangle, with the label
 * centred over both.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

class Alert extends JComponent implements Runnable
{
Thread t;
int tick = 4;
boolean alive = true;

int w = 512;
int h = w / 8;
/**
 * Centres the banner horizontally; with Game.w 1280 and w 512, px is 384.
 */
int px = Game.w / 2 - w / 2;
/**
 * Starting at -h puts the whole 64-pixel banner above the visible area until popDown moves it.
 */
int py = 0 - h;

boolean active = false;

Rectangle2D.Float bkgdOut = new Rectangle2D.Float();
Rectangle2D.Float bkgdIn = new Rectangle2D.Float();

JLabel alert = new JLabel("DEFAULT MESSAGE");

Font font = Game.font;

Alert()
{
setBounds(px, py, w, h);

bkgdOut.setFrame(0, 0, w, h);
// The 4-pixel inset on each side leaves a 4-pixel black border around the white fill.
bkgdIn.setFrame(4, 4, w-8, h-8);

alert.setBounds(0, 0, w, h);
alert.setHorizontalAlignment(SwingConstants.CENTER);
alert.setVerticalAlignment(SwingConstants.CENTER);

alert.setForeground(Color.BLACK);

alert.setFont(font);

add(alert);

start();
}

void setMessage(String given)
{
alert.setText(given);
}

void activate()
{
active = true;
}

public void paintComponent(Graphics g)
{
Graphics2D g2D = (Graphics2D) g;

g2D.setColor(Color.BLACK);
g2D.fill(bkgdOut);
g2D.setColor(Color.WHITE);
g2D.fill(bkgdIn);
}

void start()
{
if (t == null)
	{
	t = new Thread(this);
	t.start();
	}
}

public void run()
{
while(alive)
	{
while(active)
	{
	popDown();
	// The flag is cleared only after the whole animation has finished.
	active = false;
	}

	try
		{
		// The idle poll waits tick*50 = 200 ms between checks.
		t.sleep(tick*50);
		}
	catch (Exception e)
		{;}
	}
}

void popDown()
{
// Moves down h+4 = 68 pixels, one pixel every 4 ms, so py goes from -64 to 4 and the banner stops
// 4 pixels below the top edge.
for(int i=0;i<h+4;i++)
	{
	py+=1;

	setBounds(px, py, w, h);

	try
		{	
		t.sleep(tick);
		}
	catch (Exception e)
		{;}
	}

// Each of the four bounces moves 16 pixels down and 16 back up at 32 ms a step, so py ends at 4
// again.
for(int j=0;j<4;j++)
	{
	for(int i=0;i<16;i++)
		{
		py+=1;

		setBounds(px, py, w, h);

		try
			{
			t.sleep(tick*8);
			}
		catch (Exception e)
			{;}
		}
	for(int i=0;i<16;i++)
		{
		py-=1;

		setBounds(px, py, w, h);

		try
			{
			t.sleep(tick*8);
			}
		catch (Exception e)
			{;}
		}
	}

// Climbs back the same 68 pixels, returning py to -64 so the next activation starts from the same
// place.
for(int i=0;i<h+4;i++)
	{
	py-=1;

	setBounds(px, py, w, h);

	try
		{
		t.sleep(tick);
		}
	catch (Exception e)
		{;}
	}
}
}
