/*
 * Shows a five-minute countdown in a small HUD box. Its thread polls active every 2 ms. Once
 * something sets active, the thread rewrites the label once a second from 5:00 down to 0:01, then
 * shows "Fin!" and clears active. Setting active again restarts the count from timer seconds.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

class GameTimer extends JComponent implements Runnable
{
Thread t;
int tick = 2;
boolean alive = true;
boolean active = false;

int x = 0;
int y = 0;

int w = 64;
int h = 32;

Rectangle2D.Float bkgdOut = new Rectangle2D.Float();
Rectangle2D.Float bkgdIn = new Rectangle2D.Float();

int timer = 300;

JLabel time = new JLabel("5:00");

GameTimer(int x1, int y1)
{
x = x1;
y = y1;

setBounds(x, y, w, h);

bkgdOut.setFrame(0, 0, w, h);
bkgdIn.setFrame(4, 4, w-8, h-8);

time.setBounds(0, 0, w, h);

time.setFont(Game.font);

time.setVerticalAlignment(SwingConstants.CENTER);
time.setHorizontalAlignment(SwingConstants.CENTER);

add(time);

start();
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
		for (int i=0;i<timer;i++)
			{
			// Minutes and zero-padded seconds of what remains; with timer 300 and i 75, 225
			// seconds remain and the label reads "3:45".
			time.setText(String.format("%d:%02d", (timer-i)/60, (timer-i) % 60));
	
			try
				{
				t.sleep(1000);
				}
			catch (Exception e)
				{;}
			}

		time.setText("Fin!");
		active = false;
		}
	
		try
		{
		t.sleep(tick);
		}
	catch (Exception e)
		{;}
	}
}
}
