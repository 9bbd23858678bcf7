/*
 * Draws the scrolling ground behind everything else, with its own thread repainting it every 2 ms.
 * paintComponent copies a window of the land image, positioned by relx and rely, scaled up by lms
 * to fill the frame.
 */
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

class Land extends JComponent implements Runnable
{
Thread t;
int tick = 2;
boolean alive = true;

BufferedImage landImg = Game.land;
int landImgSize = Game.lsize;
int multDown = Game.lms;

Land()
{
setBounds(0, 0, Game.w, Game.h);
start();
}

public void paintComponent(Graphics g)
{
// With relx and rely at 0, lms 2 and lsize 4096, the source is x 3456 to 4096 and y 3712 to 4096:
// the image's bottom-right 640x384 corner, doubled to 1280x768.
g.drawImage(landImg, 0, 0, Game.w, Game.h, ((landImgSize-Game.w/multDown)-(Game.relx/multDown)), ((landImgSize-Game.h/multDown)-(Game.rely/multDown)), landImgSize-(Game.relx/multDown), landImgSize-(Game.rely/multDown), null);
}

void start()
{
if (t == null)
	{
	t = new Thread(Game.otherStuff, this);
	t.start();
	}
}

public void run()
{
while(alive)
	{
	repaint();	
	try
		{
		t.sleep(tick);
		}
	catch(Exception e)
		{;}
	}
}

}
