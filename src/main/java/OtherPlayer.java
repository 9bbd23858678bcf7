import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Another client's player, drawn from received position, skin and frame data.
 */
class OtherPlayer extends JComponent implements Runnable
{
Thread t;
boolean active = false;

int x = 0;
int y = 0;

int size = Game.size;

int olx = 0;
int oly = 0;

int num = 0;

BufferedImage playerSkins = Game.player;
int skin = 0;

int animFrame = 0;
int animRow = 0;
int frameSize = 16;
int direction = 0;

int it = 0;

int tiny = 0;

OtherPlayer()
{
// Placed just off screen until its first data arrives.
setBounds(-1*size, -1*size, size, size);
}

public void paintComponent(Graphics g)
{
//picks the skin's frame out of the sprite sheet; direction 1 swaps the source edges so the frame is drawn mirrored
// Each skin spans four 16 pixel frames across the sheet, so skin 2 frame 1 starts at x 144.
g.drawImage(playerSkins, 0, 0, size, size, (animFrame*frameSize)+(skin*(frameSize*4))+(direction*frameSize), (animRow*frameSize), (frameSize+(animFrame*frameSize))+(skin*(frameSize*4))-(direction*frameSize), (frameSize+(animRow*frameSize)), null);
}

void sendData(int num1, int x1, int y1, int skin1, int frame1, int row1, int it1, int tiny1)
{
// The first update starts the thread that keeps this sprite positioned.
if(active == false)
	{
	active = true;
	start();
	}

num = num1;

olx = x;
oly = y;
x = x1;
y = y1;
skin = skin1;
// Equal x keeps the last facing.
if (x < olx)
	direction = 0;
else if (x > olx)
	direction = 1;

animFrame = frame1;
animRow = row1;

it = it1;

tiny = tiny1;

// Other tiny values leave size unchanged.
if (tiny == 1)
	size = Game.size/4;
else if (tiny == 0)
	size = Game.size;
}

void start()
{
if (t == null)
	{
	t = new Thread(Game.otherPlayerGroup, this);
	t.start();
	}
}

/**
 * Loops without pausing while active, since nothing here clears it.
 */
public void run()
{
while (active)
	{
	// Bounds and layer change on the event thread, as WorldObject's do.
	try
		{
	SwingUtilities.invokeAndWait(() -> {
	setBounds(((Game.w/2 - size/2) - x) + Game.relx, ((Game.h/2 - size/2) - y) + Game.rely, size, size);

	//draw behind the local player when this one's bottom edge is higher up, in front otherwise
	try
		{
		if((((Game.h/2 - size/2) - y) + Game.rely + size <= Game.p1.y + Game.p1.size) && (Game.pane.getLayer(this) != 102))
			Game.pane.setLayer(this, 102);
		else
			if((((Game.h/2 - size/2) - y) + Game.rely + size > Game.p1.y + Game.p1.size) && (Game.pane.getLayer(this) != 106))
				Game.pane.setLayer(this, 106);
		}
	catch (Exception e)
		{;}

	repaint();
	});
		}
	catch (Exception e)
		{;}
	}
}

}
